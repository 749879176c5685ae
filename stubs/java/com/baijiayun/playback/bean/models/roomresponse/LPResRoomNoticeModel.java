// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.playback.bean.models.roomresponse;

import java.io.Serializable;

public class LPResRoomNoticeModel implements Serializable {
    public String content;
    public String link;
}
