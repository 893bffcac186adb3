/* Stand-in for GSYVideoPlayer's GSYVideoManager (GSYVideoPlayer is not served by any registry): the
   stand-in players play nothing, so there is never a playing video to pause, resume or release. */
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {

    public static void releaseAllVideos() {
    }

    public static void onPause() {
    }

    public static void onResume() {
    }
}
