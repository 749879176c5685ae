/*
 * Plays one video or audio item of a course batch in a BJY player and reports watch progress to
 * the server. It is also the hub for the batch's other content types and for study supervision.
 * initView reads the intent extras and builds the player, then asks the presenter for the playback
 * record, the batch content, the student's packages and the supervise rule; each answer comes back
 * through a View callback that fills fields such as mVideoRecordBean, mBatchContentDataList and
 * mGoodsSuperviseRuleBean. Messages posted through UiMessageUtils, including the 202201 ones this
 * activity sends itself, reach handleMessage, which starts playback, opens other activities or
 * runs click, question, face and liveness checks. Progress is kept in playMax, playCurrent and
 * duration and sent by playerRecord, and leaving the page waits for that record call to answer
 * before finish().
 */
package com.drareza.xuejidao.ui.course_video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.listeners.OnPlayerErrorListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.listeners.OnSeekCompleteListener;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.application.MyApplication;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.CurrentBatchContentBean;
import com.drareza.xuejidao.model.course.GoodsSuperviseRuleBean;
import com.drareza.xuejidao.model.course.PackageBatchBean;
import com.drareza.xuejidao.model.course.StudentCoursePackageBean;
import com.drareza.xuejidao.model.course.download.BatchContentData;
import com.drareza.xuejidao.model.course.material.VideoRecordBean;
import com.drareza.xuejidao.model.source_live.LiveBackData;
import com.drareza.xuejidao.model.source_live.LiveDate;
import com.drareza.xuejidao.model.source_live.LiveDetailBean;
import com.drareza.xuejidao.model.source_live.PlayerTokenBean;
import com.drareza.xuejidao.model.source_live.SignAppBean;
import com.drareza.xuejidao.model.student.FaceInfoData;
import com.drareza.xuejidao.ui.batch_download.BatchDownloadActivity;
import com.drareza.xuejidao.ui.course_data.CourseDataActivity;
import com.drareza.xuejidao.ui.course_paper.CoursePaperActivity;
import com.drareza.xuejidao.ui.course_practise.CoursePractiseActivity;
import com.drareza.xuejidao.ui.course_train.CourseTrainActivity;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;
import com.drareza.xuejidao.ui.user_certification.UserCertificationIntroduceActivity;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseImageUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.CameraUtils;
import com.drareza.xuejidao.util.LiveUtils;
import com.drareza.xuejidao.util.OSSUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.drareza.xuejidao.widget.xpopup.XPopupBottom;
import com.drareza.xuejidao.widget.xpopup.XPopupCenter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's View, as a UiMessageUtils listener and as the click listener for the
 * title, download, back and collect views bound in bindingLayoutViewId.
 */
public class CourseVideoActivity extends BaseActivity<CourseVideoContract.Presenter> implements CourseVideoContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {
    // 状态栏
    protected StatusBarHeightView mStatusBar;
    // 主标题
    protected TextView mTvCenterTitle;
    // 辅助标题图标
    protected ImageView mIvSubtitle;
    // 辅助标题名称
    protected TextView mTvSubtitle;
    // 辅助标题
    protected LinearLayout mLlSubtitle;
    // 第二页面返回按钮
    protected ImageView mIvBack;
    // 第二页面头部标题
    protected LinearLayout mLlTitleBar;
    // 视频布局
    protected BJYVideoView mBjyVideoView;
    /**
     * Container of the player view; batchContent hides it when the batch has no video or audio,
     * and requestLayout switches its height between full screen and 212dp.
     */
    protected RelativeLayout mRlVideo;
    // 内容名称
    protected TextView mTvContentName;
    // 收藏图标
    protected ImageView mIvCollect;
    /**
     * Label next to mIvCollect; it reads 收藏 while the current content's collectId is empty and
     * 取消收藏 once it has one.
     */
    protected TextView mTvCollect;
    /**
     * Tapping this row goes through onClick, which either creates or cancels a collect depending
     * on mBatchContentData.getCollectId().
     */
    protected LinearLayout mLlCollect;
    // 内容名称和收藏
    protected LinearLayout mLlContentName;
    // TabLayout
    protected SlidingTabLayout mSlidingTabLayout;
    /**
     * Holds the two pages from MyPagerAdapter (directory and Q&A); batchContent gives it a new
     * adapter every time batch content arrives.
     */
    protected ViewPager mViewPager;
    // 批次内容数据
    private BatchContentData mBatchContentData;
    // 最后一条内容Id
    private String lastContentId;
    // 订单编号
    private String orderNo;
    // 商品Id
    private String goodsId;
    // 课程Id
    private String courseId;
    // 包名称
    private String packageName;
    // 包批次名称
    private String batchName;
    // 内容Id
    private String contentId;
    // 包批次内容数据
    private List<BatchContentData> mBatchContentDataList = new ArrayList<>();
    // 类型（视频或音频）
    private String currentType;
    // TabLayout的文字
    private String[] mTitles = {"目录", "答疑"};
    // 当前位置
    private int mPotion = 0;
    // 跳转意图
    private Intent mIntent;
    // 直播详情
    private LiveDetailBean mLiveDetailBean;
    // 播放视频记录Bean
    private VideoRecordBean.RecordBean mVideoRecordBean;
    // 监管规则
    private GoodsSuperviseRuleBean mGoodsSuperviseRuleBean;
    // 拖至最大值
    private int maxWatchTime = 0;
    // 播放时间最大值
    private int playMax = 0;
    // 进度条最大值
    private int progressMax = 0;
    // 播放时长
    private int duration = 0;
    // 播放时间当前值
    private int playCurrent = 0;
    // 进度条当前值
    private int progressCurrent = 0;
    // 是否退出并且记录
    private boolean isExitRecord = false;
    // 监管消息类型
    private int superviseWayType;
    // 批次标签布局
    private TagFlowLayout mTagFlowLayoutBatch;
    // XPopup切换内容
    private XPopupBottom mXPopupBottomSwitchPackage;
    // OSS头
    private String ossHead = SPStaticUtils.getString("ossHead");
    // OSS的自定义中间路径
    private String ossHeadCentre = SPStaticUtils.getString("studentAgencyId") + "/student/face/";
    // 是否切换播放
    private boolean isSwitchPlay = false;
    // PackageId
    public static String packageId;
    // BatchId
    public static String batchId;
    // 学生课程包列表
    private List<StudentCoursePackageBean> mStudentCoursePackageBean;
    // 包选中位置
    private int packagePosition = 0;
    // 批次选中位置
    private int batchPosition = 0;

    /**
     * The presenter gets this activity as its View, so every mPresenter request below answers
     * through one of the View callbacks further down.
     */
    @Override
    protected CourseVideoContract.Presenter initPresenter() {
        return new CourseVideoPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        // The layout must contain every id looked up in bindingLayoutViewId, or findViewById
        // returns null and the listener setup below fails.
        return R.layout.activity_course_video;
    }

    /**
     * Only four views get click handling, all routed to onClick: the centre title opens the
     * package and batch switch popup, the subtitle row opens downloads, and the back and collect
     * views are handled there too.
     */
    @Override
    protected void bindingLayoutViewId() {
        // 状态栏
        mStatusBar = findViewById(R.id.status_bar);
        // 主标题
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        // 辅助标题图标和名称
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        // 辅助标题
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        // 第二页面返回按钮
        mIvBack = findViewById(R.id.iv_back);
        // 第二页面头部标题
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        // 视频布局
        mBjyVideoView = findViewById(R.id.bjy_video_view);
        mRlVideo = findViewById(R.id.rl_video);
        // 内容名称
        mTvContentName = findViewById(R.id.tv_content_name);
        // 收藏图标
        mIvCollect = findViewById(R.id.iv_collect);
        mTvCollect = findViewById(R.id.tv_collect);
        mLlCollect = findViewById(R.id.ll_collect);
        // 内容名称和收藏
        mLlContentName = findViewById(R.id.ll_content_name);
        // TabLayout
        mSlidingTabLayout = findViewById(R.id.sliding_tab_layout);
        mViewPager = findViewById(R.id.view_pager);

        // 切换内容
        mTvCenterTitle.setOnClickListener(this);
        // The subtitle row is reused as the download button; initView sets its icon and text and
        // hides it when the mediaDown preference is false.
        mLlSubtitle.setOnClickListener(this);
        // 第二页面返回按钮
        mIvBack.setOnClickListener(this);
        // 收藏
        mLlCollect.setOnClickListener(this);
    }

    /**
     * Requires a BatchContentData under the "batchContentData" extra, because its name, ids and
     * type are read at once with no null check. Order matters here: extras first, then
     * definitionList, then the player and its listeners, and only then the record request whose
     * answer starts playback.
     */
    @Override
    protected void initView() {
        // 设置窗口半透明格式
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // 注册监听事件
        UiMessageUtils.getInstance().addListener(this);
        // 第二页面，请求进度、收藏、下载传入界面数据
        mBatchContentData = (BatchContentData) getIntent().getSerializableExtra("batchContentData");
        // These extras fill the ids sent with every later request; packageId and batchId are
        // static, so this also overwrites the value any other instance of the activity holds.
        orderNo = getIntent().getStringExtra("orderNo");
        goodsId = getIntent().getStringExtra("goodsId");
        courseId = getIntent().getStringExtra("courseId");
        packageId = getIntent().getStringExtra("packageId");
        batchId = getIntent().getStringExtra("batchId");
        packageName = getIntent().getStringExtra("packageName");
        batchName = getIntent().getStringExtra("batchName");

        // 初始化播放视频底部按钮
        mTvContentName.setText(mBatchContentData.getContentName());
        // The subtitle area is repurposed as the download button here, with a fixed icon and the
        // text 下载.
        mIvSubtitle.setImageResource(R.drawable.icon_course_practise_set);
        mTvSubtitle.setText("下载");

        // 是否可以下载
        if (SPStaticUtils.getBoolean("mediaDown")) {
            mLlSubtitle.setVisibility(View.VISIBLE);
        } else {
            mLlSubtitle.setVisibility(View.GONE);
        }

        // 初始化视频
        if (NetworkUtils.isMobileData()) {
            // The definition list goes to the player builder as its preferred definitions. It runs
            // from SD upward on mobile data and from 1080P downward on any other connection, and
            // it must be filled before initBjyPlayerVideo reads it.
            definitionList = new ArrayList<>(Arrays.asList(VideoDefinition.SD, VideoDefinition.HD,
                    VideoDefinition.SHD, VideoDefinition._720P, VideoDefinition._1080P));
        } else {
            definitionList = new ArrayList<>(Arrays.asList(VideoDefinition._1080P, VideoDefinition._720P,
                    VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD));
        }
        // setBjyVideoPlayerListener adds listeners to the player built in initBjyPlayerVideo, so
        // these two calls cannot swap places.
        initBjyPlayerVideo();
        setBjyVideoPlayerListener();

        // 视频记录请求体
        Map<String, Object> videoRecordParams = new HashMap<>();
        // One map serves both the video and the audio record request: videoId and audioId both
        // carry contentSource, and only the presenter method chosen below differs.
        videoRecordParams.put("courseId", courseId);
        videoRecordParams.put("packageId", packageId);
        videoRecordParams.put("batchId", batchId);
        videoRecordParams.put("rootId", mBatchContentData.getRootId());
        videoRecordParams.put("parentId", mBatchContentData.getParentId());
        videoRecordParams.put("contentId", mBatchContentData.getContentId());
        videoRecordParams.put("videoId", mBatchContentData.getContentSource());
        videoRecordParams.put("audioId", mBatchContentData.getContentSource());
        // The map is turned into a JSON string, which is the form the record methods on the
        // presenter take.
        String json = GsonUtils.toJson(videoRecordParams);

        // 音频或视频
        if (mBatchContentData.getContentType() == 1) {
            // Only type 1 counts as video; any other type, 2 included, is treated as AUDIO.
            // currentType is later sent as studyType and collectType.
            currentType = "VIDEO";
            mPresenter.videoRecord(json);
        } else {
            currentType = "AUDIO";
            mPresenter.audioRecord(json);
        }

        // 底部按钮
        if (StringUtils.isEmpty(mBatchContentData.getCollectId())) {
            // The collect button starts from the collectId carried in by the intent data;
            // studentCollect and cancelStudentCollect switch it later.
            mIvCollect.setImageResource(R.drawable.icon_course_practise_collection_not);
            mTvCollect.setText("收藏");
        } else {
            mIvCollect.setImageResource(R.drawable.icon_course_practise_collection);
            mTvCollect.setText("取消收藏");
        }

        // 批次内容
        Map<String, String> batchContentParams = new HashMap<>();
        // Batch content is requested with the ids from the intent; the answer arrives in
        // batchContent while isSwitchPlay is still false, so it fills the pages but does not start
        // another item.
        batchContentParams.put("goodsId", goodsId);
        batchContentParams.put("courseId", courseId);
        batchContentParams.put("packageId", packageId);
        batchContentParams.put("batchId", batchId);
        mPresenter.batchContent(batchContentParams);

        // 包批次
        mPresenter.studentCoursePackage(orderNo, goodsId, courseId);

        // 商品监管规则
        mPresenter.goodsSuperviseRule(goodsId);
    }

    @Override
    protected void onPause() {
        // Playback pauses whenever the page leaves the foreground, even though the player was
        // built with background audio support.
        bjyVideoPlayer.pause();
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // Makes sure this listener is registered when the page returns.
        UiMessageUtils.getInstance().addListener(this);
        super.onRestart();
    }

    /**
     * Removes the listener added in initView and onRestart, then releases the player; nothing may
     * use bjyVideoPlayer after this.
     */
    @Override
    protected void onDestroy() {
        // 释放监听器
        UiMessageUtils.getInstance().removeListener(this);
        // 释放播放器资源
        bjyVideoPlayer.release();
        super.onDestroy();
    }

    // 根据是否全屏调整布局
    @Override
    protected void requestLayout(boolean isFullScreen) {
        // -1 is MATCH_PARENT, so in full screen both the video view and its container fill the
        // screen; otherwise both get a fixed 212dp height.
        super.requestLayout(isFullScreen);
        RelativeLayout.LayoutParams relativeParam;
        LinearLayout.LayoutParams linearLayoutParam;
        if (isFullScreen) {
            relativeParam = new RelativeLayout.LayoutParams(-1, -1);
            linearLayoutParam = new LinearLayout.LayoutParams(-1, -1);
        } else {
            relativeParam = new RelativeLayout.LayoutParams(-1, SizeUtils.dp2px(212));
            linearLayoutParam = new LinearLayout.LayoutParams(-1, SizeUtils.dp2px(212));
        }
        mBjyVideoView.setLayoutParams(relativeParam);
        mRlVideo.setLayoutParams(linearLayoutParam);

        // Full screen hides the status bar and the page's own title bar, and shows the player
        // controller's back icon and title, which goodsSuperviseRule hides at first.
        BarUtils.setStatusBarVisibility(this, !isFullScreen);
        mLlTitleBar.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_image_view_back_icon).setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        // The title is filled only once content is known; the null check covers a layout call made
        // before mBatchContentData is set.
        if (mBatchContentData != null) {
            TextView viewById = mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_text_view_video_title);
            viewById.setText(mBatchContentData.getContentName());
            viewById.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        }
    }

    // ============================================播放视频===================================================
    private List<VideoDefinition> definitionList;

    /**
     * Looping is off and background audio is on. Break-point play is off; the start position comes
     * from the server record instead, which playBJYPlayerVideo seeks to. The account and student
     * id from preferences are passed as user info, and the player is tied to this activity's
     * lifecycle.
     */
    private void initBjyPlayerVideo() {
        // 创建播放器
        bjyVideoPlayer = new VideoPlayerFactory.Builder()
                .setContext(this)
                .setSupportLooping(false)
                .setSupportBackgroundAudio(true)
                .setSupportBreakPointPlay(false)
                .setPreferredDefinitions(definitionList)
                .setUserInfo(SPStaticUtils.getString("studentAccount"), SPStaticUtils.getString("studentId"))
                .setLifecycle(getLifecycle())
                .build();

        //初始化播放器和播放器相关的View层
        mBjyVideoView.initPlayer(bjyVideoPlayer);
        //设置BJYVideoView的事件监听器
        mBjyVideoView.setComponentEventListener((code, bundle) -> {
            // Only the two event codes named below are handled; every other controller event is
            // ignored here.
            switch (code) {
                // 返回事件回调
                case -80007:
                    // 横屏时：平板退出页面，手机切回竖屏；竖屏时退出页面
                    if (isLandscape) {
                        // A tablet in landscape closes the page directly here, with no
                        // playerRecord call, unlike the hardware back key and the title bar back
                        // button.
                        if (DeviceUtils.isTablet()) {
                            finish();
                        } else {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    } else {
                        finish();
                    }
                    break;
                // 全屏事件回调
                case -80006:
                    // Requests the opposite of the current isLandscape orientation; isLandscape
                    // itself is set when the player reports STATE_INITIALIZED.
                    setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
            }
        });
    }

    // 视频播放状态监听器
    private void setBjyVideoPlayerListener() {
        // 设置播放器相关状态监听器
        //播放器状态监听器，具体播放状态的变化可以通过onStatusChange()方法的参数体现(PlayerStatus:状态值)，例如：播放器已经初始化好、当前视频播放完毕等
        bjyVideoPlayer.addOnPlayerStatusChangeListener(new OnPlayerStatusChangeListener() {
            // Maps player states to page actions; states not listed, such as buffering, fall
            // through with no action.
            @Override
            public void onStatusChange(PlayerStatus playerStatus) {
                switch (playerStatus) {
                    case STATE_INITIALIZED:
                        LogUtils.e("初始化完成");
                        // 设置横竖屏
                        if (isInMagicWindow()) {
                            // Inside a magic window this always sets isLandscape to false, because
                            // the branch is taken only when isInMagicWindow() is true; elsewhere
                            // it follows the screen's real orientation.
                            isLandscape = !isInMagicWindow();
                        } else {
                            isLandscape = ScreenUtils.isLandscape();
                        }
                        break;
                    case STATE_PREPARED:
                        // 设置走马灯
                        initHorseLamp(true, mBjyVideoView);
                        break;
                    case STATE_PLAYBACK_COMPLETED:
                        // When playback finishes, a record is sent so the final playMax and
                        // position reach the server.
                        playerRecord();
                        break;
                    case STATE_STOPPED:
                        LogUtils.e("视频终止");
                        break;
                }
            }
        });
        //设置时间变化监听器，通过该监听器可以获取视频的当前播放进度进行其他逻辑处理
        bjyVideoPlayer.addOnPlayingTimeChangeListener(new OnPlayingTimeChangeListener() {
            // duration goes up by one per callback, not by the media length passed as duration1.
            // Example: time 30 of duration1 120 gives 0.25, then 25.0, so both progressMax and
            // progressCurrent become 25 (they always take the current percentage). A zero
            // duration1 would give a non-number, and Math.round turns that into 0.
            @Override
            public void onPlayingTimeChange(int time, int duration1) {
                duration++;
                playCurrent = time;
                double temp = time * 1.0 / duration1;
                double progress = temp * 1.0 * 100;
                int progressInt = (int) Math.round(progress);
                progressMax = progressInt;
                progressCurrent = progressInt;
                // playMax only grows. Example: a record playMax of 100 and a callback at 101 give
                // playMax 101 and maxWatchTime 104; a callback at 90 changes neither.
                if (time > playMax) {
                    // 赋值真实值
                    playMax = time;
                    // 加上3秒的缓冲字段
                    maxWatchTime = time + 3;
                }

                // A record is sent once the count reaches 15. Because playerRecord resets
                // the count, this repeats roughly every 15 calls while the connection holds.
                if (duration >= 15) {
                    // While offline, the player pauses and the method returns before the drag
                    // limit below is sent; duration stays at 15 or more, so the next callback
                    // tries again.
                    if (!NetworkUtils.isConnected()) {
                        BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。" +
                                "如果问题仍然存在，请联系客服寻求帮助。");
                        bjyVideoPlayer.pause();
                        return;
                    }
                    playerRecord();
                }

                // 不允许拖动时，限制可拖动的最大位置
                if (mGoodsSuperviseRuleBean != null && !mGoodsSuperviseRuleBean.isPlayDrag()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bool_data", true);
                    bundle.putInt("int_data", maxWatchTime);
                    mBjyVideoView.sendCustomEvent(-80035, bundle);
                }
            }
        });
        //设置Seek（拖动播放进度）完成事件监听器
        bjyVideoPlayer.addOnSeekCompleteListener(new OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(int code, int time) {
            }
        });
        //设置播放器错误监听器
        bjyVideoPlayer.addOnPlayerErrorListener(new OnPlayerErrorListener() {
            @Override
            public void onError(LPError lpError) {

            }
        });
    }

    // 播放视频
    private void playBJYPlayerVideo(long id, String token, int playCurrent) {
        // 映射ID
        int taskID = -1;
        // 判断本地文件是否下载
        for (int i = 0; i < MyApplication.mDownloadManager.getAllTasks().size(); i++) {
            // Each download task's videoId is compared with the record's vid; the first match
            // plays the downloaded copy and returns, so the online source is used only when no
            // task matches. getAllTasks() is called again on each pass and its items are cast to
            // DownloadTask.
            if (mVideoRecordBean.getVid() == ((DownloadTask) MyApplication.mDownloadManager.getAllTasks().get(i)).getVideoDownloadInfo().videoId) {
                taskID = i;
                bjyVideoPlayer.setupLocalVideoWithDownloadModel(((DownloadTask) MyApplication.mDownloadManager.getAllTasks().get(taskID)).getVideoDownloadInfo());
                bjyVideoPlayer.play();
                bjyVideoPlayer.seek(playCurrent);
                return;
            }
        }
        // Online playback uses the id and token from the server record, then seeks to the
        // playCurrent passed in, which videoRecord takes from that same record.
        bjyVideoPlayer.setupOnlineVideoWithId(id, token);
        bjyVideoPlayer.play();
        bjyVideoPlayer.seek(playCurrent);
    }

    // 播放记录
    private void playerRecord() {
        // With no record loaded there is nothing to send; if the page is exiting it closes at
        // once, because no record response will arrive to call finish().
        if (mVideoRecordBean == null) {
            if (isExitRecord) {
                finish();
            }
            return;
        }
        // If the local playMax is past the one the server returned, a new furthest point is
        // reported; otherwise only the current position is. Example: server 120 and local 150 take
        // the first branch; local 120 or less takes the second. mVideoRecordBean is not updated
        // after sending, so every later call still compares against the value videoRecord loaded.
        if (playMax > mVideoRecordBean.getPlayMax()) {
            String json;
            Map<String, Object> params = new HashMap<>();
            params.put("id", mVideoRecordBean.getId());
            params.put("roundId", mVideoRecordBean.getRoundId());
            params.put("orderNo", orderNo);
            params.put("goodsId", goodsId);
            params.put("playMax", playMax);
            params.put("progressMax", progressMax);
            params.put("duration", duration);
            json = GsonUtils.toJson(params);
            // duration is reset right after it is packed, so the next periodic record starts
            // counting from zero again.
            duration = 0;
            // The record type follows the current content: type 1 goes to the video record method
            // and any other type to the audio one, matching the choice made when the record was
            // requested.
            if (mBatchContentData.getContentType() == 1) {
                mPresenter.playVideoRecord(json);
            } else {
                mPresenter.playAudioRecord(json);
            }
        } else {
            // The second branch sends playCurrent and progressCurrent instead of the max values,
            // and still carries the callback count in duration.
            String json;
            Map<String, Object> params = new HashMap<>();
            params.put("id", mVideoRecordBean.getId());
            params.put("roundId", mVideoRecordBean.getRoundId());
            params.put("orderNo", orderNo);
            params.put("goodsId", goodsId);
            params.put("playCurrent", playCurrent);
            params.put("progressCurrent", progressCurrent);
            params.put("duration", duration);
            json = GsonUtils.toJson(params);
            duration = 0;
            if (mBatchContentData.getContentType() == 1) {
                mPresenter.backPlayVideoRecord(json);
            } else {
                mPresenter.backPlayAudioRecord(json);
            }
        }
    }

    // ============================================视频手机手势===================================================

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent keyEvent) {
        // Back in portrait, or in landscape on a tablet, marks the page as exiting and sends a
        // record; the page then closes in playVideoRecord or backPlayVideoRecord once the server
        // answers, or at once if no record is loaded. Back in landscape on a phone only rotates to
        // portrait.
        if (keyCoder == KeyEvent.KEYCODE_BACK) {
            if (isLandscape) {
                {
                    // 横屏时：平板记录后退出页面，手机切回竖屏
                    if (DeviceUtils.isTablet()) {
                        isExitRecord = true;
                        playerRecord();
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            } else {
                isExitRecord = true;
                playerRecord();
            }
        }
        // Returns false for every key, back included, without calling super.onKeyDown.
        return false;
    }

    // ============================================切换包和批次===================================================
    private void showXPopupSwitchPackage() {
        // The popup is built once and kept in the field, so later taps show the same instance. Its
        // maximum height is the screen height divided by 1.3; for example, 2340px gives 1800px.
        if (mXPopupBottomSwitchPackage == null) {
            mXPopupBottomSwitchPackage = (XPopupBottom) new XPopup
                    .Builder(mActivity)
                    .maxHeight((int) (ScreenUtils.getScreenHeight() / 1.3))
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            // The views are wired when XPopup creates the popup, which is also
                            // when the batch list for the current package is first requested.
                            initXPopupSwitchPackage(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }
                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_switch_content));
        }
        // Each call shows the cached popup; the package and batch selections it holds come from
        // packagePosition and batchPosition.
        mXPopupBottomSwitchPackage.show();
    }

    /**
     * Needs mStudentCoursePackageBean to be set; onClick opens the popup only after
     * studentCoursePackage has stored the list. The batch tag layout is kept in a field so that
     * later packageBatch answers can fill it.
     */
    private void initXPopupSwitchPackage(BasePopupView popupView) {
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        TextView tvTitlePackage = popupView.findViewById(R.id.tv_title_package);
        TextView tvTitleBatch = popupView.findViewById(R.id.tv_title_batch);
        // 包和批次标签布局
        TagFlowLayout tagFlowLayoutPackage = popupView.findViewById(R.id.tag_flow_layout_package);
        mTagFlowLayoutBatch = popupView.findViewById(R.id.tag_flow_layout_batch);

        // 没有包是隐藏布局
        if (mStudentCoursePackageBean.isEmpty()) {
            tvTitlePackage.setVisibility(View.GONE);
            tagFlowLayoutPackage.setVisibility(View.GONE);
        }
        // 转换器
        LayoutInflater mInflater = LayoutInflater.from(this);
        // 视图包适配器
        TagAdapter<StudentCoursePackageBean> packageTagAdapter = new TagAdapter<StudentCoursePackageBean>(mStudentCoursePackageBean) {
            @Override
            public View getView(FlowLayout parent, int position, StudentCoursePackageBean packageBean) {
                TextView textView = (TextView) mInflater.inflate(R.layout.item_tag_course_package,
                        tagFlowLayoutPackage, false);
                // 设置显示内容
                textView.setText(packageBean.getPackageName());
                // 设置选中内容
                if (position == packagePosition) {
                    textView.setTextColor(mActivity.getColor(R.color.orange));
                    textView.setBackgroundResource(R.drawable.shape_bg_white_orange_05dp);
                } else {
                    textView.setTextColor(mActivity.getColor(R.color.black));
                    textView.setBackgroundResource(R.drawable.shape_bg_course_package);
                }
                return textView;
            }
        };
        tagFlowLayoutPackage.setAdapter(packageTagAdapter);
        // 设置选中监听
        tagFlowLayoutPackage.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Picking a package asks for its batches at once, and packageBatch then resets the
                // batch selection. The package itself is applied only when confirm sends the batch
                // content request.
                mPresenter.packageBatch(mStudentCoursePackageBean.get(position).getPackageId());
                packagePosition = position;
                packageTagAdapter.notifyDataChanged();
                return false;
            }
        });
        // 关闭
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });
        // 确定
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm sets isSwitchPlay, so the batchContent answer starts playing that
                // batch's last or first media item. It uses the selected package when there is
                // one, and batchId as set by a batch tag tap or by packageBatch's fallback.
                popupView.smartDismiss();
                isSwitchPlay = true;
                Map<String, String> batchContentParams = new HashMap<>();
                batchContentParams.put("goodsId", goodsId);
                batchContentParams.put("courseId", courseId);
                batchContentParams.put("packageId", mStudentCoursePackageBean.isEmpty() ? packageId
                        : mStudentCoursePackageBean.get(packagePosition).getPackageId());
                batchContentParams.put("batchId", batchId);
                mPresenter.batchContent(batchContentParams);
            }
        });
        // Fills the batch tags for the package the page already shows when the popup is first
        // created.
        mPresenter.packageBatch(packageId);
    }

    // ============================================弹窗===================================================
    private void showXPopupLearningRegulation() {
        // A new popup is built on each call, and it cannot be closed by touching outside or
        // pressing back, so the only way out is a correct answer.
        new XPopup
                .Builder(mActivity)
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
                })
                .asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_course_learning_regulation))
                .show();
    }

    /**
     * The popup shows two random addends and accepts their sum; playback stays paused, as set by
     * handleMessage, until studySupervise answers.
     */
    private void initXPopupLearningRegulation(BasePopupView popupView) {
        TextView tvRandom1 = popupView.findViewById(R.id.tv_random1);
        TextView tvRandom2 = popupView.findViewById(R.id.tv_random2);
        EditText etAnswer = popupView.findViewById(R.id.et_answer);
        TextView tvReplaced = popupView.findViewById(R.id.tv_replaced);
        TextView tvError = popupView.findViewById(R.id.tv_error);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        // 随机数－参与计算
        tvRandom1.setText((int) (Math.random() * 20 + 1) + "");
        tvRandom2.setText((int) (Math.random() * 20 + 1) + "");
        // 替换
        tvReplaced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 替换 draws two new numbers, so the expected sum changes to match what is now on
                // screen.
                tvRandom1.setText((int) (Math.random() * 20 + 1) + "");
                tvRandom2.setText((int) (Math.random() * 20 + 1) + "");
            }
        });
        // 确定
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error text is hidden first, so only the message from this attempt is shown.
                tvError.setVisibility(View.GONE);
                if (StringUtils.isEmpty(etAnswer.getText().toString())) {
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText("您还未输入答案");
                    return;
                }
                // 正确答案 == 输入答案
                if (Integer.parseInt(tvRandom1.getText().toString()) + Integer.parseInt(tvRandom2.getText().toString()) == (
                        StringUtils.isEmpty(etAnswer.getText().toString()) ? 0 : Integer.parseInt(etAnswer.getText().toString()))) {

                    // On a correct answer the popup closes and a QUESTION supervise report is sent
                    // with the current position; playback resumes in studySupervise.
                    popupView.smartDismiss();
                    // 请求服务器
                    Map<String, Object> superviseParams = new HashMap<>();
                    superviseParams.put("location", playCurrent);
                    superviseParams.put("studyType", currentType);
                    superviseParams.put("goodsId", goodsId);
                    superviseParams.put("studyId", mVideoRecordBean.getId());
                    superviseParams.put("roundId", mVideoRecordBean.getRoundId());
                    superviseParams.put("superviseWay", "QUESTION");
                    String superviseJson = GsonUtils.toJson(superviseParams);
                    mPresenter.studySupervise(superviseJson);
                } else {
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText("答错了，请重新答题");
                }
            }
        });
    }

    // ============================================接口响应===================================================

    /**
     * 包批次
     *
     * @param list 学生课程包列表
     */
    @Override
    public void studentCoursePackage(List<StudentCoursePackageBean> list) {
        // Finds the index of the current packageId to mark it as selected and to take its name; if
        // no entry matches, packagePosition keeps its earlier value, 0 at first. An empty list
        // requests no batches and leaves the popup's package section hidden.
        mStudentCoursePackageBean = list;
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getPackageId().equals(packageId)) {
                    packageId = list.get(i).getPackageId();
                    packageName = list.get(i).getPackageName();
                    packagePosition = i;
                }
            }
            // 请求批次列表
            mPresenter.packageBatch(packageId);
        }
    }

    /**
     * 批次列表
     *
     * @param bean 批次列表
     */
    @Override
    public void packageBatch(List<PackageBatchBean> bean) {
        // Collects every batch name and selects the entry whose id equals batchId, or the first
        // one when batchId is empty or has no match. Example: batches A, B, C with batchId B give
        // batchPosition 1, while an unknown id picks A at 0. An empty list leaves all three fields
        // unchanged.
        List<String> mVals = new ArrayList<>();
        boolean isNotBatchId = true;
        if (!bean.isEmpty()) {
            for (int i = 0; i < bean.size(); i++) {
                mVals.add(bean.get(i).getBatchName());
                if (!StringUtils.isEmpty(batchId)) {
                    if (bean.get(i).getBatchId().equals(batchId)) {
                        batchId = bean.get(i).getBatchId();
                        batchName = bean.get(i).getBatchName();
                        batchPosition = i;
                        isNotBatchId = false;
                    }
                }
            }
            if (isNotBatchId) {
                batchId = bean.get(0).getBatchId();
                batchName = bean.get(0).getBatchName();
                batchPosition = 0;
            }
        }
        // Tags are built only after the switch popup exists; before that, this method only updates
        // the selected batch fields.
        if (mTagFlowLayoutBatch != null) {
            // 转换器
            LayoutInflater mInflater = LayoutInflater.from(this);
            // 批次适配器
            TagAdapter<String> tagAdapter = new TagAdapter<String>(mVals) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView textView = (TextView) mInflater.inflate(R.layout.item_tag_course_package, mTagFlowLayoutBatch,
                            false);
                    // 设置显示内容
                    textView.setText(s);
                    // 设置选中内容
                    if (position == batchPosition) {
                        textView.setTextColor(mActivity.getColor(R.color.orange));
                        textView.setBackgroundResource(R.drawable.shape_bg_white_orange_05dp);
                    } else {
                        textView.setTextColor(mActivity.getColor(R.color.black));
                        textView.setBackgroundResource(R.drawable.shape_bg_course_package);
                    }
                    return textView;
                }
            };
            mTagFlowLayoutBatch.setAdapter(tagAdapter);
            // 设置选中监听
            mTagFlowLayoutBatch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // A tag tap changes only the selected batch; nothing is requested until
                    // confirm in the switch popup.
                    batchId = bean.get(position).getBatchId();
                    batchName = bean.get(position).getBatchName();
                    batchPosition = position;
                    tagAdapter.notifyDataChanged();
                    return false;
                }
            });
        }
    }

    /**
     * 批次内容
     *
     * @param bean 批次内容数据
     */
    @Override
    public void batchContent(CurrentBatchContentBean bean) {
        // A batch with no name is reported as still being prepared, and the method returns before
        // the list, pages or player change.
        if (StringUtils.isEmpty(bean.getBatchName())) {
            BaseDialog.showDialog("该内容制作中，暂时不能学习");
            return;
        }
        // 覆盖成切换的包和批次Id
        if (mStudentCoursePackageBean != null && !mStudentCoursePackageBean.isEmpty()) {
            // After a switch, packageId and packageName follow the package chosen in the popup.
            // Because packageId is static, the change is seen by any code reading
            // CourseVideoActivity.packageId.
            packageId = mStudentCoursePackageBean.get(packagePosition).getPackageId();
            packageName = mStudentCoursePackageBean.get(packagePosition).getPackageName();
        }
        batchName = bean.getBatchName();

        // 设置主标题
        mTvCenterTitle.setText(packageName + "-" +batchName);
        // 最后一条内容Id
        if (bean.getCurrentBatchContent() != null) {
            if (!StringUtils.isEmpty(bean.getCurrentBatchContent().getContentId())) {
                // lastContentId changes only when the server names a non-empty current item, so an
                // earlier value survives answers without one; the directory fragment receives it
                // in MyPagerAdapter.
                lastContentId = bean.getCurrentBatchContent().getContentId();
            }
        }

        // Each batch item is converted to BatchContentData by a Gson round trip, and its id is
        // copied into contentId, because collect updates and the directory match items by
        // contentId.
        mBatchContentDataList.clear();
        for (CurrentBatchContentBean.BatchContentBean batchContent : bean.getBatchContent()) {
            // 通过JSON转换为BatchContentData
            String json = GsonUtils.toJson(batchContent);
            BatchContentData data = GsonUtils.fromJson(json, BatchContentData.class);
            data.setContentId(data.getId());
            mBatchContentDataList.add(data);
        }

        // A new adapter is set on every answer; FragmentPagerAdapter asks getItem only for
        // positions that have no fragment in the FragmentManager yet.
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(myPagerAdapter);
        // 将ViewPager与TabLayout关联。
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setMsgMargin(1, 50, 10);
        // 设置Tab监听事件
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // mPotion follows both tab taps and page swipes, so setCurrentTab below can return
                // to the same tab after the adapter is replaced.
                mPotion = position;
            }

            @Override
            public void onTabReselect(int position) {
                mPotion = position;
            }
        });
        // 设置Page监听事件
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
                mPotion = position;
            }

            @Override
            public void onPageSelected(int position) {
                mPotion = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 选择当前Tab
        mSlidingTabLayout.setCurrentTab(mPotion, true);

        // 播放器界面显示
        boolean isMedia = false;
        // The player area is shown if at least one item in the batch has type 1 or 2.
        for (int i = 0; i < bean.getBatchContent().size(); i++) {
            if (bean.getBatchContent().get(i).getContentType() == 1 || bean.getBatchContent().get(i).getContentType() == 2) {
                isMedia = true;
            }
        }
        // 如果当前批次含有视频，就显示播放，反之就隐藏
        if (isMedia) {
            mRlVideo.setVisibility(View.VISIBLE);
            mLlContentName.setVisibility(View.VISIBLE);
            if (isSwitchPlay) {
                // Once confirm has set isSwitchPlay, this and every later answer go down this
                // path, since nothing here sets it back to false.
                if (bean.getLastMediaContent() == null) {
                    boolean isFirstPlay = true;
                    // Without a last studied item, only the first item of type 1 or 2 is posted;
                    // isFirstPlay stops any later media items in the loop.
                    for (int i = 0; i < bean.getBatchContent().size(); i++) {
                        if ((bean.getBatchContent().get(i).getContentType() == 1
                                || bean.getBatchContent().get(i).getContentType() == 2)) {
                            if (isFirstPlay) {
                                String json = GsonUtils.toJson(bean.getBatchContent().get(i));
                                BatchContentData batchContentData = GsonUtils.fromJson(json, BatchContentData.class);
                                batchContentData.setContentId(batchContentData.getId());
                                // 播放最新学习内容,播放第一个视频或音频
                                UiMessageUtils.getInstance().send(202201, batchContentData);
                                // 刷新
                                UiMessageUtils.getInstance().send(202204, batchContentData);
                                // 只播放第一个
                                isFirstPlay = false;
                            }
                        }
                    }
                } else {
                    // The last studied item is converted the same way, but contentId is not copied
                    // from id on this path.
                    String json = GsonUtils.toJson(bean.getLastMediaContent());
                    BatchContentData batchContentData = GsonUtils.fromJson(json, BatchContentData.class);
                    // 播放最新学习内容
                    UiMessageUtils.getInstance().send(202201, batchContentData);
                    // 刷新
                    UiMessageUtils.getInstance().send(202204, batchContentData);
                }
            }
        } else {
            // 停止播放器
            bjyVideoPlayer.stop();
            // A batch with no media stops the player, then hides the video area and the name and
            // collect row.
            mRlVideo.setVisibility(View.GONE);
            mLlContentName.setVisibility(View.GONE);
        }
    }

    /**
     * 视频记录
     *
     * @param bean 视频记录数据
     */
    @Override
    public void videoRecord(VideoRecordBean bean) {
        // The record is kept even when it cannot be played, because playerRecord and the supervise
        // reports need its id and roundId. When it plays, the saved max, position and percentages
        // are restored first; maxWatchTime starts equal to playMax, without the 3 second margin
        // the time listener adds.
        mVideoRecordBean = bean.getRecord();
        if (bean.isPlay()) {
            playMax = bean.getRecord().getPlayMax();
            maxWatchTime = bean.getRecord().getPlayMax();
            progressMax = bean.getRecord().getProgressMax();
            playCurrent = bean.getRecord().getPlayCurrent();
            progressCurrent = bean.getRecord().getProgressCurrent();
            playBJYPlayerVideo(bean.getRecord().getVid(), bean.getRecord().getToken(), bean.getRecord().getPlayCurrent());
        } else {
            BaseUtils.showToast("视频转码中，晚点在尝试播放");
        }
    }

    @Override
    public void backPlayVideoRecord(BaseEmptyBean bean) {
        // Only the exit path calls finish() here; the periodic records sent during playback leave
        // the page open.
        if (isExitRecord) {
            finish();
        }
    }

    @Override
    public void playVideoRecord(BaseEmptyBean bean) {
        // Same rule as backPlayVideoRecord: this answer closes the page only when back was pressed
        // first.
        if (isExitRecord) {
            finish();
        }
    }

    /**
     * 学习收藏
     *
     * @param collectId 收藏Id
     */
    @Override
    public void studentCollect(String collectId) {
        // Stores the new collectId on the matching list item and on mBatchContentData, so the
        // directory and the next tap on collect both see it; the button changes to its collected
        // state even when no list item matches.
        for (int i = 0; i < mBatchContentDataList.size(); i++) {
            if (mBatchContentDataList.get(i).getContentId().equals(mBatchContentData.getContentId())) {
                mBatchContentDataList.get(i).setCollectId(collectId);
                mBatchContentData.setCollectId(collectId);
            }
        }

        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection);
        mTvCollect.setText("取消收藏");

    }

    /**
     * 取消收藏
     *
     * @param bean 数据类
     */
    @Override
    public void cancelStudentCollect(BaseEmptyBean bean) {
        // Clearing collectId to an empty string makes the next tap on collect send a new collect
        // request instead of a cancel.
        for (int i = 0; i < mBatchContentDataList.size(); i++) {
            if (mBatchContentDataList.get(i).getContentId().equals(mBatchContentData.getContentId())) {
                mBatchContentDataList.get(i).setCollectId("");
                mBatchContentData.setCollectId("");
            }
        }

        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection_not);
        mTvCollect.setText("收藏");
    }

    /**
     * 商品监管规则
     *
     * @param bean 监管规则
     */
    @Override
    public void goodsSuperviseRule(GoodsSuperviseRuleBean bean) {
        // Stores the rule that the time listener reads for the drag limit, then clears the
        // controller's top bar background and hides its pip button, title and back icon;
        // requestLayout shows the title and back icon again in full screen.
        mGoodsSuperviseRuleBean = bean;
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_top_container)
                .setBackgroundColor(mActivity.getColor(R.color.transparent));
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_pip).setVisibility(View.GONE);
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_text_view_video_title).setVisibility(View.GONE);
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_image_view_back_icon).setVisibility(View.GONE);
        // The playback speed control is shown only when the rule allows fast play.
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_rate).setVisibility(bean.isPlayFast() ? View.VISIBLE : View.GONE);
    }

    /**
     * 学习监管记录
     *
     * @param bean 监管记录成功返回值
     */
    @Override
    public void studySupervise(Boolean bean) {
        // superviseWayType holds the id of the last message handleMessage received. After a face
        // check (203005), playback resumes only when the server returns true; for any other
        // message id, the dialog closes and playback resumes whatever the result.
        if (superviseWayType == 203005) {
            if (bean) {
                BaseDialog.dismissDialog();
                bjyVideoPlayer.play();
            } else {
                BaseUtils.showToast("对比失败");
            }
        } else {
            BaseDialog.dismissDialog();
            bjyVideoPlayer.play();
        }
    }

    /**
     * 人脸识别余额
     *
     * @param bean 剩余次数
     */
    @Override
    public void faceRecognitionBalance(String bean) {
        // The balance is parsed as an integer; a count above zero offers the face check, and zero
        // or less shows a dialog whose confirm closes the page.
        if (Integer.parseInt(bean) > 0) {
            BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，" +
                            "真人比对成功才能继续学习！",
                    "放弃本次学习","立即识别" , new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            CameraUtils.openCamera(mActivity, new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    // Each image returned from the camera is uploaded, and each
                                    // upload that succeeds sends its own FACE report.
                                    for (LocalMedia localMedia : result) {
                                        File file;
                                        // 优先使用压缩图
                                        if (localMedia.getCompressPath() == null) {
                                            file = new File(localMedia.getAvailablePath());
                                        } else {
                                            file = new File(localMedia.getCompressPath());
                                        }
                                        // 获取随机名
                                        OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(),
                                                file, new OSSUtils.OnUploadedSuccessfully() {
                                                    @Override
                                                    public void uploadedSuccessfully(PutObjectRequest request) {
                                                        // The image URL sent to the server is ossHead
                                                        // followed by the object key, which was built from
                                                        // ossHeadCentre and a generated name. Both prefixes
                                                        // were read from preferences when the activity
                                                        // object was created.
                                                        Map<String, Object> superviseParams = new HashMap<>();
                                                        superviseParams.put("location", playCurrent);
                                                        superviseParams.put("studyType", currentType);
                                                        superviseParams.put("goodsId", goodsId);
                                                        superviseParams.put("studyId", mVideoRecordBean.getId());
                                                        superviseParams.put("roundId", mVideoRecordBean.getRoundId());
                                                        superviseParams.put("superviseWay", "FACE");
                                                        superviseParams.put("superviseImage", ossHead + request.getObjectKey());
                                                        String superviseJson = GsonUtils.toJson(superviseParams);
                                                        mPresenter.studySupervise(superviseJson);
                                                    }

                                                    @Override
                                                    public void progressCallback(PutObjectRequest request, long currentSize, long totalSize) {

                                                    }

                                                    @Override
                                                    public void uploadedFailure(PutObjectRequest request) {
                                                        // A failed upload asks for the balance again, which
                                                        // shows the face check dialog once more.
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
                            // Declining the face check closes the page, so study cannot continue
                            // without it.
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

    /**
     * 直播详情
     *
     * @param bean 数据类
     */
    @Override
    public void liveDetail(LiveDetailBean bean) {
        // Both gaps are in whole seconds, from now to the start and to the end of the live.
        // Example: a start 500 s away with an end not yet passed gives 500 and a positive value,
        // so a NOT_START live may be entered; at 601 s it shows 直播未开始.
        mLiveDetailBean = bean;
        long nowLiveStart = (bean.getLiveStart() - TimeUtils.getNowMills()) / (1000);
        long nowLiveEnd = (bean.getLiveEnd() - TimeUtils.getNowMills()) / (1000);
        if (bean.getLiveStatus().equals("NOT_START")) {
            // Entry opens 600 seconds before the start and stays open until the end time passes,
            // as long as the status is still NOT_START.
            if (nowLiveStart <= 600 && nowLiveEnd >= 0) {
                // 签名请求参数
                Map<String, Object> signAppParams = new HashMap<>();
                signAppParams.put("roomId", bean.getBaijiaRoom());
                signAppParams.put("userNumber", SPStaticUtils.getString("studentId"));
                signAppParams.put("userName", SPStaticUtils.getString("studentAccount"));
                signAppParams.put("userAvatar", SPStaticUtils.getString("studentImage"));
                signAppParams.put("groupId", SPStaticUtils.getString("studentAgencyId"));
                signAppParams.put("userRole", "0");
                String signAppJson = GsonUtils.toJson(signAppParams);
                mPresenter.signApp(signAppJson);
            } else {
                BaseUtils.showToast("直播未开始");
            }
        }
        // An IN_PROGRESS live is refused only while its start is more than 600 seconds away;
        // otherwise the same sign request is sent.
        if (bean.getLiveStatus().equals("IN_PROGRESS")) {
            if (nowLiveStart > 600) {
                BaseUtils.showToast("直播前十分钟才可进入直播间");
            } else {
                // 签名请求参数
                Map<String, Object> signAppParams = new HashMap<>();
                signAppParams.put("roomId", bean.getBaijiaRoom());
                signAppParams.put("userNumber", SPStaticUtils.getString("studentId"));
                signAppParams.put("userName", SPStaticUtils.getString("studentAccount"));
                signAppParams.put("userAvatar", SPStaticUtils.getString("studentImage"));
                signAppParams.put("groupId", SPStaticUtils.getString("studentAgencyId"));
                signAppParams.put("userRole", "0");
                String signAppJson = GsonUtils.toJson(signAppParams);
                mPresenter.signApp(signAppJson);
            }
        }
        // A finished live asks for a playback token only when playback is allowed; the token
        // answer goes to playerToken. Any status not checked above does nothing here.
        if (bean.getLiveStatus().equals("FINISH") || bean.getLiveStatus().equals("SETTL")) {
            if (bean.isPlayBack()) {
                // 回放口令
                mPresenter.playerToken(bean.getBaijiaRoom());
            }
        }
    }

    /**
     * 直播口令
     *
     * @param bean 直播口令类
     */
    @Override
    public void playerToken(PlayerTokenBean bean) {
        // Depends on mLiveDetailBean from the liveDetail call that requested this token, and on
        // contentId from the last 202201 message.
        LiveBackData liveBackData = new LiveBackData();
        liveBackData.setToken(bean.getToken());
        liveBackData.setRoomId(mLiveDetailBean.getBaijiaRoom());
        liveBackData.setLiveId(mLiveDetailBean.getId());
        liveBackData.setLiveName(mLiveDetailBean.getLiveName());
        liveBackData.setOrderNo(orderNo);
        liveBackData.setGoodsId(goodsId);
        liveBackData.setCourseId(courseId);
        liveBackData.setPackageId(packageId);
        liveBackData.setBatchId(batchId);
        liveBackData.setContentId(contentId);
        liveBackData.setPreventRecord(mLiveDetailBean.isPreventRecord());
        LiveUtils.loginLiveBack(this, liveBackData);
    }

    /**
     * 直播快速登录签名
     *
     * @param bean 签名数据
     */
    @Override
    public void signApp(SignAppBean bean) {
        // Combines the sign from the server with the room, live id and student code from the
        // stored live detail, then enters the live room.
        LiveDate liveDate = new LiveDate();
        liveDate.setSign(bean.getSign());
        liveDate.setGroupId(bean.getGroupId());
        liveDate.setLiveId(mLiveDetailBean.getId());
        liveDate.setRoomId(mLiveDetailBean.getBaijiaRoom());
        liveDate.setStudentCode(mLiveDetailBean.getBaijiaCode().getStudentCode());
        liveDate.setPreventRecord(mLiveDetailBean.isPreventRecord());
        LiveUtils.loginLive(this, liveDate);
    }

    /**
     * 实名制认证余额
     *
     * @param bean 剩余次数
     */
    @Override
    public void nameAuthenticationBalance(String bean) {
        // Reached after a 203005 or 203006 prompt has set certificationType. A balance of zero or
        // less only shows a dialog.
        if (Integer.parseInt(bean) > 0) {
            // When the stored agencyId is "2", the certification introduction opens and no verify
            // token is requested.
            if (SPStaticUtils.getString("agencyId").equals("2")) {
                ActivityUtils.startActivity(UserCertificationIntroduceActivity.class);
                return;
            }
            // goodsRealName, set by either prompt when the student is not yet real-name verified,
            // leads to real-name verification; regulatoryRealName, set by the 203006 liveness
            // prompt, leads to the supervise verify token.
            if (SPStaticUtils.getString("certificationType").equals("goodsRealName")) {
                mPresenter.faceAuthenticationVerifyToken();
            } else {
                // 监管中的实名认证
                mPresenter.studyVerifyToken(goodsId, mVideoRecordBean.getRoundId(), currentType);
            }
        } else {
            BaseDialog.showDialog("次数不足无法实名认证，请联系管理员");
        }
    }

    /**
     * 实名认证Token获取
     *
     * @param verifyToken 验签参数
     */
    @Override
    public void faceAuthenticationVerifyToken(String verifyToken) {
        // The token and an H5 certificationType are saved to preferences before the web page
        // opens, replacing the value set by the prompt.
        SPStaticUtils.put("verifyToken", verifyToken);
        SPStaticUtils.put("certificationType", "goodsRealNameH5");
        // 进入实名认证界面
        Intent myIntent = new Intent(mActivity, WebViewActivity.class);
        myIntent.putExtra("status", "实名认证");
        myIntent.putExtra("sourceId1", verifyToken);
        startActivity(myIntent);
    }

    /**
     * 监管中 实名认证Token获取
     *
     * @param verifyToken 验签参数
     */
    @Override
    public void studyVerifyToken(String verifyToken) {
        // The LIVENESS report body is built now but only saved to preferences as verifyData,
        // together with the token and the regulatoryRealNameH5 type, before the web page opens;
        // nothing is sent from here.
        Map<String, Object> superviseParams = new HashMap<>();
        superviseParams.put("location", playCurrent);
        // The studyType is the playing content's, VIDEO or AUDIO, as in the other supervise reports.
        superviseParams.put("studyType", currentType);
        superviseParams.put("goodsId", goodsId);
        superviseParams.put("studyId", mVideoRecordBean.getId());
        superviseParams.put("roundId", mVideoRecordBean.getRoundId());
        superviseParams.put("superviseWay", "LIVENESS");
        superviseParams.put("verifyToken", verifyToken);
        String superviseJson = GsonUtils.toJson(superviseParams);
        SPStaticUtils.put("verifyData", superviseJson);
        SPStaticUtils.put("verifyToken", verifyToken);
        SPStaticUtils.put("certificationType", "regulatoryRealNameH5");
        // 进入实名认证界面
        Intent myIntent = new Intent(mActivity, WebViewActivity.class);
        myIntent.putExtra("status", "实名认证");
        myIntent.putExtra("sourceId1", verifyToken);
        startActivity(myIntent);
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // 记录消息类型
        superviseWayType = message.getId();
        // 内容点击
        if (message.getId() == 202201) {
            BatchContentData bean = (BatchContentData) message.getObject();
            // 获取内容Id
            contentId = bean.getContentId();
            // 1 = 视频 2 = 音频 3 = 测试 4 = 作业 5 = 资料 6 = 培训 7 = 直播
            switch (bean.getContentType()) {
                case 1:
                case 2:
                    // The item becomes the current content before its record is requested, so
                    // videoRecord, playerRecord and the collect button all work on it.
                    mBatchContentData = bean;
                    // 初始化播放视频底部按钮
                    mTvContentName.setText(bean.getContentName());

                    // 视频记录请求体
                    Map<String, Object> videoRecordParams = new HashMap<>();
                    // The ids come from the fields as they stand now, so after a switch the
                    // package and batch from batchContent are used.
                    videoRecordParams.put("courseId", courseId);
                    videoRecordParams.put("packageId", packageId);
                    videoRecordParams.put("batchId", batchId);
                    videoRecordParams.put("rootId", mBatchContentData.getRootId());
                    videoRecordParams.put("parentId", mBatchContentData.getParentId());
                    videoRecordParams.put("contentId", mBatchContentData.getContentId());
                    videoRecordParams.put("videoId", mBatchContentData.getContentSource());
                    videoRecordParams.put("audioId", mBatchContentData.getContentSource());
                    String videoRecordJson = GsonUtils.toJson(videoRecordParams);

                    // 音频或视频
                    if (mBatchContentData.getContentType() == 1) {
                        currentType = "VIDEO";
                        mPresenter.videoRecord(videoRecordJson);
                    } else {
                        currentType = "AUDIO";
                        mPresenter.audioRecord(videoRecordJson);
                    }

                    // 底部按钮
                    if (StringUtils.isEmpty(bean.getCollectId())) {
                        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection_not);
                        mTvCollect.setText("收藏");
                    } else {
                        mIvCollect.setImageResource(R.drawable.icon_course_practise_collection);
                        mTvCollect.setText("取消收藏");
                    }
                    break;
                case 3: // 测试
                    // Test, homework, material and training items open their own activities and
                    // leave the current playback alone; material and training also get orderNo and
                    // goodsId.
                    mIntent = new Intent(mActivity, CoursePaperActivity.class);
                    mIntent.putExtra("courseId", courseId);
                    mIntent.putExtra("packageId", packageId);
                    mIntent.putExtra("batchId", batchId);
                    mIntent.putExtra("batchContentData", bean);
                    startActivity(mIntent);
                    break;
                case 4: // 作业
                    mIntent = new Intent(mActivity, CoursePractiseActivity.class);
                    mIntent.putExtra("courseId", courseId);
                    mIntent.putExtra("packageId", packageId);
                    mIntent.putExtra("batchId", batchId);
                    mIntent.putExtra("batchContentData", bean);
                    startActivity(mIntent);
                    break;
                case 5: // 资料
                    mIntent = new Intent(mActivity, CourseDataActivity.class);
                    mIntent.putExtra("orderNo", orderNo);
                    mIntent.putExtra("goodsId", goodsId);
                    mIntent.putExtra("courseId", courseId);
                    mIntent.putExtra("packageId", packageId);
                    mIntent.putExtra("batchId", batchId);
                    mIntent.putExtra("batchContentData", bean);
                    startActivity(mIntent);
                    break;
                case 6: // 培训
                    mIntent = new Intent(mActivity, CourseTrainActivity.class);
                    mIntent.putExtra("orderNo", orderNo);
                    mIntent.putExtra("goodsId", goodsId);
                    mIntent.putExtra("courseId", courseId);
                    mIntent.putExtra("packageId", packageId);
                    mIntent.putExtra("batchId", batchId);
                    mIntent.putExtra("batchContentData", bean);
                    startActivity(mIntent);
                    break;
                case 7: // 直播
                    // IN_PROGRESS, NOT_START and LOSE_EFFICACY all request the live detail, but
                    // liveDetail acts only on NOT_START, IN_PROGRESS, FINISH and SETTL. Any other
                    // status does nothing.
                    switch (bean.getProgress().getLive().getLiveStatus()) {
                        case "IN_PROGRESS":
                        case "NOT_START":
                        case "LOSE_EFFICACY":
                            // 请求直播详情
                            mPresenter.liveDetail(bean.getContentSource());
                            break;
                        case "SETTL":
                        case "FINISH":
                            if (bean.getProgress().getLive().isPlayBack()) {
                                // 回放转码成功才请求直播详情
                                if (bean.getProgress().getLive().getTranscodeStatus().equals("TRANSCOD_SUCCESS")) {
                                    mPresenter.liveDetail(bean.getContentSource());
                                } else {
                                    BaseUtils.showToast("该直播正在生成回放");
                                }
                            } else {
                                BaseUtils.showToast("该直播已结束");
                            }
                            break;
                    }
                    break;
                default:
                    break;
            }
        }

        // 关闭弹窗
        if (message.getId() == 203001) {
            BaseDialog.dismissDialog();
        }

        // 监管暂停需要识别
        // 检测用户是否学习
        if (message.getId() == 203003) {
            // Playback is paused before the prompt. Confirm sends a CLICK report, after which
            // studySupervise resumes playback; cancel closes the page.
            bjyVideoPlayer.pause();
            BaseDialog.showDialog("在线学习监管", "您是否还在学习？",
                    "取消" ,"确定", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // 请求服务器
                            Map<String, Object> superviseParams = new HashMap<>();
                            superviseParams.put("location", playCurrent);
                            superviseParams.put("studyType", currentType);
                            superviseParams.put("goodsId", goodsId);
                            superviseParams.put("studyId", mVideoRecordBean.getId());
                            superviseParams.put("roundId", mVideoRecordBean.getRoundId());
                            superviseParams.put("superviseWay", "CLICK");
                            String superviseJson = GsonUtils.toJson(superviseParams);
                            mPresenter.studySupervise(superviseJson);
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
        }
        // 监管过滤 | 答题
        if (message.getId() == 203004) {
            // The question popup keeps playback paused until a correct answer is reported.
            bjyVideoPlayer.pause();
            showXPopupLearningRegulation();
        }
        // 监管对比 | 人脸识别
        if (message.getId() == 203005) {
            // A student who is not real-name verified must pass real-name verification first, and
            // declining closes the page; a verified student goes on to the face check balance,
            // whose answer arrives in faceRecognitionBalance.
            bjyVideoPlayer.pause();
            if (!SPStaticUtils.getBoolean("studentRealed")) {
                BaseDialog.showDialog("根据相关政策要求：\n" +
                        "学习本课程前，请先完成实名认证，验证成功才能学习", "暂不认证","立即认证"
                        , new OnConfirmListener() {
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
                return;
            }
            mPresenter.faceRecognitionBalance();
        }
        // 监管活体
        if (message.getId() == 203006) {
            // Works like 203005 for students who are not yet verified. A verified student is asked
            // to start liveness detection, which also goes through nameAuthenticationBalance, with
            // certificationType set to regulatoryRealName.
            bjyVideoPlayer.pause();
            if (!SPStaticUtils.getBoolean("studentRealed")) {
                BaseDialog.showDialog("根据相关政策要求：\n" +
                                "学习本课程前，请先完成实名认证，验证成功才能学习", "放弃本次学习" ,"立即认证"
                        , new OnConfirmListener() {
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
                return;
            }
            BaseDialog.showDialog("在线学习监管", "即将进行活体检测，" +
                            "真人比对成功才能继续学习！",
                    "放弃本次学习","立即识别" , new OnConfirmListener() {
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
        // 监管活体结束
        if (message.getId() == 203007) {
            // Carries the liveness result as FaceInfoData; its image and score are sent with the
            // LIVENESS report, and playback resumes in studySupervise.
            FaceInfoData faceInfoData = (FaceInfoData) message.getObject();
            Map<String, Object> superviseParams = new HashMap<>();
            superviseParams.put("location", playCurrent);
            superviseParams.put("studyType", currentType);
            superviseParams.put("goodsId", goodsId);
            superviseParams.put("studyId", mVideoRecordBean.getId());
            superviseParams.put("roundId", mVideoRecordBean.getRoundId());
            superviseParams.put("superviseWay", "LIVENESS");
            superviseParams.put("faceImage", faceInfoData.getFaceImage());
            superviseParams.put("faceScore", faceInfoData.getFaceScore());
            String superviseJson = GsonUtils.toJson(superviseParams);
            mPresenter.studySupervise(superviseJson);
        }

        // 关闭弹窗
        if (message.getId() == 203008) {
            BaseDialog.dismissDialog();
        }
        // 退出账号
        if (message.getId() == 202603) {
            // 202603 logs the student out, whatever this page is playing.
            BaseUtils.studentLogout();
        }

    }

    @Override
    public void onClick(View view) {
        // Only views bound in bindingLayoutViewId reach here. Their ids are compared with if/else,
        // since R ids are not always compile-time constants in Android libraries and modules.
        int id = view.getId();
        // 第二页面返回
        if (id == R.id.iv_back) {
            // The title bar back button follows the same rules as the hardware back key in
            // onKeyDown.
            if (isLandscape) {
                {
                    // 横屏时：平板记录后退出页面，手机切回竖屏
                    if (DeviceUtils.isTablet()) {
                        isExitRecord = true;
                        playerRecord();
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            } else {
                isExitRecord = true;
                playerRecord();
            }
        // 切换包批次
        } else if (id == R.id.tv_center_title) {
            // The switch popup opens only after the package list has arrived, because
            // initXPopupSwitchPackage reads it.
            if (mStudentCoursePackageBean != null) {
                showXPopupSwitchPackage();
            }
        // 收藏
        } else if (id == R.id.ll_collect) {
            // 未收藏则收藏，已收藏则取消
            if (StringUtils.isEmpty(mBatchContentData.getCollectId())) {
                // The collect request describes the current content in full; studentCollect then
                // receives the new collectId.
                Map<String, Object> studentCollectParams = new HashMap<>();
                studentCollectParams.put("collectType", currentType);
                studentCollectParams.put("courseId", courseId);
                studentCollectParams.put("packageId", packageId);
                studentCollectParams.put("batchId", batchId);
                studentCollectParams.put("rootId", mBatchContentData.getRootId());
                studentCollectParams.put("parentId", mBatchContentData.getParentId());
                studentCollectParams.put("contentId", mBatchContentData.getContentId());
                studentCollectParams.put("contentSource", mBatchContentData.getContentSource());
                String studentCollectJson = GsonUtils.toJson(studentCollectParams);
                mPresenter.studentCollect(studentCollectJson);
            } else {
                // Cancelling needs only the course, the type and the stored collectId;
                // cancelStudentCollect then clears the id.
                mPresenter.cancelStudentCollect(courseId, currentType, mBatchContentData.getCollectId());
            }
        // 下载
        } else if (id == R.id.ll_subtitle) {
            // The download page gets the whole batch list and the current contentId; the cast to
            // Serializable relies on mBatchContentDataList being an ArrayList.
            mIntent = new Intent(mActivity, BatchDownloadActivity.class);
            mIntent.putExtra("courseId", courseId);
            mIntent.putExtra("packageId", packageId);
            mIntent.putExtra("batchId", batchId);
            mIntent.putExtra("contentId", mBatchContentData.getContentId());
            mIntent.putExtra("batchContentDataList", (Serializable) mBatchContentDataList);
            startActivity(mIntent);
        }
    }

    /**
     * 显示目录和答疑页面的适配器
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Built again for each batchContent answer with the activity's fragment manager.
         */
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from mTitles: 目录 at 0 and 答疑 at 1.
            return mTitles[position];
        }

        @Override
        public int getCount() {
            // Always two pages, the length of mTitles.
            return mTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 gets the batch list, lastContentId and the current contentId; page 1 gets the
            // current content, the course id and the player itself. The values are those held when
            // the fragment is created.
            if (position == 0)
                return new CourseVideoDirectoryFragment(mBatchContentDataList, goodsId,
                        lastContentId, mBatchContentData.getContentId());
            else
                return new CourseVideoQuestionsFragment(mBatchContentData, courseId, bjyVideoPlayer);
        }
    }
}
