/* Stand-in for the Facebook Audience Network SDK, an ad service: no ad ever loads. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public void setAdListener(InterstitialAdExtendedListener listener) {
    }

    public boolean show() {
        return false;
    }
}
