// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.videoplayer.ui.base;

import com.baijiayun.videoplayer.ui.activity.PBRoomRouterListener;

public abstract class BasePBPresenter {
    protected PBRoomRouterListener routerListener;

    public void setRouter(PBRoomRouterListener routerListener) {
        this.routerListener = routerListener;
    }
}
