// Stand-in for the ad service's interstitial, which is not rebuilt here. It never has an ad: loadAd
// reports no fill through the listener's onError and isAdLoaded is false, as on a device that gets
// no ad.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * This stub never displays anything and always returns false, whereas the SDK's show displays
     * a loaded ad.
     */
    public boolean show() {
        return false;
    }
}
