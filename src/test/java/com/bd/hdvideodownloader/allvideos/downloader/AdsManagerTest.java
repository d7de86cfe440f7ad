/*
 * Robolectric tests that follow the ads through app start. They check that splash copies ad IDs
 * from shared preferences, that an AdMob interstitial shows behind a progress HUD and reports its
 * callbacks in order, that a fresh Facebook interstitial loads when none is ready, that native ad
 * assets are bound or hidden, and that the wallet shows a Facebook native banner. Preferences and
 * LoadableAd.fill are set before the app or activity starts, because the ads are requested while
 * it starts.
 */
package com.bd.hdvideodownloader.allvideos.downloader;

import static com.bd.hdvideodownloader.allvideos.downloader.StartTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adsdemo.Splash_Activity;
import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.MainActivity;
import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.WalletActivity;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.LoadableAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdClientRegistry;
import unnamed.AdsManager;
import unnamed.UnifiedNativeAdImpl;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    /**
     * Holds callback names in the order they arrive; JUnit builds a new test instance for each
     * test, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Turns each AdsCallback call into one string, failure code included, so a whole sequence can
     * be checked with a single assertEquals.
     */
    private final AdsManager.AdsCallback recorder = new AdsManager.AdsCallback() {
        @Override
        public void onAdsLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdDismissed() {
            events.add("dismissed");
        }

        @Override
        public void onAdFailed(int errorCode) {
            events.add("failed " + errorCode);
        }

        @Override
        public void onAdImpression() {
            events.add("impression");
        }

        @Override
        public void onAdUnavailable() {
            events.add("unavailable");
        }

        @Override
        public void onAdClicked() {
            events.add("clicked");
        }
    };

    /**
     * The package-named private preferences file, where the tests put the ad IDs the app reads.
     */
    private static SharedPreferences preferences() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    @Test
    public void startCopiesAppOpenIdAndShowsALoadedFacebookInterstitial() {
        // commit writes synchronously, so the IDs exist before startApp reads them; "App Open ID"
        // is expected to come back under the key "AppOpenID".
        preferences().edit().putString("App Open ID", "open-1").putString("FB Interstitial", "fb-inter").commit();
        // Filling the placement before start lets the splash screen's Facebook interstitial load
        // and be shown.
        LoadableAd.fill("fb-inter");
        startApp();
        assertEquals("open-1", preferences().getString("AppOpenID", null));
        assertTrue(Splash_Activity.fbInterstitialAd.shown);
        // the HUD belongs to the splash screen, which has finished
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loadedAdMobInterstitialIsShownAndReportsToTheCallback() {
        MainActivity main = startApp();
        Splash_Activity.admobInterstitialAd.fill();
        main.adsManager.showInterstitial(main, recorder);
        // The HUD is up while the interstitial is on screen.
        assertTrue(main.adsManager.progressHud.dialog.isShowing());
        // The recorder joined only at showInterstitial, so the "loaded" in the expected list was
        // reported by that call, before this close.
        Splash_Activity.admobInterstitialAd.close();
        // after the close a new ad is requested, and the stand-in has none
        assertEquals(List.of("loaded", "dismissed", "failed 3"), events);
        // Dismissing the ad also closes the HUD.
        assertTrue(!main.adsManager.progressHud.dialog.isShowing());
    }

    @Test
    public void withNoAdLoadedTheCallerHearsUnavailableAndANewFacebookAdLoads() {
        preferences().edit().putString("FB Interstitial", "fb-inter").commit();
        MainActivity main = startApp();
        // Keeps the ad built at start-up so the test can later prove it was replaced, not
        // reloaded.
        InterstitialAd used = Splash_Activity.fbInterstitialAd;
        LoadableAd.fill("fb-inter");
        // The placement was filled only after start-up, so the start-up ad has nothing to show at
        // this point.
        main.adsManager.showInterstitial(main, recorder);
        // Only "unavailable" arrives: nothing was shown, so no dismissal follows.
        assertEquals(List.of("unavailable"), events);
        assertNotSame(used, Splash_Activity.fbInterstitialAd);
        assertEquals("fb-inter", Splash_Activity.fbInterstitialAd.getPlacementId());
        assertTrue(Splash_Activity.fbInterstitialAd.isAdLoaded());
    }

    @Test
    public void nativeBannerBindsTheAdAndHidesMissingAssets() {
        UnifiedNativeAdImpl ad = new UnifiedNativeAdImpl();
        ad.headline = "Headline";
        ad.callToAction = "Install";
        // Set before startApp because the main screen asks for its native ad while it starts.
        AdClientRegistry.instance.clientFactory.nativeAd = ad;
        MainActivity main = startApp();
        ViewGroup frame = main.findViewById(R.id.native_banner);
        assertEquals(1, frame.getChildCount());
        assertEquals("Headline", ((TextView) frame.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Install", ((TextView) frame.findViewById(R.id.ad_call_to_action)).getText().toString());
        // A missing body keeps its space as INVISIBLE, while a missing icon collapses to GONE.
        assertEquals(View.INVISIBLE, frame.findViewById(R.id.ad_body).getVisibility());
        assertEquals(View.GONE, frame.findViewById(R.id.ad_app_icon).getVisibility());
    }

    @Test
    public void walletFallsBackToAFacebookNativeBannerWhenAdMobFails() {
        preferences().edit().putString("FB Banner", "fb-banner").commit();
        MainActivity main = startApp();
        // Opens the wallet through the main screen's button and builds the activity from the
        // intent that was started.
        main.findViewById(R.id.wallet_button).performClick();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // No Facebook banner was filled yet, so the ad layout stays hidden.
        assertEquals(View.GONE, wallet.findViewById(R.id.native_banner_layout).getVisibility());

        // The banner loads in onCreate, so only a new WalletActivity built after this fill can
        // show it.
        LoadableAd.fill("fb-banner");
        wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.native_banner_layout).getVisibility());
        assertEquals(1, ((ViewGroup) wallet.findViewById(R.id.native_show)).getChildCount());
    }
}
