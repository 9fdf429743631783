/*
 * Builds a folder tree under external storage before each test and drives EmptyFolderActivity by
 * clicking circle_progress. AsyncTask work runs inline, so deletion and UI updates finish within
 * the click and a looper idle. The tests cover default settings that remove only plain empty
 * folders, the hidden_status and android_status preferences that widen the scan, a refused
 * permission leading to a settings dialog, and a grant after which a second tap does nothing. The
 * executor override is reset after each test.
 */
package soltatia.junkcleaner.android.cleaner.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import soltatia.junkcleaner.android.cleaner.R;

@RunWith(RobolectricTestRunner.class)
public class EmptyFolderActivityTest {
    /**
     * These are the permissions the tests grant or refuse, in the order the result arrays follow.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    File root;

    @Before
    public void makeFolders() throws Exception {
        // The inline executor runs background work on the calling thread, so results exist when
        // scan returns.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        root = Environment.getExternalStorageDirectory();
        // a/empty is plain and empty, b/.hidden_empty is dot-named, Android/empty sits under
        // Android, LOST.DIR/x sits under LOST.DIR, and c gets a file so it is not empty. mkdirs
        // returns false if a folder already exists or cannot be made, which fails the assert.
        for (String folder : new String[]{"a/empty", "b/.hidden_empty", "Android/empty", "LOST.DIR/x", "c"})
            assertTrue(new File(root, folder).mkdirs());
        assertTrue(new File(root, "c/file.txt").createNewFile());
    }

    @After
    public void resetAsyncTask() {
        // Restores the default AsyncTask executor.
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void tapDeletesOnlyPlainEmptyFoldersAndListsThem() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        EmptyFolderActivity activity = scan();

        // Only the plain empty folder goes. Its parent "a" stays even though it is now empty.
        assertFalse(new File(root, "a/empty").exists());
        for (String kept : new String[]{"b/.hidden_empty", "Android/empty", "LOST.DIR/x", "c/file.txt"})
            assertTrue(kept, new File(root, kept).exists());
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        // Each row is a running count, a space, then the path, so the first row starts with "1 ".
        assertEquals("1 " + new File(root, "a/empty").getPath(), list.getAdapter().getItem(0));
        assertEquals("Empty Folder Deleted", ((TextView) activity.findViewById(R.id.txt_delete)).getText().toString());
        assertEquals("Finished..!!", ((TextView) activity.findViewById(R.id.scanfileText)).getText().toString());
    }

    @Test
    public void hiddenAndAndroidSettingsDeleteThoseFoldersToo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // commit writes synchronously, so the settings are in place before the activity reads
        // them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("hidden_status", true).putBoolean("android_status", true).commit();
        EmptyFolderActivity activity = scan();

        for (String gone : new String[]{"a/empty", "b/.hidden_empty", "Android/empty"})
            assertFalse(gone, new File(root, gone).exists());
        // LOST.DIR/x survives even with both wider settings on.
        assertTrue(new File(root, "LOST.DIR/x").exists());
        // One row per deleted folder: a/empty, b/.hidden_empty and Android/empty.
        assertEquals(3, ((ListView) activity.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void permissionRefusedForGoodShowsSettingsDialog() {
        // Without granted permissions, the tap asks for them with request code 1 instead of
        // scanning.
        EmptyFolderActivity activity = scan();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Both permissions are denied, so a/empty must stay and one alert dialog must be shown.
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(root, "a/empty").exists());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Clears earlier started intents, so the next one read comes from the dialog's button.
        shadowOf(activity).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens this app's settings page, with data "package:" plus its own
        // package name.
        assertEquals("package:" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void permissionGrantedScansOnceAndLaterTapsAreIgnored() {
        EmptyFolderActivity activity = scan();
        // Permissions are granted in the shadow first, so the activity's own check passes once the
        // result arrives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Delivering the grant starts the scan. The tap that follows must then start nothing new.
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        activity.findViewById(R.id.circle_progress).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(new File(root, "a/empty").exists());
        // "a" was emptied by the first pass. Had the later tap run a second scan, "a" would have
        // been deleted too.
        assertTrue(new File(root, "a").exists());
    }

    /**
     * Creates the activity, taps the progress view and idles the looper, so any scan has finished.
     */
    private static EmptyFolderActivity scan() {
        EmptyFolderActivity activity = Robolectric.setupActivity(EmptyFolderActivity.class);
        activity.findViewById(R.id.circle_progress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
