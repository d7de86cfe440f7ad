// Stand-in for part of Google Mobile Ads (an ad service, not rebuilt): the native ad loader and its builder (build() hands back the same object). A load gives the ad that a test put in the client, else it reports no fill.
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzaeh;

public class RemoteAdLoaderBuilder {
    public final AdClientFactory clientFactory;
    public UnifiedNativeAdListenerAdapter nativeAdListener;
    public AdListenerAdapter adListener;
    public zzaeh options;

    public RemoteAdLoaderBuilder(AdClientFactory clientFactory) {
        this.clientFactory = clientFactory;
    }

    public void addUnifiedNativeAdListener(UnifiedNativeAdListenerAdapter listener) throws RemoteException {
        nativeAdListener = listener;
    }

    public void setNativeAdOptions(zzaeh options) throws RemoteException {
        this.options = options;
    }

    public void setAdListener(AdListenerAdapter listener) throws RemoteException {
        adListener = listener;
    }

    public RemoteAdLoaderBuilder build() throws RemoteException {
        return this;
    }

    public void loadAd(AdRequestParams params) throws RemoteException {
        UnifiedNativeAd ad = clientFactory.nativeAd;
        clientFactory.nativeAd = null;
        if (ad != null) {
            nativeAdListener.listener.onUnifiedNativeAdLoaded(ad);
        } else {
            adListener.listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }
}
