/*
 * Shows a two-tab pager of installed apps, titled from the user_apps and preloaded_apps strings,
 * with ads loaded only when Common.isOnline returns true. onCreate builds MyPagerAdapter on the
 * support fragment manager, attaches it to the ViewPager and then binds the TabLayout to that
 * pager. The tabs read their labels from the adapter's getPageTitle. Each page is a separate
 * SoftwareManageFragment that learns which list to show only from its "position" argument.
 */
package soltatia.junkcleaner.android.cleaner.Activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sdk.ads.adsCode.AllAdsKeyPlace;
import com.sdk.ads.adsCode.AllCommonAds;

import soltatia.junkcleaner.android.cleaner.Activities.adapters.WeakFragmentPagerAdapter;
import soltatia.junkcleaner.android.cleaner.Activities.fragments.SoftwareManageFragment;
import soltatia.junkcleaner.android.cleaner.Common;
import soltatia.junkcleaner.android.cleaner.R;

public class AppManagerActivity extends AppCompatActivity {
    private TabLayout tabs;
    Resources res;
    private ViewPager pager;
    private MyPagerAdapter adapter;
    FrameLayout BannerContainer;
    ImageView banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        if (Common.isOnline(this)) {

            AllAdsKeyPlace.LoadInterstitialAds(this);
            AllAdsKeyPlace.ShowInterstitialAdsOnCreate(this);
            AllCommonAds.NativeBannerAds(this, findViewById(R.id.MainContainer));
        }

        pager = findViewById(R.id.pagerFragmentTask);
        tabs = findViewById(R.id.tabs);
        res = getResources();
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // The 4dp gap is converted to pixels for the current screen density; at a density of 2.0
        // this gives 8 pixels between pages.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        tabs.setupWithViewPager(pager);

    }


    @Override
    public void onBackPressed() {
        // The back press is handed entirely to ShowInterstitialAdsOnBack, and super.onBackPressed
        // is not called here.
        AllAdsKeyPlace.ShowInterstitialAdsOnBack(AppManagerActivity.this);
    }

    public class MyPagerAdapter extends WeakFragmentPagerAdapter {

        /**
         * getString needs the outer activity, which is why this is an inner class. The adapter is
         * created in onCreate after setContentView, so the resources are ready. getCount follows
         * this array's length, so adding a title adds a tab.
         */
        private final String[] TITLES = {getString(R.string.user_apps), getString(R.string.preloaded_apps)};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }


        @Override
        public int getCount() {
            return TITLES.length;
        }


        @Override
        public Fragment getItem(int position) {
            // A new fragment is built for each request. Position 0 or 1 travels in the "position"
            // argument, and saveFragment is called before the fragment is returned.
            Fragment fragment = new SoftwareManageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            saveFragment(fragment);
            return fragment;
        }
    }


}
