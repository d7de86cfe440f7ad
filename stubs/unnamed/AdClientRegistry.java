// Stand-in for part of Google Mobile Ads (an ad service, not rebuilt): the registry that holds the ad client.
package unnamed;

public class AdClientRegistry {
    public static final AdClientRegistry instance = new AdClientRegistry();
    public final AdClientFactory clientFactory = new AdClientFactory();
}
