/*
 * Application class that records its own instance and an AppPrefrence when the process starts. It
 * can also show a dialog that cannot be dismissed, whose button opens the URL from getCURL.
 * getInstance returns null until onCreate has run. MaintanceDialog relies on that same onCreate
 * having set appPrefrence.
 */
package soltatia.junkcleaner.android.cleaner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sdk.ads.SdkController;
import com.sdk.ads.sdkData.AppPrefrence;

public class AppController extends SdkController {
    private static AppController mInstance;
    static AppPrefrence appPrefrence;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        appPrefrence = new AppPrefrence(this);

    }

    public static AppController getInstance() {
        synchronized (AppController.class) {
            return mInstance;
        }
    }

    public static void MaintanceDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.SDKTheme_Dialog);
        dialog.setContentView(R.layout.dig_rd);
        dialog.setCancelable(false);
        // The click opens the link but does not dismiss the dialog, so it stays open after
        // returning.
        dialog.findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(appPrefrence.getCURL()));
                activity.startActivity(i);
            }
        });
        dialog.show();
    }
}
