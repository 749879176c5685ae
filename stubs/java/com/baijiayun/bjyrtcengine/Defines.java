// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.bjyrtcengine;

public class Defines {
    public static class BJYRtcCommon {
        public enum DualStreamType { VIDEO_STREAM_HIGH, VIDEO_STREAM_LOW }
    }
}
