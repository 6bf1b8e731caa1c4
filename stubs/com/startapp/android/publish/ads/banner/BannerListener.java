/*
 * Stand-in for the StartApp SDK, which is not rebuilt here: just the members that MainActivity
 * calls. Nothing is fetched or drawn; every callback is posted to the main Looper.
 */
package com.startapp.android.publish.ads.banner;

import android.view.View;

public interface BannerListener {
    void onReceiveAd(View banner);

    void onFailedToReceiveAd(View banner);

    void onClick(View banner);
}
