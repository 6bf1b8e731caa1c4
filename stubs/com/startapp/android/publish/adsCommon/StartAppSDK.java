/*
 * Stand-in for the StartApp SDK, which is not rebuilt here: just the members that MainActivity
 * calls. Nothing is fetched or drawn; every callback is posted to the main Looper.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    /**
     * Null until init: ads load only after it.
     */
    static String appId = null;
    static boolean returnAds = false;

    /**
     * Only records what it is given.
     */
    public static void init(Context context, String applicationId, boolean returnAdsEnabled) {
        appId = applicationId;
        returnAds = returnAdsEnabled;
    }
}
