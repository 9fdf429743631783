/*
 * The first test clicks each of the five rows in DeviceInfoActivity and checks that the started
 * intent targets ShowInfoActivity with the matching "title" extra. The second test sends a sticky
 * battery broadcast and adds two sensors. It then builds ShowInfoActivity once per title and
 * checks a sample row for each kind. The rows helper builds the activity with the title, checks
 * the title was applied, and returns the list's strings.
 */
package soltatia.junkcleaner.android.cleaner.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import soltatia.junkcleaner.android.cleaner.R;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {

    @Test
    public void eachRowOpensShowInfoWithItsTitle() {
        DeviceInfoActivity activity = Robolectric.setupActivity(DeviceInfoActivity.class);
        // rows and titles are parallel arrays: index i pairs a view id with the title its click
        // must pass.
        int[] rows = {R.id.lin_soc, R.id.lin_device_info, R.id.lin_system, R.id.lin_battery_status, R.id.lin_sensors};
        String[] titles = {"SOC", "Device Info", "System", "Battery Status", "Sensors"};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each iteration sees only
            // the intent from its own click.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ShowInfoActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(titles[i], started.getStringExtra("title"));
        }
    }

    @Test
    public void showInfoListsTheFactsOfItsKind() {
        Context app = RuntimeEnvironment.getApplication();
        // It is sticky so ShowInfoActivity's registerReceiver(null, ...) gets it back. Level 42 of
        // scale 100 becomes "Level: 42 %", and BATTERY_STATUS_CHARGING (2) becomes "charging".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Sensors are added before any ShowInfoActivity is built, so getSensorList returns them.
        addSensor(sensors, Sensor.TYPE_ACCELEROMETER, "Accel", "Acme");
        addSensor(sensors, Sensor.TYPE_LIGHT, "Light", "Lumen");

        // The expected values come from the same sources the activity reads, so they hold on any
        // host.
        assertTrue(rows("SOC").contains("Cores: " + Runtime.getRuntime().availableProcessors()));
        assertTrue(rows("Device Info").contains("Model: " + Build.MODEL));
        assertTrue(rows("System").contains("API level: " + Build.VERSION.SDK_INT));
        List<String> battery = rows("Battery Status");
        assertTrue(battery.contains("Level: 42 %"));
        assertTrue(battery.contains("Status: charging"));
        List<String> sensorRows = rows("Sensors");
        assertTrue(sensorRows.contains("Accel: Acme"));
        assertTrue(sensorRows.contains("Light: Lumen"));
    }

    private static void addSensor(SensorManager manager, int type, String name, String vendor) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensor).setName(name);
        // The vendor is written into the Sensor's mVendor field by reflection, so its row reads
        // "Accel: Acme".
        ReflectionHelpers.setField(sensor, "mVendor", vendor);
        shadowOf(manager).addSensor(sensor);
    }

    private static List<String> rows(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowInfoActivity.class).putExtra("title", title);
        // setup runs the lifecycle through resume, so onCreate has already set the adapter.
        ShowInfoActivity activity = Robolectric.buildActivity(ShowInfoActivity.class, intent).setup().get();
        // Confirms onCreate passed the extra to setTitle.
        assertEquals(title, activity.getTitle());
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.listview)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            rows.add((String) adapter.getItem(i));
        return rows;
    }
}
