// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.livecore.wrapper;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;

/** The live stream player: it remembers what it was asked to play and plays nothing. */
public class LPPlayer {
    private String playingMediaId;
    private LPConstants.LPCDNResolution resolution = LPConstants.LPCDNResolution.HIGH;

    public void playVideo(String mediaId, LPVideoView view) {
        playingMediaId = mediaId;
    }

    public void setCDNResolution(LPConstants.LPCDNResolution resolution) {
        this.resolution = resolution;
    }

    public void setRemoteVideoStreamType(String mediaId, BJYRtcCommon.DualStreamType type) {
    }

    public void release() {
        playingMediaId = null;
    }
}
