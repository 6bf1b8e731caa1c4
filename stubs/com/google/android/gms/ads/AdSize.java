/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: just the members that
 * MainActivity calls. Nothing is fetched or drawn; every callback is posted to the main Looper.
 */
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * The banner size.
     */
    public static final AdSize g = new AdSize();

    private AdSize() {
    }
}
