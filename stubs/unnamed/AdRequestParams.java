// Stand-in for part of Google Mobile Ads (an ad service, not rebuilt): an ad request's parameters.
package unnamed;

import java.util.List;

public class AdRequestParams {
    public final List<String> testDevices;

    public AdRequestParams(AdRequestParamsBuilder builder) {
        testDevices = builder.testDevices;
    }
}
