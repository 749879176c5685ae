// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.livecore.models;

/** A question list request: isSelf 1 = only this user's questions; status is a mask of LPQuestionPullResItem.status bits. */
public class LPQuestionPullReqModel {
    public int countPerPage = 20;
    public int isSelf;
    public int status = 15;
}
