// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.videoplayer.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleObserver;

import com.baijiayun.videoplayer.IBJYVideoPlayer;

/** Picture-in-picture: there is no floating window here, so it only remembers whether it was asked to show. */
public class PiPHelper implements LifecycleObserver {
    private final IBJYVideoPlayer player;
    private boolean showing;

    public PiPHelper(Activity activity, IBJYVideoPlayer player) {
        this.player = player;
    }

    public void show(View videoView) {
        showing = true;
    }

    public void dismiss() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResume(Activity activity) {
        showing = false;
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        showing = false;
    }
}
