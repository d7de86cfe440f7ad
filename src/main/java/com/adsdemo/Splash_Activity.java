/*
 * Creates the two interstitial ads at launch with unit ids read from AdsManager.preferences,
 * starts loading both, and then has AdsManager show an interstitial and open MainActivity. Every
 * AdsCallback method here is empty, so ad events change nothing on this screen.
 */
package com.adsdemo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.MainActivity;
import com.google.android.gms.ads.InterstitialAd;

import unnamed.AdRequest;
import unnamed.AdsManager;

/**
 * Launcher. Loads both interstitials, which every screen shares, then opens the main screen with
 * the first interstitial over it.
 */
public class Splash_Activity extends AppCompatActivity implements AdsManager.AdsCallback {
    /**
     * These are static, so any screen can reach the same instances once onCreate has run, and both
     * are null until then.
     */
    public static InterstitialAd admobInterstitialAd;
    public static com.facebook.ads.InterstitialAd fbInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsManager adsManager = new AdsManager(this);
        admobInterstitialAd = new InterstitialAd(getApplicationContext());
        admobInterstitialAd.setAdUnitId(AdsManager.preferences.getString("Interstitial", "aa"));
        admobInterstitialAd.loadAd(new AdRequest(new AdRequest.Builder()));
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(), AdsManager.preferences.getString("FB Interstitial", "aa"));
        fbInterstitialAd.loadAd();
        // loadAd returns before loading finishes, so this runs without waiting for either ad. This
        // activity is passed both as the Activity and as the callback.
        adsManager.showInterstitialAndStart(this, MainActivity.class, this);
    }

    @Override
    public void onAdsLoaded() {
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdFailed(int errorCode) {
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdUnavailable() {
    }

    @Override
    public void onAdClicked() {
    }
}
