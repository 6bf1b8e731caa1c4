// Stand-in for the Appnext SDK (no ads are fetched or drawn): only what MainActivity calls.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public class Interstitial {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private OnAdError onAdError = null;
    private OnAdLoaded onAdLoaded = null;
    private OnAdOpened onAdOpened = null;
    private OnAdClosed onAdClosed = null;
    private boolean loaded = false;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        onAdError = callback;
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        onAdLoaded = callback;
    }

    public void setOnAdOpenedCallback(OnAdOpened callback) {
        onAdOpened = callback;
    }

    public void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    /**
     * Reports loaded, or an error for an empty placement id.
     */
    public void loadAd() {
        mainHandler.post(() -> {
            loaded = !placementId.isEmpty();
            if (loaded && onAdLoaded != null) onAdLoaded.adLoaded(placementId);
            if (!loaded && onAdError != null) onAdError.adError("No ads");
        });
    }

    /**
     * A loaded ad reports opened, then closed, as if it were closed at once.
     */
    public void showAd() {
        if (!loaded) return;
        loaded = false;
        mainHandler.post(() -> {
            if (onAdOpened != null) onAdOpened.adOpened();
            if (onAdClosed != null) onAdClosed.onAdClosed();
        });
    }
}
