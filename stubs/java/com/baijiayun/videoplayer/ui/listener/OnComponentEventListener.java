// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.videoplayer.ui.listener;

import android.os.Bundle;

/** Events from the player cover: -80007 back, -80006 switch orientation, -80048 picture-in-picture ("bool_data"). */
public interface OnComponentEventListener {
    void onReceiverEvent(int eventCode, Bundle bundle);
}
