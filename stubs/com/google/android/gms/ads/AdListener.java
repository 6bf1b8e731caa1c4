/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: just the members that
 * MainActivity calls. Nothing is fetched or drawn; every callback is posted to the main Looper.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    /**
     * Loaded.
     */
    public void a() {
    }

    /**
     * Opened.
     */
    public void b() {
    }

    /**
     * Closed.
     */
    public void c() {
    }

    /**
     * Left the app.
     */
    public void d() {
    }
}
