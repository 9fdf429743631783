// Stand-in for the ad SDK's Application base class, which is not to be had here: it does nothing
// beyond android.app.Application.
package com.sdk.ads;

import android.app.Application;

public class SdkController extends Application {
}
