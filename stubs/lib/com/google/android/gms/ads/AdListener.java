// Stand-in for the Google Mobile Ads AdListener (play-services-ads), written for this app's callers.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when a shown ad is closed; the stand-in never shows one. */
    public void onAdClosed() {
    }
}
