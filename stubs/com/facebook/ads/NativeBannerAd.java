// Stand-in for part of Facebook Audience Network (an ad service, not rebuilt): a native banner ad.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends LoadableAd {
    public NativeBannerAd(Context context, String placementId) {
        super(placementId);
    }
}
