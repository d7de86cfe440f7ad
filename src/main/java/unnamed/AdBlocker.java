/*
 * Checks a host against a shared set of ad host names, first as a whole and then as each shorter
 * suffix that follows a dot.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Knows the ad hosts, read from the assets file adhosts.txt when the main screen starts.
 */
public class AdBlocker {
    /**
     * A mutable static set shared by every caller.
     */
    public static final Set<String> adHosts = new HashSet<>();

    /**
     * True for a listed host and for any of its subdomains.
     */
    public static boolean isAdHost(String host) {
        // Each pass drops the leftmost label: a.ads.example.com checks itself, then
        // ads.example.com, example.com and com, and stops once the name is empty. An empty host
        // checks nothing and returns false.
        for (String name = host; !name.isEmpty(); ) {
            if (adHosts.contains(name)) {
                return true;
            }
            int dot = name.indexOf('.');
            name = dot < 0 ? "" : name.substring(dot + 1);
        }
        return false;
    }
}
