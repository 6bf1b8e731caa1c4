// Stand-in for the Appnext SDK (no ads are fetched or drawn): only what MainActivity calls.
package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.appnext.core.AppnextError;

public class BannerView extends View {

    private String placementId = "";
    private BannerListener listener = new BannerListener();
    private boolean destroyed = false;

    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String id) {
        placementId = id;
    }

    public void setBannerSize(BannerSize size) {
    }

    public void setBannerListener(BannerListener bannerListener) {
        listener = bannerListener;
    }

    /**
     * Reports loaded, or an error for an empty placement id.
     */
    public void loadAd(BannerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            if (placementId.isEmpty()) listener.onError(new AppnextError());
            else listener.onAdLoaded(placementId);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
