// Stand-in for the Audience Network ad service: it never has an ad to show.
package com.facebook.ads;

/**
 * Declares no methods here; the Audience Network Ad interface declares some, such as destroy.
 */
public interface Ad {
}
