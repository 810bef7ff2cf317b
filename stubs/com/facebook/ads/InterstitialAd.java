// Stand-in for the Audience Network ad service: it never has an ad to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad: there is none, so the load ends in onError. */
    public void loadAd() {
        if (listener != null) {
            // Always fails with NO_FILL, where Audience Network requests an ad.
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the loaded ad; with none loaded, nothing is shown. */
    public boolean show() {
        return false;
    }
}
