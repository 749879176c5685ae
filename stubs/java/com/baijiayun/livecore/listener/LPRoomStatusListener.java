// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.livecore.listener;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;

public interface LPRoomStatusListener {
    void onLaunchSteps(int totalStep, int index);

    void onLaunchSuccess(LiveRoom liveRoom);

    void onLaunchError(LPError error);

    void onLivingError(LPError error);

    void onQuitRoom();
}
