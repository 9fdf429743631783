// Stand-in for the ad SDK's preference store, which is not to be had here: it reads the values
// kept in the app's "AppPrefrence" shared preferences.
package com.sdk.ads.sdkData;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefrence {
    private final SharedPreferences preferences;

    public AppPrefrence(Context context) {
        preferences = context.getSharedPreferences("AppPrefrence", Context.MODE_PRIVATE);
    }

    /** The URL that the maintenance dialog opens, as kept under "CURL". */
    public String getCURL() {
        return preferences.getString("CURL", "");
    }
}
