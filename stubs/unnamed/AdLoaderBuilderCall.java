// Stand-in for part of Google Mobile Ads (an ad service, not rebuilt): the call that makes a native ad loader builder.
package unnamed;

import android.content.Context;

public class AdLoaderBuilderCall {
    public final AdClientFactory clientFactory;
    public final String unitId;

    public AdLoaderBuilderCall(AdClientFactory clientFactory, Context context, String unitId, MediationAdapterFactory adapterFactory) {
        this.clientFactory = clientFactory;
        this.unitId = unitId;
    }

    public Object call(Context context, boolean remote) {
        return new RemoteAdLoaderBuilder(clientFactory);
    }
}
