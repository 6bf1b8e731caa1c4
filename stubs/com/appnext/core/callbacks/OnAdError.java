/*
 * Stand-in for the Appnext SDK, which is not rebuilt here: just the members that MainActivity
 * calls. Nothing is fetched or drawn; every callback is posted to the main Looper.
 */
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
