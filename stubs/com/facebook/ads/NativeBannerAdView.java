// Stand-in for part of Facebook Audience Network (an ad service, not rebuilt): the template view of a native banner, a plain label here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_100
    }

    /**
     * Ad and type are ignored here, unlike in Audience Network.
     */
    public static View render(Context context, NativeBannerAd ad, Type type) {
        TextView view = new TextView(context);
        view.setText("Ad");
        return view;
    }
}
