/*
 * Holds the single binding id, _all, whose value is 0.
 */
package soltatia.junkcleaner.android.cleaner;

public class BR {
  public static final int _all = 0;
}
