// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.livecore.models;

/** Reply to a question sent by this user. */
public class LPQuestionSendModel {
    public String id;
    public String content;

    public LPQuestionSendModel(String id, String content) {
        this.id = id;
        this.content = content;
    }
}
