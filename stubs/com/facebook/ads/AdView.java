// Stand-in for the Audience Network ad service: it never has an ad to show.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/** A native ad placement's view; with no ad it stays empty. */
public class AdView extends LinearLayout implements Ad {

    /**
     * The placement id is ignored here, while the Audience Network AdView uses it to request ads.
     */
    public AdView(Context context, String placementId) {
        super(context);
    }

    /** Loads the ad: there is none, so nothing is put into the view. */
    public void loadAd() {
    }
}
