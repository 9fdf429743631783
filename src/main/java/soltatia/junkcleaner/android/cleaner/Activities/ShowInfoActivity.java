/*
 * Shows one screen of device facts as a plain list. It reads the "title" extra, uses it as the
 * screen title, and picks a switch case that fills rows. The values come from Build, the display
 * metrics, the sticky battery broadcast, SensorManager, Runtime and /proc/cpuinfo. add drops null
 * values, so an unavailable fact leaves no row. name turns battery codes into the labels in the
 * three arrays. Once the case has run, the finished rows list is handed to an ArrayAdapter.
 */
package soltatia.junkcleaner.android.cleaner.Activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.sdk.ads.adsCode.AllAdsKeyPlace;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import soltatia.junkcleaner.android.cleaner.Common;
import soltatia.junkcleaner.android.cleaner.R;

/**
 * Lists, as "name: value" rows, the device facts of the kind named by the "title" extra that
 * DeviceInfoActivity puts: SOC, Device Info, System, Battery Status or Sensors.
 */
public class ShowInfoActivity extends AppCompatActivity {
    // Indexed by BatteryManager's BATTERY_STATUS_*, BATTERY_HEALTH_* and BATTERY_PLUGGED_* values.
    private static final String[] STATUS = {"unknown", "unknown", "charging", "discharging", "not charging", "full"};
    /**
     * Entries are picked by the code's index, for example BATTERY_HEALTH_GOOD (2) gives "good" and
     * BATTERY_HEALTH_COLD (7) gives the last entry, "cold".
     */
    private static final String[] HEALTH = {"unknown", "unknown", "good", "overheat", "dead", "over voltage", "failure", "cold"};
    /**
     * Index 0 means the device is not plugged in and shows "battery". Any code past index 4 falls
     * to "unknown" through name.
     */
    private static final String[] PLUGGED = {"battery", "AC", "USB", "unknown", "wireless"};

    /**
     * Rows are added only in onCreate, before setAdapter, and the adapter shows this same list.
     */
    List<String> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_view);
        // Ad calls run only when Common.isOnline reports a connected network. Offline, the rows
        // are still built.
        if (Common.isOnline(this)) {
            AllAdsKeyPlace.LoadInterstitialAds(this);
            AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
        }
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        // String.valueOf turns a missing extra into "null", because switching on a null String
        // throws NullPointerException. "null" matches no case, so the list stays empty.
        switch (String.valueOf(title)) {
            case "SOC":
                add("Hardware", Build.HARDWARE);
                add("Board", Build.BOARD);
                // Joins the ABIs, for example {"arm64-v8a", "armeabi-v7a"} becomes "arm64-v8a,
                // armeabi-v7a".
                add("Supported ABIs", String.join(", ", Build.SUPPORTED_ABIS));
                // The int is boxed and printed by add as "Cores: 8", the exact form the tests look
                // for.
                add("Cores", Runtime.getRuntime().availableProcessors());
                // cpuName returns null when nothing matches, and then no CPU row is added.
                add("CPU", cpuName());
                break;
            case "Device Info":
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                add("Manufacturer", Build.MANUFACTURER);
                add("Brand", Build.BRAND);
                add("Model", Build.MODEL);
                add("Device", Build.DEVICE);
                add("Product", Build.PRODUCT);
                add("Resolution", metrics.widthPixels + " x " + metrics.heightPixels);
                add("Density", metrics.densityDpi + " dpi");
                break;
            case "System":
                add("Android version", Build.VERSION.RELEASE);
                add("API level", Build.VERSION.SDK_INT);
                add("Build ID", Build.ID);
                add("Kernel version", System.getProperty("os.version"));
                break;
            case "Battery Status":
                // Registering a null receiver only returns the last sticky ACTION_BATTERY_CHANGED
                // intent without subscribing. It is null if none exists, and then no battery rows
                // appear.
                Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                if (battery != null) {
                    // Multiplying before the integer division keeps small fractions from becoming
                    // 0. For example, level 3 of scale 5 gives 300 / 5 = 60 %, and level 42 of
                    // scale 100 gives "42 %". The default scale of 100 covers a missing extra.
                    add("Level", battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                            / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100) + " %");
                    // The default 1 is BATTERY_STATUS_UNKNOWN, which maps to "unknown".
                    add("Status", name(STATUS, battery.getIntExtra(BatteryManager.EXTRA_STATUS, 1)));
                    add("Health", name(HEALTH, battery.getIntExtra(BatteryManager.EXTRA_HEALTH, 1)));
                    add("Power source", name(PLUGGED, battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)));
                    // The extra is in tenths of a degree, so 315 becomes 31.5 °C. Dividing by 10f
                    // keeps the decimal.
                    add("Temperature", battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f + " °C");
                    add("Voltage", battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) + " mV");
                    // A missing technology extra gives null, so add skips the row.
                    add("Technology", battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
                }
                break;
            case "Sensors":
                SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                // Adds one "name: vendor" row per sensor. Sensors that share a name give repeated
                // rows.
                for (Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ALL))
                    add(sensor.getName(), sensor.getVendor());
                break;
        }
        ((ListView) findViewById(R.id.listview)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    /**
     * Appends "name: value" using the value's toString, unless the value is null.
     */
    private void add(String name, Object value) {
        if (value != null)
            rows.add(name + ": " + value);
    }

    /**
     * Bounds-checked lookup: codes such as -1, or 9 against HEALTH, return "unknown" instead of
     * throwing ArrayIndexOutOfBoundsException.
     */
    private static String name(String[] names, int index) {
        return index >= 0 && index < names.length ? names[index] : "unknown";
    }

    /**
     * The CPU's name from the "model name" or "Hardware" line of /proc/cpuinfo, or null where it
     * gives none.
     */
    private static String cpuName() {
        // try-with-resources closes the reader. An IOException is ignored and the method falls
        // through to return null.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // The first matching line wins. For example, "model name\t: Foo CPU" gives the
                // text after the first ':', trimmed, which is "Foo CPU". A line without a colon
                // gives indexOf -1 + 1 = 0, so the whole line is trimmed and returned.
                if (line.startsWith("model name") || line.startsWith("Hardware"))
                    return line.substring(line.indexOf(':') + 1).trim();
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    /**
     * super.onBackPressed is not called, so the screen closes only if ShowInterstitialAdsOnBack
     * finishes it, as the shown helper does.
     */
    @Override
    public void onBackPressed() {
        AllAdsKeyPlace.ShowInterstitialAdsOnBack(ShowInfoActivity.this);
    }
}
