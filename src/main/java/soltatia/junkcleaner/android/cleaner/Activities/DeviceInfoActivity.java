/*
 * Presents a menu of five device-information rows: SOC, Device Info, System, Battery Status and
 * Sensors. Tapping a row opens ShowInfoActivity with that row's label in the "title" extra. When
 * Common.isOnline returns true, onCreate loads and shows an interstitial and places a native ad
 * with the banner drawable in MainContainer. The views are looked up once in onCreate, after
 * setContentView, and each gets its own click listener. The back press is routed to the ad helper
 * instead of the default handling.
 */
package soltatia.junkcleaner.android.cleaner.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;

import soltatia.junkcleaner.android.cleaner.Common;
import soltatia.junkcleaner.android.cleaner.R;

public class DeviceInfoActivity extends AppCompatActivity {
    LinearLayout lin_soc, lin_device_info, lin_system, lin_battery_status, lin_sensors;
    FrameLayout BannerContainer;
    ImageView banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        if (Common.isOnline(this)) {

            AllAdsKeyPlace.LoadInterstitialAds(this);
            AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
            AllCommonAds.NativeAdd(this, findViewById(R.id.MainContainer), R.drawable.banner);
        }

        lin_soc = findViewById(R.id.lin_soc);
        lin_device_info = findViewById(R.id.lin_device_info);
        lin_system = findViewById(R.id.lin_system);
        lin_battery_status = findViewById(R.id.lin_battery_status);
        lin_sensors = findViewById(R.id.lin_sensors);
        // The five listeners are identical apart from the title string they send, so that string
        // is all that tells ShowInfoActivity which section was chosen.
        lin_soc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DeviceInfoActivity.this, ShowInfoActivity.class);
                i.putExtra("title", "SOC");
                // CLEAR_TOP means that if a ShowInfoActivity is already in the task, the
                // activities above it are finished before the new intent is delivered.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

            }
        });

        lin_device_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DeviceInfoActivity.this, ShowInfoActivity.class);
                i.putExtra("title", "Device Info");
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

            }
        });

        lin_system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DeviceInfoActivity.this, ShowInfoActivity.class);
                i.putExtra("title", "System");
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

            }
        });

        lin_battery_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DeviceInfoActivity.this, ShowInfoActivity.class);
                i.putExtra("title", "Battery Status");
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

            }
        });

        lin_sensors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DeviceInfoActivity.this, ShowInfoActivity.class);
                i.putExtra("title", "Sensors");
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

            }
        });

    }


    @Override
    public void onBackPressed() {
        // Leaving this screen depends on ShowInterstitialAdsOnBack, because super.onBackPressed is
        // not called.
        AllAdsKeyPlace.ShowInterstitialAdsOnBack(DeviceInfoActivity.this);
    }
}
