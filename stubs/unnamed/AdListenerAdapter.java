// Stand-in for part of Google Mobile Ads (an ad service, not rebuilt): the wrapper of an ad events listener.
package unnamed;

public class AdListenerAdapter {
    public final AdEventListener listener;

    public AdListenerAdapter(AdEventListener listener) {
        this.listener = listener;
    }
}
