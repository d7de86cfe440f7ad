/*
 * Handed to a native ad's video controller; it holds the given AdsManager and overrides only
 * onVideoEnd, with an empty body.
 */
package unnamed;

/**
 * Video events of a native ad shown by AdsManager.loadNativeAds. The end of the video needs
 * nothing done.
 */
public class NativeVideoCallbacks extends VideoController.VideoLifecycleCallbacks {
    public final AdsManager adsManager;

    public NativeVideoCallbacks(AdsManager adsManager) {
        this.adsManager = adsManager;
    }

    @Override
    public void onVideoEnd() {
    }
}
