// Stand-in for part of Google Mobile Ads (an ad service, not rebuilt): the builder of an ad request's parameters.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AdRequestParamsBuilder {
    public final List<String> testDevices = new ArrayList<>();
}
