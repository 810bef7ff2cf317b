/*
 * Gives the app's screens a full-screen window and Audience Network ads: prepareAds starts loading
 * one interstitial, onOpenNextScreen shows it only if it has loaded by then, and loadNativeAd adds
 * an ad view to a layout and loads it. prepareAds must run before onOpenNextScreen, or the field
 * is still null and nothing is shown.
 */
package com.solrodor.bollywoodringtonemaker.adsplashexit.activity;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.solrodor.bollywoodringtonemaker.R;

/**
 * The screens' base: full screen window, an interstitial ad shown between screens and native ad places.
 */
public class BaseAdActivity extends Activity {
    private InterstitialAd interstitialAd;

    protected void prepareScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void prepareAds() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));
        interstitialAd.loadAd();
    }

    protected void onOpenNextScreen() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    protected void loadNativeAd(LinearLayout container) {
        AdView adView = new AdView(this, getString(R.string.fb_native));
        // The view is added before loading, so the ad fills it in place once it arrives.
        container.addView(adView);
        adView.loadAd();
    }

    protected void showNativeAd(LinearLayout container) {
        loadNativeAd(container);
    }
}
