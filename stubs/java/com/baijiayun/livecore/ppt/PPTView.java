// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.livecore.ppt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import com.baijiayun.livecore.context.LiveRoom;

/** The live whiteboard; it draws nothing here. */
public class PPTView extends FrameLayout {
    private LiveRoom room;
    private boolean flingEnable;
    private boolean turnPagesAuth;

    public PPTView(Context context) {
        super(context);
    }

    public PPTView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLifecycle(Lifecycle lifecycle) {
    }

    public void attachLiveRoom(LiveRoom room) {
        this.room = room;
    }

    public void setFlingEnable(boolean enable) {
        flingEnable = enable;
    }

    public void setPPTTurnPagesAuth(boolean auth) {
        turnPagesAuth = auth;
    }
}
