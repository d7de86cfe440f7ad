// Stand-in for part of Google Mobile Ads (an ad service, not rebuilt): argument checks.
package unnamed;

public class ArgumentChecks {
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
