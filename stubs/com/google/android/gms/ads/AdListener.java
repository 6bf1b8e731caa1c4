// Stand-in for the Google Mobile Ads SDK (no ads are fetched or drawn): only what MainActivity calls.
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
