// Stand-in for the ad SDK's interstitial ad, under the obfuscated names this app calls. No real
// ads: there is nothing to load.
package com.facebook.ads;

import android.content.Context;

public class i {
    public i(Context context, String placementId) {
    }

    /** Loads the ad. */
    public void a() {
    }
}
