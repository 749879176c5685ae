// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiayun.playback.PBRoom;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.listener.OnComponentEventListener;
import com.baijiayun.videoplayer.ui.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * The replay's main area: holds the whiteboard (at index 0) under the player cover. When the
 * network is missing or entering fails, the cover's notice offers a retry.
 */
public class BJYPlaybackContainer extends FrameLayout {
    private final PublishSubject<Integer> playingTime = PublishSubject.create();
    private OnComponentEventListener listener;
    private Runnable retryEnterRoom;
    private boolean pptTouchEnable = true;

    public BJYPlaybackContainer(Context context) {
        this(context, null);
    }

    public BJYPlaybackContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        PlayerCover.build(this, this::onCoverClick);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        PlayerCover.bringToFront(this);
    }

    public void addPPTView(View pptView, ViewGroup.LayoutParams params) {
        if (pptView.getParent() instanceof ViewGroup) {
            ((ViewGroup) pptView.getParent()).removeView(pptView);
        }
        addView(pptView, 0, params);
    }

    public boolean containPPTView(View pptView) {
        return pptView != null && pptView.getParent() == this;
    }

    public void attachPBRoom(PBRoom room) {
        IBJYVideoPlayer player = room.getPlayer();
        if (player != null) {
            player.addOnPlayingTimeChangeListener((current, duration) -> playingTime.onNext(current));
        }
    }

    public Observable<Integer> getObservablePlayingTime() {
        return playingTime;
    }

    /** True when online; otherwise the notice asks to retry. */
    public boolean checkNetState() {
        boolean connected = NetworkUtils.isNetConnected(getContext());
        if (!connected) {
            showNotice("网络未连接，点击重试");
        }
        return connected;
    }

    public void setRetryEnterRoomCallback(Runnable retry) {
        retryEnterRoom = retry;
    }

    public void setComponentEventListener(OnComponentEventListener listener) {
        this.listener = listener;
    }

    public void setPPTTouchEnable(boolean enable) {
        pptTouchEnable = enable;
    }

    /** -80018 = entering the room failed; other events have no control to update here. */
    public void sendCustomEvent(int eventCode, Bundle bundle) {
        if (eventCode == -80018) {
            showNotice("进入房间失败，点击重试");
        }
    }

    public void onDestroy() {
        playingTime.onComplete();
    }

    private void showNotice(String text) {
        TextView notice = findViewById(R.id.cover_player_controller_room_outline);
        notice.setText(text);
        notice.setVisibility(VISIBLE);
    }

    private void onCoverClick(View v) {
        if (v.getId() == R.id.cover_player_controller_room_outline) {
            if (NetworkUtils.isNetConnected(getContext()) && retryEnterRoom != null) {
                v.setVisibility(GONE);
                retryEnterRoom.run();
            }
            return;
        }
        int code = PlayerCover.eventOf(v);
        if (code != 0 && listener != null) {
            listener.onReceiverEvent(code, BundlePool.obtain(code == -80048));
        }
    }
}
