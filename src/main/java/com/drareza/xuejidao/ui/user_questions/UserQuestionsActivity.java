/*
 * Shows the student's own questions for one purchased goods item and one of its courses, as a
 * paged list with pull-to-refresh and load-more. It also opens bottom popups to view where a
 * question came from (a video or an exercise), to add or edit follow-ups, and to browse, post,
 * reply to and delete discussion comments, with up to 3 images uploaded to OSS. Control runs as a
 * chain: initView asks for goods, goods() picks one and asks for its courses, and goodsCourseList
 * picks the first course and loads page 1. Each presenter request answers through a matching View
 * callback. Popups and callbacks share the state fields mPositionAsk, mPositionComment,
 * askTitle/commentTitle, the two image lists, questionType and mReplacePosition, which must be set
 * before the request or popup that reads them.
 */
package com.drareza.xuejidao.ui.user_questions;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.enumeration.AskType;
import com.drareza.xuejidao.enumeration.ExerciseType;
import com.drareza.xuejidao.model.ask.LocationData;
import com.drareza.xuejidao.model.ask.SourceData;
import com.drareza.xuejidao.model.ask.StudentAskCommentBean;
import com.drareza.xuejidao.model.ask.StudentAskQuestionBean;
import com.drareza.xuejidao.model.ask.StudentAskSourceBean;
import com.drareza.xuejidao.model.ask.StudentCommentReplyBean;
import com.drareza.xuejidao.model.ask.StudentProbeBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.GoodsBean;
import com.drareza.xuejidao.model.course.GoodsCourseListBean;
import com.drareza.xuejidao.model.course.material.VideoRecordBean;
import com.drareza.xuejidao.ui.course_error_book.GoodsAdapter;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseImageUtils;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.CameraUtils;
import com.drareza.xuejidao.util.HtmlFromUtils;
import com.drareza.xuejidao.util.OSSUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.drareza.xuejidao.widget.xpopup.XPopupBottom;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's View, as a UiMessage listener for events posted by the list adapters, as
 * the OSS upload callback for every image upload started here, and as the click handler for the
 * title bar and the course selector.
 */
public class UserQuestionsActivity extends BaseActivity<UserQuestionsContract.Presenter> implements UserQuestionsContract.View, UiMessageUtils.UiMessageCallback, OSSUtils.OnUploadedSuccessfully, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected ImageView mIvBack;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvGoodsName;
    protected LinearLayout mLlGoodsName;
    protected LinearLayout mLlEmpty;
    protected RecyclerView mRecyclerViewCourse;
    protected ImageView mIvCourse;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    protected RelativeLayout mRlCourse;
    //数据请求
    private List<GoodsBean> mGoodsBean;
    /**
     * Course list of the selected goods item. Each goodsCourseList response replaces it. It backs
     * both the horizontal course strip and the course tag popup, so positions in both refer to
     * this list.
     */
    private List<GoodsCourseListBean> mGoodsCourseListBean;
    /**
     * Null until the first goods response, so that first match loop finds nothing and index 0 is
     * used. After that it holds the chosen goods id.
     */
    private String goodsId;
    private String courseId;
    /**
     * Index into the goods list of the goods item shown in the title. The goods popup changes it
     * when an item is tapped, and reads it back on confirm.
     */
    private int currentGoodsPosition = 0;//当前选择课程位置
    /**
     * Committed index of the selected course in mGoodsCourseListBean. It is updated by a tap on
     * the course strip or by confirming the course popup.
     */
    private int currentCoursePosition = 0;//当前选择课程位置
    /**
     * Pending course index inside the course tag popup. A tag tap moves only this value and the
     * highlight; confirm copies it into currentCoursePosition. Example: committed 0, the user taps
     * tag 2 and presses back, so this stays 2 and the next open highlights 2.
     */
    private int coursePosition = 0;//当前选择课程位置
    private UserQuestionsAdapter mUserQuestionsAdapter;
    /**
     * Page sent with the next list request. Refresh sets it to 1, and load more sets it to
     * loadedPage + 1.
     */
    private int page = 1;
    /**
     * Last page whose response has been applied. Example: pages 1 and 2 loaded gives 2, so load
     * more asks for 3. A later refresh sets it back to 1, so the next load more asks for 2.
     */
    private int loadedPage = 1;
    /**
     * Records per page, sent as "size" in every list request.
     */
    private int size = 10;
    /**
     * Rows shown by the question adapter. A page-1 response clears it and later pages append, so
     * row positions index straight into this list.
     */
    private List<StudentAskQuestionBean.RecordsBean> mRecordsBeanList = new ArrayList<>();
    //弹窗
    private XPopupBottom mXPopupBottomSwitchGoods;
    /**
     * Built once on first open and shown again on later opens. Its onShow rebuilds the tag list
     * each time.
     */
    private XPopupBottom mXPopupBottomSwitchCourse;
    /**
     * Title of the discussion popup. It stays null until that popup is first created, which is why
     * studentAskComment checks it before setting the count.
     */
    private TextView mTvTitle;
    private UserQuestionsCourseListAdapter mUserQuestionsCourseListAdapter;
    /**
     * "追问" (new follow-up), "修改问题" (edit question) or "修改追问" (edit last follow-up). It is chosen
     * when ll_ask is tapped, and it selects both the request sent on confirm and the branch taken
     * in modifyStudentSourceAsk.
     */
    private String askTitle;
    private String askContent;
    /**
     * Image URLs for the ask popup. Add, replace, delete and uploads all edit this same list
     * instance, which is then sent as askImages.
     */
    private List<String> askImages;
    /**
     * One adapter field serves both the ask popup and the discussion-publish popup. Each popup's
     * init replaces it, so it always belongs to the popup initialised last.
     */
    private UserQuestionsImageAdapter mUserQuestionsImageAdapter;
    private String commentTitle;
    private String commentContent;
    private List<String> commentImages;
    /**
     * Index of the tapped comment in mStudentAskCommentBean. The reply, delete and expand flows
     * read it.
     */
    private int mPositionComment;
    /**
     * Index in mRecordsBeanList of the question row last tapped. Nearly every response callback,
     * the source popups and the comment requests read this row, so it must be set before those
     * requests are sent.
     */
    private int mPositionAsk;
    /**
     * Position an incoming upload should overwrite in the current image list. A value of -1 means
     * append, and both upload outcomes reset it to -1.
     */
    private int mReplacePosition = -1;//替换图片下标
    private UserQuestionsCommentAdapter mUserQuestionsCommentAdapter;
    private List<StudentAskCommentBean> mStudentAskCommentBean;
    /**
     * Reply targeted by a "回复评论" post. It is set from the UI message before the publish popup
     * opens.
     */
    private StudentAskCommentBean.StudentCommentReplyBean mStudentCommentReplyBean;
    /**
     * True only between tapping the comment total and the first comment response. That response
     * opens the discussion popup; later comment responses only refresh the adapter already
     * showing.
     */
    private boolean isRefresh = false;
    //    视频播放器
    private IBJYVideoPlayer mVideoPlayer;
    /**
     * Player view found in the video source popup. initBjyPlayerVideo binds the player to it, so
     * the view must be found before the player is built.
     */
    private BJYVideoView mBjyVideoView;
    private StudentAskSourceBean mStudentAskSourceBean;
    /**
     * Read once when the activity is constructed. Each uploaded image URL is this prefix plus the
     * object key.
     */
    private String ossHead = SPStaticUtils.getString("ossHead");
    /**
     * Object key prefix for uploads. Each key is this prefix plus a generated image name from
     * BaseImageUtils.
     */
    private String ossHeadCentre = SPStaticUtils.getString("studentAgencyId") + "/student/questions/";
    /**
     * Either "ask" or "comment". It is set when an image is tapped or the add button is pressed,
     * and upload, delete, replace and the picker limit use it to choose which image list to edit.
     */
    private String questionType;

    @Override
    protected UserQuestionsContract.Presenter initPresenter() {
        // The presenter is created with this view and reports every result through the View
        // callbacks below.
        return new UserQuestionsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_questions;
    }

    @Override
    protected void bindingLayoutViewId() {
        // Only the back icon, goods name and course icon get this activity as their click
        // listener; onClick tells them apart by view id.
        mStatusBar = findViewById(R.id.status_bar);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mIvBack = findViewById(R.id.iv_back);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvGoodsName = findViewById(R.id.tv_goods_name);
        mLlGoodsName = findViewById(R.id.ll_goods_name);
        mLlEmpty = findViewById(R.id.ll_empty);
        mRecyclerViewCourse = findViewById(R.id.recycler_view_course);
        mIvCourse = findViewById(R.id.iv_course);
        mRecyclerView = findViewById(R.id.recycler_view);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mRlCourse = findViewById(R.id.rl_course);
        mIvBack.setOnClickListener(this);
        mTvGoodsName.setOnClickListener(this);
        mIvCourse.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Registered here and removed in onDestroy, so UiMessages from the adapters reach
        // handleMessage only while the activity exists.
        UiMessageUtils.getInstance().addListener(this);
        mTvCenterTitle.setText("我的提问");
        // Starts the goods → courses → questions chain. The unread response arrives in setUnread,
        // which ignores it.
        mPresenter.goods();
        mPresenter.setUnread();
        //下拉刷新，上拉加载
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Closes the header after 1500 ms even with no response. studentAskQuestion also
            // closes it as soon as data arrives.
            mSmartRefreshLayout.finishRefresh(1500);
            getCommonRefresh();
        });
        // Load more requests the page after the last one applied, through getCommonMore.
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mSmartRefreshLayout.finishLoadMore(1500);
            getCommonMore();
        });
    }

    //移除事件
    @Override
    protected void onDestroy() {
        // Unregistered before super so no UiMessage arrives while the activity is being torn down.
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void goods(List<GoodsBean> mGoodsBean) {
        // With no goods, the empty layout is shown and the goods name and course area are hidden,
        // and no course request is made.
        if (!mGoodsBean.isEmpty()) {
            mLlEmpty.setVisibility(View.GONE);
            mLlGoodsName.setVisibility(View.VISIBLE);
            mRlCourse.setVisibility(View.VISIBLE);

            this.mGoodsBean = mGoodsBean;
            // Finds the previously chosen goods by id. If no id matches, the index keeps its
            // current value, which is 0 on first load. If ids repeat, the last match wins.
            for (int i = 0; i < mGoodsBean.size(); i++) {
                if (mGoodsBean.get(i).getGoodsId().equals(goodsId)) {
                    currentGoodsPosition = i;//设置当前选择的课程位置
                }
            }
            mTvGoodsName.setText(mGoodsBean.get(currentGoodsPosition).getGoodsName());//课程名字
            goodsId = mGoodsBean.get(currentGoodsPosition).getGoodsId();//选择的课程id
            // The course response arrives in goodsCourseList, which rebuilds the course strip and
            // question list for this goods item.
            mPresenter.goodsCourseList(goodsId);
        } else {
            mLlEmpty.setVisibility(View.VISIBLE);
            mLlGoodsName.setVisibility(View.GONE);
            mRlCourse.setVisibility(View.GONE);
        }
    }

    /*************************************** 请求方法区域 *****************************************/
    @Override
    public void goodsCourseList(List<GoodsCourseListBean> mGoodsCourseListBean) {
        // The adapters are rebuilt before the page request so studentAskQuestion has a fresh
        // question adapter to fill. An empty course list sends no request, and the new question
        // adapter is left with no rows.
        this.mGoodsCourseListBean = mGoodsCourseListBean;
        initRecyclerViewCourse();
        initRecyclerView();
        if (!mGoodsCourseListBean.isEmpty()) {
            // Switching goods always starts at the first course. This repeats the default set in
            // initRecyclerViewCourse.
            courseId = mGoodsCourseListBean.get(0).getCourseId();
            getCommonRefresh();
        }
    }

    @Override
    public void studentAskQuestion(StudentAskQuestionBean bean) {
        // Both header and footer are closed, because the response could belong to either a refresh
        // or a load more.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();

        // Example: page 1 returns 10 rows and replaces the list; page 2 returns 4 and appends,
        // giving 14 rows.
        if (page == 1) mRecordsBeanList.clear();
        mRecordsBeanList.addAll(bean.getRecords());
        // Recorded only when a response arrives, so a failed load-more request leaves the next one
        // asking for the same page.
        loadedPage = page;
        mUserQuestionsAdapter.setNewData(mRecordsBeanList);//提交数据
        // The child-click listener is set again on every page response. Each handler stores the
        // row index in mPositionAsk first, because the responses it triggers read that field.
        mUserQuestionsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mPositionAsk = position;
                int id = view.getId();
                // Source tap: the response in studentAskSource opens the video or exercise popup
                // for this row.
                if (id == R.id.ll_source) {
                    mPresenter.studentAskSource(mRecordsBeanList.get(mPositionAsk).getId(),
                            mRecordsBeanList.get(mPositionAsk).getAskType());
                } else if (id == R.id.ll_follow_up) {
                    // Follow-up toggle: an expanded row collapses locally with no request; a
                    // collapsed row fetches its follow-ups, and studentProbe then marks it
                    // expanded.
                    if (mRecordsBeanList.get(mPositionAsk).isLookAsk()) {
                        mRecordsBeanList.get(mPositionAsk).setLookAsk(false);
                        mUserQuestionsAdapter.notifyItemChanged(mPositionAsk);
                    } else {
                        mPresenter.studentProbe(mRecordsBeanList.get(mPositionAsk).getId(),
                                mRecordsBeanList.get(mPositionAsk).getAskType());
                    }
                } else if (id == R.id.ll_ask) {
                    // Chooses the ask popup mode. An unanswered question opens "修改问题" with its own
                    // text and images. An answered question (ANSWER or WAIT_ANSWER_PROCESSED) with
                    // no last follow-up, or whose last follow-up is answered, opens a blank "追问".
                    // An answered question whose last follow-up is still pending opens "修改追问" for
                    // that follow-up.
                    if (mRecordsBeanList.get(mPositionAsk).getAskStatus().equals("ANSWER") ||
                            mRecordsBeanList.get(mPositionAsk).getAskStatus().equals("WAIT_ANSWER_PROCESSED")) {
                        if (mRecordsBeanList.get(mPositionAsk).getLastProbe() == null) {
                            askTitle = "追问";
                            askContent = "";
                            askImages = new ArrayList<>();
                        } else {
                            if (mRecordsBeanList.get(mPositionAsk).getLastProbe().getAskStatus().equals("ANSWER") ||
                                    mRecordsBeanList.get(mPositionAsk).getLastProbe().getAskStatus().equals("WAIT_ANSWER_PROCESSED")) {
                                askTitle = "追问";
                                askContent = "";
                                askImages = new ArrayList<>();
                            } else {
                                // Editing the pending follow-up needs the follow-up list on the
                                // row, which is filled only by studentProbe. Until the row has
                                // been expanded once, a toast asks the user to view the follow-ups
                                // first.
                                if (mRecordsBeanList.get(mPositionAsk).getStudentProbe() == null) {
                                    BaseUtils.showToast("请先查看追问");
                                    return;
                                }
                                askTitle = "修改追问";
                                // Uses the last element of the loaded follow-up list as the one
                                // being edited; modifyStudentSourceAsk and the confirm request use
                                // the same element.
                                askContent = mRecordsBeanList.get(mPositionAsk).getStudentProbe().get(mRecordsBeanList.get(mPositionAsk).getStudentProbe().size() - 1).getAskContent();
                                // The images are copied into a new list, so add/delete in the
                                // popup edits the copy. The row receives it only when
                                // modifyStudentSourceAsk runs.
                                askImages = new ArrayList<>(mRecordsBeanList.get(mPositionAsk).getStudentProbe().get(mRecordsBeanList.get(mPositionAsk).getStudentProbe().size() - 1).getAskImages());
                            }
                        }
                    } else {
                        askTitle = "修改问题";
                        askContent = mRecordsBeanList.get(mPositionAsk).getAskContent();
                        askImages = new ArrayList<>(mRecordsBeanList.get(mPositionAsk).getAskImages());
                    }
                    showXPopupAsk();
                } else if (id == R.id.ll_comment_total) {
                    // Marks this comment fetch as the one that opens the discussion popup; see
                    // studentAskComment.
                    isRefresh = true;
                    mPresenter.studentAskComment(mRecordsBeanList.get(mPositionAsk).getId(),
                            mRecordsBeanList.get(mPositionAsk).getAskType());
                }
            }
        });
    }

    @Override
    public void studentProbe(List<StudentProbeBean> list) {
        // Called after ll_follow_up fetched follow-ups for the row at mPositionAsk. The row is
        // marked expanded and the response list is stored on it.
        mRecordsBeanList.get(mPositionAsk).setLookAsk(true);
        List<StudentAskQuestionBean.RecordsBean.StudentProbeBean> list1 = new ArrayList<>();
        for (StudentProbeBean bean : list) {
            // Converts between the two follow-up bean classes by serialising each item to JSON and
            // parsing it as the row's nested type. Fields are matched by JSON name, and fields
            // missing from the target are dropped.
            list1.add(GsonUtils.fromJson(GsonUtils.toJson(bean), StudentAskQuestionBean.RecordsBean.StudentProbeBean.class));
        }
        mRecordsBeanList.get(mPositionAsk).setStudentProbe(list1);
        mUserQuestionsAdapter.notifyItemChanged(mPositionAsk);
    }

    @Override
    public void addStudentSourceAsk(BaseEmptyBean bean) {
        // After a follow-up is posted: if follow-ups were never loaded for this row, or the row
        // has no last follow-up, the whole list is reloaded from page 1. Otherwise only the
        // follow-ups are refetched, and the last one is marked NO_ANSWER locally so the next tap
        // on ll_ask goes to the edit branch.
        if (mRecordsBeanList.get(mPositionAsk).getStudentProbe() == null
                || mRecordsBeanList.get(mPositionAsk).getLastProbe() == null) {
            getCommonRefresh();
        } else {
            // The refetched follow-ups arrive in studentProbe, which replaces the row's list and
            // marks it expanded.
            mPresenter.studentProbe(mRecordsBeanList.get(mPositionAsk).getId(), mRecordsBeanList.get(mPositionAsk).getAskType());
            mRecordsBeanList.get(mPositionAsk).getLastProbe().setAskStatus("NO_ANSWER");
            mUserQuestionsAdapter.notifyItemChanged(mPositionAsk);
        }
    }

    @Override
    public void modifyStudentSourceAsk(BaseEmptyBean bean) {
        // Applies the sent text and images to the local row rather than reloading. It relies on
        // askTitle, askContent and askImages still holding the values used when confirm was
        // pressed.
        if (askTitle.equals("修改问题")) {
            mRecordsBeanList.get(mPositionAsk).setAskContent(askContent);
            mRecordsBeanList.get(mPositionAsk).setAskImages(askImages);
        } else {
            // Both "修改追问" and any other title other than "修改问题" land here and edit the last loaded
            // follow-up. This matches the element the edit request targeted.
            mRecordsBeanList.get(mPositionAsk).getStudentProbe().get(mRecordsBeanList.get(mPositionAsk).getStudentProbe().size() - 1).setAskContent(askContent);
            mRecordsBeanList.get(mPositionAsk).getStudentProbe().get(mRecordsBeanList.get(mPositionAsk).getStudentProbe().size() - 1).setAskImages(askImages);
        }
        mUserQuestionsAdapter.notifyItemChanged(mPositionAsk);
    }

    @Override
    public void studentAskSource(StudentAskSourceBean mStudentAskSourceBean) {
        this.mStudentAskSourceBean = mStudentAskSourceBean;
        // Only askType VIDEO opens the player popup; every other type opens the exercise popup,
        // which reads this stored source bean.
        if (mRecordsBeanList.get(mPositionAsk).getAskType().equals("VIDEO")) {
            showXPopupSourceVideo();
        } else {
            showXPopupSourcePractise();
        }
    }

    @Override
    public void studentAskComment(List<StudentAskCommentBean> mStudentAskCommentBean) {
        // The response list is stored as given and shared with the comment adapter, so later
        // index-based reads (mPositionComment) refer to this list.
        this.mStudentAskCommentBean = mStudentAskCommentBean;
        if (isRefresh) {
            isRefresh = false;
            showXPopupStudentsDiscuss();
        } else {
            mUserQuestionsCommentAdapter.setNewData(mStudentAskCommentBean);
            int total = 0;
            // Counts each top-level comment plus its replies. Example: two comments with 3 and 0
            // replies give (1 + 3) + (1 + 0) = 5, shown as "同学讨论(5)".
            for (int i = 0; i < mStudentAskCommentBean.size(); i++) {
                total = total + 1 + mStudentAskCommentBean.get(i).getReplyTotal();
            }
            if (mTvTitle != null) {
                mTvTitle.setText("同学讨论(" + total + ")");
            }
        }
    }

    @Override
    public void studentCommentReply(List<StudentCommentReplyBean> list) {
        // Called after ll_look_comment fetched the replies of the comment at mPositionComment. It
        // is marked expanded and the replies are converted through a JSON round trip into the
        // comment's nested reply type.
        mStudentAskCommentBean.get(mPositionComment).setLookComment(true);
        List<StudentAskCommentBean.StudentCommentReplyBean> list1 = new ArrayList<>();
        for (StudentCommentReplyBean bean : list) {
            list1.add(GsonUtils.fromJson(GsonUtils.toJson(bean), StudentAskCommentBean.StudentCommentReplyBean.class));
        }
        mStudentAskCommentBean.get(mPositionComment).setStudentCommentReply(list1);
        mUserQuestionsCommentAdapter.notifyItemChanged(mPositionComment);
    }

    @Override
    public void studentAskComment(BaseEmptyBean bean) {
        // Runs after a comment or reply is posted. It refetches the comments, and because
        // isRefresh is false the open popup's adapter and title are refreshed instead of a new
        // popup opening.
        mPresenter.studentAskComment(mRecordsBeanList.get(mPositionAsk).getId(),
                mRecordsBeanList.get(mPositionAsk).getAskType());
    }

    @Override
    public void studentAskCommentDelete(BaseEmptyBean bean) {
        // Runs after a comment or reply is deleted, and refreshes the open discussion popup the
        // same way.
        mPresenter.studentAskComment(mRecordsBeanList.get(mPositionAsk).getId(),
                mRecordsBeanList.get(mPositionAsk).getAskType());
    }

    @Override
    public void videoRecord(VideoRecordBean bean) {
        // isPlay false shows a transcoding toast and leaves the player idle. Otherwise playback
        // starts at the row's askTime, cast to int.
        if (bean.isPlay()) {
            playBJYPlayerVideo(bean.getRecord().getVid(),
                    bean.getRecord().getToken(), (int) mRecordsBeanList.get(mPositionAsk).getLocation().getAskTime());
        } else {
            BaseUtils.showToast("视频转码中，晚点在尝试播放");
        }
    }

    /*************************************** 请求回调处理区域 *************************************/

    @Override
    public void setUnread(BaseEmptyBean bean) {

    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // Posted from the comment adapter with the reply to answer. A "回复评论" post then takes root
        // id, parent id and parent student from that reply.
        if (message.getId() == 202301) {
            mStudentCommentReplyBean = (StudentAskCommentBean.StudentCommentReplyBean) message.getObject();
            commentTitle = "回复评论";
            commentContent = "";
            commentImages = new ArrayList<>();

            showXPopupPublishDiscuss();
        }
        // Deletes the reply carried by the message after the user confirms. The response in
        // studentAskCommentDelete refetches the comment list.
        if (message.getId() == 202302) {
            StudentAskCommentBean.StudentCommentReplyBean studentCommentReplyBean = (StudentAskCommentBean.StudentCommentReplyBean) message.getObject();
            BaseDialog.showDialog("确认删除该回复吗？", "确定删除", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    mPresenter.studentAskCommentDelete(studentCommentReplyBean.getId(),
                            mRecordsBeanList.get(mPositionAsk).getAskType());
                }
            });
        }
        // Adds the message's object, as a string, to the list named by questionType and rebinds
        // the image adapter. No upload is made on this path.
        if (message.getId() == 202303) {
            if (questionType.equals("ask")) {
                askImages.add(message.getObject().toString());
                mUserQuestionsImageAdapter.setNewData(askImages);
            } else {
                commentImages.add(message.getObject().toString());
                mUserQuestionsImageAdapter.setNewData(commentImages);
            }
        }
    }

    @Override
    public void progressCallback(PutObjectRequest request, long currentSize, long totalSize) {
    }

    @Override
    public void uploadedSuccessfully(PutObjectRequest request) {
        // An uploaded image is stored as ossHead followed by the object key it was uploaded under.
        // Results are appended in the order uploads finish; a replaced image keeps its place.
        List<String> images = questionType.equals("ask") ? askImages : commentImages;
        // The bounds check sends a replacement whose position no longer exists, for example after
        // a delete, to the append branch. Example: 2 images, replace position 1 sets index 1;
        // replace position 2 appends, giving 3.
        if (mReplacePosition >= 0 && mReplacePosition < images.size()) {
            images.set(mReplacePosition, ossHead + request.getObjectKey());
        } else {
            images.add(ossHead + request.getObjectKey());
        }
        mUserQuestionsImageAdapter.setNewData(images);
        // Reset so that uploads started by the add buttons append.
        mReplacePosition = -1;
    }

    @Override
    public void uploadedFailure(PutObjectRequest request) {
        // The image list is left unchanged on failure; only the pending replacement position is
        // cleared.
        mReplacePosition = -1;
    }

    //点击事件处理
    @Override
    public void onClick(View v) {
        // Back closes the activity, the goods name opens the goods popup, and the course icon
        // opens the course tag popup.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_goods_name) {
            showXPopupSwitchGoods();
        } else if (id == R.id.iv_course) {
            showXPopupSwitchCourse();
        }
    }

    /*************************************** 非请求相关方法 *************************************/
    private void getCommonRefresh() {
        // A refresh always restarts at page 1, so studentAskQuestion clears the list before adding
        // the response.
        page = 1;//页码
        requestListData();
    }

    private void getCommonMore() {
        // Requests the page after the last one received, and the next refresh resets it to 1.
        page = loadedPage + 1;
        requestListData();
    }

    private void requestListData() {
        // Builds the list request body. Example: page 1, size 10, courseId "c1" gives JSON with
        // page 1, size 10 and courseId "c1". A null courseId is left out by Gson's default
        // settings.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);//当前页数
        map.put("size", size);//每页数量
        map.put("courseId", courseId);//课程id
        String json = GsonUtils.toJson(map);
        mPresenter.studentAskQuestion(json);
    }

    /**
     * 设置适配器-我的提问
     */
    private void initRecyclerView() {
        // A new adapter is created on each course-list response, so the previous goods item's rows
        // and click listener are dropped.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mUserQuestionsAdapter = new UserQuestionsAdapter(R.layout.item_user_questions, null);
        mRecyclerView.setAdapter(mUserQuestionsAdapter);
        // Empty view with the "暂无提问" text, shown by the adapter while it has no rows.
        View emptyView = LayoutInflater.from(UserQuestionsActivity.this)
                .inflate(R.layout.item_base_empty_view, null);
        ImageView ivNo = emptyView.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_base_empty_list);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        tvContent.setText("暂无提问");
        mUserQuestionsAdapter.setEmptyView(emptyView);
    }

    /**
     * 设置适配器-课程列表
     */
    private void initRecyclerViewCourse() {
        // Defaults to the first course, so the loop then finds index 0 unless ids repeat. With an
        // empty list, courseId and currentCoursePosition keep their previous values.
        if (!mGoodsCourseListBean.isEmpty()) {
            courseId = mGoodsCourseListBean.get(0).getCourseId();//默认选择第一个
        }
        for (int i = 0; i < mGoodsCourseListBean.size(); i++) {
            if (mGoodsCourseListBean.get(i).getCourseId().equals(courseId)) {
                currentCoursePosition = i;//设置当前选择的课程位置
            }
        }
        // Keeps the tag popup's pending choice in step with the committed course.
        coursePosition = currentCoursePosition;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerViewCourse.setLayoutManager(mLayoutManager);
        mUserQuestionsCourseListAdapter = new UserQuestionsCourseListAdapter(R.layout.item_course_collect_course_list, mGoodsCourseListBean);
        mRecyclerViewCourse.setAdapter(mUserQuestionsCourseListAdapter);
        //设置当前选择课程
        mUserQuestionsCourseListAdapter.setSelectedId(courseId);
        // A tap on the strip commits at once: it moves both indices, highlights the course by id
        // and reloads page 1.
        mUserQuestionsCourseListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                currentCoursePosition = position;//设置当前选择的课程位置
                coursePosition = position;//设置当前选择的课程位置
                courseId = mGoodsCourseListBean.get(currentCoursePosition).getCourseId();//选择的课程id
                mUserQuestionsCourseListAdapter.setSelectedId(courseId);
                getCommonRefresh();
            }
        });
    }

    /**
     * 弹窗
     */
    private void showXPopupSwitchGoods() {
        // Built only once. onCreated runs on the first show, so the goods adapter is bound to the
        // goods list present at that moment.
        if (mXPopupBottomSwitchGoods == null) {
            // Caps the popup at two thirds of the screen height; for example, 1920 / 1.5 gives
            // 1280 px.
            mXPopupBottomSwitchGoods = (XPopupBottom) new XPopup.Builder(mActivity)
                    .maxHeight((int) (ScreenUtils.getScreenHeight() / 1.5))
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupSwitchGoods(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }

                    }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_switch_goods));
        }
        mXPopupBottomSwitchGoods.show();
    }

    /**
     * 初始化弹窗
     */
    private void initXPopupSwitchGoods(BasePopupView popupView) {
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        RecyclerView recyclerViewGoods = popupView.findViewById(R.id.recycler_view);

        recyclerViewGoods.setLayoutManager(new LinearLayoutManager(mActivity));
        //1.课程购买记录
        GoodsAdapter GoodsAdapter = new GoodsAdapter(R.layout.item_popupwindow_goods, mGoodsBean);
        // The adapter shows the goods list from the goods response and starts with
        // currentGoodsPosition highlighted.
        recyclerViewGoods.setAdapter(GoodsAdapter);
        GoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap only marks the choice. Confirm applies it; back just closes the popup.
                currentGoodsPosition = position;
                GoodsAdapter.setSelected(position);
            }
        });
        GoodsAdapter.setSelected(currentGoodsPosition);

        ivBack.setOnClickListener(v -> popupView.smartDismiss());

        // Confirm shows the new goods name, stores its id and requests its courses.
        // goodsCourseList then resets the course to the first one and reloads page 1.
        tvConfirm.setOnClickListener(v -> {
            popupView.smartDismiss();
            mTvGoodsName.setText(mGoodsBean.get(currentGoodsPosition).getGoodsName());//课程名字
            goodsId = mGoodsBean.get(currentGoodsPosition).getGoodsId();//选择的课程id
            mPresenter.goodsCourseList(goodsId);
        });
    }

    /**
     * 弹窗
     */
    private void showXPopupSwitchCourse() {
        if (mXPopupBottomSwitchCourse == null) {
            // Half screen height. The tag list is built in both onCreated and onShow, so each open
            // reflects the current course list and pending index.
            mXPopupBottomSwitchCourse = (XPopupBottom) new XPopup.Builder(mActivity)
                    .maxHeight(ScreenUtils.getScreenHeight() / 2)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupSwitchCourse(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                            initXPopupSwitchCourse(popupView);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }

                    }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_course));
        }
        mXPopupBottomSwitchCourse.show();
    }

    /**
     * 初始化弹窗
     */
    private void initXPopupSwitchCourse(BasePopupView popupView) {
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        TagFlowLayout tagFlowLayoutCourse = popupView.findViewById(R.id.tag_flow_layout_course);

        LayoutInflater mInflater = LayoutInflater.from(this);
        //流式布局适配课程套餐
        TagAdapter<GoodsCourseListBean> mAdapter = new TagAdapter<GoodsCourseListBean>(mGoodsCourseListBean) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsCourseListBean content) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_tag_course, tagFlowLayoutCourse, false);
                tv.setText(content.getCourseName());
                if (position == coursePosition) {
                    tv.setTextColor(getResources().getColor(R.color.orange));
                    tv.setBackgroundResource(R.drawable.shape_bg_white_orange_05dp);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.black));
                    tv.setBackgroundResource(R.drawable.shape_bg_course_package);
                }
                return tv;
            }
        };
        tagFlowLayoutCourse.setAdapter(mAdapter);
        tagFlowLayoutCourse.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tag tap moves only the pending index and redraws every tag. The committed
                // course changes on confirm.
                coursePosition = position;
                mAdapter.notifyDataChanged();
                return false;
            }
        });

        ivBack.setOnClickListener(v -> popupView.smartDismiss());

        // Confirm commits the pending course, highlights it in the strip, scrolls the strip to it
        // and reloads page 1 for that course.
        tvConfirm.setOnClickListener(v -> {
            popupView.smartDismiss();
            currentCoursePosition = coursePosition;//设置当前选择的课程位置
            courseId = mGoodsCourseListBean.get(currentCoursePosition).getCourseId();//选择的课程id
            mUserQuestionsCourseListAdapter.setSelectedId(courseId);
            // Scrolls the horizontal strip so the chosen course is on screen, since the popup may
            // pick one that is out of view.
            mRecyclerViewCourse.smoothScrollToPosition(coursePosition);
            getCommonRefresh();
        });
    }

    //视频弹窗
    private void showXPopupSourceVideo() {
        // Created fresh on every source tap, and closable only through its back icon because
        // outside touches and the back key are disabled. It also builds a new player each time.
        new XPopup.Builder(mActivity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .maxHeight(ScreenUtils.getScreenHeight() / 2)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupSourceVideo(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // Releases the player built for this popup, so playback stops when the
                        // popup closes.
                        mVideoPlayer.release();//销毁播放器
                    }

                }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_questions_source_video)).show();
    }

    /**
     * 初始化弹窗
     */
    private void initXPopupSourceVideo(BasePopupView popupView) {
        // Fills the video source popup from the row at mPositionAsk, then builds the player.
        // Player setup has to come before the videoRecord response, because that response calls
        // playBJYPlayerVideo on mVideoPlayer.
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        TextView tvSource = popupView.findViewById(R.id.tv_source);//来源
        mBjyVideoView = popupView.findViewById(R.id.bjy_video_view);//视频
        TextView tvAskTime = popupView.findViewById(R.id.tv_ask_time);//提问位置

        //返回取消
        ivBack.setOnClickListener(v -> popupView.smartDismiss());
        //来源
        switch (mRecordsBeanList.get(mPositionAsk).getAskType()) {
            // For course content the label is course, package, batch and content names joined by
            // "-". Ask types not listed here leave the label as the layout has it.
            case "PRACTICE"://课时-练习
            case "PAPER"://知识点-知识检测
            case "VIDEO"://课时-视频
                tvSource.setText("来源：" + mRecordsBeanList.get(mPositionAsk).getLocation().getCourseName() +
                        "-" + mRecordsBeanList.get(mPositionAsk).getLocation().getPackageName() +
                        "-" + mRecordsBeanList.get(mPositionAsk).getLocation().getBatchName() +
                        "-" + mRecordsBeanList.get(mPositionAsk).getLocation().getContentName());
                break;
            case "WRONG_COLLECT"://错题本-答题错误
            case "BARRIER"://错题本-答题超时
            case "DAY_EXERCISE"://每日一练
                // Error-book and daily-exercise sources show the course name plus the label looked
                // up from AskType for this askType.
                tvSource.setText("来源：" + mRecordsBeanList.get(mPositionAsk).getLocation().getCourseName() +
                        "-" + AskType.setAskType(mRecordsBeanList.get(mPositionAsk).getAskType()).getAskType());
                break;
            case "COLLECT"://错题本-收藏题目
                tvSource.setText("来源：" + mRecordsBeanList.get(mPositionAsk).getLocation().getCourseName() +
                        "-收藏的题目");
                break;
        }
        //提问位置
        tvAskTime.setText("提问位置：" + BaseTimeUtils.stringForTimeHours(mRecordsBeanList.get(mPositionAsk).getLocation().getAskTime()));
        //视频
        initBjyPlayerVideo();

        // Request body for the video record. rootId and parentId are fixed at "0", and the ids
        // come from the row's location. The response arrives in videoRecord.
        Map<String, Object> map = new HashMap<>();
        map.put("courseId", mRecordsBeanList.get(mPositionAsk).getLocation().getCourseId());//课程id
        map.put("packageId", mRecordsBeanList.get(mPositionAsk).getLocation().getPackageId());//套餐id
        map.put("batchId", mRecordsBeanList.get(mPositionAsk).getLocation().getBatchId());//课时组id
        map.put("rootId", "0");
        map.put("parentId", "0");
        map.put("contentId", mRecordsBeanList.get(mPositionAsk).getLocation().getContentId());//视频所属资料id
        map.put("videoId", mRecordsBeanList.get(mPositionAsk).getLocation().getVideoId());//课程视频id
        String json = GsonUtils.toJson(map);
        mPresenter.videoRecord(json);
    }

    //练习弹窗
    private void showXPopupSourcePractise() {
        // Created fresh each time, like the video popup, with only the back icon able to close it.
        // It is filled from the source bean stored by studentAskSource.
        new XPopup.Builder(mActivity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .maxHeight(ScreenUtils.getScreenHeight() / 2)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupSourcePractise(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }

                }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_questions_source_practise)).show();
    }

    /**
     * 初始化弹窗
     */
    private void initXPopupSourcePractise(BasePopupView popupView) {
        // Shows the exercise behind a question: source label, type, content and analysis, then
        // answer and options laid out by exercise type. Judgment, completion and material types
        // write synthetic options back into the stored source bean before binding them.
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        TextView tvSource = popupView.findViewById(R.id.tv_source);//来源

        TextView tvExerciseType = popupView.findViewById(R.id.tv_exercise_type);//题型
        cn.carbs.android.expandabletextview.library.ExpandableTextView tvExerciseContent = popupView.findViewById(R.id.tv_exercise_content);//题目
        cn.carbs.android.expandabletextview.library.ExpandableTextView tvExerciseAnalysis = popupView.findViewById(R.id.tv_exercise_analysis);//题目解析
        cn.carbs.android.expandabletextview.library.ExpandableTextView tvExerciseContentChild = popupView.findViewById(R.id.tv_exercise_content_child);//材料题
        LinearLayout llAnswer1 = popupView.findViewById(R.id.ll_answer1);//教师答案隐藏显示
        LinearLayout llAnswer2 = popupView.findViewById(R.id.ll_answer2);//教师答案隐藏显示
        TextView tvExerciseAnswer1 = popupView.findViewById(R.id.tv_exercise_answer1);
        cn.carbs.android.expandabletextview.library.ExpandableTextView tvExerciseAnswer2 = popupView.findViewById(R.id.tv_exercise_answer2);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);

        ivBack.setOnClickListener(v -> popupView.smartDismiss());
        //来源
        switch (mRecordsBeanList.get(mPositionAsk).getAskType()) {
            // Same source label rules as the video popup.
            case "PRACTICE"://课时-练习
            case "PAPER"://知识点-知识检测
            case "VIDEO"://课时-视频
                tvSource.setText("来源：" + mRecordsBeanList.get(mPositionAsk).getLocation().getCourseName() +
                        "-" + mRecordsBeanList.get(mPositionAsk).getLocation().getPackageName() +
                        "-" + mRecordsBeanList.get(mPositionAsk).getLocation().getBatchName() +
                        "-" + mRecordsBeanList.get(mPositionAsk).getLocation().getContentName());
                break;
            case "WRONG_COLLECT"://错题本-答题错误
            case "BARRIER"://错题本-答题超时
            case "DAY_EXERCISE"://每日一练
                tvSource.setText("来源：" + mRecordsBeanList.get(mPositionAsk).getLocation().getCourseName() +
                        "-" + AskType.setAskType(mRecordsBeanList.get(mPositionAsk).getAskType()).getAskType());
                break;
            case "COLLECT"://错题本-收藏题目
                tvSource.setText("来源：" + mRecordsBeanList.get(mPositionAsk).getLocation().getCourseName() +
                        "-收藏的题目");
                break;
        }
        //题型
        tvExerciseType.setText(ExerciseType.setExerciseType(mStudentAskSourceBean.getSource().getExercise().getExerciseType()).getExerciseType());
        //题目
        HtmlFromUtils.setTextFromHtml(tvExerciseContent, mStudentAskSourceBean.getSource().getExercise().getExerciseContent());
        //解析
        HtmlFromUtils.setTextFromHtml(tvExerciseAnalysis, mStudentAskSourceBean.getSource().getExercise().getExerciseAnalysis());
        //选项
        switch (ExerciseType.setExerciseType(mStudentAskSourceBean.getSource().getExercise().getExerciseType()).name()) {
            // Choice types show only the first element of the answer list as the correct answer,
            // and list the stored options with the item1 layout.
            case "SINGLE_CHOICE"://单选题
            case "INDEFINITE_CHOICE"://不定项选择题
            case "MULTI_CHOICE"://多选题
                tvExerciseAnswer1.setText("正确答案：" + mStudentAskSourceBean.getSource().getExercise().getExerciseAnswer().get(0));
                llAnswer1.setVisibility(View.VISIBLE);
                llAnswer2.setVisibility(View.GONE);
                tvExerciseContentChild.setVisibility(View.GONE);
                //选项
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                UserQuestionsExercise1Adapter mExercise1Adapter = new UserQuestionsExercise1Adapter(R.layout.item_practise_base_item1, mStudentAskSourceBean.getSource().getExercise().getExerciseOption(), false);
                recyclerView.setAdapter(mExercise1Adapter);
                break;
            case "QUESTION_ANSWER"://问答题
                // Question-and-answer types hide both answer rows, the child content and the
                // options list.
                llAnswer1.setVisibility(View.GONE);
                llAnswer2.setVisibility(View.GONE);
                tvExerciseContentChild.setVisibility(View.GONE);
                //选项
                recyclerView.setVisibility(View.GONE);
                break;
            case "JUDGMENT"://判断题
                // Judgment questions get two synthetic options, A "正确" and B "错误". These replace
                // the bean's option list before the adapter binds it, so the list shows exactly
                // these two.
                String optionJudgment1 = "正确";
                String optionJudgment2 = "错误";
                List<StudentAskSourceBean.SourceBean.ExerciseBean.ExerciseOptionBean> exerciseOptionJudgment = new ArrayList<>();
                StudentAskSourceBean.SourceBean.ExerciseBean.ExerciseOptionBean optionBeanJudgment1 = new StudentAskSourceBean.SourceBean.ExerciseBean.ExerciseOptionBean();
                StudentAskSourceBean.SourceBean.ExerciseBean.ExerciseOptionBean optionBeanJudgment2 = new StudentAskSourceBean.SourceBean.ExerciseBean.ExerciseOptionBean();
                optionBeanJudgment1.setOption("A");
                optionBeanJudgment2.setOption("B");
                optionBeanJudgment1.setContent(optionJudgment1);
                optionBeanJudgment2.setContent(optionJudgment2);
                exerciseOptionJudgment.add(optionBeanJudgment1);
                exerciseOptionJudgment.add(optionBeanJudgment2);
                mStudentAskSourceBean.getSource().getExercise().setExerciseOption(exerciseOptionJudgment);
                tvExerciseAnswer1.setText("正确答案：" + mStudentAskSourceBean.getSource().getExercise().getExerciseAnswer().get(0));
                llAnswer1.setVisibility(View.VISIBLE);
                llAnswer2.setVisibility(View.GONE);
                tvExerciseContentChild.setVisibility(View.GONE);
                //选项
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                UserQuestionsExercise1Adapter mExercise2Adapter = new UserQuestionsExercise1Adapter(R.layout.item_practise_base_item1, mStudentAskSourceBean.getSource().getExercise().getExerciseOption(), false);
                recyclerView.setAdapter(mExercise2Adapter);
                break;
            case "COMPLETION"://填空题
                // Completion answers become numbered lines, one per answer. Example: answers ["x",
                // "y"] give "1、x\n2、y\n", and the trim removes the final newline. One blank option
                // numbered "1", "2", … is made per answer for the item5 layout.
                String exerciseAnswer = "";
                List<StudentAskSourceBean.SourceBean.ExerciseBean.ExerciseOptionBean> exerciseOption = new ArrayList<>();
                for (int i = 0; i < mStudentAskSourceBean.getSource().getExercise().getExerciseAnswer().size(); i++) {
                    exerciseAnswer = exerciseAnswer + (i + 1) + "、" +
                            mStudentAskSourceBean.getSource().getExercise().getExerciseAnswer().get(i) + "\n";

                    StudentAskSourceBean.SourceBean.ExerciseBean.ExerciseOptionBean optionBean = new StudentAskSourceBean.SourceBean.ExerciseBean.ExerciseOptionBean();
                    optionBean.setOption((i + 1) + "");
                    optionBean.setContent("");
                    exerciseOption.add(optionBean);
                }
                // The trim also removes surrounding whitespace, including any on the first or last
                // answer.
                exerciseAnswer = exerciseAnswer.trim();
                tvExerciseAnswer2.setText(exerciseAnswer);//设置答案
                mStudentAskSourceBean.getSource().getExercise().setExerciseOption(exerciseOption);
                llAnswer1.setVisibility(View.GONE);
                llAnswer2.setVisibility(View.VISIBLE);
                tvExerciseContentChild.setVisibility(View.GONE);
                //选项
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                UserQuestionsExercise1Adapter mExercise5Adapter = new UserQuestionsExercise1Adapter(R.layout.item_practise_base_item5, mStudentAskSourceBean.getSource().getExercise().getExerciseOption(), true);
                recyclerView.setAdapter(mExercise5Adapter);
                break;
            case "MATERIAL"://材料题
                // Material questions show only the first child exercise: its type label and
                // content go in the child text, and its analysis overwrites the parent's analysis
                // set earlier.
                tvExerciseContentChild.setVisibility(View.VISIBLE);
                HtmlFromUtils.setTextFromHtml(tvExerciseContentChild, ExerciseType.setExerciseType(mStudentAskSourceBean.getSource().getExercise().getChildExercises().get(0).getExerciseType()).getExerciseType() +
                        "：" + mStudentAskSourceBean.getSource().getExercise().getChildExercises().get(0).getExerciseContent());
                //解析
                HtmlFromUtils.setTextFromHtml(tvExerciseAnalysis, mStudentAskSourceBean.getSource().getExercise().getChildExercises().get(0).getExerciseAnalysis());
                //选项
                switch (ExerciseType.setExerciseType(mStudentAskSourceBean.getSource().getExercise().getChildExercises().get(0).getExerciseType()).name()) {
                    // The nested cases repeat the top-level rules for the first child, using the
                    // child's own option type and UserQuestionsExercise7Adapter. A child type not
                    // listed leaves the answer rows as the layout has them.
                    case "SINGLE_CHOICE"://单选题
                    case "INDEFINITE_CHOICE"://不定项选择题
                    case "MULTI_CHOICE"://多选题
                        tvExerciseAnswer1.setText("正确答案：" + mStudentAskSourceBean.getSource().getExercise().getChildExercises().get(0).getExerciseAnswer().get(0));
                        llAnswer1.setVisibility(View.VISIBLE);
                        llAnswer2.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                        UserQuestionsExercise7Adapter mExercise3Adapter = new UserQuestionsExercise7Adapter(R.layout.item_practise_base_item1, mStudentAskSourceBean.getSource().getExercise().getChildExercises().get(0).getExerciseOption(), false);
                        recyclerView.setAdapter(mExercise3Adapter);
                        break;
                    case "QUESTION_ANSWER"://问答题
                        llAnswer1.setVisibility(View.GONE);
                        llAnswer2.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        break;
                    case "JUDGMENT"://判断题
                        // Same two synthetic A/B options as the top-level judgment case, built in
                        // the child exercise's option class.
                        String optionTFJudgment1 = "正确";
                        String optionTFJudgment2 = "错误";
                        List<StudentAskSourceBean.SourceBean.ExerciseBean.ChildExercisesBean.ExerciseOptionBean> exerciseOptionTFJudgment = new ArrayList<>();
                        StudentAskSourceBean.SourceBean.ExerciseBean.ChildExercisesBean.ExerciseOptionBean optionBeanTFJudgment1 = new StudentAskSourceBean.SourceBean.ExerciseBean.ChildExercisesBean.ExerciseOptionBean();
                        StudentAskSourceBean.SourceBean.ExerciseBean.ChildExercisesBean.ExerciseOptionBean optionBeanTFJudgment2 = new StudentAskSourceBean.SourceBean.ExerciseBean.ChildExercisesBean.ExerciseOptionBean();
                        optionBeanTFJudgment1.setOption("A");
                        optionBeanTFJudgment2.setOption("B");
                        optionBeanTFJudgment1.setContent(optionTFJudgment1);
                        optionBeanTFJudgment2.setContent(optionTFJudgment2);
                        exerciseOptionTFJudgment.add(optionBeanTFJudgment1);
                        exerciseOptionTFJudgment.add(optionBeanTFJudgment2);
                        mStudentAskSourceBean.getSource().getExercise().getChildExercises().get(0).setExerciseOption(exerciseOptionTFJudgment);
                        tvExerciseAnswer1.setText("正确答案：" + mStudentAskSourceBean.getSource().getExercise().getChildExercises().get(0).getExerciseAnswer().get(0));
                        llAnswer1.setVisibility(View.VISIBLE);
                        llAnswer2.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                        UserQuestionsExercise7Adapter mExercise4Adapter = new UserQuestionsExercise7Adapter(R.layout.item_practise_base_item1, mStudentAskSourceBean.getSource().getExercise().getChildExercises().get(0).getExerciseOption(), false);
                        recyclerView.setAdapter(mExercise4Adapter);
                        break;
                    case "COMPLETION"://填空题
                        // Same numbered-answer text and blank numbered options as the top-level
                        // completion case, built from the first child's answers.
                        String mExerciseAnswer = "";
                        List<StudentAskSourceBean.SourceBean.ExerciseBean.ChildExercisesBean.ExerciseOptionBean> mExerciseOption1 = new ArrayList<>();
                        for (int i = 0; i < mStudentAskSourceBean.getSource().getExercise().getChildExercises().get(0).getExerciseAnswer().size(); i++) {
                            mExerciseAnswer = mExerciseAnswer + (i + 1) + "、" + mStudentAskSourceBean.getSource().getExercise().getChildExercises().get(0).getExerciseAnswer().get(i) + "\n";

                            StudentAskSourceBean.SourceBean.ExerciseBean.ChildExercisesBean.ExerciseOptionBean optionBean = new StudentAskSourceBean.SourceBean.ExerciseBean.ChildExercisesBean.ExerciseOptionBean();
                            optionBean.setOption((i + 1) + "");
                            optionBean.setContent("");
                            mExerciseOption1.add(optionBean);
                        }
                        mExerciseAnswer = mExerciseAnswer.trim();
                        tvExerciseAnswer2.setText(mExerciseAnswer);
                        mStudentAskSourceBean.getSource().getExercise().getChildExercises().get(0).setExerciseOption(mExerciseOption1);
                        llAnswer1.setVisibility(View.GONE);
                        llAnswer2.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
                        UserQuestionsExercise7Adapter mExercise6Adapter = new UserQuestionsExercise7Adapter(R.layout.item_practise_base_item5, mStudentAskSourceBean.getSource().getExercise().getChildExercises().get(0).getExerciseOption(), true);
                        recyclerView.setAdapter(mExercise6Adapter);
                        break;
                }
                break;
        }
    }

    /**
     * 初始化播放器
     */
    private void initBjyPlayerVideo() {
        //使用工厂模式构建对象
        mVideoPlayer = new VideoPlayerFactory.Builder().
                setContext(this).//设置Context
                        setSupportLooping(false).
                setSupportBackgroundAudio(true).//设置支持后台播放
                        setSupportBreakPointPlay(false).//设置断点播放
                        setPreferredDefinitions(new ArrayList<VideoDefinition>() {
                    {
                        // The player built around this list has no looping or breakpoint playback,
                        // allows background audio, and is tied to the activity lifecycle. The
                        // double-brace ArrayList subclass fills the preferred definitions in its
                        // initializer, from Audio up to 1080P. After initPlayer, several
                        // controller views are hidden (picture-in-picture, title, back, full
                        // screen) and the top bar background is set to transparent.
                        add(VideoDefinition.Audio);
                        add(VideoDefinition.SD);
                        add(VideoDefinition.HD);
                        add(VideoDefinition.SHD);
                        add(VideoDefinition._720P);
                        add(VideoDefinition._1080P);
                    }
                }).
                setUserInfo(SPStaticUtils.getString("studentAccount"), SPStaticUtils.getString("studentId")).//设置用户信息
                        setLifecycle(getLifecycle()).//设置生命周期
                        build();
        //初始化播放器
        mBjyVideoView.initPlayer(mVideoPlayer);
        //背景透明
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_top_container).setBackgroundColor(getResources().getColor(R.color.transparent));
        //隐藏按钮
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_pip).setVisibility(View.GONE);
        //视频标题
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_text_view_video_title).setVisibility(View.GONE);
        //返回按钮
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_image_view_back_icon).setVisibility(View.GONE);
        //全屏按钮
        mBjyVideoView.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_image_view_switch_screen).setVisibility(View.GONE);
    }

    /**
     * 视频播放
     *
     * @param videoId  视频id
     * @param token    视频token
     * @param position 跳转位置
     */
    private void playBJYPlayerVideo(long videoId, String token, int position) {
        //在线回放
        mVideoPlayer.setupOnlineVideoWithId(videoId, token);
        // Playback starts on the video set up just before, then jumps to the given position, so
        // the student sees the moment the question was asked.
        mVideoPlayer.play();
        mVideoPlayer.seek(position);
    }

    //提问/追问
    private void showXPopupAsk() {
        // Created fresh each time ll_ask is tapped, and closable only from its own back icon or
        // confirm. initXPopupAsk runs once, on creation.
        new XPopup.Builder(mActivity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .maxHeight(ScreenUtils.getScreenHeight() / 2)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupAsk(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }

                }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_questions)).show();
    }

    /**
     * 初始化提问弹窗
     */
    private void initXPopupAsk(BasePopupView popupView) {
        // Fills the ask popup from askTitle, askContent and askImages, which the ll_ask handler
        // set just before. On confirm it sends one of three requests chosen by askTitle.
        TextView tvTitle = popupView.findViewById(R.id.tv_title);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        EditText etSubmitAnswer = popupView.findViewById(R.id.et_submit_answer);
        TextView tvWordCount = popupView.findViewById(R.id.tv_word_count);//文字数量
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);//添加图片
        ImageView ivAddPic = popupView.findViewById(R.id.iv_add_pic);//添加图片
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);

        tvTitle.setText(askTitle);
        ivBack.setOnClickListener(v -> popupView.smartDismiss());

        // Pre-fills the text being edited and moves the cursor to the end. A blank new follow-up
        // starts empty.
        etSubmitAnswer.setText(askContent);
        if (askContent.length() > 0)
            etSubmitAnswer.setSelection(askContent.length());
        etSubmitAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 500 and hides the counter when empty. This
                // listener itself does not cut longer text.
                if (s.toString().length() == 0) {
                    tvWordCount.setVisibility(View.GONE);
                } else {
                    tvWordCount.setVisibility(View.VISIBLE);
                    tvWordCount.setText(s.toString().length() + "/500");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //学生回答-修改提问图片
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // The adapter shows the askImages list itself, so list edits followed by setNewData show
        // at once.
        mUserQuestionsImageAdapter = new UserQuestionsImageAdapter(R.layout.item_user_questions_publish_image, askImages);
        recyclerView.setAdapter(mUserQuestionsImageAdapter);

        mUserQuestionsImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the ask list as the target before the delete/replace popup opens.
                questionType = "ask";
                showXPopupDelete(position);
            }
        });
        mUserQuestionsImageAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press previews the image from the tapped cell's image view and its URL.
                BaseDialog.showXPopupImage((ImageView) view.findViewById(R.id.iv_student_pic),
                        askImages.get(position));
                return true;
            }
        });
        //添加图片
        ivAddPic.setOnClickListener(v -> {
            questionType = "ask";
            // At most 3 images; the gallery picker is also limited to the remaining slots.
            if (askImages.size() == 3) {
                BaseUtils.showToast("最多只能选择3张图片哦！");
            } else {
                showXPopupAdd();
            }
        });

        tvConfirm.setOnClickListener(v -> {
            // The popup closes before validation, so empty or sensitive text is rejected with only
            // a toast. The next ll_ask tap rebuilds askContent from the row.
            popupView.smartDismiss();
            askContent = etSubmitAnswer.getText().toString().trim();
            if (StringUtils.isEmpty(askContent)) {
                BaseUtils.showToast("请输入你的问题！");
            } else {
                if (BaseUtils.isSensitiveWords(askContent)) {
                    BaseUtils.showToast("请不要输入敏感字！");
                } else {
                    // "追问" posts a new follow-up on the question id with empty LocationData and
                    // SourceData. "修改问题" edits the question by its id. "修改追问" edits the last
                    // loaded follow-up by that follow-up's id. The responses arrive in
                    // addStudentSourceAsk and modifyStudentSourceAsk respectively.
                    switch (askTitle) {
                        case "追问"://学生追问
                            Map<String, Object> mProbeMap = new HashMap<>();
                            mProbeMap.put("id", mRecordsBeanList.get(mPositionAsk).getId());//问题id
                            mProbeMap.put("askType", mRecordsBeanList.get(mPositionAsk).getAskType());//问题类型
                            mProbeMap.put("askContent", askContent);//问题内容
                            mProbeMap.put("askImages", askImages);//问题图片
                            mProbeMap.put("location", new LocationData());
                            mProbeMap.put("source", new SourceData());
                            String mProbeJson = GsonUtils.toJson(mProbeMap);
                            mPresenter.addStudentSourceAsk(mProbeJson);
                            break;
                        case "修改问题"://学生修改问题
                            Map<String, Object> mSourceMap = new HashMap<>();
                            mSourceMap.put("id", mRecordsBeanList.get(mPositionAsk).getId());//问题id
                            mSourceMap.put("askType", mRecordsBeanList.get(mPositionAsk).getAskType());//问题类型
                            mSourceMap.put("askContent", askContent);//问题内容
                            mSourceMap.put("askImages", askImages);//问题图片
                            String mSourceJson = GsonUtils.toJson(mSourceMap);
                            mPresenter.modifyStudentSourceAsk(mSourceJson);
                            break;
                        case "修改追问"://学生修改追问
                            Map<String, Object> mProbeMap1 = new HashMap<>();
                            mProbeMap1.put("id", mRecordsBeanList.get(mPositionAsk).getStudentProbe().get(mRecordsBeanList.get(mPositionAsk).getStudentProbe().size() - 1).getId());//问题id
                            mProbeMap1.put("askType", mRecordsBeanList.get(mPositionAsk).getAskType());//问题类型
                            mProbeMap1.put("askContent", askContent);//问题内容
                            mProbeMap1.put("askImages", askImages);//问题图片
                            String mProbeJson1 = GsonUtils.toJson(mProbeMap1);
                            mPresenter.modifyStudentSourceAsk(mProbeJson1);
                            break;
                    }
                }
            }
        });
    }

    //同学讨论列表弹窗
    private void showXPopupStudentsDiscuss() {
        // Opened only by the first comment response after the comment total is tapped. Outside
        // touches and the back key are disabled, so it closes only through its back icon.
        new XPopup.Builder(mActivity).
                dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .maxHeight((int) (ScreenUtils.getScreenHeight() / 1.5))
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupStudentsDiscuss(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }

                }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_questions_students_discuss)).show();
    }

    /**
     * 初始化讨论列表弹窗
     */
    private void initXPopupStudentsDiscuss(BasePopupView popupView) {
        // Stored in a field so later comment responses can update the count while the popup is
        // open.
        mTvTitle = popupView.findViewById(R.id.tv_title);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);//讨论列表
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Bound to the comment list from the response. Later fetches replace the adapter data
        // through setNewData in studentAskComment.
        mUserQuestionsCommentAdapter = new UserQuestionsCommentAdapter(R.layout.item_user_questions_comment, mStudentAskCommentBean);
        recyclerView.setAdapter(mUserQuestionsCommentAdapter);
        mUserQuestionsCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the comment index before any action, because the delete, reply and expand
                // flows read mPositionComment.
                mPositionComment = position;
                int id = view.getId();
                // Deletes the whole comment after confirmation, using the current question's
                // askType. The response refetches the comment list.
                if (id == R.id.iv_delete) {
                    BaseDialog.showDialog("确认删除该评论吗？", "确定删除", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            mPresenter.studentAskCommentDelete(mStudentAskCommentBean.get(mPositionComment).getId(),
                                    mRecordsBeanList.get(mPositionAsk).getAskType());
                        }
                    });
                } else if (id == R.id.iv_comment) {
                    // "回复" answers a top-level comment, with an empty text and no images.
                    commentTitle = "回复";
                    commentContent = "";
                    commentImages = new ArrayList<>();

                    showXPopupPublishDiscuss();
                } else if (id == R.id.ll_look_comment) {
                    // Same toggle rule as follow-ups: expanded collapses locally, collapsed
                    // fetches replies, and studentCommentReply marks it expanded.
                    if (mStudentAskCommentBean.get(mPositionComment).isLookComment()) {
                        mStudentAskCommentBean.get(mPositionComment).setLookComment(false);
                        mUserQuestionsCommentAdapter.notifyItemChanged(mPositionComment);
                    } else {
                        mPresenter.studentCommentReply(mStudentAskCommentBean.get(mPositionComment).getId(),
                                mRecordsBeanList.get(mPositionAsk).getAskType());
                    }
                }
            }
        });

        LinearLayout llDiscuss = popupView.findViewById(R.id.ll_discuss);//讨论
        // Starts with the row's commentTotal from the list response. Later comment fetches replace
        // it with the computed total.
        mTvTitle.setText("同学讨论(" + mRecordsBeanList.get(mPositionAsk).getCommentTotal() + ")");

        // Closing the popup reloads page 1, so the row's comment count shows new or deleted
        // comments.
        ivBack.setOnClickListener(v -> {
            popupView.smartDismiss();
            getCommonRefresh();
        });

        // "讨论" starts a new top-level comment, with empty text and no images.
        llDiscuss.setOnClickListener(v -> {
            commentTitle = "讨论";
            commentContent = "";
            commentImages = new ArrayList<>();

            showXPopupPublishDiscuss();
        });
    }

    //讨论弹窗
    private void showXPopupPublishDiscuss() {
        // Created fresh for each post. The init runs in both onCreated and onShow, so views are
        // bound from commentTitle, commentContent and commentImages when the popup appears.
        new XPopup.Builder(mActivity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .maxHeight(ScreenUtils.getScreenHeight() / 2)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupPublishDiscuss(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                        initXPopupPublishDiscuss(popupView);
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }

                }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_questions_discuss)).show();
    }

    /**
     * 初始化讨论弹窗
     */
    private void initXPopupPublishDiscuss(BasePopupView popupView) {
        // Same layout and checks as the ask popup, but it works on commentTitle, commentContent
        // and commentImages and sends a comment post on confirm.
        TextView tvTitle = popupView.findViewById(R.id.tv_title);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        EditText etSubmitAnswer = popupView.findViewById(R.id.et_submit_answer);
        TextView tvWordCount = popupView.findViewById(R.id.tv_word_count);//文字数量
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);//添加图片
        ImageView ivAddPic = popupView.findViewById(R.id.iv_add_pic);//添加图片
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);

        tvTitle.setText(commentTitle);
        ivBack.setOnClickListener(v -> popupView.smartDismiss());

        etSubmitAnswer.setText(commentContent);
        if (commentContent.length() > 0)
            etSubmitAnswer.setSelection(commentContent.length());
        etSubmitAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() == 0) {
                    tvWordCount.setVisibility(View.GONE);
                } else {
                    tvWordCount.setVisibility(View.VISIBLE);
                    tvWordCount.setText(s.toString().length() + "/500");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //评论图片
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // The comment adapter replaces the shared image adapter field, so uploads and deletions
        // refresh this popup's grid.
        mUserQuestionsImageAdapter = new UserQuestionsImageAdapter(R.layout.item_user_questions_publish_image, commentImages);
        recyclerView.setAdapter(mUserQuestionsImageAdapter);

        mUserQuestionsImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the comment list as the target before the delete/replace popup opens.
                questionType="comment";
                showXPopupDelete(position);
            }
        });
        mUserQuestionsImageAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                BaseDialog.showXPopupImage((ImageView) view.findViewById(R.id.iv_student_pic),
                        commentImages.get(position));
                return true;
            }
        });
        //添加图片
        ivAddPic.setOnClickListener(v -> {
            // Sets the comment list as the target for the add popup and its uploads, with the same
            // 3-image cap.
            questionType="comment";
            if (commentImages.size() == 3) {
                BaseUtils.showToast("最多只能选择3张图片哦！");
            } else {
                showXPopupAdd();
            }
        });
        // Like the ask confirm, the popup closes before validation, so a rejected entry ends the
        // post.
        tvConfirm.setOnClickListener(v -> {
            popupView.smartDismiss();
            commentContent = etSubmitAnswer.getText().toString().trim();
            if (StringUtils.isEmpty(commentContent)) {
                BaseUtils.showToast("请输入你的问题！");
            } else {
                if (BaseUtils.isSensitiveWords(commentContent)) {
                    BaseUtils.showToast("请不要输入敏感字！");
                } else {
                    // "讨论" posts a top-level comment with "0" for root, parent and parent student.
                    // "回复" uses the tapped comment's id as both root and parent, and its student
                    // as parent student. "回复评论" takes root from the reply's rootId, parent from
                    // the reply's id and parent student from the reply's student. Every post
                    // answers through studentAskComment(BaseEmptyBean), which refetches.
                    switch (commentTitle) {
                        case "讨论"://讨论
                            Map<String, Object> map = new HashMap<>();
                            map.put("askId", mRecordsBeanList.get(mPositionAsk).getId());//	问题id
                            map.put("askType", mRecordsBeanList.get(mPositionAsk).getAskType());//问题类型
                            map.put("rootId", "0");//评论父级id，顶级则为0
                            map.put("parentId", "0");//评论上级id，顶级则为0
                            map.put("parentStudent", "0");///评论上级学生id
                            map.put("commentContent", commentContent);//评论内容
                            map.put("commentImages", commentImages);//评论图片
                            String json = GsonUtils.toJson(map);
                            mPresenter.studentAskComment(json);
                            break;
                        case "回复"://回复
                            Map<String, Object> map1 = new HashMap<>();
                            map1.put("askId", mRecordsBeanList.get(mPositionAsk).getId());//	问题id
                            map1.put("askType", mRecordsBeanList.get(mPositionAsk).getAskType());//问题类型
                            map1.put("rootId", mStudentAskCommentBean.get(mPositionComment).getId());//评论父级id
                            map1.put("parentId", mStudentAskCommentBean.get(mPositionComment).getId());//评论上级id
                            map1.put("parentStudent", mStudentAskCommentBean.get(mPositionComment).getStudentId());///评论上级学生id
                            map1.put("commentContent", commentContent);//评论内容
                            map1.put("commentImages", commentImages);//评论图片
                            String json1 = GsonUtils.toJson(map1);
                            mPresenter.studentAskComment(json1);
                            break;
                        case "回复评论"://回复评论
                            Map<String, Object> map2 = new HashMap<>();
                            map2.put("askId", mRecordsBeanList.get(mPositionAsk).getId());//	问题id
                            map2.put("askType", mRecordsBeanList.get(mPositionAsk).getAskType());//问题类型
                            map2.put("rootId", mStudentCommentReplyBean.getRootId());//评论父级id
                            map2.put("parentId", mStudentCommentReplyBean.getId());//评论上级id
                            map2.put("parentStudent", mStudentCommentReplyBean.getStudentId());///评论上级学生id
                            map2.put("commentContent", commentContent);//评论内容
                            map2.put("commentImages", commentImages);//评论图片
                            String json2 = GsonUtils.toJson(map2);
                            mPresenter.studentAskComment(json2);
                            break;
                    }
                }
            }
        });
    }

    //图片添加方式
    private void showXPopupAdd() {
        // Camera or gallery chooser for adding an image to the list named by questionType.
        new XPopup.Builder(mActivity)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupAdd(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }

                }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_practise_pic)).show();
    }

    /**
     * 初始化图片添加方式
     */
    private void initXPopupAdd(BasePopupView popupView) {
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        TextView tvCamera = popupView.findViewById(R.id.tv_camera);
        TextView tvSelectImg = popupView.findViewById(R.id.tv_select_img);
        tvCancel.setOnClickListener(v -> popupView.smartDismiss());
        // Each photo result is uploaded under a new key made from ossHeadCentre plus a generated
        // name, using the compressed file when one exists. The camera path passes no count limit.
        tvCamera.setOnClickListener(v -> {
            popupView.smartDismiss();
            CameraUtils.openCamera(mActivity, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    for (LocalMedia media : result) {
                        File file = media.getCompressPath() == null ? new File(media.getAvailablePath())
                                : new File(media.getCompressPath());
                        OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(),
                                file,
                                UserQuestionsActivity.this);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        });
        tvSelectImg.setOnClickListener(v -> {
            popupView.smartDismiss();
            // Gallery picks are capped at the free slots. Example: 1 image already attached gives
            // 3 - 1 = 2.
            int total;
            if (questionType.equals("ask")) {
                total = 3 - askImages.size();
            } else {
                total = 3 - commentImages.size();
            }
            CameraUtils.selectImage(mActivity, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    // Each selected file is uploaded separately, and uploadedSuccessfully appends
                    // each URL as its upload finishes.
                    for (LocalMedia media : result) {
                        File file = media.getCompressPath() == null ? new File(media.getAvailablePath())
                                : new File(media.getCompressPath());
                        OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(),
                                file,
                                UserQuestionsActivity.this);
                    }
                }

                @Override
                public void onCancel() {
                }
            }, total);
        });
    }

    //图片删除
    private void showXPopupDelete(int position) {
        // Delete/replace menu for the image at the given position in the list named by
        // questionType.
        new XPopup.Builder(mActivity)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupDelete(popupView, position);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }

                }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_practise_delete)).show();
    }

    /**
     * 初始化图片删除
     */
    private void initXPopupDelete(BasePopupView popupView, int position) {
        TextView tvDelete = popupView.findViewById(R.id.tv_delete);
        TextView tvReplace = popupView.findViewById(R.id.tv_replace);
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> popupView.smartDismiss());
        // Removes the image from the targeted list by position and rebinds the grid. Nothing is
        // removed from OSS.
        tvDelete.setOnClickListener(v -> {
            popupView.smartDismiss();
            if (questionType.equals("ask")) {
                askImages.remove(position);
                mUserQuestionsImageAdapter.setNewData(askImages);
            } else {
                commentImages.remove(position);
                mUserQuestionsImageAdapter.setNewData(commentImages);
            }
        });
        // Replacement picks one image through the gallery picker limited to 1.
        tvReplace.setOnClickListener(v -> {
            popupView.smartDismiss();
            // Replace picks one image; uploadedSuccessfully puts it in place of the tapped one.
            CameraUtils.selectImage(mActivity, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    for (LocalMedia media : result) {
                        File file = media.getCompressPath() == null ? new File(media.getAvailablePath())
                                : new File(media.getCompressPath());
                        // Set just before the upload starts, so the upload callback overwrites
                        // this position instead of appending.
                        mReplacePosition = position;
                        OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(),
                                file,
                                UserQuestionsActivity.this);
                    }
                }

                @Override
                public void onCancel() {
                }
            }, 1);
        });
    }
}
