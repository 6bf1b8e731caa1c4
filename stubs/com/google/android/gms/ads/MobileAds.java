/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: just the members that
 * MainActivity calls. Nothing is fetched or drawn; every callback is posted to the main Looper.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    static String appId = null;

    /**
     * Only records the app id.
     */
    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }
}
