// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.videoplayer.ui.activity;

import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.bean.models.LPAnswerModel;

/** What the replay screen offers its toolbox fragments. */
public interface PBRoomRouterListener {
    PBRoom getPBRoom();

    void answerEnd(boolean isRemoveAnswer);

    void removeAnswer();

    void setQuestionAnswerCache(LPAnswerModel answerCache);

    void dismissQuizDlg();

    void showQuestionAnswer(boolean isShow);
}
