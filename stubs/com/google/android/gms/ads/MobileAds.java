// Stand-in for the Google Mobile Ads SDK (no ads are fetched or drawn): only what MainActivity calls.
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
