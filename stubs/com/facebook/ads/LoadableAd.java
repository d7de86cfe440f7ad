// Stand-in for part of Facebook Audience Network (an ad service, not rebuilt): what its ads share. Nothing is ever loaded unless a test's own call puts an ad in for a placement (fill); a load otherwise reports no fill to the listener it was given.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public abstract class LoadableAd implements Ad {
    private static final Set<String> FILLED = new HashSet<>();

    public final String placementId;
    public AdListener listener;
    protected boolean loaded;

    protected LoadableAd(String placementId) {
        this.placementId = placementId;
    }

    /** A test's own call: the next load of this placement gets an ad. */
    public static void fill(String placementId) {
        FILLED.add(placementId);
    }

    public String getPlacementId() {
        return placementId;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public LoadAdConfig.Builder buildLoadAdConfig() {
        return new LoadAdConfig.Builder();
    }

    public void loadAd() {
        loaded |= FILLED.remove(placementId);
        if (listener != null) {
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, AdError.NO_FILL);
            }
        }
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        loadAd();
    }

    @Override
    public void destroy() {
        loaded = false;
    }

    public static class LoadAdConfig {
        public final AdListener listener;

        LoadAdConfig(AdListener listener) {
            this.listener = listener;
        }

        public static class Builder {
            private AdListener listener;

            public Builder withAdListener(AdListener listener) {
                this.listener = listener;
                return this;
            }

            public LoadAdConfig build() {
                return new LoadAdConfig(listener);
            }
        }
    }
}
