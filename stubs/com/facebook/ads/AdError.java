/*
 * Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: just the members that
 * MainActivity calls. Nothing is fetched or drawn; every callback is posted to the main Looper.
 */
package com.facebook.ads;

public class AdError {
}
