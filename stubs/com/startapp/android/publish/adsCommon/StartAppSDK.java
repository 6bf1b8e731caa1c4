// Stand-in for the StartApp SDK (no ads are fetched or drawn): only what MainActivity calls.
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
