// Stand-in for part of Google Mobile Ads (an ad service, not rebuilt): an ad request.
package unnamed;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
