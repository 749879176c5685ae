/*
 * Plays back a recorded live course and reports study progress and supervision checks to the
 * backend. initView reads the intent extras, asks the presenter for the study location, purchase
 * rule and saved playback record, then builds the playback room and two players and enters the
 * room. On launch success, handleLaunchSuccess places the slides and the video in the big
 * container or the small draggable window, depending on record type and template. During playback,
 * the time listener counts callbacks and reports a record after 15 of them. UiMessage ids pause
 * the player and open supervision dialogs whose answers go to presenter.studySupervise; the reply
 * to that call resumes playback.
 */
package com.drareza.xuejidao.ui.course_live_back;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.bjyutils.StringUtils;
import com.baijiayun.bjyutils.drawable.DrawableBuilder;
import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.glide.Glide;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.widgets.dialog.custom_webpage.CustomWebPageDialogFragment;
import com.baijiayun.livebase.widgets.dialog.preview.ChatPictureViewFragment;
import com.baijiayun.livebase.widgets.dialog.preview.ChatSavePicDialogFragment;
import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.bean.models.LPAnswerModel;
import com.baijiayun.playback.bean.models.LPCustomImageGiftModel;
import com.baijiayun.playback.bean.models.LPLiveRewardConfigModel;
import com.baijiayun.playback.bean.models.imodels.IMessageModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomNoticeModel;
import com.baijiayun.playback.mocklive.LPLaunchListener;
import com.baijiayun.playback.ppt.PPTView;
import com.baijiayun.playback.util.PBJsonUtils;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.listeners.OnSwitchPlaybackListener;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.ui.activity.PBRoomRouterListener;
import com.baijiayun.videoplayer.ui.base.BasePBPresenter;
import com.baijiayun.videoplayer.ui.base.BaseView;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.databinding.BjyPbLayoutGiftHeaderBinding;
import com.baijiayun.videoplayer.ui.playback.announcement.AnnouncementFragment;
import com.baijiayun.videoplayer.ui.playback.chat.PBChatFragment;
import com.baijiayun.videoplayer.ui.playback.chat.preview.IChatMessageCallback;
import com.baijiayun.videoplayer.ui.playback.ppt.PPTErrorDialogPlayBack;
import com.baijiayun.videoplayer.ui.playback.toolbox.answersheet.QuestionShowFragment;
import com.baijiayun.videoplayer.ui.playback.toolbox.answersheet.QuestionShowPresenter;
import com.baijiayun.videoplayer.ui.playback.toolbox.answersheet.QuestionToolFragment;
import com.baijiayun.videoplayer.ui.playback.toolbox.answersheet.QuestionToolPresenter;
import com.baijiayun.videoplayer.ui.playback.toolbox.questionanswer.QuestionAnswerFragment;
import com.baijiayun.videoplayer.ui.playback.toolbox.questionanswer.QuestionAnswerPresenter;
import com.baijiayun.videoplayer.ui.playback.toolbox.quiz.QuizDialogFragment;
import com.baijiayun.videoplayer.ui.playback.toolbox.quiz.QuizDialogPresenter;
import com.baijiayun.videoplayer.ui.utils.PiPHelper;
import com.baijiayun.videoplayer.ui.widget.BJYPlaybackContainer;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.baijiayun.videoplayer.ui.widget.CustomerGiftView;
import com.baijiayun.videoplayer.ui.widget.DragFrameLayout;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.google.gson.JsonObject;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.GoodsSuperviseRuleBean;
import com.drareza.xuejidao.model.course.material.LiveRecordBean;
import com.drareza.xuejidao.model.source_live.LiveStudyLocationBean;
import com.drareza.xuejidao.model.student.FaceInfoData;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;
import com.drareza.xuejidao.ui.user_certification.UserCertificationIntroduceActivity;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseImageUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.CameraUtils;
import com.drareza.xuejidao.util.OSSUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.drareza.xuejidao.widget.xpopup.XPopupCenter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class CourseLiveBackActivity extends BaseActivity<CourseLiveBackContract.Presenter> implements CourseLiveBackContract.View,IChatMessageCallback, PBRoomRouterListener, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    /**
     * Main playback player, created in initRoom and bound to mPbRoom. The time listener, the PiP
     * helper and every supervision pause or resume drive this player.
     */
    private IBJYVideoPlayer mVideoPlayer;
    /**
     * Second player bound as the room's cloud video player. Its container is shown only while this
     * player is started or paused.
     */
    private IBJYVideoPlayer mCloudVideoPlayer;

    private PPTView mPptView;
    private PPTErrorDialogPlayBack mErrorDialogPlayBack;
    protected BJYPlaybackContainer mFlPbContainerBig;
    protected FrameLayout mFlPbChatContentContainer;
    protected ImageView mIvPbChatSwitch;
    protected ImageView mFragmentLeftMenuQuestionAnswer;
    protected ImageView mFragmentLeftMenuAnnouncement;
    protected ImageView mSwitchIv;
    protected DragFrameLayout mActivityDialogQuestionTool;
    protected BJYVideoView mPbBjyVideoView;
    protected BJYVideoView mPbBjyCloudVideoView;
    protected DragFrameLayout mDragFrameLayout;
    protected DragFrameLayout mActivityCloudVideoContainer;
    protected CustomerGiftView mPbBjyGiftView;
    protected LinearLayout mPbBjyGiftContainer;
    protected RelativeLayout mPbRoomRootContainer;
    private PBChatFragment mPBChatFragment;
    private QuestionAnswerFragment mQuestionAnswerFragment;
    private CustomWebPageDialogFragment mCustomWebPageDialogFragment;
    private AnnouncementFragment mAnnouncementFragment;
    private QuestionToolFragment mQuestionToolFragment;
    private QuestionShowFragment mQuestionShowFragment;
    private QuizDialogFragment mQuizDialogFragment;
    private PiPHelper mPiPHelper;
    private VideoPlayerConfig mVideoPlayerConfig;
    private PBRoom mPbRoom;
    private TextView mTvPresenterIdentity;
    /**
     * Read from the "pb_room_is_mixed" extra in initData. It chooses the room constructor, the
     * player's mixed flag and the mixed branch of handleLaunchSuccess.
     */
    private boolean isMixedPBRoom;
    /**
     * True when the video sits in mDragFrameLayout and the big container holds the slides.
     * switchPPTAndVideo, the size helpers and the presenter label all read it, so flip it before
     * calling switchPPTAndVideo.
     */
    private boolean isVideoInDragFrameLayout;
    /**
     * Holds every room subscription made in subscribe; cleared in onDestroy.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private int recordType = 0;// 录播类型
    private int smallCourseRecordType = 0;// 小班课录播类型
    /**
     * Cached answer-sheet model. answerEnd(true) and showAnswer use it to show the result after
     * the sheet closes.
     */
    private LPAnswerModel mLPAnswerModel;
    /**
     * Latest announcement from the room stream. It is passed to the announcement dialog and reset
     * to null when playback reaches the end.
     */
    private LPResRoomNoticeModel mAnnouncementModel;

    /**
     * Set only in onLaunchSuccess. Until then, taps on the drag window do nothing.
     */
    private boolean hasLaunchSuccess = false;
    /**
     * Set by the back paths. While it is true, playerRecord, or the reply to the record upload,
     * finishes the activity.
     */
    private boolean isExitRecord = false;

    /**
     * Size in dp for the drag window when it shows video in a WebRTC one-to-one playback. The
     * height is also used for small-course signal playback.
     */
    private static final int VIDEO_WIDTH_1V1_WEBRTC = 160;
    private static final int VIDEO_HEIGHT_1V1_WEBRTC = 180;

    protected StatusBarHeightView mStatusBar;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected ImageView mIvBack;
    protected LinearLayout mLlTitleBar;

    /**
     * Starts true, so the scrolling caption runs only on the first successful launch, even if
     * enterRoomPb is retried.
     */
    private boolean horseLamp = true;
    private String goodsId;
    private String liveId;
    private String orderNo;
    public String packageId;
    public String batchId;
    public String contentId;
    private String courseId;
    /**
     * Furthest position plus 3. It is sent to the player container as the furthest point the user
     * may drag to when the rule forbids dragging. It is seeded from the saved record without the
     * extra 3.
     */
    private int maxWatchTime = 0;
    /**
     * Furthest position reached, in the player's position units. It only grows in the time
     * listener. Comparing it with the saved record's playMax picks the upload shape in
     * playerRecord.
     */
    private int playMax = 0;
    private int progressMax = 0;
    /**
     * Number of time callbacks since the last upload, not a length of media. playerRecord sends it
     * as "duration" and resets it to 0.
     */
    private int duration = 0;
    private int playCurrent = 0;
    private int progressCurrent = 0;
    /**
     * Id of the last UiMessage handled, whatever it was. studySupervise uses it to decide whether
     * a failed check should block playback.
     */
    private int superviseWayType;
    /**
     * Purchase rule from the presenter; null until goodsSuperviseRule arrives. Its isPlayDrag flag
     * turns on the drag limit.
     */
    private GoodsSuperviseRuleBean mGoodsSuperviseRuleBean;
    /**
     * Saved playback record; null until playbackLiveRecord arrives. Its id and roundId are put in
     * every upload and supervision payload.
     */
    private LiveRecordBean mLiveRecordBean;
    /**
     * Both OSS strings are read from preferences once, when the activity is built. ossHeadCentre
     * prefixes the object key of each face photo, and ossHead prefixes the key in the URL sent to
     * the server.
     */
    private String ossHead = SPStaticUtils.getString("ossHead");
    private String ossHeadCentre = SPStaticUtils.getString("studentAgencyId") + "/student/face/";
    /**
     * Sent as "studyType" in every supervision and verify-token payload.
     */
    private String currentType = "PLAYBACK_LIVE";

    @Override
    protected CourseLiveBackContract.Presenter initPresenter() {
        return new CourseLiveBackPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_live_back;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mIvBack = findViewById(R.id.iv_back);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mFlPbContainerBig = findViewById(R.id.fl_pb_container_big);
        mFlPbChatContentContainer = findViewById(R.id.fl_pb_chat_content_container);
        mIvPbChatSwitch = findViewById(R.id.iv_pb_chat_switch);
        mFragmentLeftMenuQuestionAnswer = findViewById(R.id.fragment_left_menu_question_answer);
        mFragmentLeftMenuAnnouncement = findViewById(R.id.fragment_left_menu_announcement);
        mSwitchIv = findViewById(R.id.switch_iv);
        mActivityDialogQuestionTool = findViewById(R.id.activity_dialog_question_tool);
        mPbBjyCloudVideoView = findViewById(R.id.pb_bjy_cloud_video_view);
        mActivityCloudVideoContainer = findViewById(R.id.activity_cloud_video_container);
        mPbBjyVideoView = findViewById(R.id.pb_bjy_video_view);
        mDragFrameLayout = findViewById(R.id.drag_frame_layout);
        mPbBjyGiftView = findViewById(R.id.pb_bjy_gift_view);
        mPbBjyGiftContainer = findViewById(R.id.pb_bjy_gift_container);
        mPbRoomRootContainer = findViewById(R.id.pb_room_root_container);

        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Sets a translucent window format before any video surface is added.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Registers for supervision messages handled in handleMessage. onDestroy removes the
        // listener.
        UiMessageUtils.getInstance().addListener(this);
        mTvCenterTitle.setText("直播回放");
        // The presenter label is made here but only added to the drag window when that window
        // holds the video.
        mTvPresenterIdentity = new TextView(mDragFrameLayout.getContext());
        mTvPresenterIdentity.setTextColor(ContextCompat.getColor(this, com.baijiayun.videoplayer.ui.R.color.pb_live_white));
        mTvPresenterIdentity.setTextSize(14);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mTvPresenterIdentity.setLayoutParams(params);
        mFlPbContainerBig.setBackgroundResource(com.baijiayun.videoplayer.ui.R.color.bjy_pb_bg_color);
        mDragFrameLayout.setLayoutParams(new RelativeLayout.LayoutParams(UtilsKt.getDp(150), UtilsKt.getDp(90)));
        mActivityDialogQuestionTool.setLayoutParams(new RelativeLayout.LayoutParams(UtilsKt.getDp(224), ViewGroup.LayoutParams.WRAP_CONTENT));
        // The subtitle row follows the "mediaDown" preference flag.
        if (SPStaticUtils.getBoolean("mediaDown")) {
            mLlSubtitle.setVisibility(View.VISIBLE);
        } else {
            mLlSubtitle.setVisibility(View.GONE);
        }
        liveId = getIntent().getStringExtra("liveId");
        orderNo = getIntent().getStringExtra("orderNo");
        goodsId = getIntent().getStringExtra("goodsId");
        courseId = getIntent().getStringExtra("courseId");
        packageId = getIntent().getStringExtra("packageId");
        batchId = getIntent().getStringExtra("batchId");
        contentId = getIntent().getStringExtra("contentId");
        // Without an order number, the study location is looked up by liveId first;
        // liveStudyLocation then asks for the rule and the record. With one, both requests go out
        // now, e.g. {"liveId":…, "location":{"orderNo":…, "goodsId":…, …}}.
        if (StringUtils.isEmpty(orderNo)) {
            mPresenter.liveStudyLocation(liveId);
        } else {
            mPresenter.goodsSuperviseRule(goodsId);
            Map map = new HashMap<>();
            Map location = new HashMap();
            map.put("liveId", liveId);
            location.put("orderNo", orderNo);
            location.put("goodsId", goodsId);
            location.put("courseId", courseId);
            location.put("packageId", packageId);
            location.put("batchId", batchId);
            location.put("contentId", contentId);
            map.put("location", location);
            String json = GsonUtils.toJson(map);
            mPresenter.playbackLiveRecord(json);
        }
        // Order matters: initPPTView must create mPptView before initRoom attaches it to the room.
        // initRoom must run last because it can launch the room at once.
        layoutCloudVideoView();
        initPPTView();
        initListener();
        initRoom();
    }

    @Override
    protected void onResume() {
        // The PiP helper exists only after onStop has called showPiP, so the first resume skips
        // it.
        if (mPiPHelper != null) {
            mPiPHelper.onResume(this);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Only a stop that is not caused by finishing, such as leaving for the home screen, offers
        // picture-in-picture.
        if (!isFinishing()) {
            showPiP();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Teardown: stop incoming messages and broadcasts first, then release the slides, the room
        // and the player container. After that come the subscriptions and any open answer-result
        // or quiz dialogs.
        UiMessageUtils.getInstance().removeListener(this);
        unregisterNetChangeReceiver();
        if (mPiPHelper != null) {
            mPiPHelper.onDestroy(this);
        }
        if (mPptView != null) {
            mPptView.destroy();
        }
        if (mPbRoom != null) {
            mPbRoom.quitRoom();
        }
        mFlPbContainerBig.onDestroy();
        mCompositeDisposable.clear();
        removeAnswer();
        dismissQuizDlg();
        super.onDestroy();
    }

    @Override
    protected void requestLayout(boolean isLandscape) {
        super.requestLayout(isLandscape);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFlPbContainerBig.getLayoutParams();
        if (isLandscape) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // In portrait the player keeps a 16:9 box across the screen width, e.g. 1080 px wide
            // gives 1080*9/16 = 607 px high after integer division.
            params.width = DisplayUtils.getScreenWidthPixels(this);
            params.height = params.width * 9 / 16;
        }
        mFlPbContainerBig.setLayoutParams(params);
        // Tells the player's cover components the new orientation as event -80006 with a boolean.
        mFlPbContainerBig.sendCustomEvent(-80006, BundlePool.obtain(isLandscape));
        if (mPptView != null) {
            mPptView.sizeChange();
        }
        // Fullscreen is only set here. In portrait, doOnChatDrawerConfigurationChanged clears it.
        if (isLandscape) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // An open answer sheet is re-centred with wrap-content size, replacing the fixed 224 dp
        // width set in initView.
        if (mActivityDialogQuestionTool.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams questionToolViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            questionToolViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mActivityDialogQuestionTool.setLayoutParams(questionToolViewParams);
        }
        doOnChatDrawerConfigurationChanged(isLandscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);
        doOnDragContainerConfigurationChanged(isLandscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);
        mDragFrameLayout.configurationChanged();
        mActivityDialogQuestionTool.configurationChanged();
        layoutCloudVideoView();

        // In landscape the title bar is hidden. The player's own back icon and title take its
        // place, with the title taken from the "liveName" extra.
        mLlTitleBar.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        mFlPbContainerBig.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_image_view_back_icon).setVisibility(isLandscape ? View.VISIBLE : View.GONE);
        TextView tv = mFlPbContainerBig.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_text_view_video_title);
        tv.setText(getIntent().getStringExtra("liveName"));
        tv.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPiPHelper != null) {
            mPiPHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 初始化直播间成功
     */
    private void handleLaunchSuccess(PBRoom lpRoom) {
        // An isVideoMain value in the player config wins. Otherwise the room's isVideoMain is
        // inverted, because a main video means the video belongs in the big container.
        isVideoInDragFrameLayout = mVideoPlayerConfig.isVideoMain != null ? !mVideoPlayerConfig.isVideoMain : !mPbRoom.isVideoMain();
        // Offline rooms read the record types from extras. Online rooms take them from the
        // launched room.
        if (lpRoom.isPlaybackOffline()) {// 兼容离线录播
            recordType = getIntent().getIntExtra("pb_room_record_type", 0);
            smallCourseRecordType = getIntent().getIntExtra("pb_room_small_course_record_type", 0);
        } else {
            recordType = lpRoom.getRecordType();
            smallCourseRecordType = lpRoom.getSmallCourseRecordType();
        }
        // Mixed playback: slides fill the big container, chat is added if enabled, and the two
        // views are swapped when the video should be main.
        if (isMixedPBRoom) {// 混合回放
            mFlPbContainerBig.addPPTView(mPptView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mFlPbChatContentContainer.setVisibility(View.VISIBLE);
            if (isChatEnable()) {
                addChatFragment();
                mIvPbChatSwitch.setVisibility(View.VISIBLE);
            } else {
                mIvPbChatSwitch.setVisibility(View.GONE);
            }
            if (!isVideoInDragFrameLayout) {
                switchPPTAndVideo();
            }
            mFragmentLeftMenuQuestionAnswer.setVisibility(isQuestionAnswerEnable() ? View.VISIBLE : View.GONE);
            mFragmentLeftMenuAnnouncement.setVisibility(isAnnouncementEnable() ? View.VISIBLE : View.GONE);
        } else if (recordType == 2 && smallCourseRecordType != 1) {
            mPptView.destroy();
            View pptView = mDragFrameLayout.getChildAt(0);
            mDragFrameLayout.removeAllViews();
            mDragFrameLayout.setVisibility(View.GONE);
            mFlPbContainerBig.addView(pptView, 0);
            mIvPbChatSwitch.setVisibility(View.GONE);
            mFragmentLeftMenuQuestionAnswer.setVisibility(View.GONE);
            mFragmentLeftMenuAnnouncement.setVisibility(View.GONE);
            isLandscape = true;
        } else {
            // Record type 2 with small-course type 1 keeps slides and video. It sizes the drag
            // window and hides the question and announcement buttons.
            if (recordType == 2) {
                mFlPbContainerBig.addPPTView(mPptView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                changeDragLayoutParams();
                if (!isVideoInDragFrameLayout) {
                    switchPPTAndVideo();
                }
                mFragmentLeftMenuQuestionAnswer.setVisibility(View.GONE);
                mFragmentLeftMenuAnnouncement.setVisibility(View.GONE);
            } else {
                // The VIDEO template gets the same single-view layout as above. The LIVE_WALL
                // template always swaps so the video is main, and hides the drag window behind the
                // switch icon. Any other template swaps only when the flag asks for it.
                if (mPbRoom.getTemplateType() == LPConstants.TemplateType.VIDEO) {
                    mPptView.destroy();
                    View pptView = mDragFrameLayout.getChildAt(0);
                    mDragFrameLayout.removeAllViews();
                    mDragFrameLayout.setVisibility(View.GONE);
                    mFlPbContainerBig.addView(pptView, 0);
                    isLandscape = true;
                } else if (mPbRoom.getTemplateType() == LPConstants.TemplateType.LIVE_WALL) {
                    mFlPbContainerBig.addPPTView(mPptView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mDragFrameLayout.setVisibility(View.INVISIBLE);
                    mSwitchIv.setVisibility(View.VISIBLE);
                    mSwitchIv.setBackgroundResource(com.baijiayun.videoplayer.ui.R.drawable.ic_video_back_ppt);
                    switchPPTAndVideo();
                    isVideoInDragFrameLayout = false;
                } else {
                    mFlPbContainerBig.addPPTView(mPptView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    if (!isVideoInDragFrameLayout) {
                        switchPPTAndVideo();
                    }
                }
                mFragmentLeftMenuQuestionAnswer.setVisibility(isQuestionAnswerEnable() ? View.VISIBLE : View.GONE);
                mFragmentLeftMenuAnnouncement.setVisibility(isAnnouncementEnable() ? View.VISIBLE : View.GONE);
            }
            // All non-mixed layouts except the single-view record type 2 case show the chat area.
            // The switch button appears only when chat is enabled.
            mFlPbChatContentContainer.setVisibility(View.VISIBLE);
            if (isChatEnable()) {
                addChatFragment();
                mIvPbChatSwitch.setVisibility(View.VISIBLE);
            } else {
                mIvPbChatSwitch.setVisibility(View.GONE);
            }
        }
        // One-to-one WebRTC playback resizes the drag window to its fixed video size whenever a
        // child is present.
        if (isWebrtcOneOnOnePlayback() && !isMixedPBRoom) {
            changeDragLayoutParams();
        }

        // The orientation used below comes from the window at this point. A magic-window display
        // gives false, otherwise the current screen orientation is used.
        if (isInMagicWindow()) {
            isLandscape = !isInMagicWindow();
        } else {
            isLandscape = ScreenUtils.isLandscape();
        }
        if (horseLamp) {//第一次进来滚动字幕
            horseLamp = false;
            initHorseLamp(true, baseVideoView);
        }
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            requestLayout(true);
            // In landscape the drag window is 150 dp wide and pinned top-right. It is 180 dp high
            // when it holds video in small-course signal playback, else 90 dp.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UtilsKt.getDp(150),
                    UtilsKt.getDp(mPbRoom.isSmallCourseSignalPlayback() && isVideoInDragFrameLayout ? VIDEO_HEIGHT_1V1_WEBRTC : 90));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            mDragFrameLayout.setLayoutParams(params);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (mActivityDialogQuestionTool.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams questionToolViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                questionToolViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mActivityDialogQuestionTool.setLayoutParams(questionToolViewParams);
            }
            doOnChatDrawerConfigurationChanged(Configuration.ORIENTATION_LANDSCAPE);
            doOnDragContainerConfigurationChanged(Configuration.ORIENTATION_LANDSCAPE);
            mDragFrameLayout.configurationChanged();
            mActivityDialogQuestionTool.configurationChanged();
            layoutCloudVideoView();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            requestLayout(false);
        }
        // Shows the current presenter's label. The label view is attached only when the drag
        // window holds the video.
        updateIdentityText(mPbRoom.getCurrentPresenter());
        if (isVideoInDragFrameLayout) {
            mDragFrameLayout.addView(mTvPresenterIdentity);
        }
    }

    /**
     * Centres a 16:9 box at 60% of the player height over the player. In portrait at 1080 px wide:
     * maxHeight 607, height (int)(0.6*607)=364, width (int)(1.7777778*364)=647, side margins
     * (1080-647)/2=216, top margin (607-364)/2=121.
     */
    private void layoutCloudVideoView() {
        mActivityCloudVideoContainer.configurationChanged();
        int maxWidth = DisplayUtils.getScreenWidthPixels(this);
        int maxHeight;
        // Landscape uses the full screen height. Portrait uses the 16:9 player height computed the
        // same way as in requestLayout.
        if (isLandscape) {
            maxHeight = DisplayUtils.getScreenHeightPixels(this);
        } else {
            maxHeight = DisplayUtils.getScreenWidthPixels(this) * 9 / 16;
        }
        int layoutHeight = (int) (0.6 * maxHeight);
        int layoutWidth = (int) (1.7777778f * layoutHeight);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
        mActivityCloudVideoContainer.setLayoutParams(new RelativeLayout.LayoutParams(layoutWidth, layoutHeight));
        int marginHeight = (maxHeight - layoutHeight) / 2;
        int marginWidth = (maxWidth - layoutWidth) / 2;
        params.setMargins(marginWidth, marginHeight, marginWidth, 0);
        mActivityCloudVideoContainer.setLayoutParams(params);
    }

    /**
     * Builds a fresh slide view. It is called once from initView and again after each playback
     * switch, and each new view gets its own error and attach listeners.
     */
    private void initPPTView() {
        mPptView = new PPTView(this);
        mPptView.setBackgroundResource(com.baijiayun.videoplayer.ui.R.color.bjy_pb_ppt_bg_color);
        mPptView.setPPTErrorListener(new PPTView.OnPPTErrorListener() {
            @Override
            public void onAnimPPTLoadStart() {

            }

            @Override
            public void onAnimPPTLoadError(int errorCode, String errorDescription) {
                try {
                    // Only error -2007 opens a dialog, and never while finishing. The dialog is
                    // built once and reused; "skip" turns animated slides off and "reload" only
                    // closes it.
                    if (!isFinishing() && errorCode == -2007/* 动画课件列表加载错误 */) {
                        if (mErrorDialogPlayBack == null) {
                            mErrorDialogPlayBack = new PPTErrorDialogPlayBack.Builder(mActivity, recordType)
                                    .setDescriptionText(errorDescription)
                                    .setSuggestionText(getResources().getString(com.baijiayun.videoplayer.ui.R.string.anim_ppt_error_suggestion_over_time))
                                    .setNegative(getResources().getString(com.baijiayun.videoplayer.ui.R.string.anim_ppt_error_skip_anim), (dialog, which) -> mPptView.setAnimPPTEnable(false))
                                    .setPositive(getResources().getString(com.baijiayun.videoplayer.ui.R.string.anim_ppt_error_reload), (dialog, which) -> dialog.dismiss())
                                    .create();
                        }
                        mErrorDialogPlayBack.show();
                    }
                } catch (Exception e) {
                    // Failures while building or showing the dialog are logged and do not crash
                    // playback.
                    LogUtils.e(e.getMessage());
                }
            }

            @Override
            public void onAnimPPTLoadFinish() {
                // A load that finishes later closes a dialog still on screen.
                if (mErrorDialogPlayBack != null && mErrorDialogPlayBack.isShowing()) {
                    mErrorDialogPlayBack.dismiss();
                }
            }
        });
        mPptView.setPPTCallback(new PPTView.OnPPTCallback() {
            // Attaching or destroying the slide view changes whether the big container shows live
            // slides, so the container state is refreshed both times.
            @Override
            public void attached() {
                updateBigContainerPPTArea();
            }

            @Override
            public void destroy() {
                updateBigContainerPPTArea();
            }
        });
    }

    /**
     * Event -80042 tells the container's components whether it shows attached slides. Slide touch
     * is turned off whenever it does not.
     */
    private void updateBigContainerPPTArea() {
        if (mFlPbContainerBig == null) {
            return;
        }
        if (mFlPbContainerBig.containPPTView(mPptView) && mPptView != null && mPptView.isPPTAttached()) {
            mFlPbContainerBig.sendCustomEvent(-80042, BundlePool.obtain(true));
        } else {
            mFlPbContainerBig.setPPTTouchEnable(false);
            mFlPbContainerBig.sendCustomEvent(-80042, BundlePool.obtain(false));
        }
    }

    private void initListener() {
        // The switch icon brings the hidden drag window back.
        mSwitchIv.setOnClickListener(v -> {
            mDragFrameLayout.setVisibility(View.VISIBLE);
            mSwitchIv.setVisibility(View.GONE);
        });

        // Tapping the drag window opens a three-item menu. Item 0 swaps the views, item 1 hides
        // the window and shows an icon that matches what the window held, and item 2 just closes
        // the menu.
        mDragFrameLayout.setOnClickListener(v -> {
            if (!hasLaunchSuccess) {
                return;
            }
            List<String> items = new ArrayList<>();
            items.add(getString(com.baijiayun.videoplayer.ui.R.string.full_screen));
            items.add(getString(com.baijiayun.videoplayer.ui.R.string.close));
            items.add(getString(com.baijiayun.videoplayer.ui.R.string.cancel));
            String[] itemsArray = items.toArray(new String[items.size()]);
            new AlertDialog.Builder(CourseLiveBackActivity.this)
                    .setItems(itemsArray, (dialog, which) -> {
                        if (which == 0) {
                            // The flag is flipped before the swap so that switchPPTAndVideo and
                            // the size helpers see the new placement.
                            isVideoInDragFrameLayout = !isVideoInDragFrameLayout;
                            switchPPTAndVideo();
                            updateBigContainerPPTArea();
                        } else if (which == 1) {
                            mDragFrameLayout.setVisibility(View.INVISIBLE);
                            mSwitchIv.setVisibility(View.VISIBLE);
                            mSwitchIv.setBackgroundResource(isVideoInDragFrameLayout ? com.baijiayun.videoplayer.ui.R.drawable.ic_video_back_stopvideo : com.baijiayun.videoplayer.ui.R.drawable.ic_video_back_ppt);
                        }
                        dialog.dismiss();
                    })
                    .show();
        });
        mFlPbContainerBig.setComponentEventListener((eventCode, bundle) -> {
            switch (eventCode) {
                // The container's boolean turns slide touch off when true and on when false.
                case -80041:
                    mFlPbContainerBig.setPPTTouchEnable(!bundle.getBoolean("bool_data"));
                    break;
                case -80034:// 刷新权限
                    // Question-answer and chat buttons need both the permission and their feature
                    // check. The announcement button needs the permission and a small-course type
                    // other than 1.
                    final boolean permission = bundle.getBoolean("bool_data");
                    mFragmentLeftMenuQuestionAnswer.setVisibility(permission && isQuestionAnswerEnable() ? View.VISIBLE : View.GONE);
                    mIvPbChatSwitch.setVisibility(permission && isChatEnable() ? View.VISIBLE : View.GONE);
                    mFragmentLeftMenuAnnouncement.setVisibility(!permission || smallCourseRecordType == 1 ? View.GONE : View.VISIBLE);
                    break;
                case -80007:
                    // Close event: in landscape with a record type other than 2, a phone rotates
                    // back to portrait and a tablet finishes. Every other case finishes.
                    if (recordType != 2 && isLandscape) {
                        if (DeviceUtils.isTablet()) {
                            finish();
                        } else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    } else {
                        finish();
                    }
                    break;
                case -80006:
                    // Toggles between portrait and landscape from the current flag.
                    setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;

            }
        });
        mIvPbChatSwitch.setOnClickListener(view -> {
            // The chat switch toggles the chat area and swaps the button image to match.
            if (mFlPbChatContentContainer.getVisibility() == View.GONE) {
                mFlPbChatContentContainer.setVisibility(View.VISIBLE);
                mIvPbChatSwitch.setImageResource(com.baijiayun.videoplayer.ui.R.drawable.ic_video_back_sentmsg_no);
            } else {
                mFlPbChatContentContainer.setVisibility(View.GONE);
                mIvPbChatSwitch.setImageResource(com.baijiayun.videoplayer.ui.R.drawable.ic_video_back_sentmsg_no_on);
            }
        });
        mFragmentLeftMenuQuestionAnswer.setOnClickListener(view -> {
            // Opening the question list resets the button to its normal image; the question-queue
            // subscription sets the highlighted image.
            showQuestionAnswer(true);
            mFragmentLeftMenuQuestionAnswer.setImageResource(com.baijiayun.videoplayer.ui.R.drawable.live_ic_question_answer_normal);
        });
        mFragmentLeftMenuAnnouncement.setOnClickListener(view -> showAnnouncementFragment());
        // The network receiver matters only for offline rooms, where it toggles animated slides.
        registerNetChangeReceiver();
    }

    private void initRoom() {
        // initData must run first, because both player builders read mVideoPlayerConfig and bind
        // to the room it creates.
        initData();
        mVideoPlayer = new VideoPlayerFactory.Builder()
                .setMixedPlayback(isMixedPBRoom)
                .setSupportBackgroundAudio(mVideoPlayerConfig.supportBackgroundAudio)
                .setSupportLooping(mVideoPlayerConfig.supportLooping)
                .setSupportBreakPointPlay(mVideoPlayerConfig.supportBreakPointPlay)
                .setContext(this)
                .setUserInfo(mVideoPlayerConfig.userName, mVideoPlayerConfig.userId)
                .setLifecycle(getLifecycle())
                .build();
        // The main player carries the mixed, background-audio, looping and resume options. The
        // cloud player below gets only context, user and lifecycle.
        mPbBjyVideoView.initPlayer(mVideoPlayer, false);
        mPbRoom.bindPlayer(mVideoPlayer);

        mCloudVideoPlayer = new VideoPlayerFactory.Builder()
                .setContext(this)
                .setUserInfo(mVideoPlayerConfig.userName, mVideoPlayerConfig.userId)
                .setLifecycle(getLifecycle())
                .build();
        mPbBjyCloudVideoView.initPlayer(mCloudVideoPlayer, false);
        mPbRoom.bindCloudVideoPlayer(mCloudVideoPlayer);

        mFlPbContainerBig.attachPBRoom(mPbRoom);
        mPptView.attachRoom(mPbRoom);
        // Offline rooms enter at once. Online rooms enter only if the container reports a network;
        // otherwise its retry callback calls enterRoomPb later.
        if (mPbRoom.isPlaybackOffline() || mFlPbContainerBig.checkNetState()) {
            enterRoomPb();
        }
        mFlPbContainerBig.setRetryEnterRoomCallback(this::enterRoomPb);
        // Subscribes only after both players and the room exist, since the listeners are added to
        // them.
        subscribe();
    }

    /**
     * 进入回放房间
     */
    private void enterRoomPb() {
        mPbRoom.enterRoom(new LPLaunchListener() {

            @Override
            public void onLaunchSteps(int step, int totalSteps) {

            }

            @Override
            public void onLaunchError(LPError error) {
                // A launch failure shows the message and sends event -80018 to the player
                // container.
                BaseUtils.showToast(error.getMessage());
                mFlPbContainerBig.sendCustomEvent(-80018, null);
            }

            @Override
            public void onLaunchSuccess(PBRoom lpRoom) {
                // The flag is set before the layout work so the drag-window menu works as soon as
                // the layout is in place.
                hasLaunchSuccess = true;
                handleLaunchSuccess(lpRoom);
            }
        });
    }

    /**
     * 是否启用问答
     */
    private boolean isQuestionAnswerEnable() {
        // Needs a room whose listener allows playback questions, a record type other than 2, and a
        // non-mixed room.
        return mPbRoom != null && mPbRoom.getPBRoomListener().enablePlaybackQuestionAnswer()
                && recordType != 2 && !isMixedPBRoom;
    }

    private boolean isChatEnable() {
        // Chat is on by default. It is turned off only when a partner config exists and its
        // playback feature tabs lack "chat". Record type 2 also disables it, except for
        // small-course signal playback.
        boolean featureTabChatEnable = !(mPbRoom.getPartnerConfig() != null && !mPbRoom.getPartnerConfig().playbackFeatureTabs.contains("chat"));
        return (recordType != 2 || mPbRoom.isSmallCourseSignalPlayback()) && featureTabChatEnable;
    }

    private boolean isAnnouncementEnable() {
        return (recordType != 2 && smallCourseRecordType != 1);
    }

    /**
     * 是否是webrtc一对一回放
     */
    boolean isWebrtcOneOnOnePlayback() {
        return mPbRoom != null
                && mPbRoom.getPartnerConfig() != null
                && mPbRoom.getRecordType() == 1
                && mPbRoom.getPartnerConfig().roomType == 6;
    }

    /**
     * 改变拖拽frame布局大小
     */
    private void changeDragLayoutParams() {
        // An empty drag window keeps its size.
        if (mDragFrameLayout.getChildCount() <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mDragFrameLayout.getLayoutParams();
        // Size table: one-to-one WebRTC with video in the window gives 160x180 dp. Otherwise the
        // width is 150 dp, and the height is 180 (video) or 84 (slides) for small-course signal
        // playback, else 90.
        if (!isVideoInDragFrameLayout || !isWebrtcOneOnOnePlayback()) {
            layoutParams.width = UtilsKt.getDp(150);
            if (isVideoInDragFrameLayout) {
                layoutParams.height = UtilsKt.getDp(mPbRoom.isSmallCourseSignalPlayback() ? VIDEO_HEIGHT_1V1_WEBRTC : 90);
            } else {
                layoutParams.height = UtilsKt.getDp(mPbRoom.isSmallCourseSignalPlayback() ? 84 : 90);
            }
        } else {
            layoutParams.width = UtilsKt.getDp(VIDEO_WIDTH_1V1_WEBRTC);
            layoutParams.height = UtilsKt.getDp(VIDEO_HEIGHT_1V1_WEBRTC);
        }
        // New params replace the old ones, so alignment rules are reapplied only by
        // doOnDragContainerConfigurationChanged.
        mDragFrameLayout.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height));
    }


    private void initData() {
        isMixedPBRoom = getIntent().getBooleanExtra("pb_room_is_mixed", false);
        // The room comes from one of three sources: a mixed id and token, two offline download
        // models, or a numeric room id, session id, version and token.
        if (isMixedPBRoom) {
            mPbRoom = BJYPlayerSDK.newPlaybackRoom(this, getIntent().getStringExtra("pb_room_mixed_id"), getIntent().getStringExtra("pb_room_mixed_token"));
        } else if (getIntent().getBooleanExtra("isOffline", false)) {// 兼容离线
            mPbRoom = BJYPlayerSDK.newPlaybackRoom(this, (DownloadModel) getIntent().getSerializableExtra("videoDownloadModel"), (DownloadModel) getIntent().getSerializableExtra("signalDownloadModel"));
        } else {
            String roomId = getIntent().getStringExtra("pb_room_id");
            String token = getIntent().getStringExtra("pb_room_token");
            String sessionId = getIntent().getStringExtra("pb_room_session_id");
            // Empty ids fall back to "0" so Long.parseLong gets a number. A non-numeric id still
            // throws NumberFormatException. The version defaults to -1 when the extra is absent.
            roomId = TextUtils.isEmpty(roomId) ? "0" : roomId;
            sessionId = TextUtils.isEmpty(sessionId) ? "0" : sessionId;
            int version = getIntent().getIntExtra("pb_room_version", -1);
            mPbRoom = BJYPlayerSDK.newPlaybackRoom(this, Long.parseLong(roomId), Long.parseLong(sessionId), version, token);
        }
        mVideoPlayerConfig = (VideoPlayerConfig) getIntent().getSerializableExtra("videoPlayerConfig");
        if (mVideoPlayerConfig == null) {
            // 默认配置
            mVideoPlayerConfig = new VideoPlayerConfig();
        }
        // Background audio needs the notification channel before the prepared state posts its
        // notification.
        if (mVideoPlayerConfig.supportBackgroundAudio) {
            checkOrCreateNotificationChannel();
        }
        // A config orientation, when given, sets isLandscape before the room launches.
        if (mVideoPlayerConfig.isLandscape != null) {
            isLandscape = mVideoPlayerConfig.isLandscape;
        }
    }

    @Override
    protected void subscribe() {
        mVideoPlayer.addOnPlayerStatusChangeListener(playerStatus -> {
            switch (playerStatus) {
                case STATE_INITIALIZED:
                    LogUtils.e("初始化完成");
                    // 如果是小窗口，没必要去强求横竖屏
                    if (isInMagicWindow()) {
                        isLandscape = !isInMagicWindow();
                    } else {
                        isLandscape = ScreenUtils.isLandscape();
                    }
                    break;
                // The outline cover is hidden once playback starts.
                case STATE_STARTED:
                    mFlPbContainerBig.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_room_outline).setVisibility(View.GONE);
                    break;
                // 回放完成后上报播放记录
                case STATE_PLAYBACK_COMPLETED:
                    playerRecord();
                    break;
                case STATE_STOPPED:
                    LogUtils.e("视频终止");
                    break;
            }
        });
        /** 监听播放进度变化 */
        mVideoPlayer.addOnPlayingTimeChangeListener(new OnPlayingTimeChangeListener() {
            @Override
            public void onPlayingTimeChange(int currentPos, int duration_all) {
                // Counts this callback toward the next upload; playerRecord clears the count.
                duration = duration + 1;
                playCurrent = currentPos;
                // Progress is a whole percent. Position 125 of 600 gives 1.0*125/600*100 = 20.83,
                // rounded to 21. The same value goes into both progress fields.
                int progress = (int) Math.round(1.0 * currentPos / duration_all * 1.0 * 100);
                progressMax = progress;
                progressCurrent = progress;
                // playMax only moves forward. Reaching 125 sets maxWatchTime to 128, and seeking
                // back leaves both unchanged.
                if (currentPos > playMax) {
                    playMax = currentPos;
                    maxWatchTime = playMax + 3;
                }
                // Triggers once the counter reaches 15. With no connection the player is paused,
                // and before the server record loads no report is sent; the counter keeps counting
                // on those paths, so a later callback reports the whole count.
                if (duration >= 15) {// 累计15次回调上报一次
                    if (!NetworkUtils.isConnected()) {
                        BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                        mVideoPlayer.pause();
                    } else {
                        playerRecord();
                    }
                }
                // 不允许拖动时，把可拖动的最大位置通知给播放器
                if (mGoodsSuperviseRuleBean != null && !mGoodsSuperviseRuleBean.isPlayDrag()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bool_data", true);
                    bundle.putInt("int_data", maxWatchTime);
                    if (mFlPbContainerBig != null) {
                        mFlPbContainerBig.sendCustomEvent(-80035, bundle);
                    }
                }
                // 回放结束后清除
                if (currentPos == duration_all) {
                    mAnnouncementModel = null;
                    mFragmentLeftMenuQuestionAnswer.setImageResource(com.baijiayun.videoplayer.ui.R.drawable.live_ic_question_answer_normal);
                }

            }
        });

        /** 监听云视频状态变化 */
        mCloudVideoPlayer.addOnPlayerStatusChangeListener(playerStatus -> {
            // The cloud-video box is visible only while its player is started or paused and hidden
            // in every other state.
            mActivityCloudVideoContainer.setVisibility(playerStatus == PlayerStatus.STATE_PAUSED
                    || playerStatus == PlayerStatus.STATE_STARTED ? View.VISIBLE : View.GONE);
        });
        // Video on/off signals are ignored for record types 1 and 3. The audio cover changes only
        // when the window shows video outside small-course signal playback.
        mCompositeDisposable.add(mPbRoom.getObservableOfVideoStatus()
                .filter(isVideoOn -> recordType != 1 && recordType != 3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isVideoOn -> {
                    if (isVideoInDragFrameLayout && !mPbRoom.isSmallCourseSignalPlayback()) {
                        mPbBjyVideoView.updateAudioCoverStatus(!isVideoOn);
                    }
                }));
        mCompositeDisposable.add(mPbRoom.getObservableOfPresenterChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateIdentityText));
        // Quizzes are shown only for online rooms. A new quiz replaces any open one.
        mCompositeDisposable.add(mPbRoom.getToolBoxVM().getObservableOfQuizStart()
                .filter(quiz -> !mPbRoom.isPlaybackOffline())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::quizStart));
        mCompositeDisposable.add(mPbRoom.getToolBoxVM().getObservableOfAnswerStart()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::answerStart));
        mCompositeDisposable.add(mPbRoom.getToolBoxVM().getObservableOfQuestionQueue().subscribe(questionModelList -> {
            // A non-empty question queue highlights the question button until the user opens the
            // list.
            if (!questionModelList.isEmpty()) {
                mFragmentLeftMenuQuestionAnswer.setImageResource(com.baijiayun.videoplayer.ui.R.drawable.live_ic_question_answer);
            }
        }));
        // Image gifts play only when the signal's offset is within one second of the current
        // position, so seeking past old signals does not replay them.
        mCompositeDisposable.add(mPbRoom.getObservableOfCustomBroadcast()
                .filter(pbBroadcastModel -> "custom_image".equals(pbBroadcastModel.data.get("key").getAsString()))
                .filter(lpCustomBroadcastModel -> isSignalInOneSecond(lpCustomBroadcastModel.data.get("offset_timestamp_ms").getAsInt()))
                .map(lpCustomBroadcastModel -> (LPCustomImageGiftModel) PBJsonUtils.parseJsonObject(lpCustomBroadcastModel.data.getAsJsonObject("value"), LPCustomImageGiftModel.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCustomGiftAnim));
        mCompositeDisposable.add(mPbRoom.getObservableOfCustomBroadcast()
                .filter(pbBroadcastModel -> "custom_webpage".equals(pbBroadcastModel.data.get("key").getAsString()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pbBroadcastModel -> {
                    // The value object carries an action: student_open_webpage opens the page at
                    // its url, student_close_webpage closes it, and other actions are ignored.
                    JsonObject valueJson = pbBroadcastModel.data.get("value").getAsJsonObject();
                    String action = valueJson.get("action").getAsString();
                    if ("student_open_webpage".equals(action)) {
                        showCustomWebpageDialog(valueJson.get("url").getAsString());
                    } else if ("student_close_webpage".equals(action)) {
                        closeCustomWebpageDialog();
                    }
                }));
        mCompositeDisposable.add(mPbRoom.getChatVM().getObservableOfMessageReceived()
                .flatMap(iMessageModelList -> {
                    // Walks the batch from newest to oldest and stops at the first message more
                    // than a second behind playback. The stack therefore holds only the recent
                    // tail, and its iteration emits it newest first.
                    Stack<IMessageModel> temp = new Stack<>();//历史信息

                    for (int i = iMessageModelList.size() - 1; i >= 0; i--) {
                        if (isSignalInOneSecond(iMessageModelList.get(i).getOffSetMs())) {
                            temp.add(iMessageModelList.get(i));
                        } else {
                            break;
                        }
                    }
                    return Observable.fromIterable(temp);
                })
                .filter(iMessageModel -> iMessageModel.getMessageType() == LPConstants.MessageType.Reward && "reward-gift".equals(iMessageModel.getData().type))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(iMessageModel -> showChatGiftAnim(new LPLiveRewardConfigModel(iMessageModel.getData().giftImg, iMessageModel.getData().isFloat == 1, iMessageModel.getFrom().getName()))));
        mCompositeDisposable.add(mPbRoom.getObservableOfAnnouncementChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    mAnnouncementModel = (LPResRoomNoticeModel) model;
                    showAnnouncementFragment();
                }));

        /** 视频播放状态变化 */
        mCompositeDisposable.add(mPbBjyVideoView.getObservableVideoStatus().observeOn(AndroidSchedulers.mainThread())
                .subscribe(playerStatus -> {
                    // Notification updates happen only with background audio on. The prepared
                    // state creates the notification with the duration scaled by 1000, started
                    // shows a pause icon, and any other state shows a play icon.
                    if (!mVideoPlayerConfig.supportBackgroundAudio) {
                        return;
                    }
                    switch (playerStatus) {
                        case STATE_PREPARED:
                            createNotification(mPbBjyVideoView.getVideoInfo().getVideoTitle(), mVideoPlayerConfig.notification.contentString,
                                    mPbBjyVideoView.getVideoInfo().getDuration() * 1000, 0L, mVideoPlayerConfig.notification.largeIcon,
                                    mVideoPlayerConfig.notification.smallIcon, com.baijiayun.videoplayer.ui.R.drawable.bjplayer_ic_notification_pause, CourseLiveBackActivity.class);
                            break;
                        case STATE_STARTED:
                            if (mVideoPlayerConfig.supportBackgroundAudio) {
                                updatePlayState(com.baijiayun.videoplayer.ui.R.drawable.bjplayer_ic_notification_pause);
                            }
                            break;
                        default:
                            if (mVideoPlayerConfig.supportBackgroundAudio) {
                                updatePlayState(com.baijiayun.videoplayer.ui.R.drawable.bjplayer_ic_notification_play);
                            }
                            break;
                    }
                }));

        mCompositeDisposable.add(mFlPbContainerBig.getObservablePlayingTime().observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
        }));

        mPbRoom.setOnSwitchPlaybackListener(new OnSwitchPlaybackListener() {
            @Override
            public void onSwitchPlaybackReady() {

            }

            @Override
            public void onSwitchPlaybackSuccess() {
                // 切换回放后重新设置PPTView
                mPptView.release();
                initPPTView();
                mPptView.attachRoom(mPbRoom);
                if (isVideoInDragFrameLayout) {
                    mFlPbContainerBig.addPPTView(mPptView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    mDragFrameLayout.removeAllViews();
                    mDragFrameLayout.addView(mPptView, 0);
                }
            }
        });
    }

    private void showCustomWebpageDialog(String url) {
        // Empty URLs are ignored. Others get class_id, user_number and user_name query parameters
        // added after any they already carry.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String fullUrl = Uri.parse(url).buildUpon()
                .appendQueryParameter("class_id", String.valueOf(mPbRoom.getRoomId()))
                .appendQueryParameter("user_number", mVideoPlayerConfig.userId)
                .appendQueryParameter("user_name", mVideoPlayerConfig.userName)
                .toString();
        if (mCustomWebPageDialogFragment == null) {
            mCustomWebPageDialogFragment = new CustomWebPageDialogFragment();
            mCustomWebPageDialogFragment.setListener(new CustomWebPageDialogFragment.Callback() {
                @Override
                public void onShow(WebView webView, String url) {

                }

                @Override
                public void onClose(WebView webView) {

                }
            });
        }
        // A dialog already added just loads the new URL. Otherwise its size and position come from
        // the partner config for the current orientation and are passed as arguments before it is
        // shown.
        if (mCustomWebPageDialogFragment.isAdded()) {
            mCustomWebPageDialogFragment.loadUrl(fullUrl);
        } else {
            Bundle bundle = new Bundle();
            float[] customWebpageSize = mPbRoom.getPartnerConfig().getLiveCustomWebpageSize(isLandscape ? mPbRoom.getPartnerConfig().liveCustomWebpageSize : mPbRoom.getPartnerConfig().liveCustomWebpageSizePortrait);
            float[] customWebpagePosition = mPbRoom.getPartnerConfig().getLiveCustomWebpagePosition(isLandscape ? mPbRoom.getPartnerConfig().liveCustomWebpagePosition : mPbRoom.getPartnerConfig().liveCustomWebpagePositionPortrait);
            bundle.putFloat("width", customWebpageSize[0]);
            bundle.putFloat("height", customWebpageSize[1]);
            bundle.putFloat("x", customWebpagePosition[0]);
            bundle.putFloat("y", customWebpagePosition[1]);
            bundle.putString("url", fullUrl);
            mCustomWebPageDialogFragment.setArguments(bundle);
            showDialogFragment(mCustomWebPageDialogFragment);
        }
    }

    private void closeCustomWebpageDialog() {
        // Closes only a dialog that is added and visible, allowing state loss so it also works
        // after onSaveInstanceState.
        if (mCustomWebPageDialogFragment != null && mCustomWebPageDialogFragment.isAdded() && mCustomWebPageDialogFragment.isVisible()) {
            mCustomWebPageDialogFragment.dismissAllowingStateLoss();
        }
    }

    private boolean isSignalInOneSecond(int ms) {
        // The player position is multiplied by 1000 to compare with signal offsets in ms. At
        // position 42 the local stamp is 42000: offset 41500 passes (500), 40000 fails (2000), and
        // a later offset passes with a negative gap. An offset of -1000 never passes.
        int localTimeStamp = mVideoPlayer.getCurrentPosition() * 1000;
        return ms != -1000 && localTimeStamp - ms <= 1000;
    }

    private void updateIdentityText(IUserModel currentPresenter) {
        // A null presenter leaves the label as it was.
        if (currentPresenter == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder(currentPresenter.getName());
        // Teachers get the partner teacher label, or "老师" when none is set. An assistant who is
        // the room's current presenter gets "主讲", another assistant gets the assistant label if
        // one exists, and other users show only their name.
        if (currentPresenter.getType() == LPConstants.LPUserType.Teacher) {
            stringBuilder.append(getString(com.baijiayun.videoplayer.ui.R.string.bjy_player_presenter_identity_text,
                    mPbRoom.getPartnerConfig().teacherLabel != null ? mPbRoom.getPartnerConfig().teacherLabel : "老师"));
        } else if (currentPresenter.getType() == LPConstants.LPUserType.Assistant) {
            if (mPbRoom.getCurrentPresenter() != null && currentPresenter.getUserId().equals(mPbRoom.getCurrentPresenter().getUserId())) {
                stringBuilder.append(getString(com.baijiayun.videoplayer.ui.R.string.bjy_player_presenter_identity_text, "主讲"));
            } else if (mPbRoom.getPartnerConfig().assistantLabel != null) {
                stringBuilder.append(getString(com.baijiayun.videoplayer.ui.R.string.bjy_player_presenter_identity_text, mPbRoom.getPartnerConfig().assistantLabel));
            }
        }
        mTvPresenterIdentity.setText(stringBuilder.toString());
    }

    private void showCustomGiftAnim(LPCustomImageGiftModel model) {
        // Gifts without special effects or without an image URL are skipped.
        if (model.specialEffects == 0 || TextUtils.isEmpty(model.customImage)) {
            return;
        }
        mPbBjyGiftView.setVisibility(View.VISIBLE);
        mPbBjyGiftView.loadImage(model.customImage);
        mPbBjyGiftView.startAnim();
    }

    private void showChatGiftAnim(LPLiveRewardConfigModel model) {
        // Only floating reward gifts animate. addGiftAnim gets -1 as the default image, used only
        // when the URL is empty.
        if (!model.isFloat) {
            return;
        }
        addGiftAnim(model.sendUserName, model.imgUrl, -1);
    }

    private void addGiftAnim(String name, String image, @DrawableRes int defaultRes) {
        final int childCount = mPbBjyGiftContainer.getChildCount();
        View verticalView = View.inflate(this, com.baijiayun.videoplayer.ui.R.layout.bjy_pb_layout_gift_header, null);
        BjyPbLayoutGiftHeaderBinding headerBinding = BjyPbLayoutGiftHeaderBinding.bind(verticalView);
        final int radius = UtilsKt.getDp(20);
        headerBinding.giftBgContainer.setBackground(new DrawableBuilder()
                .gradientType(GradientDrawable.LINEAR_GRADIENT)
                .gradient(true)
                .gradientColors(0x4d000000, 0x00000000, null)
                .cornerRadius(radius)
                .build());
        headerBinding.tvName.setText(UtilsKt.getEncodePhoneNumber(name));
        if (TextUtils.isEmpty(image)) {
            headerBinding.ivGift.setImageResource(defaultRes);
        } else {
            Glide.with(verticalView.getContext()).load(image).into(headerBinding.ivGift);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // At most three rows are kept: adding to a full container first clears it, so the fourth
        // gift starts a new stack.
        if (childCount == 3) {
            mPbBjyGiftContainer.removeAllViews();
        }
        mPbBjyGiftContainer.addView(verticalView, layoutParams);
        // Each row slides in from -300 dp to 16 dp over 500 ms. After 2000 ms it slides back out
        // and is removed from the container when that animation ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(verticalView, "translationX", -UtilsKt.getDp(300), UtilsKt.getDp(16));
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
        verticalView.postDelayed(() -> {
            ObjectAnimator translationX = ObjectAnimator.ofFloat(verticalView, "translationX", UtilsKt.getDp(16), -UtilsKt.getDp(300));
            translationX.setInterpolator(new DecelerateInterpolator());
            translationX.start();
            translationX.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mPbBjyGiftContainer.removeView(verticalView);
                }
            });
        }, 2000);
    }

    /**
     * 添加聊天fragment
     */
    private void addChatFragment() {
        // A new chat fragment is made on each call and added under the "CHAT_FRAGMENT_TAG" tag.
        mPBChatFragment = new PBChatFragment();
        mPBChatFragment.setRoom(mPbRoom);
        addFragment(R.id.fl_pb_chat_content_container, mPBChatFragment, false, "CHAT_FRAGMENT_TAG");
    }

    private void switchPPTAndVideo() {
        // Swaps the first child of the big container with the first child of the drag window.
        // removeAllViews also drops the presenter label, so the label is re-added only when the
        // window now holds video.
        View containerBigChild = mFlPbContainerBig.getChildAt(0);
        View dragChild = mDragFrameLayout.getChildAt(0);
        mFlPbContainerBig.removeView(containerBigChild);
        mDragFrameLayout.removeAllViews();
        mFlPbContainerBig.addView(dragChild, 0);
        mDragFrameLayout.addView(containerBigChild, 0);
        if (isVideoInDragFrameLayout) {
            mDragFrameLayout.addView(mTvPresenterIdentity);
        }
        // The drag window is resized for its new content, then the slides are told their size
        // changed.
        changeDragLayoutParams();
        // 需要刷新ppt布局
        if (mPptView != null) {
            mPptView.sizeChange();
        }
    }

    private void doOnChatDrawerConfigurationChanged(int orientation) {
        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) mFlPbChatContentContainer.getLayoutParams();
        RelativeLayout.LayoutParams questionLayoutParams = (RelativeLayout.LayoutParams) mFragmentLeftMenuQuestionAnswer.getLayoutParams();
        RelativeLayout.LayoutParams chatSwitchLayoutParams = (RelativeLayout.LayoutParams) mIvPbChatSwitch.getLayoutParams();
        RelativeLayout.LayoutParams announcementLayoutParams = (RelativeLayout.LayoutParams) mFragmentLeftMenuAnnouncement.getLayoutParams();
        final int dp12 = UtilsKt.getDp(12);
        final int dp40 = UtilsKt.getDp(40);
        // Landscape: chat becomes a 300 dp column on the left, 30 dp below the top and above the
        // chat switch, and the side buttons sit 40 dp from the bottom. Portrait: chat fills the
        // width below the player and the buttons sit 12 dp from the bottom.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            contentLayoutParams.width = UtilsKt.getDp(300);
            contentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            contentLayoutParams.addRule(RelativeLayout.ABOVE, R.id.iv_pb_chat_switch);
            contentLayoutParams.topMargin = UtilsKt.getDp(30);
            chatSwitchLayoutParams.setMargins(dp12, 0, 0, dp40);
            questionLayoutParams.setMargins(dp12, 0, 0, dp40);
            announcementLayoutParams.setMargins(dp12, 0, 0, dp40);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            contentLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            contentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Passing 0 removes the landscape top anchor so the portrait BELOW rule takes effect.
            contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            contentLayoutParams.addRule(RelativeLayout.BELOW, R.id.fl_pb_container_big);
            contentLayoutParams.topMargin = 0;
            chatSwitchLayoutParams.setMargins(dp12, 0, 0, dp12);
            questionLayoutParams.setMargins(dp12, 0, 0, dp12);
            announcementLayoutParams.setMargins(dp12, 0, 0, dp12);
        }
        mFlPbChatContentContainer.setLayoutParams(contentLayoutParams);
    }

    private void doOnDragContainerConfigurationChanged(int orientation) {
        // Same sizes as changeDragLayoutParams. The window is pinned right, at the top in
        // landscape and just below the player in portrait.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(UtilsKt.getDp(150),
                UtilsKt.getDp(mPbRoom.isSmallCourseSignalPlayback() && isVideoInDragFrameLayout ? VIDEO_HEIGHT_1V1_WEBRTC : 90));
        if (isVideoInDragFrameLayout && isWebrtcOneOnOnePlayback()) {
            layoutParams = new RelativeLayout.LayoutParams(UtilsKt.getDp(VIDEO_WIDTH_1V1_WEBRTC), UtilsKt.getDp(VIDEO_HEIGHT_1V1_WEBRTC));
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.fl_pb_container_big);
        }
        mDragFrameLayout.setLayoutParams(layoutParams);
    }

    private void showPiP() {
        // Nothing happens when the SDK reports no PiP support. Otherwise the helper is created
        // once with the main player and reused.
        if (!BJYPlayerSDK.supportPiP) {
            return;
        }
        if (mPiPHelper == null) {
            mPiPHelper = new PiPHelper(this, mVideoPlayer);
        }
        mPiPHelper.onStop(this);
    }

    protected void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(fragment);
        // Allows state loss so a fragment can still be shown when an event arrives after the state
        // is saved.
        transaction.commitAllowingStateLoss();
    }

    private void answerStart(LPAnswerModel answerModel) {
        // A new sheet first clears any old result and any old sheet. answerEnd(false) closes the
        // old sheet without showing its result.
        mLPAnswerModel = answerModel;
        removeAnswer();
        answerEnd(false);
        QuestionToolPresenter questionToolPresenter = new QuestionToolPresenter();
        questionToolPresenter.setRouter(this);
        questionToolPresenter.setLpQuestionToolModel(answerModel);
        mQuestionToolFragment = new QuestionToolFragment();
        questionToolPresenter.setView(mQuestionToolFragment);
        bindVP(mQuestionToolFragment, questionToolPresenter);
        mActivityDialogQuestionTool.setVisibility(View.VISIBLE);
        addFragment(R.id.activity_dialog_question_tool, mQuestionToolFragment);
        showFragment(mQuestionToolFragment);
    }

    /**
     * 显示回答结果
     */
    private void showAnswer() {
        // The result view reads the cached mLPAnswerModel, so it shows the last answer that
        // started or was cached.
        QuestionShowPresenter questionShowPresenter = new QuestionShowPresenter();
        questionShowPresenter.setRouter(this);
        questionShowPresenter.setLpQuestionToolModel(mLPAnswerModel);
        mQuestionShowFragment = new QuestionShowFragment();
        questionShowPresenter.setView(mQuestionShowFragment);
        bindVP(mQuestionShowFragment, questionShowPresenter);
        mActivityDialogQuestionTool.setVisibility(View.VISIBLE);
        addFragment(R.id.activity_dialog_question_tool, mQuestionShowFragment);
        showFragment(mQuestionShowFragment);
    }

    private void quizStart(LPJsonModel model) {
        // Any open quiz is closed first. The new one cannot be cancelled by the user and receives
        // the start model before its presenter is bound.
        dismissQuizDlg();
        mQuizDialogFragment = new QuizDialogFragment();
        mQuizDialogFragment.setCancelable(false);
        QuizDialogPresenter quizDialogPresenter = new QuizDialogPresenter(mQuizDialogFragment);
        mQuizDialogFragment.onStartArrived(model);
        bindVP(mQuizDialogFragment, quizDialogPresenter);
        showDialogFragment(mQuizDialogFragment);
    }

    private void showAnnouncementFragment() {
        // The first call creates the dialog with the current model. Later calls replace its
        // arguments, and a dialog already added is not shown twice.
        if (mAnnouncementFragment == null) {
            mAnnouncementFragment = AnnouncementFragment.newInstance(mAnnouncementModel);
            mAnnouncementFragment.setPbRoom(mPbRoom);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("announcement", mAnnouncementModel);
            mAnnouncementFragment.setArguments(bundle);
        }
        if (mAnnouncementFragment.isAdded()) {
            return;
        }
        showDialogFragment(mAnnouncementFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back: on a landscape phone it only rotates to portrait. Elsewhere it marks an exit
            // and uploads the record, and the activity finishes when the upload returns or right
            // away if there is no record. The event is left unconsumed.
            if (isLandscape) {
                if (DeviceUtils.isTablet()) {
                    isExitRecord = true;
                    playerRecord();
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                isExitRecord = true;
                playerRecord();
            }
        }
        return false;
    }

    /**
     * 上报播放记录
     */
    private void playerRecord() {
        // Without a saved record nothing is sent; the activity closes only when exiting.
        if (mLiveRecordBean == null) {
            if (isExitRecord) {
                finish();
            }
        } else {
            // The shape depends on whether playback went past the saved furthest point. With a
            // saved playMax of 300 and a local 420 it sends
            // {"id","roundId","duration","play":{"playMax":420,"progressMax"}}. Otherwise it sends
            // "playback" with the current position and progress. The comparison always uses the
            // record as first loaded.
            if (playMax > mLiveRecordBean.getPlayMax()) {
                Map map = new HashMap<>();
                Map playr = new HashMap();
                map.put("id", mLiveRecordBean.getId());
                map.put("roundId", mLiveRecordBean.getRoundId());
                map.put("duration", duration);
                playr.put("playMax", playMax);
                playr.put("progressMax", progressMax);
                map.put("play", playr);
                String json = GsonUtils.toJson(map);
                // The callback count is reset before the request, so ticks during the upload count
                // toward the next one.
                duration = 0;
                mPresenter.playPlaybackLiveRecord(json);
            } else {
                Map map = new HashMap<>();
                Map playback = new HashMap();
                map.put("id", mLiveRecordBean.getId());
                map.put("roundId", mLiveRecordBean.getRoundId());
                map.put("duration", duration);
                playback.put("playCurrent", playCurrent);
                playback.put("progressCurrent", progressCurrent);
                map.put("playback", playback);
                String json = GsonUtils.toJson(map);
                duration = 0;
                mPresenter.playPlaybackLiveRecord(json);
            }
        }
    }

    private <V extends BaseView, P extends BasePBPresenter> void bindVP(V v, P p) {
        // Sets the router before the view gets its presenter.
        p.setRouter(this);
        v.setPresenter(p);
    }

    @Override
    public PBRoom getPBRoom() {
        return mPbRoom;
    }

    @Override
    public void answerEnd(boolean isRemoveAnswer) {
        // The sheet is removed only if it is still added. A true argument with a cached answer
        // then shows the result in the same container.
        if (mQuestionToolFragment != null && mQuestionToolFragment.isAdded()) {
            removeFragment(mQuestionToolFragment);
            mActivityDialogQuestionTool.setVisibility(View.GONE);
            mQuestionToolFragment = null;
        }
        if (mLPAnswerModel != null && isRemoveAnswer) {
            showAnswer();
        }
    }

    @Override
    public void removeAnswer() {
        // Hides the shared container only if a result was showing.
        if (mQuestionShowFragment != null && mQuestionShowFragment.isAdded()) {
            removeFragment(mQuestionShowFragment);
            mActivityDialogQuestionTool.setVisibility(View.GONE);
            mQuestionShowFragment = null;
        }
    }

    @Override
    public void setQuestionAnswerCache(LPAnswerModel answerCache) {
        mLPAnswerModel = answerCache;
    }

    @Override
    public void dismissQuizDlg() {
        if (mQuizDialogFragment != null && mQuizDialogFragment.isAdded()) {
            mQuizDialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showQuestionAnswer(boolean isShow) {
        // Opening reuses one dialog and does nothing if it is already added. Each opening binds a
        // new presenter to it. Passing false removes the dialog.
        if (isShow) {
            if (mQuestionAnswerFragment == null) {
                mQuestionAnswerFragment = new QuestionAnswerFragment();
            }
            if (mQuestionAnswerFragment.isAdded()) {
                return;
            }
            QuestionAnswerPresenter questionAnswerPresenter = new QuestionAnswerPresenter(mQuestionAnswerFragment);
            bindVP(mQuestionAnswerFragment, questionAnswerPresenter);
            showDialogFragment(mQuestionAnswerFragment);
        } else {
            removeFragment(mQuestionAnswerFragment);
        }
    }

    @Override
    public void showSaveImageDialog(String url) {
        ChatSavePicDialogFragment dialog = new ChatSavePicDialogFragment(url);
        showDialogFragment(dialog);
    }

    @Override
    public void displayImage(String imageUrl) {
        // The viewer gets a one-item list. Its save action opens the save dialog for that URL.
        ChatPictureViewFragment chatPicView = ChatPictureViewFragment.newInstance(new ArrayList<>(Collections.singletonList(imageUrl)));
        chatPicView.setCallback(new ChatPictureViewFragment.SimpleChatPicCallback() {
            @Override
            public void save(String url) {
                showSaveImageDialog(url);
            }
        });
        showDialogFragment(chatPicView);
    }

    protected void registerNetChangeReceiver() {
        // Registers once. A later call keeps the existing receiver, which onDestroy removes.
        if(mBroadcastReceiver == null) {
            unregisterNetChangeReceiver();
            mBroadcastReceiver = new NetChangeBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    protected void unregisterNetChangeReceiver() {
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    private BroadcastReceiver mBroadcastReceiver;
    /**
     * 网络改变广播接受
     */
    class NetChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For offline rooms, connectivity changes switch animated slides on while connected
            // and off otherwise. Online rooms ignore the broadcast.
            if (mPbRoom.isPlaybackOffline() && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                boolean isNetConnected = com.baijiayun.videoplayer.ui.utils.NetworkUtils.isNetConnected(context);
                mPptView.setAnimPPTEnable(isNetConnected);
            }
        }
    }

    @Override
    public void studySupervise(Boolean superviseVerify) {
        // After message 203005 the check must pass: a pass closes the dialog and resumes, a fail
        // shows a toast and keeps playback paused. Any other last message resumes regardless of
        // the result.
        if (superviseWayType == 203005) {
            if (superviseVerify) {
                BaseDialog.dismissDialog();
                mVideoPlayer.play();
            } else {
                BaseUtils.showToast("对比失败");
            }
        } else {
            BaseDialog.dismissDialog();
            mVideoPlayer.play();
        }
    }

    @Override
    public void faceRecognitionBalance(String examBalance) {
        // The balance string is parsed as an int. A positive balance offers the face check, and
        // declining it finishes the activity. A zero or negative balance shows a notice whose
        // confirm finishes.
        if (Integer.parseInt(examBalance) > 0) {
            BaseDialog.showDialog("在线学习监管",
                    "即将进行人脸识别，真人比对成功才能继续学习！",
                    "放弃本次学习", "立即识别", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            CameraUtils.openCamera(mActivity, new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    for (LocalMedia localMedia : result) {
                                        File image = null;
                                        // The compressed file is preferred and the available path
                                        // is the fallback. Each chosen photo is uploaded and
                                        // submitted on its own.
                                        if (localMedia.getCompressPath() == null) {
                                            image = new File(localMedia.getAvailablePath());
                                        } else {
                                            image = new File(localMedia.getCompressPath());
                                        }
                                        OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(), image, new OSSUtils.OnUploadedSuccessfully() {
                                            @Override
                                            public void uploadedSuccessfully(PutObjectRequest request) {
                                                // On upload success, the payload sends the current
                                                // position, the record ids and the full image URL
                                                // built from ossHead plus the object key, with
                                                // superviseWay FACE.
                                                Map map = new HashMap();
                                                map.put("location", playCurrent);
                                                map.put("studyType", currentType);
                                                map.put("goodsId", goodsId);
                                                map.put("studyId", mLiveRecordBean.getId());
                                                map.put("roundId", mLiveRecordBean.getRoundId());
                                                map.put("superviseWay", "FACE");
                                                map.put("superviseImage", ossHead + request.getObjectKey());
                                                String json = GsonUtils.toJson(map);
                                                mPresenter.studySupervise(json);
                                            }

                                            @Override
                                            public void progressCallback(PutObjectRequest request, long currentSize, long totalSize) {

                                            }

                                            @Override
                                            public void uploadedFailure(PutObjectRequest request) {
                                                // On upload failure the balance is queried again,
                                                // which brings back the face-check dialog.
                                                BaseUtils.showToast("上传失败，请重试");
                                                mPresenter.faceRecognitionBalance();
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
        } else {
            BaseDialog.showDialog("次数不足无法进行人脸识别，请联系管理员",
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
        }
    }

    @Override
    public void goodsSuperviseRule(GoodsSuperviseRuleBean data) {
        // Stored so the time listener can apply the drag limit. Several player controls are
        // hidden, and the speed control is shown only when the rule allows fast play.
        mGoodsSuperviseRuleBean = data;
        mFlPbContainerBig.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_top_container).setBackgroundColor(getResources().getColor(R.color.transparent));
        mFlPbContainerBig.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_pip).setVisibility(View.GONE);
        mFlPbContainerBig.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_gesture_switch).setVisibility(View.GONE);
        mFlPbContainerBig.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_text_view_video_title).setVisibility(View.GONE);
        mFlPbContainerBig.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_image_view_back_icon).setVisibility(View.GONE);
        mFlPbContainerBig.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_rate).setVisibility(data.isPlayFast() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void liveStudyLocation(LiveStudyLocationBean data) {
        // Fills in the purchase fields from the server. The rule is requested only when a goodsId
        // comes back, and the record request includes the location only when an orderNo does.
        orderNo = data.getOrderNo();
        goodsId = data.getGoodsId();
        courseId = data.getCourseId();
        packageId = data.getPackageId();
        batchId = data.getBatchId();
        contentId = data.getContentId();
        if (!StringUtils.isEmpty(goodsId)) {
            mPresenter.goodsSuperviseRule(goodsId);
        }
        if (StringUtils.isEmpty(orderNo)) {
            Map map = new HashMap<>();
            map.put("liveId", liveId);
            String json = GsonUtils.toJson(map);
            mPresenter.playbackLiveRecord(json);
        } else {
            Map map = new HashMap<>();
            Map location = new HashMap();
            map.put("liveId", liveId);
            location.put("orderNo", orderNo);
            location.put("goodsId", goodsId);
            location.put("courseId", courseId);
            location.put("packageId", packageId);
            location.put("batchId", batchId);
            location.put("contentId", contentId);
            map.put("location", location);
            String json = GsonUtils.toJson(map);
            mPresenter.playbackLiveRecord(json);
        }
    }

    @Override
    public void playbackLiveRecord(LiveRecordBean data) {
        mLiveRecordBean = data;
        // Restores the saved positions and seeks the player to the last position. maxWatchTime
        // starts at the saved playMax, so a drag limit permits exactly the saved ground until new
        // ground adds its 3-unit margin.
        playMax = data.getPlayMax();
        maxWatchTime = data.getPlayMax();
        progressMax = data.getProgressMax();
        playCurrent = data.getPlayCurrent();
        progressCurrent = data.getProgressCurrent();
        mVideoPlayer.seek(data.getPlayCurrent());
    }

    @Override
    public void playPlaybackLiveRecord(BaseEmptyBean bean) {
        // An upload made while exiting finishes the activity when it returns.
        if (isExitRecord) {
            finish();
        }
    }

    @Override
    public void nameAuthenticationBalance(String examBalance) {
        // With a positive balance, agency "2" opens the certification intro. Otherwise the stored
        // certificationType picks the token request: goodsRealName asks for the face token, and
        // any other type asks for the study token with the record's roundId.
        if (Integer.parseInt(examBalance) > 0) {
            if (SPStaticUtils.getString("agencyId").equals("2")) {
                ActivityUtils.startActivity(UserCertificationIntroduceActivity.class);
            } else {
                if (SPStaticUtils.getString("certificationType").equals("goodsRealName")) {
                    mPresenter.faceAuthenticationVerifyToken();
                } else {
                    mPresenter.studyVerifyToken(goodsId, mLiveRecordBean.getRoundId(), currentType);
                }
            }
        } else {
            BaseDialog.showDialog("次数不足无法实名认证，请联系管理员");
        }
    }

    @Override
    public void faceAuthenticationVerifyToken(String data) {
        // Stores the token and moves the certification type to its H5 step before opening the web
        // page with the token.
        SPStaticUtils.put("verifyToken", data);
        SPStaticUtils.put("certificationType", "goodsRealNameH5");
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("status", "实名认证");
        intent.putExtra("sourceId1", data);
        startActivity(intent);
    }

    @Override
    public void studyVerifyToken(String data) {
        // The LIVENESS payload is saved in preferences as verifyData together with the token, so
        // the web flow can submit it later, and then the page opens.
        Map map = new HashMap();
        map.put("location", playCurrent);
        map.put("studyType", currentType);
        map.put("goodsId", goodsId);
        map.put("studyId", mLiveRecordBean.getId());
        map.put("roundId", mLiveRecordBean.getRoundId());
        map.put("superviseWay", "LIVENESS");
        map.put("verifyToken", data);
        SPStaticUtils.put("verifyData", GsonUtils.toJson(map));
        SPStaticUtils.put("verifyToken", data);
        SPStaticUtils.put("certificationType", "regulatoryRealNameH5");
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("status", "实名认证");
        intent.putExtra("sourceId1", data);
        startActivity(intent);
    }

    /**
     * 学习监管显示xPopup
     */
    private void showXPopupLearningRegulation() {
        // The popup cannot be closed by tapping outside or pressing back. Its views are wired when
        // it is created.
        XPopup.Builder builder = new XPopup.Builder(mActivity)
                .autoOpenSoftInput(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupLearningRegulation(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                });
        builder.asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_course_learning_regulation)).show();
    }

    /**
     * 学习监管XPopup初始化
     */
    private void initXPopupLearningRegulation(BasePopupView popupView) {
        TextView tvRandom1 = popupView.findViewById(R.id.tv_random1);
        TextView tvRandom2 = popupView.findViewById(R.id.tv_random2);
        EditText etAnswer = popupView.findViewById(R.id.et_answer);
        TextView tvReplaced = popupView.findViewById(R.id.tv_replaced);
        TextView tvError = popupView.findViewById(R.id.tv_error);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        // Each operand is a random whole number from 1 to 20, since (int)(Math.random()*20) gives
        // 0..19. The change button draws a new pair.
        tvRandom1.setText("" + ((int) (Math.random() * 20) + 1));
        tvRandom2.setText("" + ((int) (Math.random() * 20) + 1));
        tvReplaced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvRandom1.setText("" + ((int) (Math.random() * 20) + 1));
                tvRandom2.setText("" + ((int) (Math.random() * 20) + 1));
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvError.setVisibility(View.GONE);
                // Empty input shows a prompt. Otherwise the sum is compared, e.g. 7 and 12 need
                // 19. A correct answer closes the popup and sends superviseWay QUESTION; a wrong
                // one asks again.
                if (StringUtils.isEmpty(etAnswer.getText().toString())) {
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText("您还未输入答案");
                } else {
                    if (Integer.parseInt(tvRandom1.getText().toString()) + Integer.parseInt(tvRandom2.getText().toString()) == (StringUtils.isEmpty(etAnswer.getText().toString()) ? 0 : Integer.parseInt(etAnswer.getText().toString()))) {
                        popupView.smartDismiss();
                        Map maps = new HashMap();
                        maps.put("location", playCurrent);
                        maps.put("studyType", currentType);
                        maps.put("goodsId", goodsId);
                        maps.put("studyId", mLiveRecordBean.getId());
                        maps.put("roundId", mLiveRecordBean.getRoundId());
                        maps.put("superviseWay", "QUESTION");
                        String json = GsonUtils.toJson(maps);
                        mPresenter.studySupervise(json);
                    } else {
                        tvError.setVisibility(View.VISIBLE);
                        tvError.setText("答错了，请重新答题");
                    }
                }
            }
        });
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // Every message id is recorded, even ones with no handler here, before the separate id
        // checks below.
        superviseWayType = message.getId();
        if (message.getId() == 203001) {
            BaseDialog.dismissDialog();
        }
        // 203003 pauses and asks for a confirm. Confirming sends superviseWay CLICK, whose reply
        // resumes play; cancelling finishes.
        if (message.getId() == 203003) {
            mVideoPlayer.pause();
            BaseDialog.showDialog("在线学习监管",
                    "您是否还在学习？",
                    "取消", "确定", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Map map = new HashMap();
                            map.put("location", playCurrent);
                            map.put("studyType", currentType);
                            map.put("goodsId", goodsId);
                            map.put("studyId", mLiveRecordBean.getId());
                            map.put("roundId", mLiveRecordBean.getRoundId());
                            map.put("superviseWay", "CLICK");
                            String json = GsonUtils.toJson(map);
                            mPresenter.studySupervise(json);
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
        }
        // 203004 pauses and opens the arithmetic popup.
        if (message.getId() == 203004) {
            mVideoPlayer.pause();
            showXPopupLearningRegulation();
        }
        // 203005 pauses. A student not yet verified is sent to name certification with type
        // goodsRealName, and anyone else goes to the face-check balance query.
        if (message.getId() == 203005) {
            mVideoPlayer.pause();
            if (!SPStaticUtils.getBoolean("studentRealed")) {
                BaseDialog.showDialog("根据相关政策要求：\n学习本课程前，请先完成实名认证，验证成功才能学习",
                        "暂不认证", "立即认证",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                SPStaticUtils.put("certificationType", "goodsRealName");
                                mPresenter.nameAuthenticationBalance();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
            } else {
                mPresenter.faceRecognitionBalance();
            }
        }
        // 203006 pauses. Unverified students get the same certification prompt. Verified ones are
        // offered a liveness check that sets type regulatoryRealName before querying the balance.
        if (message.getId() == 203006) {
            mVideoPlayer.pause();
            if (!SPStaticUtils.getBoolean("studentRealed")) {
                BaseDialog.showDialog("根据相关政策要求：\n学习本课程前，请先完成实名认证，验证成功才能学习",
                        "放弃本次学习", "立即认证",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                SPStaticUtils.put("certificationType", "goodsRealName");
                                mPresenter.nameAuthenticationBalance();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
            } else {
                BaseDialog.showDialog("在线学习监管",
                        "即将进行活体检测，真人比对成功才能继续学习！",
                        "放弃本次学习", "立即识别", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                SPStaticUtils.put("certificationType", "regulatoryRealName");
                                mPresenter.nameAuthenticationBalance();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
            }
        }
        // 203007 carries a FaceInfoData object. Its image and score are sent with superviseWay
        // LIVENESS.
        if (message.getId() == 203007) {
            FaceInfoData faceInfoData = (FaceInfoData) message.getObject();
            Map map = new HashMap();
            map.put("location", playCurrent);
            map.put("studyType", currentType);
            map.put("goodsId", goodsId);
            map.put("studyId", mLiveRecordBean.getId());
            map.put("roundId", mLiveRecordBean.getRoundId());
            map.put("superviseWay", "LIVENESS");
            map.put("faceImage", faceInfoData.getFaceImage());
            map.put("faceScore", faceInfoData.getFaceScore());
            String json = GsonUtils.toJson(map);
            mPresenter.studySupervise(json);
        }
        if (message.getId() == 203008) {
            BaseDialog.dismissDialog();
        }
        // 202603 logs the student out.
        if (message.getId() == 202603) {
            BaseUtils.studentLogout();
        }
    }

    @Override
    public void onClick(View v) {
        // The title-bar back button follows the same rules as the back key.
        if (v.getId() == R.id.iv_back) {
            if (isLandscape) {
                if (DeviceUtils.isTablet()) {
                    isExitRecord = true;
                    playerRecord();
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                isExitRecord = true;
                playerRecord();
            }
        }
    }
}
