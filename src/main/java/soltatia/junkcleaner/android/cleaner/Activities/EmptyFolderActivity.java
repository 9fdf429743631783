/*
 * Scans shared storage, and optionally an external SD card, for empty folders, deletes them and
 * lists each deleted path live in a ListView. A tap on the progress circle checks storage
 * permissions and then starts the getAllEmptyFolder task. That task walks the folder tree
 * recursively with scanFolder on a background thread. Deletion first tries File.delete and falls
 * back to the DocumentFile tree from the saved sdCardUri for folders on an SD card. onResume must
 * run before a scan, because it loads the preferences that scanFolder and the task read. UI
 * updates from the worker thread go through runOnUiThread.
 */
package soltatia.junkcleaner.android.cleaner.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.documentfile.provider.DocumentFile;

import at.grabner.circleprogress.CircleProgressView;

import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import soltatia.junkcleaner.android.cleaner.Common;
import soltatia.junkcleaner.android.cleaner.R;

public class EmptyFolderActivity extends AppCompatActivity {
    ListView listview;
    ArrayAdapter<String> adapter;
    ArrayList<String> dataList;
    EmptyFolderActivity mainActivity;
    CircleProgressView circle_progress;
    AVLoadingIndicatorView avi;
    TextView scanfileText, txt_delete;
    ImageView img_ic;
    int count;
    Context context;
    /**
     * Both storage permissions are checked together and requested together under request code 1.
     */
    String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    Dialog main_dialog;
    /**
     * Set to true by startanimation and never cleared here, so the circle starts at most one scan
     * for each instance of this activity.
     */
    boolean flag = false;
    boolean scan_android = false;

    AlertDialog mMyDialog;
    boolean scan_hidden = false;
    SharedPreferences dataPref;
    String sdUri;

    /**
     * Decides whether the task also scans the first path from getExtSdCardPaths; it is loaded in
     * onResume.
     */
    boolean sd_status = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emptyfolder);
        context = this;

        if (Common.isOnline(this)) {
            AllAdsKeyPlace.LoadInterstitialAds(this);
            AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        }
        avi = findViewById(R.id.avi);
        img_ic = findViewById(R.id.img_ic);
        txt_delete = findViewById(R.id.txt_delete);
        scanfileText = findViewById(R.id.scanfileText);
        listview = findViewById(R.id.listview);
        dataList = new ArrayList<String>();
        adapter = new ArrayAdapter<String>(this, R.layout.item_emptyfoldercleaner, R.id.list_content, dataList);
        listview.setAdapter(adapter);
        circle_progress = findViewById(R.id.circle_progress);
        circle_progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flag) {
                    // Below Android M, permissions are granted at install time, so the scan starts
                    // at once.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        new getAllEmptyFolder().execute();
                        startanimation();
                    } else if (!hasPermissions(context, PERMISSIONS)) {
                        requestPermissions(PERMISSIONS, 1);
                    } else {
                        new getAllEmptyFolder().execute();
                        startanimation();
                    }
                }
            }
        });

    }


    /**
     * Returns true below Android M, or when the context or the array is null; otherwise it returns
     * false as soon as any one permission is not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // A denial without a rationale to show means the user chose not to be asked again,
                // so the settings alert is shown. The break ends only this loop, so at most one
                // alert appears.
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED
                            && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !shouldShowRequestPermissionRationale(permission))) {
                        show_alert();
                        break;
                    }
                }
                // The permissions are checked again instead of trusting grantResults, so the scan
                // starts only when both are actually granted.
                if (hasPermissions(context, PERMISSIONS)) {
                    new getAllEmptyFolder().execute();
                    startanimation();
                }
                break;
        }
    }

    public void show_alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(EmptyFolderActivity.this);
        builder.setMessage("This application requires permission. Please ensure that this is enabled in settings, then press the back button to continue ");
        builder.setCancelable(false);
        // Opens this app's system settings page so the user can grant the permission by hand.
        builder.setPositiveButton("OK", (dialog, which) -> {
            Intent settings_intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            settings_intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(settings_intent, 1005);
            mMyDialog.dismiss();
        });
        mMyDialog = builder.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            dataPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            scan_hidden = dataPref.getBoolean("hidden_status", false);
            sdUri = dataPref.getString("sdCardUri", null);
            // From Lollipop on, the flag is read from the "sd_status1" key; older versions use
            // "sd_status".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                sd_status = dataPref.getBoolean("sd_status1", false);
            else
                sd_status = dataPref.getBoolean("sd_status", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startanimation() {
        Animation animFadeIn = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        circle_progress.startAnimation(animFadeIn);
        circle_progress.setVisibility(View.VISIBLE);
        // Resets the list and the counter so the numbering starts again at 1 for this scan.
        flag = true;
        try {
            if (!dataList.isEmpty()) {
                dataList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        count = 0;
    }

    private class getAllEmptyFolder extends AsyncTask<Void, Void, Integer> {

        private final WeakReference<EmptyFolderActivity> mainActivityWeakRef;

        public getAllEmptyFolder() {
            mainActivityWeakRef = new WeakReference<>(mainActivity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Read on the UI thread before the background work starts, so scanFolder sees a fixed
            // value for the whole scan.
            scan_android = dataPref.getBoolean("android_status", false);
            avi.setVisibility(View.VISIBLE);
        }

        @Override
        public Integer doInBackground(Void... voids) {
            // The primary shared storage is always scanned first.
            scanFolder(Environment.getExternalStorageDirectory());
            if (sd_status) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    String[] list = getExtSdCardPaths(context);
                    // getExtSdCardPaths always returns at least one entry, because of its fallback
                    // path, so list[0] exists.
                    scanFolder(new File(list[0]));
                }
            }
            return 1;
        }

        @Override
        public void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // Runs on the UI thread after the whole tree has been walked, and shows the finished
            // state whether or not anything was deleted.
            circle_progress.setVisibility(View.INVISIBLE);
            avi.setVisibility(View.GONE);
            img_ic.setImageResource(R.drawable.right_tick);
            txt_delete.setText("Empty Folder Deleted");
            settext("Finished..!!");
        }
    }

    /**
     * A folder that cannot be listed yields null and is skipped. An exception is logged and ends
     * only this call's loop, so the caller continues with its next sibling.
     */
    public void scanFolder(File dir) {
        try
        {
            File listFile[] = dir.listFiles();
            if (listFile != null)
            {
                for (File file : listFile)
                {
                    // Names are compared ignoring case. "Android" is skipped unless scan_android
                    // is set, hidden folders are skipped unless scan_hidden is set, and LOST.DIR
                    // is always skipped. Plain files are never touched.
                    if (file.isDirectory() && (scan_android || !file.getName().equalsIgnoreCase("Android")) && (scan_hidden || !file.isHidden()) && !file.getName().equalsIgnoreCase("LOST.DIR"))
                    {
                        settext(file.getPath());
                        File[] children = file.listFiles();
                        // Each folder is tested once, before its children are processed. A parent
                        // that becomes empty only after its children are deleted therefore stays
                        // during this scan. An unreadable folder has null children and is recursed
                        // into, where listing it yields null again, so it is left alone.
                        if (children != null && children.length == 0)
                            deleteEmptyFolder(file);
                        else
                            scanFolder(file);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static boolean isOnExtSdCard(final File file, Context c)
    {
        // True when the file's canonical path starts with one of the detected SD card roots.
        return getExtSdCardFolder(file,c) != null;
    }

    private void deleteEmptyFolder(final File f) {
        try {
            // The DocumentFile route is tried only when a plain delete fails on Lollipop or later
            // for a path on an SD card. A failure along that route is caught and logged, and the
            // exists check below decides the outcome.
            if (!f.delete()){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isOnExtSdCard(f, context)) {
                    DocumentFile documentFile = getDocumentFile(f, false, EmptyFolderActivity.this);
                    documentFile.delete();
                } else
                    f.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a folder that is gone is listed and counted.
        if (f.exists())
            return;
        // The number is taken on the worker thread before the row is posted, so each row keeps its
        // own value; the third deletion appears as "3 /path/to/folder".
        final int index = ++count;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dataList.add(index + " " + f.getPath());
                adapter.notifyDataSetChanged();
                listview.setSelection(adapter.getCount() - 1);
            }

        });
    }

    /**
     * Maps a file path to a DocumentFile under the saved SD card tree URI. It returns null when
     * the file is outside every SD card root, is the root itself, its path cannot be
     * canonicalised, or no URI is saved.
     */
    private DocumentFile getDocumentFile(final File file, final boolean isDirectory, final Context context) {
        final String baseFolder = getExtSdCardFolder(file, context);
        Uri treeUri = null;

        if (baseFolder == null)
            return null;

        String relativePath = null;
        try {
            final String fullPath = file.getCanonicalPath();
            // With root "/storage/sdcard1" and file "/storage/sdcard1/DCIM/Old", the relative path
            // is "DCIM/Old"; the extra 1 removes the separator.
            if (!baseFolder.equals(fullPath))
                relativePath = fullPath.substring(baseFolder.length() + 1);
            else
                return null;
        } catch (IOException e) {
            return null;
        }
        if (sdUri != null)
            treeUri = Uri.parse(sdUri);
        if (treeUri == null)
            return null;

        // start with root of SD card and then parse through document tree.
        DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
        final String[] parts = relativePath.split("\\/");
        for (int i = 0; i < parts.length; i++) {
            DocumentFile nextDocument = document.findFile(parts[i]);
            if (nextDocument == null) {
                // Any missing segment is created while walking down: an intermediate segment
                // becomes a directory, and the last one becomes a directory only if isDirectory is
                // true, otherwise a file of type "image".
                if (i < parts.length - 1 || isDirectory)
                    nextDocument = document.createDirectory(parts[i]);
                else
                    nextDocument = document.createFile("image", parts[i]);
            }
            document = nextDocument;
        }
        return document;
    }
    private static String getExtSdCardFolder(final File file, Context c) {
        final String[] extSdPaths = getExtSdCardPaths(c);
        try {
            // Returns the first root that is a string prefix of the canonical path, or null if
            // none matches or canonicalisation fails.
            for (int i = 0; i < extSdPaths.length; i++) {
                if (file.getCanonicalPath().startsWith(extSdPaths[i]))
                    return extSdPaths[i];
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    public static String[] getExtSdCardPaths(Context c) {
        final List<String> paths = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // One app-specific directory is returned for each storage volume, and null entries
            // stand for volumes that are not available. The primary volume's directory matches
            // getExternalFilesDir and is skipped, so only secondary volumes remain.
            final File[] files = c.getExternalFilesDirs("external");
            for (final File file : files) {
                if (file == null)
                    continue;
                else if (!file.equals(c.getExternalFilesDir("external"))) {
                    // The volume root is the part before "/Android/data", for example
                    // "/storage/sdcard1" from "/storage/sdcard1/Android/data/pkg/files/external".
                    // A directory without that marker is logged and skipped.
                    final int index = file.getAbsolutePath().lastIndexOf("/Android/data");
                    if (index < 0)
                        Log.w("log", "Unexpected external file dir: " + file.getAbsolutePath());
                    else {
                        String path = file.getAbsolutePath().substring(0, index);
                        try {
                            path = new File(path).getCanonicalPath();
                        } catch (final IOException e) {
                        }
                        paths.add(path);
                    }
                }
            }
        }
        // When nothing is found, including on every version below KitKat, this fixed path is
        // returned so callers always get at least one entry.
        if (paths.isEmpty())
            paths.add("/storage/sdcard1");
        return paths.toArray(new String[0]);
    }

    public void settext(final String str) {
        // scanFolder calls this from the background thread, so the TextView is updated on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scanfileText.setText(str);
            }

        });
    }

    @Override
    public void onBackPressed() {
        AllAdsKeyPlace.ShowInterstitialAdsOnBack(EmptyFolderActivity.this);
    }
}
