// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.videoplayer.ui.bean;

import java.io.Serializable;

public class VideoPlayerConfig implements Serializable {
    /** null = follow the room. */
    public Boolean isLandscape;
    public Boolean isVideoMain;
    public boolean supportBackgroundAudio;
    public boolean supportBreakPointPlay;
    public boolean supportLooping;
    public String userId = "";
    public String userName = "";
    public Notification notification = new Notification();

    public static class Notification implements Serializable {
        public String contentString = "";
        public int largeIcon;
        public int smallIcon;
    }
}
