// Stand-in for the ad SDK's native ads, which are not to be had here: no ad is ever shown.
package com.sdk.ads.adsCode;

import android.app.Activity;
import android.view.ViewGroup;

public class AllCommonAds {

    public static void NativeBannerAds(Activity activity, ViewGroup container) {
    }

    public static void NativeAdd(Activity activity, ViewGroup container, int placeholder) {
    }
}
