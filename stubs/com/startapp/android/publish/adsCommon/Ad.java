/*
 * Stand-in for the StartApp SDK, which is not rebuilt here: just the members that MainActivity
 * calls. Nothing is fetched or drawn; every callback is posted to the main Looper.
 */
package com.startapp.android.publish.adsCommon;

public interface Ad {
}
