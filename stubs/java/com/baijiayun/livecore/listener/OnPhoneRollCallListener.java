// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.livecore.listener;

public interface OnPhoneRollCallListener {
    void onRollCall(int timeout, RollCall rollCall);

    void onRollCallTimeOut();

    /** Answers a roll call. */
    interface RollCall {
        void call();
    }
}
