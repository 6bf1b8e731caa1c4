/*
 * Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: just the members that
 * MainActivity calls. Nothing is fetched or drawn; every callback is posted to the main Looper.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
