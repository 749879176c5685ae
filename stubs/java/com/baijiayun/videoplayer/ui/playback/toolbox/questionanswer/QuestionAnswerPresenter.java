// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.videoplayer.ui.playback.toolbox.questionanswer;

import com.baijiayun.videoplayer.ui.base.BasePBPresenter;

public class QuestionAnswerPresenter extends BasePBPresenter {
    private final QuestionAnswerFragment view;

    public QuestionAnswerPresenter(QuestionAnswerFragment view) {
        this.view = view;
    }
}
