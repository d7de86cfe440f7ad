// Stand-in for part of Google Mobile Ads (an ad service, not rebuilt): the ad loader: the context and the remote loader it uses.
package unnamed;

import android.content.Context;

public class AdLoader {
    public final Context context;
    public final RemoteAdLoaderBuilder remoteLoader;

    public AdLoader(Context context, RemoteAdLoaderBuilder remoteLoader) {
        this.context = context;
        this.remoteLoader = remoteLoader;
    }
}
