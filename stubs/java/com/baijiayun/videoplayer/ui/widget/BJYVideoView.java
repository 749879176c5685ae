// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.ui.listener.OnComponentEventListener;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/** The player view: a black frame with the cover; no frames are drawn. */
public class BJYVideoView extends FrameLayout {
    private final PublishSubject<PlayerStatus> videoStatus = PublishSubject.create();
    private final View audioCover;
    private IBJYVideoPlayer player;
    private OnComponentEventListener listener;

    public BJYVideoView(Context context) {
        this(context, null);
    }

    public BJYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        audioCover = new View(context);
        audioCover.setBackgroundColor(Color.DKGRAY);
        audioCover.setVisibility(GONE);
        addView(audioCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        PlayerCover.build(this, this::onCoverClick);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        PlayerCover.bringToFront(this);
    }

    public void initPlayer(IBJYVideoPlayer player) {
        initPlayer(player, true);
    }

    public void initPlayer(IBJYVideoPlayer player, boolean showCover) {
        this.player = player;
        player.addOnPlayerStatusChangeListener(videoStatus::onNext);
    }

    public Observable<PlayerStatus> getObservableVideoStatus() {
        return videoStatus;
    }

    public VideoItem getVideoInfo() {
        return player == null ? null : player.getVideoInfo();
    }

    public void setComponentEventListener(OnComponentEventListener listener) {
        this.listener = listener;
    }

    /** Events for the cover's controls; the stand-in cover has no seek bar or menus to update. */
    public void sendCustomEvent(int eventCode, Bundle bundle) {
    }

    /** Shows a plain cover in place of the picture while only audio plays. */
    public void updateAudioCoverStatus(boolean show) {
        audioCover.setVisibility(show ? VISIBLE : GONE);
    }

    private void onCoverClick(View v) {
        int code = PlayerCover.eventOf(v);
        if (code != 0 && listener != null) {
            listener.onReceiverEvent(code, BundlePool.obtain(code == -80048));
        }
    }
}
