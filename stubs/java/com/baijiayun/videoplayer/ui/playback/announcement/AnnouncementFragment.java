// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.videoplayer.ui.playback.announcement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomNoticeModel;

public class AnnouncementFragment extends DialogFragment {
    private PBRoom pbRoom;

    public static AnnouncementFragment newInstance(LPResRoomNoticeModel model) {
        AnnouncementFragment fragment = new AnnouncementFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("announcement", model);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setPbRoom(PBRoom pbRoom) {
        this.pbRoom = pbRoom;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(requireContext());
    }
}
