// Stand-in for the StartApp SDK (no ads are fetched or drawn): only what MainActivity calls.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd implements Ad {

    private static final String TAG = "StartAppAd";

    static boolean splashDisabled = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loaded = false;

    public enum AdMode {
        AUTOMATIC
    }

    public StartAppAd(Context context) {
    }

    /**
     * Reports received once StartAppSDK.init was given an app id, else failed.
     */
    public void loadAd(AdMode mode, final AdEventListener listener) {
        mainHandler.post(() -> {
            loaded = StartAppSDK.appId != null;
            if (loaded) listener.onReceiveAd(StartAppAd.this);
            else listener.onFailedToReceiveAd(StartAppAd.this);
        });
    }

    /**
     * A loaded ad reports displayed, then hidden, as if it were closed at once; else not displayed.
     */
    public void showAd(final AdDisplayListener listener) {
        final boolean shown = loaded;
        loaded = false;
        mainHandler.post(() -> {
            if (shown) {
                listener.adDisplayed(StartAppAd.this);
                listener.adHidden(StartAppAd.this);
            } else {
                listener.adNotDisplayed(StartAppAd.this);
            }
        });
    }

    /**
     * The return ad, after init with return ads on. There is nothing to draw, so it is logged.
     */
    public static void onBackPressed(Activity activity) {
        if (StartAppSDK.appId != null && StartAppSDK.returnAds) {
            Log.i(TAG, "Return ad shown");
        }
    }

    /**
     * Only records it.
     */
    public static void disableSplash() {
        splashDisabled = true;
    }
}
