// Stand-in for the StartApp SDK (no ads are fetched or drawn): only what MainActivity calls.
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.view.View;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class Banner extends View {

    private final BannerListener listener;

    public Banner(Activity activity, BannerListener bannerListener) {
        super(activity);
        listener = bannerListener;
    }

    /**
     * Loads itself once attached to a window, as a StartAppAd does.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        new StartAppAd(getContext()).loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                listener.onReceiveAd(Banner.this);
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                listener.onFailedToReceiveAd(Banner.this);
            }
        });
    }
}
