// Stand-in for the Google Mobile Ads SDK (no ads are fetched or drawn): only what MainActivity calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

    private String adUnitId = "";
    private AdListener listener = new AdListener() {
    };
    private boolean destroyed = false;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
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
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            if (filled) listener.onAdLoaded();
            else listener.onAdFailedToLoad(3);
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    /**
     * Nothing more is reported.
     */
    public void destroy() {
        destroyed = true;
    }
}
