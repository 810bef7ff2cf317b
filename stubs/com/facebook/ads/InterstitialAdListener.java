// Stand-in for the Audience Network ad service: it never has an ad to show.
package com.facebook.ads;

public interface InterstitialAdListener {
    void a(Ad ad);

    void onError(Ad ad, AdError error);

    void b(Ad ad);

    /** The ad loaded. */
    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);
}
