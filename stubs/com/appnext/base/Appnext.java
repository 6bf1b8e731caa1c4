// Stand-in for the Appnext SDK (no ads are fetched or drawn): only what MainActivity calls.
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
