// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.livebase.models;

import java.io.Serializable;

/** Entering a live room with a server-made sign for this user. */
public class LPSignEnterRoomModel implements Serializable {
    public long roomId;
    public String userNumber;
    public String userName;
    public String userAvatar;
    public int groupId;
    public String sign;

    public LPSignEnterRoomModel() {
    }

    public LPSignEnterRoomModel(long roomId, String userNumber, String userName, String userAvatar, int groupId, String sign) {
        this.roomId = roomId;
        this.userNumber = userNumber;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.groupId = groupId;
        this.sign = sign;
    }
}
