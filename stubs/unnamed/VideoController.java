// Stand-in for part of Google Mobile Ads (an ad service, not rebuilt): a native ad's video controller.
package unnamed;

public class VideoController {
    public boolean videoContent;
    public VideoLifecycleCallbacks callbacks;

    public boolean hasVideoContent() {
        return videoContent;
    }

    /**
     * Only stored; no playback here ever fires them.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
