// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.videoplayer.ui.playback.toolbox.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.videoplayer.ui.base.BasePBPresenter;
import com.baijiayun.videoplayer.ui.base.BaseView;

/** Quiz dialog: keeps the quiz it was given and shows an empty frame. */
public class QuizDialogFragment extends DialogFragment implements BaseView {
    private BasePBPresenter presenter;
    private LPJsonModel quiz;

    public void onStartArrived(LPJsonModel model) {
        quiz = model;
    }

    @Override
    public void setPresenter(BasePBPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(requireContext());
    }
}
