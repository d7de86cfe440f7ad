// Stand-in for part of Google Mobile Ads (an ad service, not rebuilt): native ad options.
package unnamed;

public class NativeAdOptions {
    public final NativeAdRequestOptions requestOptions;

    public NativeAdOptions(NativeAdRequestOptions requestOptions) {
        this.requestOptions = requestOptions;
    }

    public static class NativeAdOptionsBuilder {
        public NativeAdRequestOptions requestOptions;

        public NativeAdOptions build() {
            return new NativeAdOptions(requestOptions);
        }
    }
}
