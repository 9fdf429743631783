/*
 * Declares an empty class; the unused warning is suppressed for it.
 */
package soltatia.junkcleaner.android.cleaner;

@SuppressWarnings("unused")
public class DataBindingTriggerClass {
}
