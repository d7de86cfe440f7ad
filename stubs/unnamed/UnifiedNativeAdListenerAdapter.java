// Stand-in for part of Google Mobile Ads (an ad service, not rebuilt): the wrapper of a native ad listener.
package unnamed;

public class UnifiedNativeAdListenerAdapter {
    public final UnifiedNativeAd.UnifiedNativeAdLoadedListener listener;

    public UnifiedNativeAdListenerAdapter(UnifiedNativeAd.UnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
