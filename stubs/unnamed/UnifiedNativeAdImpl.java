// Stand-in for part of Google Mobile Ads (an ad service, not rebuilt): a native ad that holds its assets in fields.
package unnamed;

import android.graphics.drawable.Drawable;

public class UnifiedNativeAdImpl extends UnifiedNativeAd {
    public String headline, body, callToAction, price, store, advertiser;
    public Double starRating;
    public Image icon;
    public final VideoController videoController = new VideoController();
    public boolean destroyed;

    @Override
    public String getHeadline() {
        return headline;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getCallToAction() {
        return callToAction;
    }

    @Override
    public String getPrice() {
        return price;
    }

    @Override
    public String getStore() {
        return store;
    }

    @Override
    public Double getStarRating() {
        return starRating;
    }

    @Override
    public String getAdvertiser() {
        return advertiser;
    }

    @Override
    public VideoController getVideoController() {
        return videoController;
    }

    @Override
    public void destroy() {
        // Only sets a flag; the library also frees the ad's resources.
        destroyed = true;
    }

    /**
     * Holds only a drawable; the library's image also gives a URI and scale.
     */
    public static class Image {
        public final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }
    }
}
