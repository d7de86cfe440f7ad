// Stand-in for part of Google Mobile Ads (an ad service, not rebuilt): its log.
package unnamed;

import android.util.Log;

public class AdsLog {
    public static void warn(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }

    public static void error(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
