// Stand-in for the Facebook Audience Network SDK (no ads are fetched or drawn): only what MainActivity calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener = null;
    private boolean loaded = false, destroyed = false;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    /**
     * Reports loaded, or an error for an empty placement id.
     */
    public void loadAd() {
        mainHandler.post(() -> {
            if (destroyed || listener == null) return;
            loaded = !placementId.isEmpty();
            if (loaded) listener.onAdLoaded(InterstitialAd.this);
            else listener.onError(InterstitialAd.this, new AdError());
        });
    }

    /**
     * A loaded ad reports displayed, then dismissed, as if it were closed at once.
     */
    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        mainHandler.post(() -> {
            if (destroyed || listener == null) return;
            listener.onInterstitialDisplayed(InterstitialAd.this);
            listener.onInterstitialDismissed(InterstitialAd.this);
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
