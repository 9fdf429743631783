/*
 * Installs two plain packages and one FLAG_SYSTEM package into Robolectric's PackageManager, then
 * starts AppManagerActivity. It checks the two tab titles, that each app appears only on its page,
 * and that tapping a user-app row starts the App info settings screen for that package. The page
 * helper gets a page's ListView through the ViewPager's adapter, and rows reads that list's
 * strings.
 */
package soltatia.junkcleaner.android.cleaner.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import soltatia.junkcleaner.android.cleaner.R;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

    @Test
    public void pagesListUserAndPreloadedAppsAndRowOpensAppInfo() {
        // Packages must be installed before setup, because the fragments read the installed apps
        // when their views are created.
        install("com.example.one", "One", 0);
        install("com.example.two", "Two", 0);
        install("com.example.system", "Sys", ApplicationInfo.FLAG_SYSTEM);
        AppManagerActivity activity = Robolectric.setupActivity(AppManagerActivity.class);
        // Idling the main looper runs the pager's pending fragment work, so the pages have views
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.user_apps), tabs.getTabAt(0).getText());
        assertEquals(activity.getString(R.string.preloaded_apps), tabs.getTabAt(1).getText());

        List<String> user = rows(activity, 0);
        assertTrue(user.contains("One\ncom.example.one"));
        assertTrue(user.contains("Two\ncom.example.two"));
        // The system app must be absent here and present only on page 1.
        assertFalse(user.contains("Sys\ncom.example.system"));
        assertTrue(rows(activity, 1).contains("Sys\ncom.example.system"));

        ListView list = page(activity, 0);
        // The row position is looked up rather than fixed, since the test does not assume the
        // order of installed apps.
        int position = user.indexOf("Two\ncom.example.two");
        // performItemClick calls the fragment's item listener with this position, the same index
        // it uses into packages.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:com.example.two", started.getDataString());
    }

    private static void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // loadLabel returns nonLocalizedLabel when it is set, giving rows such as
        // "One\ncom.example.one".
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static ListView page(AppManagerActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.pagerFragmentTask);
        // After setup, instantiateItem returns the fragment already attached for that position, so
        // its view is the one on screen.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        // requireView throws if the fragment has not created its view yet.
        return (ListView) fragment.requireView();
    }

    private static List<String> rows(AppManagerActivity activity, int position) {
        ListView list = page(activity, position);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            rows.add((String) list.getAdapter().getItem(i));
        return rows;
    }
}
