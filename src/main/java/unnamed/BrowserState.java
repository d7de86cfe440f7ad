/*
 * Process-wide static state with no synchronisation; ad blocking is on until something clears the
 * flag.
 */
package unnamed;

/**
 * What the browser's page client shares: the page being loaded and whether ads are blocked.
 */
public class BrowserState {
    /** 1 once a page has started loading. */
    public static int pageStatus;
    public static String currentUrl;
    public static boolean adBlockEnabled = true;
}
