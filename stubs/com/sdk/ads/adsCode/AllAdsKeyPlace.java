// Stand-in for the ad SDK's interstitial ads, which are not to be had here: no ad is ever shown.
package com.sdk.ads.adsCode;

import android.app.Activity;

public class AllAdsKeyPlace {

    public static void LoadInterstitialAds(Activity activity) {
    }

    public static void ShowInterstitialAdsOnCreate(Activity activity) {
    }

    /** With no ad to show, back does what it does without one: it finishes the activity. */
    public static void ShowInterstitialAdsOnBack(Activity activity) {
        activity.finish();
    }
}
