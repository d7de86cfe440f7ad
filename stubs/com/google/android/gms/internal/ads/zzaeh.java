// Stand-in for Google Mobile Ads' parcel of native ad options (an ad service, not rebuilt).
package com.google.android.gms.internal.ads;

import unnamed.NativeAdOptions;

public class zzaeh {
    public final NativeAdOptions options;

    public zzaeh(NativeAdOptions options) {
        this.options = options;
    }
}
