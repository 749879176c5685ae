// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.videoplayer.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/** The SDK's own player screen: here an empty screen. */
public class VideoPlayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
