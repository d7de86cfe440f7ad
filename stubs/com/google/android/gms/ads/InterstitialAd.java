// Stand-in for Google Mobile Ads' interstitial (an ad service, not rebuilt). Nothing is ever
// loaded unless a test's own call puts an ad in (fill); a load reports no fill to its listener.
package com.google.android.gms.ads;

import android.content.Context;

import unnamed.AdEventListener;
import unnamed.AdRequest;

public class InterstitialAd {
    public String adUnitId;
    private AdEventListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * The request is ignored; unlike Google Mobile Ads, nothing is fetched, and an earlier fill is
     * dropped.
     */
    public void loadAd(AdRequest request) {
        loaded = false;
        if (listener != null) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public void show() {
        if (loaded && listener != null) {
            listener.onAdOpened();
        }
    }

    /** A test's own call: an ad arrives for this interstitial. */
    public void fill() {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /** A test's own call: the user closes the ad on screen. */
    public void close() {
        loaded = false;
        listener.onAdClosed();
    }
}
