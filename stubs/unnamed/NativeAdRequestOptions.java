// Stand-in for part of Google Mobile Ads (an ad service, not rebuilt): native ad request options.
package unnamed;

public class NativeAdRequestOptions {
    public static class NativeAdRequestOptionsBuilder {
        public NativeAdRequestOptions build() {
            return new NativeAdRequestOptions();
        }
    }
}
