// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.livebase.widgets.dialog.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** Shows the first chat picture; a long press asks the callback to save it. */
public class ChatPictureViewFragment extends DialogFragment {
    private SimpleChatPicCallback callback;

    public static ChatPictureViewFragment newInstance(ArrayList<String> urls) {
        ChatPictureViewFragment fragment = new ChatPictureViewFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("urls", urls);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCallback(SimpleChatPicCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView view = new ImageView(requireContext());
        ArrayList<String> urls = getArguments() == null ? null : getArguments().getStringArrayList("urls");
        if (urls != null && !urls.isEmpty()) {
            Glide.with(this).load(urls.get(0)).into(view);
            view.setOnLongClickListener(v -> {
                if (callback != null) {
                    callback.save(urls.get(0));
                }
                return true;
            });
        }
        return view;
    }

    public static class SimpleChatPicCallback {
        public void save(String url) {
        }
    }
}
