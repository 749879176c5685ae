// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.playback.ppt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baijiayun.playback.PBRoom;

/** The recorded whiteboard; it draws nothing, and reports attach and destroy to its callback. */
public class PPTView extends FrameLayout {
    private PBRoom room;
    private boolean animPPTEnable = true;
    private OnPPTCallback callback;
    private OnPPTErrorListener errorListener;

    public PPTView(Context context) {
        super(context);
    }

    public PPTView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachRoom(PBRoom room) {
        this.room = room;
        if (callback != null) {
            callback.attached();
        }
    }

    public boolean isPPTAttached() {
        return room != null;
    }

    public void destroy() {
        room = null;
        if (callback != null) {
            callback.destroy();
        }
    }

    public void release() {
        room = null;
    }

    public void setAnimPPTEnable(boolean enable) {
        animPPTEnable = enable;
    }

    public void setPPTCallback(OnPPTCallback callback) {
        this.callback = callback;
    }

    public void setPPTErrorListener(OnPPTErrorListener listener) {
        errorListener = listener;
    }

    public void sizeChange() {
        requestLayout();
    }

    public interface OnPPTCallback {
        void attached();

        void destroy();
    }

    public interface OnPPTErrorListener {
        void onAnimPPTLoadStart();

        void onAnimPPTLoadError(int errorCode, String description);

        void onAnimPPTLoadFinish();
    }
}
