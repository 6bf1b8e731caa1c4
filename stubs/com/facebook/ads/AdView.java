// Stand-in for the Facebook Audience Network SDK (no ads are fetched or drawn): only what MainActivity calls.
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
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) return;
            if (placementId.isEmpty()) listener.onError(AdView.this, new AdError());
            else listener.onAdLoaded(AdView.this);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
