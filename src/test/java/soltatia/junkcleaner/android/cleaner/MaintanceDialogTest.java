/*
 * Stores a URL under "CURL" in the "AppPrefrence" preferences and opens
 * AppController.MaintanceDialog. It then checks that back leaves the dialog showing, and that the
 * "down" button starts an ACTION_VIEW for that stored URL while the dialog stays open.
 */
package soltatia.junkcleaner.android.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MaintanceDialogTest {

    @Test
    public void dialogIgnoresBackAndButtonOpensStoredUrl() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // commit is synchronous, so the URL is stored before the dialog reads it.
        activity.getSharedPreferences("AppPrefrence", Context.MODE_PRIVATE).edit()
                .putString("CURL", "https://example.com/new-version").commit();
        AppController.MaintanceDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // The dialog must not close on back.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.down).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.com/new-version", started.getDataString());
        assertTrue(dialog.isShowing());
    }
}
