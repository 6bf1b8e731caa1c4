// Stand-in for the Appnext SDK (no ads are fetched or drawn): only what MainActivity calls.
package com.appnext.banners;

public class BannerAdRequest {
}
