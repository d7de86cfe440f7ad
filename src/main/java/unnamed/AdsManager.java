/*
 * Shows interstitial and native ads, trying the Google Mobile Ads (AdMob) objects first and
 * Facebook Audience Network ones second. Ad unit IDs come from the app's package-named private
 * SharedPreferences, held in the static preferences field. The interstitials are static fields on
 * Splash_Activity and are shared by every screen. Used or missing Facebook interstitials are
 * destroyed and replaced by a freshly loaded one, so a later call can find one ready. Outcomes
 * reach the caller through AdsCallback, and the progressHud spinner is dismissed when an ad
 * closes, fails or is unavailable. Native ads are requested through a loader builder, bound to an
 * inflated layout and swapped into a FrameLayout.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adsdemo.Splash_Activity;
import com.bd.hdvideodownloader.allvideos.downloader.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.internal.ads.zzaeh;
import com.kaopiz.kprogresshud.KProgressHUD;

public class AdsManager {


    /**
     * Static, so each constructor call overwrites it and the last-built instance's context is the
     * one kept.
     */
    public static Context context;
    public static AdsManager instance;
    /**
     * Static and shared by all instances; the constructor and both show methods reassign it, while
     * the two native loaders only read it, so one of those must have run first or the loaders fail
     * on a null reference.
     */
    public static SharedPreferences preferences;
    /**
     * Native ad currently shown by loadNativeBanner; it is destroyed before a newer one replaces
     * it, so only one is held at a time.
     */
    public UnifiedNativeAd nativeAd;
    /**
     * Separate slot for loadNativeAds, so the two loaders never destroy each other's ad.
     */
    public UnifiedNativeAd secondaryNativeAd;
    /**
     * The ad callbacks read this field rather than their local HUD, so after a second show call
     * they dismiss the newer spinner.
     */
    public KProgressHUD progressHud;
    public AdView adView;

    /**
     * Reads the ad unit keys, using "aa" for any key that is missing, and copies the "App Open ID"
     * value under the key "AppOpenID".
     */
    public AdsManager(Context context) {
        AdsManager.context = context;
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        // Any exception while reading or writing preferences is swallowed, so construction
        // completes as long as getSharedPreferences itself succeeds.
        try {
            String AD_ID_Banner = preferences.getString("Banner", "aa");
            String AD_ID_Inter = preferences.getString("Interstitial", "aa");
            String AD_ID_Native = preferences.getString("Native Banner", "aa");
            String FB_AD_BANNER = preferences.getString("FB Banner", "aa");
            String FB_AD_INTER = preferences.getString("FB Interstitial", "aa");
            String FB_AD_NATIVE = preferences.getString("FB Native", "aa");
            String PRIVACY_URL = preferences.getString("Privacy URL", "aa");
            String MORE_APPS = preferences.getString("More Apps", "aa");
            String AppOpenID = preferences.getString("App Open ID", "aa");
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("AppOpenID", AppOpenID);
            // commit() writes synchronously and returns a success flag, which is not checked here.
            editor.commit();
        } catch (Exception e) {
        }

    }

    /**
     * Opens cls and finishes activity, then shows whichever interstitial is ready, AdMob first and
     * Facebook second; when neither is ready it reports onAdUnavailable and starts a new Facebook
     * load.
     */
    public void showInterstitialAndStart(Activity activity, Class<?> cls, AdsCallback adsCallback) {
        // Reloaded from the activity so the Facebook ID read later in the callbacks comes from
        // this package's preferences.
        preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        try {
            KProgressHUD hud = new KProgressHUD(activity);
            hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            hud.setLabel("Loading AD");
            hud.setCancellable(true);
            hud.setAnimationSpeed(2);
            hud.setDimAmount(0.5f);
            hud.show();
            progressHud = hud;
            // The next screen is started and this one finished before any ad is shown, so the ad
            // appears over the next screen; the HUD belongs to this screen and closes with it.
            activity.startActivity(new Intent(activity, cls));
            hud.dismiss();
            activity.finish();

            try {
                // The listener is set before show() so every event from this showing reaches this
                // call's adsCallback; it replaces the listener of any earlier call, which then
                // gets no further events.
                if (Splash_Activity.admobInterstitialAd.isLoaded()) {
                    Splash_Activity.admobInterstitialAd.setAdListener(new AdEventListener() {

                        @Override
                        public void onAdClicked() {
                            adsCallback.onAdClicked();
                        }

                        @Override
                        public void onAdImpression() {
                            adsCallback.onAdImpression();
                        }

                        @Override
                        public void onAdLoaded() {
                            adsCallback.onAdsLoaded();
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdClosed() {
                            // Reports the close first, then reloads the same shared AdMob object
                            // so a later call can find isLoaded() true.
                            adsCallback.onAdDismissed();
                            if (progressHud != null) {
                                progressHud.dismiss();
                            }
                            Splash_Activity.admobInterstitialAd.loadAd(new AdRequest(new AdRequest.Builder()));
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // The listener stays attached after the reload started in onAdClosed,
                            // so a failed reload also lands here, notifies this adsCallback and
                            // may show a ready Facebook interstitial at that moment.
                            adsCallback.onAdFailed(errorCode);
                            if (progressHud != null) {
                                progressHud.dismiss();
                            }
                            // Fall back to the Facebook interstitial
                            if (Splash_Activity.fbInterstitialAd.isAdLoaded()) {
                                // The Facebook listener maps both displayed and loaded to
                                // onAdsLoaded and reports errors as onAdDismissed, so the caller
                                // always sees an end event rather than a failure code.
                                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {

                                        adsCallback.onAdsLoaded();
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        // After dismissal the used ad is destroyed and replaced
                                        // with a new one for the "FB Interstitial" ID, loaded
                                        // without a listener; the application context keeps the
                                        // new ad from holding the finished activity.
                                        adsCallback.onAdDismissed();
                                        if (progressHud != null) {
                                            progressHud.dismiss();
                                        }
                                        if (Splash_Activity.fbInterstitialAd != null) {
                                            Splash_Activity.fbInterstitialAd.destroy();
                                        }
                                        Splash_Activity.fbInterstitialAd = new InterstitialAd(activity.getApplicationContext(), preferences.getString("FB Interstitial", "aa"));
                                        Splash_Activity.fbInterstitialAd.loadAd();
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        // An error is reported as a dismissal so the caller
                                        // continues as if the ad had closed.
                                        adsCallback.onAdDismissed();
                                        if (progressHud != null) {
                                            progressHud.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        adsCallback.onAdsLoaded();
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                        adsCallback.onAdClicked();
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                        adsCallback.onAdImpression();
                                    }
                                };
                                // The listener is attached through a load config on the ad that is
                                // already loaded, and show() follows at once without waiting for
                                // this load to finish.
                                Splash_Activity.fbInterstitialAd.loadAd(Splash_Activity.fbInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
                                Splash_Activity.fbInterstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdOpened() {
                            // Opening is also reported as onAdsLoaded, so one call can produce
                            // onAdsLoaded more than once: here, and again when the reload
                            // succeeds.
                            adsCallback.onAdsLoaded();
                        }
                    });
                    Splash_Activity.admobInterstitialAd.show();
                } else if (Splash_Activity.fbInterstitialAd.isAdLoaded()) {
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            adsCallback.onAdsLoaded();
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            adsCallback.onAdDismissed();
                            if (progressHud != null) {
                                progressHud.dismiss();
                            }
                            if (Splash_Activity.fbInterstitialAd != null) {
                                Splash_Activity.fbInterstitialAd.destroy();
                            }
                            // Same renewal as on the fallback path: the used ad is destroyed and a
                            // new one is loaded for the next call.
                            Splash_Activity.fbInterstitialAd = new InterstitialAd(activity.getApplicationContext(), preferences.getString("FB Interstitial", "aa"));
                            Splash_Activity.fbInterstitialAd.loadAd();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            adsCallback.onAdDismissed();
                            if (progressHud != null) {
                                progressHud.dismiss();
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            adsCallback.onAdsLoaded();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            adsCallback.onAdClicked();
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            adsCallback.onAdImpression();
                        }
                    };
                    Splash_Activity.fbInterstitialAd.loadAd(Splash_Activity.fbInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
                    Splash_Activity.fbInterstitialAd.show();
                } else {
                    // Neither network is ready: the caller is told at once, and the Facebook ad is
                    // rebuilt and loaded so a later call may find it ready.
                    adsCallback.onAdUnavailable();
                    if (progressHud != null) {
                        progressHud.dismiss();
                    }
                    if (Splash_Activity.fbInterstitialAd != null) {
                        Splash_Activity.fbInterstitialAd.destroy();
                    }
                    Splash_Activity.fbInterstitialAd = new InterstitialAd(activity.getApplicationContext(), preferences.getString("FB Interstitial", "aa"));
                    Splash_Activity.fbInterstitialAd.loadAd();
                }
            } catch (Exception e) {
                // Any exception from the ad calls, such as a null static interstitial, is reported
                // as unavailable.
                adsCallback.onAdUnavailable();
                if (progressHud != null) {
                    progressHud.dismiss();
                }
            }
        } catch (Exception e) {
            // Failures in the HUD or in startActivity are only printed; adsCallback is not called
            // on this path.
            e.printStackTrace();
        }
    }

    /**
     * The view must contain views with these ids and these types (TextView, Button, ImageView,
     * RatingBar), or the casts and visibility calls throw. A missing text asset becomes INVISIBLE,
     * which keeps its space, while a missing icon becomes GONE and collapses.
     */
    public void populateNativeAdView(UnifiedNativeAd unifiedNativeAd,
                                     UnifiedNativeAdView unifiedNativeAdView) {
        // Asset views are registered before setNativeAd so the SDK knows which views belong to
        // which asset.
        unifiedNativeAdView.setMediaView(unifiedNativeAdView.findViewById(R.id.ad_media));

        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));

        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        if (unifiedNativeAd.getBody() == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        }

        if (unifiedNativeAd.getCallToAction() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }

        // The cast exposes the icon field directly; an ad of any other implementation class throws
        // ClassCastException here.
        UnifiedNativeAdImpl nativeAdImpl = (UnifiedNativeAdImpl) unifiedNativeAd;
        if (nativeAdImpl.icon == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAdImpl.icon.drawable);
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }

        if (unifiedNativeAd.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(unifiedNativeAd.getStore());
        }

        // The rating arrives as a Double and is passed to the RatingBar as a float, so 4.5 becomes
        // 4.5f.
        if (unifiedNativeAd.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView())
                    .setRating(unifiedNativeAd.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view is registered and filled.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);

        VideoController vc = unifiedNativeAd.getVideoController();

        // Callbacks are registered only for ads with video; the one given does nothing when the
        // video ends.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                }
            });
        }
    }

    /**
     * Requests one native ad for the "Native Banner" unit and, when it loads, replaces the
     * contents of frameLayout with it; on failure nothing happens and frameLayout keeps its old
     * children.
     */
    public void loadNativeBanner(Activity activity, FrameLayout frameLayout) {
        // Uses the shared preferences without reloading them, so they must already be set.
        String unitID = preferences.getString("Native Banner","aa");
        ArgumentChecks.checkNotNull(activity, "context cannot be null");
        AdClientFactory clientFactory = AdClientRegistry.instance.clientFactory;
        MediationAdapterFactory adapterFactory = new MediationAdapterFactory();
        // The loader builder comes from the registry's client factory for this unit ID; the result
        // of call(activity, false) is cast to RemoteAdLoaderBuilder.
        RemoteAdLoaderBuilder adNativeLoaderBuilder = (RemoteAdLoaderBuilder) new AdLoaderBuilderCall(clientFactory, activity, unitID, adapterFactory).call(activity, false);


        UnifiedNativeAd.UnifiedNativeAdLoadedListener unifiedNativeAdLoadedListener= new UnifiedNativeAd.UnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                // The previous ad is destroyed before the field points at the new one.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;
                // Inflated with a null parent, so layout_ attributes on the layout's root are not
                // applied when the view is added to frameLayout.
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);
                populateNativeAdView(ad, unifiedNativeAdView);
                // Clearing first leaves only the newest ad in the frame.
                frameLayout.removeAllViews();
                frameLayout.addView(unifiedNativeAdView);
            }
        };


        try {
            // Each builder step has its own try, so a RemoteException in one is logged and the
            // remaining steps still run.
            adNativeLoaderBuilder.addUnifiedNativeAdListener(new UnifiedNativeAdListenerAdapter(unifiedNativeAdLoadedListener));
        } catch (RemoteException e) {
            AdsLog.warn("Failed to add google native ad listener", e);
        }

        // Default request options, wrapped into NativeAdOptions for the builder.
        NativeAdRequestOptions requestOptions = new NativeAdRequestOptions.NativeAdRequestOptionsBuilder().build();
        NativeAdOptions.NativeAdOptionsBuilder optionsBuilder = new NativeAdOptions.NativeAdOptionsBuilder();
        optionsBuilder.requestOptions = requestOptions;
        NativeAdOptions nativeAdOptions = optionsBuilder.build();
        try {
            adNativeLoaderBuilder.setNativeAdOptions(new zzaeh(nativeAdOptions));
        } catch (RemoteException e) {
            AdsLog.warn("Failed to specify native ad options", e);
        }

        // Load failures are ignored, so this loader has no fallback.
        AdEventListener adListener = new AdEventListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        };
        try {
            adNativeLoaderBuilder.setAdListener(new AdListenerAdapter(adListener));
        } catch (RemoteException e) {
            AdsLog.warn("Failed to set AdListener.", e);
        }

        AdLoader adLoader;
        try {
            // On RemoteException no ad is requested.
            adLoader = new AdLoader(activity, adNativeLoaderBuilder.build());
        } catch (RemoteException e) {
            AdsLog.error("Failed to build AdLoader.", e);
            return;
        }
        AdRequestParamsBuilder requestBuilder = new AdRequestParamsBuilder();
        // Adds the given device ID to the test-device list of this request.
        requestBuilder.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequestParams adRequestParams = new AdRequestParams(requestBuilder);

        try {
            // Only starts the request; the result arrives through the listeners attached above.
            adLoader.remoteLoader.loadAd(AdRequestParcels.create(adLoader.context, adRequestParams));
        } catch (RemoteException e) {
            AdsLog.error("Failed to load ad.", e);
        }
    }

    /**
     * Same ad selection as showInterstitialAndStart, but without navigation, so the spinner stays
     * up behind a shown ad until a close, error or unavailable path dismisses it. Replacement
     * Facebook ads are built with ctx itself rather than its application context.
     */
    public void showInterstitial(Context ctx, AdsCallback adsCallback) {
        // Reloaded from ctx before anything else, so the Facebook ID read in the callbacks comes
        // from ctx's package.
        preferences = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        try {
            KProgressHUD hud = new KProgressHUD(ctx);
            hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            hud.setLabel("Loading AD");
            hud.setCancellable(true);
            hud.setAnimationSpeed(2);
            hud.setDimAmount(0.5f);
            hud.show();
            progressHud = hud;

            try {
                // Only a loaded AdMob ad is shown; setting this call's listener replaces the one
                // from any earlier call.
                if (Splash_Activity.admobInterstitialAd.isLoaded()) {
                    Splash_Activity.admobInterstitialAd.setAdListener(new AdEventListener() {

                        @Override
                        public void onAdClicked() {
                            adsCallback.onAdClicked();
                        }

                        @Override
                        public void onAdImpression() {
                            adsCallback.onAdImpression();
                        }

                        @Override
                        public void onAdLoaded() {
                            adsCallback.onAdsLoaded();
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdClosed() {
                            adsCallback.onAdDismissed();
                            if (progressHud != null) {
                                progressHud.dismiss();
                            }
                            // Reloads the shared AdMob object; a failure of this load reaches
                            // onAdFailedToLoad below through the same listener.
                            Splash_Activity.admobInterstitialAd.loadAd(new AdRequest(new AdRequest.Builder()));
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            adsCallback.onAdFailed(errorCode);
                            if (progressHud != null) {
                                progressHud.dismiss();
                            }
                            // Fall back to the Facebook interstitial
                            if (Splash_Activity.fbInterstitialAd.isAdLoaded()) {
                                // Errors are reported as onAdDismissed, and both load and display
                                // as onAdsLoaded.
                                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {

                                        adsCallback.onAdsLoaded();
                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        adsCallback.onAdDismissed();
                                        if (progressHud != null) {
                                            progressHud.dismiss();
                                        }
                                        if (Splash_Activity.fbInterstitialAd != null) {
                                            Splash_Activity.fbInterstitialAd.destroy();
                                        }
                                        Splash_Activity.fbInterstitialAd = new InterstitialAd(ctx, preferences.getString("FB Interstitial", "aa"));
                                        Splash_Activity.fbInterstitialAd.loadAd();
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        adsCallback.onAdDismissed();
                                        if (progressHud != null) {
                                            progressHud.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                        adsCallback.onAdsLoaded();
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                        adsCallback.onAdClicked();
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                        adsCallback.onAdImpression();
                                    }
                                };
                                // The listener is attached through a load config on an ad that is
                                // already loaded, and show() is called at once.
                                Splash_Activity.fbInterstitialAd.loadAd(Splash_Activity.fbInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
                                Splash_Activity.fbInterstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdOpened() {
                            adsCallback.onAdsLoaded();
                        }
                    });
                    Splash_Activity.admobInterstitialAd.show();
                } else if (Splash_Activity.fbInterstitialAd.isAdLoaded()) {
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            adsCallback.onAdsLoaded();
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            adsCallback.onAdDismissed();
                            if (progressHud != null) {
                                progressHud.dismiss();
                            }
                            if (Splash_Activity.fbInterstitialAd != null) {
                                Splash_Activity.fbInterstitialAd.destroy();
                            }
                            Splash_Activity.fbInterstitialAd = new InterstitialAd(ctx, preferences.getString("FB Interstitial", "aa"));
                            Splash_Activity.fbInterstitialAd.loadAd();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            adsCallback.onAdDismissed();
                            if (progressHud != null) {
                                progressHud.dismiss();
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            adsCallback.onAdsLoaded();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            adsCallback.onAdClicked();
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            adsCallback.onAdImpression();
                        }
                    };
                    Splash_Activity.fbInterstitialAd.loadAd(Splash_Activity.fbInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
                    Splash_Activity.fbInterstitialAd.show();
                } else {
                    // No ad is ready: the spinner is closed and a new Facebook interstitial starts
                    // loading for a later call.
                    adsCallback.onAdUnavailable();
                    if (progressHud != null) {
                        progressHud.dismiss();
                    }
                    if (Splash_Activity.fbInterstitialAd != null) {
                        Splash_Activity.fbInterstitialAd.destroy();
                    }
                    Splash_Activity.fbInterstitialAd = new InterstitialAd(ctx, preferences.getString("FB Interstitial", "aa"));
                    Splash_Activity.fbInterstitialAd.loadAd();
                }
            } catch (Exception e) {
                // Exceptions from the ad calls are reported as unavailable; exceptions from the
                // HUD setup reach only the outer catch.
                adsCallback.onAdUnavailable();
                if (progressHud != null) {
                    progressHud.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like loadNativeBanner, but renders the smaller layout, keeps the ad in secondaryNativeAd,
     * and on AdMob failure loads a Facebook native banner whose display is handled by
     * NativeBannerLoadListener with relativeLayout and nativeShow.
     */
    public void loadNativeAds(Activity activity, FrameLayout frameLayout, NativeAdLayout nativeShow, RelativeLayout relativeLayout) {
        // Reads the shared preferences without reloading them, so they must already be set.
        String unitID = preferences.getString("Native Banner","aa");
        ArgumentChecks.checkNotNull(activity, "context cannot be null");
        AdClientFactory clientFactory = AdClientRegistry.instance.clientFactory;
        MediationAdapterFactory adapterFactory = new MediationAdapterFactory();
        RemoteAdLoaderBuilder adNativeLoaderBuilder = (RemoteAdLoaderBuilder) new AdLoaderBuilderCall(clientFactory, activity, unitID, adapterFactory).call(activity, false);


        UnifiedNativeAd.UnifiedNativeAdLoadedListener unifiedNativeAdLoadedListener= new UnifiedNativeAd.UnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                if (secondaryNativeAd != null) {
                    secondaryNativeAd.destroy();
                }
                secondaryNativeAd = ad;
                // The small layout must contain the same asset ids and view types that
                // populateNativeAdView binds.
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.s_ad_unit_admob_small, null);
                unifiedNativeAdView.setMediaView(unifiedNativeAdView.findViewById(R.id.ad_media));
                unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
                unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
                unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
                unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
                unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
                unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
                unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
                unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));

                ((TextView) unifiedNativeAdView.getHeadlineView()).setText(ad.getHeadline());
                if (ad.getBody() == null) {
                    unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) unifiedNativeAdView.getBodyView()).setText(ad.getBody());
                }

                if (ad.getCallToAction() == null) {
                    unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) unifiedNativeAdView.getCallToActionView()).setText(ad.getCallToAction());
                }

                // Throws ClassCastException if the loaded ad is not a UnifiedNativeAdImpl.
                UnifiedNativeAdImpl nativeAdImpl = (UnifiedNativeAdImpl) ad;
                if (nativeAdImpl.icon == null) {
                    // GONE collapses the icon's space, while missing text assets below only turn
                    // INVISIBLE.
                    unifiedNativeAdView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAdImpl.icon.drawable);
                    unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
                }

                if (ad.getPrice() == null) {
                    unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) unifiedNativeAdView.getPriceView()).setText(ad.getPrice());
                }

                if (ad.getStore() == null) {
                    unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) unifiedNativeAdView.getStoreView()).setText(ad.getStore());
                }

                if (ad.getStarRating() == null) {
                    unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) unifiedNativeAdView.getStarRatingView())
                            .setRating(ad.getStarRating().floatValue());
                    unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (ad.getAdvertiser() == null) {
                    unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(ad.getAdvertiser());
                    unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                }

                unifiedNativeAdView.setNativeAd(ad);

                VideoController vc = ad.getVideoController();

                if (vc.hasVideoContent()) {
                    // The callbacks receive this manager rather than a context.
                    vc.setVideoLifecycleCallbacks(new NativeVideoCallbacks(AdsManager.this));
                }
                // The frame is swapped only after all binding is done, so the old ad stays visible
                // until then.
                frameLayout.removeAllViews();
                frameLayout.addView(unifiedNativeAdView);
            }
        };


        try {
            adNativeLoaderBuilder.addUnifiedNativeAdListener(new UnifiedNativeAdListenerAdapter(unifiedNativeAdLoadedListener));
        } catch (RemoteException e) {
            AdsLog.warn("Failed to add google native ad listener", e);
        }

        NativeAdOptions.NativeAdOptionsBuilder optionsBuilder = new NativeAdOptions.NativeAdOptionsBuilder();
        optionsBuilder.requestOptions = new NativeAdRequestOptions.NativeAdRequestOptionsBuilder().build();
        NativeAdOptions nativeAdOptions = optionsBuilder.build();
        try {
            adNativeLoaderBuilder.setNativeAdOptions(new zzaeh(nativeAdOptions));
        } catch (RemoteException e) {
            AdsLog.warn("Failed to specify native ad options", e);
        }

        // Fall back to a Facebook native banner when the AdMob native ad fails
        AdEventListener adListener = new AdEventListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                // Preferences are reloaded from the activity at failure time, which may be well
                // after this method returned.
                preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
                // The native banner uses the "FB Banner" key, not "FB Native".
                NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, preferences.getString("FB Banner", "aa"));
                NativeBannerLoadListener nativeBannerLoadListener = new NativeBannerLoadListener(AdsManager.this, activity, relativeLayout, nativeBannerAd, nativeShow);
                // The Facebook load starts here; what is shown and where is decided by the
                // listener.
                nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeBannerLoadListener).build());
            }
        };
        try {
            adNativeLoaderBuilder.setAdListener(new AdListenerAdapter(adListener));
        } catch (RemoteException e) {
            AdsLog.warn("Failed to set AdListener.", e);
        }

        AdLoader adLoader;
        try {
            adLoader = new AdLoader(activity, adNativeLoaderBuilder.build());
        } catch (RemoteException e) {
            AdsLog.error("Failed to build AdLoader.", e);
            return;
        }
        AdRequestParamsBuilder requestBuilder = new AdRequestParamsBuilder();
        requestBuilder.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        // Same test-device setup as in loadNativeBanner.
        AdRequestParams adRequestParams = new AdRequestParams(requestBuilder);

        try {
            adLoader.remoteLoader.loadAd(AdRequestParcels.create(adLoader.context, adRequestParams));
        } catch (RemoteException e) {
            AdsLog.error("Failed to load ad.", e);
        }
    }





    /**
     * Events from both networks are mapped onto one set of calls, so the caller cannot tell which
     * network served the ad.
     */
    public interface AdsCallback {
        /**
         * Called on AdMob load and open, and on Facebook load and display, so it can fire several
         * times for one ad.
         */
        void onAdsLoaded();

        /**
         * Also called for Facebook errors, so it marks the end of an ad attempt and not only a
         * user close.
         */
        void onAdDismissed();

        /**
         * errorCode is the AdMob error code passed to onAdFailedToLoad.
         */
        void onAdFailed(int errorCode);

        void onAdImpression();

        /**
         * Called when neither interstitial is ready or an exception occurs while showing one.
         */
        void onAdUnavailable();

        void onAdClicked();
    }
}
