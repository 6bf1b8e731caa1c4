/*
 * Stand-in for the Appnext SDK, which is not rebuilt here: just the members that MainActivity
 * calls. Nothing is fetched or drawn; every callback is posted to the main Looper.
 */
package com.appnext.base;

import android.content.Context;

public class Appnext {

    static Context context = null;

    /**
     * Only records the application.
     */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
