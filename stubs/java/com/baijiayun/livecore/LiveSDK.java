// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.livecore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPRoomStatusListener;

public class LiveSDK {
    /** Opens a local room for this user; the launch result reaches the listener on the main thread after this returns. */
    public static LiveRoom enterRoom(Context context, LPSignEnterRoomModel model, LPRoomStatusListener listener) {
        LiveRoom room = new LiveRoom(model, listener);
        new Handler(Looper.getMainLooper()).post(() -> listener.onLaunchSuccess(room));
        return room;
    }
}
