// Stand-in for part of Google Mobile Ads (an ad service, not rebuilt): the client that serves ads. Nothing is served unless a test's own call puts a native ad in nativeAd; the next native load takes it.
package unnamed;

public class AdClientFactory {
    public UnifiedNativeAd nativeAd;
}
