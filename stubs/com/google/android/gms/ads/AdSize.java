// Stand-in for the Google Mobile Ads SDK (no ads are fetched or drawn): only what MainActivity calls.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
