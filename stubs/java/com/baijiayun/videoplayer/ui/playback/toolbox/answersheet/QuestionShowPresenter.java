// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.videoplayer.ui.playback.toolbox.answersheet;

import com.baijiayun.playback.bean.models.LPAnswerModel;
import com.baijiayun.videoplayer.ui.base.BasePBPresenter;

public class QuestionShowPresenter extends BasePBPresenter {
    private LPAnswerModel model;
    private QuestionShowFragment view;

    public void setLpQuestionToolModel(LPAnswerModel model) {
        this.model = model;
    }

    public void setView(QuestionShowFragment view) {
        this.view = view;
    }
}
