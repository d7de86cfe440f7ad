/*
 * Handles the load result of one Facebook NativeBannerAd. On success it renders the ad in the
 * HEIGHT_100 template into nativeShow and makes relativeLayout visible. The error, media, click
 * and impression callbacks have empty bodies, so a failed load leaves both views as they were. The
 * wallet test expects native_banner_layout to stay GONE until such a load succeeds.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

/**
 * The Facebook native banner that AdsManager.loadNativeAds falls back to: once loaded it is shown
 * inside nativeShow and relativeLayout is made visible. On an error both stay as they were.
 */
public class NativeBannerLoadListener implements NativeAdListener {
    public final AdsManager adsManager;
    public final Activity activity;
    public final RelativeLayout relativeLayout;
    public final NativeBannerAd nativeBannerAd;
    public final NativeAdLayout nativeShow;

    public NativeBannerLoadListener(AdsManager adsManager, Activity activity, RelativeLayout relativeLayout, NativeBannerAd nativeBannerAd, NativeAdLayout nativeShow) {
        this.adsManager = adsManager;
        this.activity = activity;
        this.relativeLayout = relativeLayout;
        this.nativeBannerAd = nativeBannerAd;
        this.nativeShow = nativeShow;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Clearing first leaves exactly one rendered ad even if onAdLoaded runs again; the wallet
        // test checks for a child count of 1.
        nativeShow.removeAllViews();
        nativeShow.addView(NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100));
        // No other callback here changes visibility, so the frame stays hidden unless a banner
        // actually loads.
        relativeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
