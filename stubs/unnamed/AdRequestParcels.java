// Stand-in for part of Google Mobile Ads (an ad service, not rebuilt): the parcel of an ad request (the parameters themselves here).
package unnamed;

import android.content.Context;

public class AdRequestParcels {
    public static AdRequestParams create(Context context, AdRequestParams params) {
        return params;
    }
}
