/*
 * Checks that AppController is the running Application and has set appPrefrence. It then clears
 * the active network so Common.isOnline is false and ad calls are skipped. Each of the three
 * launcher activities is built, its visible texts are printed, its title must be among them, and
 * back must finish it. collectTexts walks the view tree depth first.
 */
package soltatia.junkcleaner.android.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android would: asks the PackageManager for the manifest's launcher entries,
 * starts each one with no network, prints what each screen shows, and presses back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherEntriesOpenOfflineAndBackClosesThem() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric creates the manifest's Application, so getInstance must return that same
        // object.
        assertSame(app, AppController.getInstance());
        assertNotNull(AppController.appPrefrence);
        // A null active network makes Common.isOnline return false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> entries = app.getPackageManager().queryIntentActivities(main, 0);
        // Exactly three launcher entries are expected, so adding or removing one breaks this
        // count.
        assertEquals(3, entries.size());
        for (ResolveInfo entry : entries) {
            // Copies the launcher intent with an explicit class, so each entry is started on its
            // own.
            Intent intent = new Intent(main).setClassName(app, entry.activityInfo.name);
            Activity activity = Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("== " + entry.loadLabel(app.getPackageManager()) + " (" + entry.activityInfo.name + ")");
            texts.forEach(text -> System.out.println("  " + text.replace('\n', ' ')));
            // The title has to be rendered somewhere in the window, for example by the action
            // bar's TextView.
            assertTrue(texts.contains(activity.getTitle().toString()));

            activity.onBackPressed();
            // Back must finish the activity. In ShowInfoActivity this happens through
            // ShowInterstitialAdsOnBack.
            assertTrue(activity.isFinishing());
        }
    }

    static void collectTexts(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Empty TextViews add nothing, so only shown strings are listed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }
}
