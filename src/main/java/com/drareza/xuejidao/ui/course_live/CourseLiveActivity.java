/*
 * Runs a student's live-class screen. The sign model from the Intent is used to enter a room
 * through the live SDK, and this activity is the room status listener, so onLaunchSuccess sets up
 * the player, whiteboard, tab bars and room subscriptions once the room is ready. In parallel, the
 * presenter fetches agency config for the watermark and subtitle. After launch it fetches the
 * study location, and with that a live record; once the record arrives, two RxJava timers count
 * watched seconds and report them every 15 seconds. Questions and chat share one RecyclerView
 * whose adapter is rebuilt per tab, and isChat records which list is showing.
 */
package com.drareza.xuejidao.ui.course_live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPQuestionPubModel;
import com.baijiayun.livecore.models.LPQuestionPullReqModel;
import com.baijiayun.livecore.models.LPQuestionPullResItem;
import com.baijiayun.livecore.models.LPQuestionPullResModel;
import com.baijiayun.livecore.models.LPQuestionSendModel;
import com.baijiayun.livecore.models.imodels.ILoginConflictModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.base.TabEntity;
import com.drareza.xuejidao.model.course.material.LiveRecordBean;
import com.drareza.xuejidao.model.school.ConfigBean;
import com.drareza.xuejidao.model.source_live.LiveStudyLocationBean;
import com.drareza.xuejidao.service.MyWsManager;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Acts as three things: the presenter's contract view for server replies, the room status listener
 * handed to enterRoom, and the click listener for back, the orientation switch and the send
 * button.
 */
public class CourseLiveActivity extends BaseActivity<CourseLiveContract.Presenter> implements CourseLiveContract.View, LPRoomStatusListener, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected LPVideoView mLpPlayVideo;
    protected ImageView mIvBgImage;
    protected TextView mTvCameraMicrophone;
    protected ImageView mIvLiveTeacher;
    protected TextView mTvLiveTeacher;
    protected TextView mTvLiveDuration;
    protected ImageView mIvLiveSwitch;
    protected ImageView mIvUpperLeft;
    protected ImageView mIvLowerLeft;
    protected ImageView mIvUpperRight;
    protected ImageView mIvLowerRight;
    protected RelativeLayout mRlWatermark;
    protected RelativeLayout mRlVideo;
    protected CommonTabLayout mCommonTabLayout;
    protected PPTView mPptView;
    protected CommonTabLayout mCommonTabLayoutQuestion;
    protected RecyclerView mRecyclerView;
    protected EditText mEtMessage;
    protected TextView mTvPostMessage;
    protected LinearLayout mLlPostMessage;
    protected LinearLayout mLlMessage;
    protected LinearLayout mLlTabBar;
    /**
     * Reused for both tab bars: onLaunchSuccess fills it for the main bar, clears it, then refills
     * it with the two question sub-tabs.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Main tabs for the "triple" template, with a whiteboard first; the array positions are the
     * switch cases in its tab listener.
     */
    private String[] mTitles1 = {"白板", "问答", "聊天"};
    /**
     * Main tabs for every other template: questions at position 0, chat at position 1.
     */
    private String[] mTitles2 = {"问答", "聊天"};
    /**
     * Question sub-tabs: position 0 pulls the student's own questions, position 1 pulls the
     * published ones.
     */
    private String[] mTitles3 = {"我的", "已公布答案",};
    /**
     * mDisposable is the one-second counter and mDisposable15 the 15-second reporter, both started
     * in liveRecord; 1 to 14 are the room subscriptions made in initCallback. onDestroy disposes
     * each one that is non-null.
     */
    private Disposable mDisposable, mDisposable1, mDisposable2, mDisposable3, mDisposable4, mDisposable5, mDisposable6, mDisposable7, mDisposable8, mDisposable9, mDisposable10, mDisposable11, mDisposable12, mDisposable13, mDisposable14, mDisposable15;
    private LiveRoom mLiveRoom;
    private LPPlayer mLpPlayer;
    private BasePopupView mBasePopupView;
    private String liveId;
    private LiveRecordBean mLiveRecordBean;
    private List<IMessageModel> mIMessageModels = new ArrayList<>();
    private CourseLiveChatAdapter mCourseLiveChatAdapter;
    private List<LPQuestionPullResItem> mLPQuestionPullResItems = new ArrayList<>();
    private CourseLiveQuestionAdapter mCourseLiveQuestionAdapter;
    /**
     * Shared pull request whose isSelf and status are set by the question sub-tabs; the refreshes
     * after a question is sent or published resend it, so they repeat the last sub-tab's filter.
     */
    private LPQuestionPullReqModel mLpQuestionPullReqModel = new LPQuestionPullReqModel();
    /**
     * isExitRecord makes the next record step finish the activity; isChat tells which list is
     * showing and where Send goes; noChat and noQuestion hold the room's forbid states; isQuestion
     * tracks the "mine" sub-tab and decides whether the post row shows.
     */
    private boolean isExitRecord = false, isChat = false, noChat = false, isQuestion = true, noQuestion = false;
    /**
     * duration counts seconds since the last report and is reset after each 15-second report;
     * playCurrent starts at the server's stored value and grows by each reported duration.
     */
    private int duration = 0, playCurrent = 0;
    /**
     * Real class start time in milliseconds from the room; while it is still 0 the live-duration
     * label is not updated.
     */
    private long startTime = 0;

    @Override
    protected CourseLiveContract.Presenter initPresenter() {
        return new CourseLivePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_live;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mLpPlayVideo = findViewById(R.id.lp_play_video);
        mIvBgImage = findViewById(R.id.iv_bg_image);
        mTvCameraMicrophone = findViewById(R.id.tv_camera_microphone);
        mIvLiveTeacher = findViewById(R.id.iv_live_teacher);
        mTvLiveTeacher = findViewById(R.id.tv_live_teacher);
        mTvLiveDuration = findViewById(R.id.tv_live_duration);
        mIvLiveSwitch = findViewById(R.id.iv_live_switch);
        mIvUpperLeft = findViewById(R.id.iv_upper_left);
        mIvLowerLeft = findViewById(R.id.iv_lower_left);
        mIvUpperRight = findViewById(R.id.iv_upper_right);
        mIvLowerRight = findViewById(R.id.iv_lower_right);
        mRlWatermark = findViewById(R.id.rl_watermark);
        mRlVideo = findViewById(R.id.rl_video);
        mCommonTabLayout = findViewById(R.id.common_tab_layout);
        mPptView = findViewById(R.id.ppt_view);
        mCommonTabLayoutQuestion = findViewById(R.id.common_tab_layout_question);
        mRecyclerView = findViewById(R.id.recycler_view);
        mEtMessage = findViewById(R.id.et_message);
        mTvPostMessage = findViewById(R.id.tv_post_message);
        mLlPostMessage = findViewById(R.id.ll_post_message);
        mLlMessage = findViewById(R.id.ll_message);
        mLlTabBar = findViewById(R.id.ll_tab_bar);
        // Only these three views get click handling; onClick switches on their ids.
        mIvBack.setOnClickListener(this);
        mIvLiveSwitch.setOnClickListener(this);
        mTvPostMessage.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The window format is set before the room is entered and video is drawn into the
        // LPVideoView.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        liveId = getIntent().getStringExtra("liveId");
        // The sign model must be present: model.roomId is read right after enterRoom, so a missing
        // extra throws there.
        LPSignEnterRoomModel model = (LPSignEnterRoomModel) getIntent().getSerializableExtra("sign");
        LPJoinCodeEnterRoomModel joinCodeEnterRoomModel = (LPJoinCodeEnterRoomModel) getIntent().getSerializableExtra("code");
        // Entry is asynchronous; the result comes back to this activity through onLaunchSuccess or
        // onLaunchError.
        LiveSDK.enterRoom(this, model, this);
        // 学员与直播房间号对应的推送连接，离开直播间时断开
        MyWsManager.getInstance().init(this, model.roomId);
        // The loading indicator stays up until the launch callbacks (or onLivingError) hide it.
        showLoading("正在进入直播间");
        // The config reply arrives in agencyIdConfig and only affects the subtitle area and the
        // watermark.
        mPresenter.agencyIdConfig();
    }

    @Override
    protected void onDestroy() {
        // mLpPlayer is only set in onLaunchSuccess, so it is null if the room never launched.
        if (mLpPlayer != null) {
            mLpPlayer.release();
        }
        MyWsManager.getInstance().disconnect();
        // Disposing the timers here stops any further playerRecord calls after the activity is
        // gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mDisposable1 != null) {
            mDisposable1.dispose();
        }
        if (mDisposable2 != null) {
            mDisposable2.dispose();
        }
        if (mDisposable3 != null) {
            mDisposable3.dispose();
        }
        if (mDisposable4 != null) {
            mDisposable4.dispose();
        }
        if (mDisposable5 != null) {
            mDisposable5.dispose();
        }
        if (mDisposable6 != null) {
            mDisposable6.dispose();
        }
        if (mDisposable7 != null) {
            mDisposable7.dispose();
        }
        if (mDisposable8 != null) {
            mDisposable8.dispose();
        }
        if (mDisposable9 != null) {
            mDisposable9.dispose();
        }
        if (mDisposable10 != null) {
            mDisposable10.dispose();
        }
        if (mDisposable11 != null) {
            mDisposable11.dispose();
        }
        if (mDisposable12 != null) {
            mDisposable12.dispose();
        }
        if (mDisposable13 != null) {
            mDisposable13.dispose();
        }
        if (mDisposable14 != null) {
            mDisposable14.dispose();
        }
        if (mDisposable15 != null) {
            mDisposable15.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void requestLayout(boolean landscape) {
        super.requestLayout(landscape);
        // The two param types match the parents: the video and background image sit in a
        // RelativeLayout, and mRlVideo itself sits in a LinearLayout.
        RelativeLayout.LayoutParams params;
        LinearLayout.LayoutParams layoutParams;
        // Landscape fills the screen and hides the title and tab bars. Portrait uses a 180 dp
        // video inside a 210 dp container. The background image shares the video's params so it
        // covers the same area.
        if (landscape) {
            params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(180));
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(210));
        }
        mLpPlayVideo.setLayoutParams(params);
        mRlVideo.setLayoutParams(layoutParams);
        mIvBgImage.setLayoutParams(params);
        mLlTitleBar.setVisibility(landscape ? View.GONE : View.VISIBLE);
        mLlTabBar.setVisibility(landscape ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through outLive, so it never closes the room without confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            outLive();
        }
        return false;
    }

    /**
     * In landscape, back only rotates to portrait. In portrait it asks for confirmation, and
     * confirming calls quitRoom, whose onQuitRoom callback records and finishes; nothing here
     * calls finish directly. Before launch mLiveRoom is null, so confirming does nothing.
     */
    private void outLive() {
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            BaseDialog.showDialog("是否确定退出直播间", "按错了", "确定退出", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    if (mLiveRoom != null) {
                        mLiveRoom.quitRoom();
                    }
                }
            });
        }
    }

    /**
     * Reports the seconds watched since the last report. With no record bean there is nothing to
     * send, so on exit it finishes at once. With a bean on exit, finish waits for the reply in
     * playLiveRecord.
     */
    private void playerRecord() {
        if (mLiveRecordBean == null) {
            if (isExitRecord) {
                finish();
            }
            return;
        }
        // playCurrent advances before sending. For example, a server playCurrent of 120 plus a
        // duration of 15 sends duration 15 and playCurrent 135; the next report then starts from
        // 135.
        playCurrent = playCurrent + duration;
        Map<String, Object> params = new HashMap<>();
        params.put("id", mLiveRecordBean.getId());
        params.put("roundId", mLiveRecordBean.getRoundId());
        params.put("duration", duration);
        params.put("playCurrent", playCurrent);
        String json = GsonUtils.toJson(params);
        mPresenter.playLiveRecord(json);
    }

    @Override
    public void agencyIdConfig(ConfigBean bean) {
        // The subtitle area shows only when the config enables media download.
        if (bean.isMediaDown()) {
            mLlSubtitle.setVisibility(View.VISIBLE);
        } else {
            mLlSubtitle.setVisibility(View.GONE);
        }
        // The watermark loads into one of four corner views picked by position; any other value
        // shows no watermark.
        switch (bean.getWatermarkPosition()) {
            case "UPPER_LEFT":
                mIvUpperLeft.setVisibility(View.VISIBLE);
                Glide.with(this).load(bean.getWatermarkUrl()).into(mIvUpperLeft);
                break;
            case "LOWER_LEFT":
                mIvLowerLeft.setVisibility(View.VISIBLE);
                Glide.with(this).load(bean.getWatermarkUrl()).into(mIvLowerLeft);
                break;
            case "UPPER_RIGHT":
                mIvUpperRight.setVisibility(View.VISIBLE);
                Glide.with(this).load(bean.getWatermarkUrl()).into(mIvUpperRight);
                break;
            case "LOWER_RIGHT":
                mIvLowerRight.setVisibility(View.VISIBLE);
                Glide.with(this).load(bean.getWatermarkUrl()).into(mIvLowerRight);
                break;
        }
    }

    @Override
    public void liveStudyLocation(LiveStudyLocationBean bean) {
        String orderNo = bean.getOrderNo();
        String goodsId = bean.getGoodsId();
        String courseId = bean.getCourseId();
        String packageId = bean.getPackageId();
        String batchId = bean.getBatchId();
        String contentId = bean.getContentId();
        // With no orderNo only liveId is sent. Otherwise the six location fields are nested under
        // "location" beside liveId.
        if (StringUtils.isEmpty(orderNo)) {
            Map<String, Object> params = new HashMap<>();
            params.put("liveId", liveId);
            String json = GsonUtils.toJson(params);
            mPresenter.liveRecord(json);
        } else {
            Map<String, Object> location = new HashMap<>();
            Map<String, Object> params = new HashMap<>();
            params.put("liveId", liveId);
            location.put("orderNo", orderNo);
            location.put("goodsId", goodsId);
            location.put("courseId", courseId);
            location.put("packageId", packageId);
            location.put("batchId", batchId);
            location.put("contentId", contentId);
            params.put("location", location);
            String json = GsonUtils.toJson(params);
            mPresenter.liveRecord(json);
        }
    }

    @Override
    public void liveRecord(LiveRecordBean liveRecordBean) {
        // Seeding playCurrent from the server lets the reports continue from the stored position
        // instead of 0.
        mLiveRecordBean = liveRecordBean;
        playCurrent = mLiveRecordBean.getPlayCurrent();
        // Emits from 0 and then every second: it counts one watched second, and once startTime is
        // known it redraws the label from the wall clock. For example, a start 3,725,000 ms ago
        // gives 3725 seconds to the formatter.
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                duration++;
                if (startTime != 0) {
                    long second = (TimeUtils.getNowMills() - startTime) / 1000;
                    mTvLiveDuration.setText("直播时长：" + BaseTimeUtils.stringForTimeHours(second));
                }
            }
        });
        // Also emits at 0, then every 15 seconds: it reports and then zeroes duration, so each
        // report carries only the seconds since the previous tick (about 15 after the first).
        mDisposable15 = Observable.interval(0, 15, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                playerRecord();
                duration = 0;
            }
        });
    }

    @Override
    public void playLiveRecord(BaseEmptyBean bean) {
        // Replies to periodic reports are ignored; only the report sent from onQuitRoom closes the
        // activity.
        if (isExitRecord) {
            finish();
        }
    }

    @Override
    public void onLaunchError(LPError e) {
        // Room entry failed: the message is shown, and confirming leaves the activity because
        // there is no room to quit.
        hideLoading();
        BaseDialog.showDialog(e.getMessage(), new OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    @Override
    public void onLaunchSuccess(LiveRoom liveRoom) {
        // The study location is requested only once the room is up, which starts the chain
        // liveStudyLocation, then liveRecord, then the timers.
        mPresenter.liveStudyLocation(liveId);
        hideLoading();
        // preventRecord defaults to true when the extra is absent.
        initHorseLamp(getIntent().getBooleanExtra("preventRecord", true), baseVideoView);
        // mLiveRoom and mLpPlayer are set before initCallback runs at the end of this method,
        // because every subscription uses them.
        mLiveRoom = liveRoom;
        mLpPlayer = mLiveRoom.getPlayer();
        mTvCenterTitle.setText(mLiveRoom.getRoomInfo().title);
        mTvCenterTitle.setSelected(true);
        Glide.with(this).load(liveRoom.getRoomInfo().customDecorate.bgImg).into(mIvBgImage);
        // Before class starts, the camera/microphone notice covers the video area, plus the
        // background image when the room has one.
        if (mLiveRoom.isClassStarted()) {
            mIvBgImage.setVisibility(View.GONE);
            mTvCameraMicrophone.setVisibility(View.GONE);
        } else {
            if (!StringUtils.isEmpty(mLiveRoom.getRoomInfo().customDecorate.bgImg)) {
                mIvBgImage.setVisibility(View.VISIBLE);
            }
            mTvCameraMicrophone.setVisibility(View.VISIBLE);
        }
        // The "triple" template puts a whiteboard first, so here questions are tab 1 and chat tab
        // 2; in the other branch they are tabs 0 and 1.
        if (mLiveRoom.getRoomInfo().pcTemplateName.equals("triple")) {
            mPptView.setVisibility(View.VISIBLE);
            mLlMessage.setVisibility(View.GONE);
            // The PPT view follows this activity's lifecycle, allows page turning and fling, and
            // is bound to the room before it is shown.
            mPptView.addLifecycle(getLifecycle());
            mPptView.setPPTTurnPagesAuth(true);
            mPptView.setFlingEnable(true);
            mPptView.attachLiveRoom(mLiveRoom);
            for (int i = 0; i < mTitles1.length; i++) {
                mTabEntities.add(new TabEntity(mTitles1[i], 0, 0));
            }
            mCommonTabLayout.setTabData(mTabEntities);
            mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Each switch rebuilds the list through initRecyclerViewQuestion or
                    // initRecyclerViewChat, which also sets isChat. The post row follows
                    // isQuestion on the question tab and always shows on chat.
                    switch (position) {
                        case 0:
                            mPptView.setVisibility(View.VISIBLE);
                            mLlMessage.setVisibility(View.GONE);
                            break;
                        case 1:
                            mPptView.setVisibility(View.GONE);
                            mLlMessage.setVisibility(View.VISIBLE);
                            mCommonTabLayoutQuestion.setVisibility(View.VISIBLE);
                            mRecyclerView.setBackgroundResource(R.color.activity_bg);
                            if (isQuestion) {
                                mLlPostMessage.setVisibility(View.VISIBLE);
                            } else {
                                mLlPostMessage.setVisibility(View.GONE);
                            }
                            initRecyclerViewQuestion();
                            break;
                        case 2:
                            mPptView.setVisibility(View.GONE);
                            mLlMessage.setVisibility(View.VISIBLE);
                            mLlPostMessage.setVisibility(View.VISIBLE);
                            mCommonTabLayoutQuestion.setVisibility(View.GONE);
                            mRecyclerView.setBackgroundResource(R.color.white);
                            initRecyclerViewChat();
                            break;
                    }
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        } else {
            // Without a whiteboard the question list is the first thing shown, matching tab 0.
            mPptView.setVisibility(View.GONE);
            mLlMessage.setVisibility(View.VISIBLE);
            mCommonTabLayoutQuestion.setVisibility(View.VISIBLE);
            if (isQuestion) {
                mLlPostMessage.setVisibility(View.VISIBLE);
            } else {
                mLlPostMessage.setVisibility(View.GONE);
            }
            initRecyclerViewQuestion();
            for (int i = 0; i < mTitles2.length; i++) {
                mTabEntities.add(new TabEntity(mTitles2[i], 0, 0));
            }
            mCommonTabLayout.setTabData(mTabEntities);
            mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Same handling as the triple branch, shifted down one position because there
                    // is no whiteboard tab.
                    switch (position) {
                        case 0:
                            mRecyclerView.setBackgroundResource(R.color.activity_bg);
                            mCommonTabLayoutQuestion.setVisibility(View.VISIBLE);
                            if (isQuestion) {
                                mLlPostMessage.setVisibility(View.VISIBLE);
                            } else {
                                mLlPostMessage.setVisibility(View.GONE);
                            }
                            initRecyclerViewQuestion();
                            break;
                        case 1:
                            mRecyclerView.setBackgroundResource(R.color.white);
                            mCommonTabLayoutQuestion.setVisibility(View.GONE);
                            mLlPostMessage.setVisibility(View.VISIBLE);
                            initRecyclerViewChat();
                            break;
                    }
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        }
        // Emptied so the same list can carry the question sub-tab titles.
        mTabEntities.clear();
        // The first pull uses 100 per page and the same isSelf 1 / status 15 filter that sub-tab 0
        // sets, so the default "mine" tab shows matching data.
        mLpQuestionPullReqModel.countPerPage = 100;
        mLpQuestionPullReqModel.isSelf = 1;
        mLpQuestionPullReqModel.status = 15;
        mLiveRoom.getToolBoxVM().requestQuestionPullReq(mLpQuestionPullReqModel);
        for (int i = 0; i < mTitles3.length; i++) {
            mTabEntities.add(new TabEntity(mTitles3[i], 0, 0));
        }
        mCommonTabLayoutQuestion.setTabData(mTabEntities);
        mCommonTabLayoutQuestion.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 pulls own questions and shows the post row. Tab 1 switches to isSelf 0,
                // status 1 and hides the row. The filter stays in the shared model for later
                // refreshes.
                switch (position) {
                    case 0:
                        isQuestion = true;
                        mLlPostMessage.setVisibility(View.VISIBLE);
                        mLpQuestionPullReqModel.isSelf = 1;
                        mLpQuestionPullReqModel.status = 15;
                        mLiveRoom.getToolBoxVM().requestQuestionPullReq(mLpQuestionPullReqModel);
                        break;
                    case 1:
                        isQuestion = false;
                        mLlPostMessage.setVisibility(View.GONE);
                        mLpQuestionPullReqModel.isSelf = 0;
                        mLpQuestionPullReqModel.status = 1;
                        mLiveRoom.getToolBoxVM().requestQuestionPullReq(mLpQuestionPullReqModel);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Runs last, once mLiveRoom and mLpPlayer are set.
        initCallback();
    }

    @Override
    public void onLivingError(LPError e) {
        hideLoading();
        // Code 1017 only shows a toast; 1018 asks and then quits the room; any other code only
        // hides the loading indicator.
        switch (e.getCode()) {
            case 1017:
                BaseUtils.showToast(e.getMessage());
                break;
            case 1018:
                BaseDialog.showDialog(e.getMessage(), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mLiveRoom.quitRoom();
                    }
                });
                break;
        }
    }

    @Override
    public void onLaunchSteps(int totalStep, int index) {

    }

    @Override
    public void onQuitRoom() {
        isExitRecord = true;
        playerRecord();
    }

    private void initCallback() {
        // Only the first active user is treated as the teacher. With video on, the cover is
        // hidden, the media plays into mLpPlayVideo at high CDN resolution with the low
        // dual-stream type, and the avatar and name are shown. With video off, the cover comes
        // back. An empty list changes nothing.
        mDisposable1 = mLiveRoom.getSpeakQueueVM().getObservableOfActiveUsers().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<IMediaModel>>() {
            @Override
            public void accept(List<IMediaModel> iMediaModels) throws Exception {
                if (!iMediaModels.isEmpty()) {
                    if (iMediaModels.get(0).isVideoOn()) {
                        mIvBgImage.setVisibility(View.GONE);
                        mTvCameraMicrophone.setVisibility(View.GONE);
                        mLpPlayer.setCDNResolution(LPConstants.LPCDNResolution.HIGH);
                        mLpPlayer.setRemoteVideoStreamType(iMediaModels.get(0).getMediaId(), BJYRtcCommon.DualStreamType.VIDEO_STREAM_LOW);
                        mLpPlayer.playVideo(iMediaModels.get(0).getMediaId(), mLpPlayVideo);
                        Glide.with((Activity) mActivity).load(iMediaModels.get(0).getUser().getAvatar()).into(mIvLiveTeacher);
                        mTvLiveTeacher.setText(iMediaModels.get(0).getUser().getName() + "(老师)");
                    } else {
                        if (!StringUtils.isEmpty(mLiveRoom.getRoomInfo().customDecorate.bgImg)) {
                            mIvBgImage.setVisibility(View.VISIBLE);
                        }
                        mTvCameraMicrophone.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Same play or cover logic as for active users, driven by each publish event; when video
        // is off, the notice text also says whether the microphone is still on.
        mDisposable2 = mLiveRoom.getSpeakQueueVM().getObservableOfMediaPublish().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<IMediaModel>() {
            @Override
            public void accept(IMediaModel iMediaModel) throws Exception {
                if (iMediaModel.isVideoOn()) {
                    mIvBgImage.setVisibility(View.GONE);
                    mTvCameraMicrophone.setVisibility(View.GONE);
                    mLpPlayer.setCDNResolution(LPConstants.LPCDNResolution.HIGH);
                    mLpPlayer.setRemoteVideoStreamType(iMediaModel.getMediaId(), BJYRtcCommon.DualStreamType.VIDEO_STREAM_LOW);
                    mLpPlayer.playVideo(iMediaModel.getMediaId(), mLpPlayVideo);
                    Glide.with((Activity) mActivity).load(iMediaModel.getUser().getAvatar()).into(mIvLiveTeacher);
                    mTvLiveTeacher.setText(iMediaModel.getUser().getName() + "(老师)");
                } else {
                    if (!StringUtils.isEmpty(mLiveRoom.getRoomInfo().customDecorate.bgImg)) {
                        mIvBgImage.setVisibility(View.VISIBLE);
                    }
                    mTvCameraMicrophone.setVisibility(View.VISIBLE);
                    if (iMediaModel.isAudioOn()) {
                        mTvCameraMicrophone.setText("老师已关闭摄像头");
                    } else {
                        mTvCameraMicrophone.setText("老师已关闭摄像头和麦克风");
                    }
                }
            }
        });
        mDisposable3 = mLiveRoom.getObservableOfClassStart().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                BaseUtils.showToast("开始上课啦");
            }
        });
        // Class end only asks; quitting after confirmation leads to onQuitRoom for the final
        // report.
        mDisposable4 = mLiveRoom.getObservableOfClassEnd().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                BaseDialog.showDialog("直播已结束", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mLiveRoom.quitRoom();
                    }
                });
            }
        });
        // A login from elsewhere also leaves through quitRoom, so the final report is still sent.
        mDisposable5 = mLiveRoom.getObservableOfLoginConflict().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ILoginConflictModel>() {
            @Override
            public void accept(ILoginConflictModel iLoginConflictModel) throws Exception {
                BaseDialog.showDialog("您的账号已在其它地方登录", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mLiveRoom.quitRoom();
                    }
                });
            }
        });
        // Feeds startTime, which the one-second timer uses for the duration label.
        mDisposable6 = mLiveRoom.getObservableOfRealStartTime().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                startTime = aLong;
            }
        });
        mDisposable7 = mLiveRoom.getOnlineUserVM().getObservableOfKickOut().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LPError>() {
            @Override
            public void accept(LPError lpError) throws Exception {
                BaseUtils.showToast(lpError.getMessage());
            }
        });
        // The list is the one given to the chat adapter, so it is refilled in place. The adapter
        // is notified and scrolled to the newest message only while chat is showing; otherwise the
        // next chat tab picks up the data when it rebuilds.
        mDisposable8 = mLiveRoom.getChatVM().getObservableOfNotifyDataChange().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<IMessageModel>>() {
            @Override
            public void accept(List<IMessageModel> iMessageModels) throws Exception {
                mIMessageModels.clear();
                mIMessageModels.addAll(iMessageModels);
                if (isChat) {
                    mCourseLiveChatAdapter.notifyDataSetChanged();
                    if (!mIMessageModels.isEmpty()) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(mIMessageModels.size() - 1, 0);
                    }
                }
            }
        });
        // Read by onClick before a chat message is sent.
        mDisposable9 = mLiveRoom.getChatVM().getObservableOfIsSelfChatForbid().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                noChat = aBoolean;
            }
        });
        // Refills the question list in place, and rebuilds the question view only while chat is
        // not the showing list.
        mDisposable10 = mLiveRoom.getToolBoxVM().getObservableOfQuestionPullRes().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LPQuestionPullResModel>() {
            @Override
            public void accept(LPQuestionPullResModel lpQuestionPullResModel) throws Exception {
                mLPQuestionPullResItems.clear();
                mLPQuestionPullResItems.addAll(lpQuestionPullResModel.list);
                if (!isChat) {
                    initRecyclerViewQuestion();
                }
            }
        });
        // After a question is sent, pull again with the current filter so it appears in the list.
        mDisposable11 = mLiveRoom.getToolBoxVM().getObservableOfQuestionSendRes().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LPQuestionSendModel>() {
            @Override
            public void accept(LPQuestionSendModel lpQuestionSendModel) throws Exception {
                mLiveRoom.getToolBoxVM().requestQuestionPullReq(mLpQuestionPullReqModel);
            }
        });
        // A published question triggers a refresh with the current sub-tab filter.
        mDisposable12 = mLiveRoom.getToolBoxVM().getObservableOfQuestionPub().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LPQuestionPubModel>() {
            @Override
            public void accept(LPQuestionPubModel lpQuestionPubModel) throws Exception {
                mLiveRoom.getToolBoxVM().requestQuestionPullReq(mLpQuestionPullReqModel);
            }
        });
        // Read by onClick before a question is sent.
        mDisposable13 = mLiveRoom.getToolBoxVM().getObservableOfQuestionForbidStatus().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                noQuestion = aBoolean;
            }
        });
        mDisposable14 = mLiveRoom.getToolBoxVM().getObservableOfAward().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<LPInteractionAwardModel>() {
            @Override
            public void accept(LPInteractionAwardModel lpInteractionAwardModel) throws Exception {

            }
        });
        // Roll call shows a popup that can't be dismissed by touching outside or pressing back.
        // Confirming answers through call() and closes it. On timeout, mBasePopupView (the latest
        // popup) is closed.
        mLiveRoom.getToolBoxVM().setOnRollCallListener(new OnPhoneRollCallListener() {
            @Override
            public void onRollCall(int timeout, RollCall rollCallListener) {
                mBasePopupView = new XPopup.Builder(BaseUtils.mContext)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .asConfirm("温馨提示", "老师发起点名，请按确定答到", "取消", "确定", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                rollCallListener.call();
                                mBasePopupView.smartDismiss();
                            }
                        }, null, true, R.layout.item_popupwindow_dialog).show();
            }

            @Override
            public void onRollCallTimeOut() {
                mBasePopupView.smartDismiss();
            }
        });
    }

    /**
     * Called on every chat tab selection and builds a fresh layout manager and adapter over
     * mIMessageModels. Setting isChat here is what sends later input to chat and lets new messages
     * refresh this list.
     */
    private void initRecyclerViewChat() {
        isChat = true;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mCourseLiveChatAdapter = new CourseLiveChatAdapter(R.layout.item_course_live_chat, mIMessageModels);
        mRecyclerView.setAdapter(mCourseLiveChatAdapter);
        // Scrolls to the last, newest message; the guard avoids position -1 on an empty list.
        if (!mIMessageModels.isEmpty()) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(mIMessageModels.size() - 1, 0);
        }
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_base_empty_view, null);
        ((ImageView) view.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_base_empty_list);
        ((TextView) view.findViewById(R.id.tv_content)).setText("暂无消息记录");
        // The room's list is short under the video: the text alone, without the picture and its wide padding.
        view.findViewById(R.id.iv_no).setVisibility(View.GONE);
        view.setPadding(0, SizeUtils.dp2px(16f), 0, SizeUtils.dp2px(16f));
        // The adapter shows this view in place of rows when the list is empty.
        mCourseLiveChatAdapter.setEmptyView(view);
    }

    /**
     * Mirror of initRecyclerViewChat for questions. Clearing isChat routes Send to questions and
     * lets pull results rebuild this list.
     */
    private void initRecyclerViewQuestion() {
        isChat = false;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mCourseLiveQuestionAdapter = new CourseLiveQuestionAdapter(R.layout.item_course_live_question, mLPQuestionPullResItems);
        mRecyclerView.setAdapter(mCourseLiveQuestionAdapter);
        // Jumps to the last item; an empty list has no position to scroll to.
        if (!mLPQuestionPullResItems.isEmpty()) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(mLPQuestionPullResItems.size() - 1, 0);
        }
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_base_empty_view, null);
        ((ImageView) view.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_base_empty_list);
        ((TextView) view.findViewById(R.id.tv_content)).setText("暂无提问记录");
        // The room's list is short under the video: the text alone, without the picture and its wide padding.
        view.findViewById(R.id.iv_no).setVisibility(View.GONE);
        view.setPadding(0, SizeUtils.dp2px(16f), 0, SizeUtils.dp2px(16f));
        mCourseLiveQuestionAdapter.setEmptyView(view);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                outLive();
                break;
            case R.id.iv_live_switch:
                // The button toggles between portrait and landscape.
                if (isLandscape) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.tv_post_message:
                // The send target follows isChat: a chat message goes through the chat VM,
                // otherwise a question through the toolbox VM, whose send result triggers a
                // re-pull. A forbid flag only shows a toast.
                if (mLiveRoom != null) {
                    if (isChat) {
                        if (noChat) {
                            BaseUtils.showToast("您已被禁止发言！");
                        } else {
                            if (StringUtils.isEmpty(mEtMessage.getText().toString())) {
                                BaseUtils.showToast("内容不能为空");
                                // Empty input returns early; every other path reaches the field
                                // clear below.
                                return;
                            }
                            mLiveRoom.getChatVM().sendMessage(mEtMessage.getText().toString());
                        }
                    } else {
                        if (noQuestion) {
                            BaseUtils.showToast("您已被禁止提问！");
                        } else {
                            if (StringUtils.isEmpty(mEtMessage.getText().toString())) {
                                BaseUtils.showToast("内容不能为空");
                                return;
                            }
                            mLiveRoom.getToolBoxVM().requestQuestionSend(mEtMessage.getText().toString());
                        }
                    }
                }
                // Clears the input after a send, after a forbid toast, and when the room is not up
                // yet.
                mEtMessage.setText("");
                break;
        }
    }

}
