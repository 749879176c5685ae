// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.videoplayer.bean;

import com.baijiayun.livebase.context.LPConstants;

/** What a player has loaded: title and length in seconds. */
public class VideoItem {
    private final String videoTitle;
    private final int duration;

    public VideoItem(String videoTitle, int duration) {
        this.videoTitle = videoTitle;
        this.duration = duration;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public int getDuration() {
        return duration;
    }

    public static class WaterMark {
        public String url;
        public LPConstants.LPPosition pos = LPConstants.LPPosition.RIGHT_TOP;
    }
}
