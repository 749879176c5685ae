// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.livebase.models;

import java.io.Serializable;

/** Entering a live room with a join code. */
public class LPJoinCodeEnterRoomModel implements Serializable {
    public String joinCode;
    public String userName;

    public LPJoinCodeEnterRoomModel() {
    }

    public LPJoinCodeEnterRoomModel(String joinCode, String userName) {
        this.joinCode = joinCode;
        this.userName = userName;
    }
}
