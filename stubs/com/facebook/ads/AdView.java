/*
 * Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: just the members that
 * MainActivity calls. Nothing is fetched or drawn; every callback is posted to the main Looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {

    private final String placementId;
    private AdListener listener = null;
    private boolean destroyed = false;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /**
     * Reports loaded, or an error for an empty placement id.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) return;
                if (placementId.isEmpty()) listener.onError(AdView.this, new AdError());
                else listener.onAdLoaded(AdView.this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
