// Stand-in for part of Google Mobile Ads (an ad service, not rebuilt): the mediation adapters.
package unnamed;

public class MediationAdapterFactory {
}
