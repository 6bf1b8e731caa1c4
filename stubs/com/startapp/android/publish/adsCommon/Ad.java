// Stand-in for the StartApp SDK (no ads are fetched or drawn): only what MainActivity calls.
package com.startapp.android.publish.adsCommon;

public interface Ad {
}
