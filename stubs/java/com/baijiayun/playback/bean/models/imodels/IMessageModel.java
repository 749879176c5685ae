// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.playback.bean.models.imodels;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.imodels.IUserModel;

/** A recorded chat message. */
public interface IMessageModel {
    /** Position in the recording, in ms. */
    int getOffSetMs();

    LPConstants.MessageType getMessageType();

    MessageData getData();

    IUserModel getFrom();

    /** Extra data of a reward message. */
    class MessageData {
        public String type;
        public String giftImg;
        public int isFloat;
    }
}
