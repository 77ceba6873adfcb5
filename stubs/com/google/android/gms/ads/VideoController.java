// Stand-in for the ads SDK's video controller: the stand-in's ads hold no video.
package com.google.android.gms.ads;

public class VideoController {
    private VideoLifecycleCallbacks callbacks;

    // Has video: never, a plain ad holds none.
    public boolean hasVideoContent() {
        return false;
    }

    /**
     * Kept but never called, as no video plays.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    // Video lifecycle callbacks; onVideoEnd() video ended.
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
