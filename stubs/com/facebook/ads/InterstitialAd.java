// Stand-in for part of Facebook Audience Network (an ad service, not rebuilt): an interstitial.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends LoadableAd {
    public boolean shown;

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    /**
     * This only sets shown and fires onInterstitialDisplayed; unlike Audience Network, no ad
     * screen opens.
     */
    public void show() {
        if (loaded) {
            shown = true;
            ((InterstitialAdListener) listener).onInterstitialDisplayed(this);
        }
    }
}
