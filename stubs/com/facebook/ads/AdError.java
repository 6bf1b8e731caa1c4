// Stand-in for the Facebook Audience Network SDK (no ads are fetched or drawn): only what MainActivity calls.
package com.facebook.ads;

public class AdError {
}
