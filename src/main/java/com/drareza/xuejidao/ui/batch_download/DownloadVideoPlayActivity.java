/*
 * Plays a downloaded video from local storage with the Baijiayun player. initView reads the
 * DownloadModel from the Intent extra "downloadModel", builds the player and binds it to the view,
 * adds listeners, and only then hands the model to the player; onDestroy releases it. Orientation
 * drives the layout: requestLayout makes the video full screen in landscape or 212dp tall in
 * portrait, and shows the status bar only in portrait. Back presses, from the system or from the
 * controller, first return to portrait and close the activity only when it is already portrait. A
 * picture-in-picture helper is created on first request and then receives resume, destroy and
 * activity-result events.
 */
package com.drareza.xuejidao.ui.batch_download;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.listeners.OnPlayerErrorListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.listeners.OnSeekCompleteListener;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.ui.utils.PiPHelper;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.base.BasePresenter;

public class DownloadVideoPlayActivity extends BaseActivity {

    protected BJYVideoView mBjyVideoView;
    protected RelativeLayout mRlVideo;

    //下载视频
    private DownloadModel mDownloadModel;
    /**
     * Stays null until the controller first asks for picture-in-picture, which is why the
     * lifecycle forwards check it for null.
     */
    private PiPHelper mPiPHelper;

    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_download_video_play;
    }

    @Override
    protected void bindingLayoutViewId() {
        mBjyVideoView = findViewById(R.id.bjy_video_view);
        mRlVideo = findViewById(R.id.rl_video);
    }

    @Override
    protected void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Must be read before the player is set up, since setupLocalVideoWithDownloadModel below
        // plays this model.
        mDownloadModel = (DownloadModel) getIntent().getSerializableExtra("downloadModel");

        // Order matters: bjyVideoPlayer is only assigned inside initBjyPlayerVideo, so it must run
        // before listeners are added and before the local video is loaded.
        initBjyPlayerVideo();
        setBjyVideoPlayerListener();

        bjyVideoPlayer.setupLocalVideoWithDownloadModel(mDownloadModel);
    }

    @Override
    protected void onResume() {
        // The helper is given the resume event before the base class handles it.
        if (mPiPHelper != null) {
            mPiPHelper.onResume(this);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Released before the base class tears down; relies on initView having assigned
        // bjyVideoPlayer.
        bjyVideoPlayer.release();
        if (mPiPHelper != null) {
            mPiPHelper.onDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPiPHelper != null) {
            mPiPHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the controller's back event: landscape falls back to portrait instead of
        // leaving.
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void requestLayout(boolean islandscape) {
        // Runs with the new orientation and resizes both the player view and its container, which
        // use different LayoutParams types because their parents differ.
        super.requestLayout(islandscape);
        if (islandscape) { // 横屏状态
            // -1 is MATCH_PARENT for width and height, so the video fills the screen.
            RelativeLayout.LayoutParams layoutParamsBjy = new RelativeLayout.LayoutParams(
                    -1, -1);

            LinearLayout.LayoutParams layoutParamsVideo = new LinearLayout.LayoutParams(
                    -1, -1);

            mBjyVideoView.setLayoutParams(layoutParamsBjy);
            mRlVideo.setLayoutParams(layoutParamsVideo);
        } else { // 竖屏状态
            // Portrait keeps full width but fixes the height at 212dp, converted to pixels for the
            // device density; the view and its container get the same height.
            RelativeLayout.LayoutParams layoutParamsBjy = new RelativeLayout.LayoutParams(
                    -1, SizeUtils.dp2px(212));

            LinearLayout.LayoutParams layoutParamsVideo = new LinearLayout.LayoutParams(
                    -1, SizeUtils.dp2px(212));

            mBjyVideoView.setLayoutParams(layoutParamsBjy);
            mRlVideo.setLayoutParams(layoutParamsVideo);
        }
        // The status bar is hidden in landscape and shown in portrait.
        BarUtils.setStatusBarVisibility(this, !islandscape);

        //屏蔽画中画按钮
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_pip).setVisibility(View.GONE);

        TextView tvVideoTitle = mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_text_view_video_title);
        if (mDownloadModel != null) tvVideoTitle.setText(mDownloadModel.videoName);
    }

    private void showPiP() {
        // Created once and registered as a lifecycle observer; later requests reuse the same
        // helper.
        if (mPiPHelper == null) {
            mPiPHelper = new PiPHelper(this, bjyVideoPlayer);
            getLifecycle().addObserver(mPiPHelper);
        }
        mPiPHelper.show(mBjyVideoView);
    }

    /**
     * 初始化百家云视频播放器
     */
    private void initBjyPlayerVideo() {
        // 设置播放器配置参数并构造播放器
        VideoPlayerFactory.Builder bjyVideoPlayerFactoryBuilder = new VideoPlayerFactory.Builder()
                .setContext(this)                                                                  // 设置Context
                .setSupportLooping(false)                                                           // 是否支持自动循环播放
                .setSupportBackgroundAudio(false)                                                   // 是否支持后台播放
                .setSupportBreakPointPlay(true)                                                    // 是否支持断点播放(仅点播有效)
                .setUserInfo(SPStaticUtils.getString("studentName"),
                        SPStaticUtils.getString("studentId"))  // 设置用户信息
                .setLifecycle(getLifecycle());                                                      // 设置生命周期
        bjyVideoPlayer = bjyVideoPlayerFactoryBuilder.build();                                    // 构造播放器
        mBjyVideoView.initPlayer(bjyVideoPlayer);                                                 // 给播放器控制器设置播放器

        // 播放控制器中事件回调处理
        mBjyVideoView.setComponentEventListener((eventId, bundle) -> {
            switch (eventId) {
                case -80048: // 画中画
                    // The bundle's "bool_data" flag chooses between showing and dismissing the
                    // helper.
                    boolean isEnter = bundle.getBoolean("bool_data");
                    if (isEnter) {      // 显示画中画
                        showPiP();
                    } else {            // 关闭画中画
                        mPiPHelper.dismiss();
                    }
                    break;
                case -80007: // 返回键
                    if (isLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        finish();
                    }
                    break;
                case -80006: // 切换横竖屏
                    // Flips to the orientation opposite to the current isLandscape value.
                    setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
            }
        });
    }

    /**
     * 设置百家云视频播放器的监听器
     */
    private void setBjyVideoPlayerListener() {
        bjyVideoPlayer.addOnPlayerStatusChangeListener(new OnPlayerStatusChangeListener() {
            @Override
            public void onStatusChange(PlayerStatus status) {
                // Only the initialized state is handled. It records the starting orientation in
                // isLandscape, which the back handling and the rotate toggle read.
                switch (status) {
                    case STATE_INITIALIZED:
                        if (isInMagicWindow()) {//多窗口状态下按窗口状态判断横竖屏
                            isLandscape = !isInMagicWindow();
                        } else {
                            isLandscape = ScreenUtils.isLandscape();
                        }
                        break;
                }
            }
        });

        // The time, seek and error listeners have empty bodies, so those events change nothing in
        // this activity.
        bjyVideoPlayer.addOnPlayingTimeChangeListener(new OnPlayingTimeChangeListener() {//播放时间变化回调
            @Override
            public void onPlayingTimeChange(int currentTime, int duration) { }
        });

        bjyVideoPlayer.addOnSeekCompleteListener(new OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(int before, int after) {//播放位置发生变化（主动调用seek方法）
            }
        });

        bjyVideoPlayer.addOnPlayerErrorListener(new OnPlayerErrorListener() {
            @Override
            public void onError(LPError error) {
            }
        });

    }
}
