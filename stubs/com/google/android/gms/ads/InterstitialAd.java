// Stand-in for the Google Mobile Ads SDK (no ads are fetched or drawn): only what MainActivity calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId = "";
    private AdListener listener = new AdListener() {
    };
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /**
     * Reports loaded, or a failure (no fill) for an empty ad unit id.
     */
    public void loadAd(AdRequest request) {
        final boolean filled = !adUnitId.isEmpty();
        mainHandler.post(() -> {
            loaded = filled;
            if (filled) listener.onAdLoaded();
            else listener.onAdFailedToLoad(3);
        });
    }

    /**
     * A loaded ad reports opened, then closed, as if it were closed at once.
     */
    public void show() {
        if (!loaded) return;
        loaded = false;
        mainHandler.post(() -> {
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}
