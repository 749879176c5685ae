// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.livebase.widgets.dialog.custom_webpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import com.tencent.smtt.sdk.WebView;

/** The teacher's web page dialog: it keeps the URL it is given and shows an empty frame. */
public class CustomWebPageDialogFragment extends DialogFragment {
    private Callback listener;
    private String url;

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public void loadUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url != null ? url : getArguments() == null ? null : getArguments().getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(requireContext());
    }

    public interface Callback {
        void onShow(WebView webView, String url);

        void onClose(WebView webView);
    }
}
