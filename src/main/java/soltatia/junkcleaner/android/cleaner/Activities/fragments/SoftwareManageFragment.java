/*
 * Builds one page of installed apps, chosen by the "position" argument. It filters
 * PackageManager's installed applications by FLAG_SYSTEM and fills two lists in the same order:
 * packages holds the package names and rows holds the "label\npackage" text shown. A tap uses the
 * row position to index packages. requireArguments throws if the fragment was created without
 * arguments.
 */
package soltatia.junkcleaner.android.cleaner.Activities.fragments;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import soltatia.junkcleaner.android.cleaner.R;

/**
 * One page of the app manager. The "position" argument picks the page: 0 lists the user-installed
 * apps, 1 the preloaded (system) ones. Tapping a row opens that app's App info page.
 */
public class SoftwareManageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listview = (ListView) inflater.inflate(R.layout.list_view, container, false);
        // Any position other than 1, including a missing key that getInt reads as 0, selects the
        // user-app page.
        boolean preloaded = requireArguments().getInt("position") == 1;
        PackageManager pm = requireContext().getPackageManager();
        final List<String> packages = new ArrayList<>();
        List<String> rows = new ArrayList<>();
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            // Keeps an app when its system flag matches the page: system apps when preloaded is
            // true, all others when it is false.
            if (((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) == preloaded) {
                packages.add(app.packageName);
                rows.add(app.loadLabel(pm) + "\n" + app.packageName);
            }
        }
        listview.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
        // The clicked position indexes packages directly, which works only because both lists are
        // appended in step.
        listview.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The data URI comes out as, for example, "package:com.example.two", which the App
            // info screen reads.
            intent.setData(Uri.fromParts("package", packages.get(position), null));
            startActivity(intent);
        });
        return listview;
    }
}
