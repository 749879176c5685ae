// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.videoplayer.ui.playback.toolbox.quiz;

import com.baijiayun.videoplayer.ui.base.BasePBPresenter;

public class QuizDialogPresenter extends BasePBPresenter {
    private final QuizDialogFragment view;

    public QuizDialogPresenter(QuizDialogFragment view) {
        this.view = view;
    }
}
