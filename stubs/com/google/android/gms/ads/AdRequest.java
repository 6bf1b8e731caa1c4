// Stand-in for the Google Mobile Ads SDK (no ads are fetched or drawn): only what MainActivity calls.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /**
         * Adds a test device; the stand-in shows no real ads to any device.
         */
        public Builder addTestDevice(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
