// Stand-in for part of Google Mobile Ads (an ad service, not rebuilt): the ad events listener.
package unnamed;

public abstract class AdEventListener {
    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }
}
