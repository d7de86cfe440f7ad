// Stand-in for Google Mobile Ads' banner view (an ad service, not rebuilt): AdsManager only holds
// a field of this type.
package com.google.android.gms.ads;

/**
 * Unlike Google Mobile Ads' AdView, this is not a view.
 */
public class AdView {
}
