// Stand-in for the Audience Network ad service: it never has an ad to show.
package com.facebook.ads;

public class AdError {
    /**
     * A bare object here; the Audience Network NO_FILL carries an error code and message.
     */
    public static final AdError NO_FILL = new AdError();
}
