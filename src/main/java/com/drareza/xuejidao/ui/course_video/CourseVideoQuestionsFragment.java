/*
 * Shows the questions students asked about the current video lesson, and lets the student ask,
 * edit and follow up on questions and discuss them with classmates in bottom popups. Each request
 * goes to the presenter as a JSON string built from a HashMap, and its result comes back through
 * the View method of the same name in this class. That method updates the shared lists and
 * adapters or starts the next request. Click handlers set fields such as mPositionAsk,
 * mPositionComment, askTitle, commentTitle and questionType before a popup opens, and later
 * callbacks read them to know which question, comment and mode are in play. Picked images are
 * uploaded to OSS and join a draft list only when uploadedSuccessfully reports back, while
 * UiMessageUtils messages can open reply popups, delete replies, add images or switch the lesson.
 */
package com.drareza.xuejidao.ui.course_video;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseFragment;
import com.drareza.xuejidao.model.ask.LocationData;
import com.drareza.xuejidao.model.ask.SourceData;
import com.drareza.xuejidao.model.ask.StudentAskCommentBean;
import com.drareza.xuejidao.model.ask.StudentCommentReplyBean;
import com.drareza.xuejidao.model.ask.StudentProbeBean;
import com.drareza.xuejidao.model.ask.StudentSourceAskBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.download.BatchContentData;
import com.drareza.xuejidao.ui.course_questions.CourseQuestionsAdapter;
import com.drareza.xuejidao.ui.user_questions.UserQuestionsCommentAdapter;
import com.drareza.xuejidao.ui.user_questions.UserQuestionsImageAdapter;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseImageUtils;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.CameraUtils;
import com.drareza.xuejidao.util.OSSUtils;
import com.drareza.xuejidao.widget.xpopup.XPopupBottom;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's View and also receives UiMessageUtils messages, OSS upload results and
 * clicks on its own views; all of these entry points read and write the same fields below.
 */
public class CourseVideoQuestionsFragment extends BaseFragment<CourseVideoQuestionsContract.Presenter> implements CourseVideoQuestionsContract.View, UiMessageUtils.UiMessageCallback, OSSUtils.OnUploadedSuccessfully, View.OnClickListener {

    /**
     * Lesson item on screen. Its content source is the sourceId of every question query, and its
     * content type decides whether questions load. Messages 202204 and 202201 replace it.
     */
    private BatchContentData mBatchContentData;
    private String courseId;
    /**
     * Filter sent as condition in every list query: EQUAL after tv_my_question is tapped,
     * NOT_EQUAL after tv_other_question. It is also handed to each new CourseQuestionsAdapter.
     */
    private String condition = "EQUAL";//EQUAL  NOT_EQUAL
    /**
     * Set just before a comment list is requested from a question row, so studentAskComment(List)
     * opens the discussion popup. When false, the same callback only refreshes the popup already
     * built. It is cleared as soon as it is consumed.
     */
    private boolean isRefresh = false;
    /**
     * Supplies the playback position that a new question shows and sends; only the three-argument
     * constructor sets it.
     */
    private IBJYVideoPlayer mVideoPlayer;

    /**
     * recyclerView
     */
    private UserQuestionsImageAdapter mUserQuestionsImageAdapter;
    /**
     * Adapter of the discussion popup, created each time that popup is built;
     * studentAskComment(List) and studentCommentReply(List) push later data into it.
     */
    private UserQuestionsCommentAdapter mUserQuestionsCommentAdapter;
    /**
     * Either "ask" or "comment". It tells the delete, pick and upload handlers whether to work on
     * askImages or commentImages, and the image grid or add button of whichever popup was used
     * last sets it.
     */
    private String questionType;
    /**
     * Title view of the discussion popup, kept so a refreshed comment list can rewrite the count
     * in it.
     */
    private TextView mTvTitle;
    /**
     * Comments of the question at mPositionAsk, replaced by each studentAskComment(List) result;
     * mPositionComment indexes into it.
     */
    private List<StudentAskCommentBean> mStudentAskCommentBean;
    /**
     * Mode of the publish-discussion popup: "讨论" for a new top-level comment, "回复" for a reply to
     * the comment at mPositionComment, and "回复评论" for a reply to mStudentCommentReplyBean. The
     * confirm handler switches on it with no default case, so any other value posts nothing.
     */
    private String commentTitle;
    private String commentContent;
    /**
     * Draft image URLs of the publish-discussion popup. It is a new empty list each time that
     * popup is opened, and uploads and message 202303 fill it.
     */
    private List<String> commentImages;
    /**
     * Reply carried by message 202301. Its root id, id and student id become the rootId, parentId
     * and parentStudent of a "回复评论" post.
     */
    private StudentAskCommentBean.StudentCommentReplyBean mStudentCommentReplyBean;
    /**
     * Questions of the current query, one per row; mPositionAsk indexes into it. Each
     * studentSourceAsk(List) result replaces it.
     */
    private List<StudentSourceAskBean> mStudentSourceAskBean;
    private CourseQuestionsAdapter mCourseQuestionsAdapter;
    /**
     * Row of the discussion popup last clicked. The delete confirm, the reply result and the reply
     * confirm read it again afterwards.
     */
    private int mPositionComment;
    /**
     * Row of the question list last clicked. The ask and discussion popups and every callback that
     * follows find their question through this index.
     */
    private int mPositionAsk;
    /**
     * -1 means the next successful upload appends. A value of 0 or more makes it overwrite that
     * slot instead, and it is reset to -1 after both success and failure.
     */
    private int mReplacePosition = -1;//替换图片下标
    private String askContent;
    /**
     * Draft images of the ask popup. The popup's image adapter is built on this same list object,
     * so the add, remove and set calls made on it show up after setNewData.
     */
    private List<String> askImages;
    /**
     * Mode of the ask popup and key of its confirm switch: "提问" for a new question, "修改问题" to edit
     * the question, "追问" for a new follow-up, "修改追问" to edit the last follow-up.
     * addStudentSourceAsk and modifyStudentSourceAsk read it too when choosing how to refresh.
     */
    private String askTitle;
    /**
     * Both prefixes are read from SPStaticUtils once, when the fragment instance is created, so
     * this instance does not see a value saved later. ossHead starts each stored image URL;
     * ossHeadCentre starts each upload object key.
     */
    private String ossHead = SPStaticUtils.getString("ossHead");
    private String ossHeadCentre = SPStaticUtils.getString("studentAgencyId") + "/student/questions/";

    @Override
    protected CourseVideoQuestionsContract.Presenter initPresenter() {
        // The presenter gets this fragment as its View, which is how results reach the overridden
        // View methods below.
        return new CourseVideoQuestionsPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_course_video_questions;
    }

    protected TextView mTvMyQuestion;
    protected TextView mTvOtherQuestion;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    protected LinearLayout mLlQuestion;

    @Override
    protected void bindingLayoutViewId(View rootView) {
        mTvMyQuestion = rootView.findViewById(R.id.tv_my_question);
        mTvOtherQuestion = rootView.findViewById(R.id.tv_other_question);
        mRecyclerView = rootView.findViewById(R.id.recycler_view);
        mSmartRefreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
        mLlQuestion = rootView.findViewById(R.id.ll_question);
        mTvMyQuestion.setOnClickListener(this);
        mTvOtherQuestion.setOnClickListener(this);
        mLlQuestion.setOnClickListener(this);
    }

    /**
     * For the FragmentManager, which restores the fragment with it; onCreate reads the content and
     * course id back from the arguments (the player is not restored).
     */
    public CourseVideoQuestionsFragment() {
    }

    /**
     * Keeps the values in fields for immediate use and also in the arguments, which outlive a
     * recreation; putSerializable needs BatchContentData to be Serializable.
     */
    public CourseVideoQuestionsFragment(BatchContentData mBatchContentData, String courseId, IBJYVideoPlayer mVideoPlayer) {
        this.mBatchContentData = mBatchContentData;
        this.courseId = courseId;
        this.mVideoPlayer = mVideoPlayer;
        Bundle args = new Bundle();
        args.putSerializable("batchContentData", mBatchContentData);
        args.putString("courseId", courseId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs for both constructors and overwrites the fields from the arguments.
        // requireArguments throws IllegalStateException when the fragment has no arguments.
        mBatchContentData = (BatchContentData) requireArguments().getSerializable("batchContentData");
        courseId = requireArguments().getString("courseId");
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // Registered here and removed in onDestroy, so messages reach this fragment only between
        // those two calls.
        UiMessageUtils.getInstance().addListener(this);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableNestedScroll(true);
        mSmartRefreshLayout.setEnableOverScrollDrag(true);
        mSmartRefreshLayout.setEnableOverScrollBounce(true);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the spinner after 1500 ms whatever the request does; the list itself is
                // replaced when studentSourceAsk(List) arrives.
                mSmartRefreshLayout.finishRefresh(1500);
                // Only content type 1 queries questions; for any other type the list keeps what it
                // had.
                if (mBatchContentData.getContentType() == 1) {
                    mLlQuestion.setVisibility(View.GONE);

                    Map<String, String> map = new HashMap<>();
                    map.put("condition", condition);
                    map.put("sourceId", mBatchContentData.getContentSource());
                    map.put("sourceType", "VIDEO");
                    // Sends JSON such as
                    // {"condition":"EQUAL","sourceId":...,"sourceType":"VIDEO"}; key order follows
                    // the HashMap.
                    mPresenter.studentSourceAsk(GsonUtils.toJson(map));

                } else {
                    mLlQuestion.setVisibility(View.GONE);
                }
            }
        });

        // Same query as pull-to-refresh, run once when the view is set up.
        if (mBatchContentData.getContentType() == 1) {
            mLlQuestion.setVisibility(View.GONE);

            Map<String, String> map = new HashMap<>();
            map.put("condition", condition);
            map.put("sourceId", mBatchContentData.getContentSource());
            map.put("sourceType", "VIDEO");
            mPresenter.studentSourceAsk(GsonUtils.toJson(map));

        } else {
            mLlQuestion.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Builds a fresh adapter every time a question list arrives and hands it the current
     * condition. The click handler reads the list passed in here, which studentSourceAsk(List)
     * also stores in the field, so both names point to one list.
     */
    private void initRecyclerView(List<StudentSourceAskBean> mStudentSourceAskBean) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mCourseQuestionsAdapter = new CourseQuestionsAdapter(R.layout.item_user_questions, mStudentSourceAskBean, condition);
        mRecyclerView.setAdapter(mCourseQuestionsAdapter);
        mCourseQuestionsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before branching, because the presenter calls, popups and callbacks that
                // follow all find the question through mPositionAsk.
                mPositionAsk = position;
                int id = view.getId();
                // Follow-up toggle. If the follow-ups are showing they are hidden locally;
                // otherwise they are fetched, and studentProbe(List) stores them and marks the row
                // as showing.
                if (id == R.id.ll_follow_up) {
                    if (mStudentSourceAskBean.get(mPositionAsk).isLookAsk()) {
                        mStudentSourceAskBean.get(mPositionAsk).setLookAsk(false);
                        mCourseQuestionsAdapter.notifyItemChanged(mPositionAsk);
                    } else {
                        mPresenter.studentProbe(mStudentSourceAskBean.get(mPositionAsk).getId(), mStudentSourceAskBean.get(mPositionAsk).getAskType());
                    }
                } else if (id == R.id.ll_ask) {
                    // Chooses the ask popup mode. A question in ANSWER or WAIT_ANSWER_PROCESSED
                    // takes a follow-up, and any other status edits the question itself. A
                    // follow-up starts fresh when there is no last probe or when that probe is
                    // itself ANSWER or WAIT_ANSWER_PROCESSED; otherwise the last loaded probe is
                    // edited.
                    if (mStudentSourceAskBean.get(mPositionAsk).getAskStatus().equals("ANSWER") || mStudentSourceAskBean.get(mPositionAsk).getAskStatus().equals("WAIT_ANSWER_PROCESSED")) {
                        if (mStudentSourceAskBean.get(mPositionAsk).getLastProbe() == null) {
                            askTitle = "追问";
                            askContent = "";
                            askImages = new ArrayList<>();
                        } else {
                            if (mStudentSourceAskBean.get(mPositionAsk).getLastProbe().getAskStatus().equals("ANSWER") || mStudentSourceAskBean.get(mPositionAsk).getLastProbe().getAskStatus().equals("WAIT_ANSWER_PROCESSED")) {
                                askTitle = "追问";
                                askContent = "";
                                askImages = new ArrayList<>();
                            } else {
                                // Editing uses the last entry of getStudentProbe(), so that list
                                // must have been loaded through ll_follow_up. If it is missing,
                                // the toast asks the student to view the follow-ups first and no
                                // popup opens.
                                if (mStudentSourceAskBean.get(mPositionAsk).getStudentProbe() == null) {
                                    BaseUtils.showToast("请先查看追问");
                                    return;
                                } else {
                                    askTitle = "修改追问";
                                    askContent = mStudentSourceAskBean.get(mPositionAsk).getStudentProbe().get(mStudentSourceAskBean.get(mPositionAsk).getStudentProbe().size() - 1).getAskContent();
                                    // Copying into a new ArrayList means picking or removing
                                    // images in the popup leaves the row's own list alone until
                                    // modifyStudentSourceAsk stores the draft.
                                    askImages = new ArrayList<>(mStudentSourceAskBean.get(mPositionAsk).getStudentProbe().get(mStudentSourceAskBean.get(mPositionAsk).getStudentProbe().size() - 1).getAskImages());
                                }
                            }
                        }
                        showXPopupAsk();
                    } else {
                        askTitle = "修改问题";
                        askContent = mStudentSourceAskBean.get(mPositionAsk).getAskContent();
                        askImages = new ArrayList<>(mStudentSourceAskBean.get(mPositionAsk).getAskImages());
                        showXPopupAsk();
                    }
                } else if (id == R.id.ll_comment_total) {
                    // Makes the coming studentAskComment(List) open the discussion popup instead
                    // of refreshing an existing one.
                    isRefresh = true;
                    mPresenter.studentAskComment(mStudentSourceAskBean.get(mPositionAsk).getId(), mStudentSourceAskBean.get(mPositionAsk).getAskType());
                }
            }
        });
        // The adapter shows this view whenever the question list is empty.
        View emptyViewLayout = LayoutInflater.from(mActivity).inflate(R.layout.item_base_empty_view, null);
        ImageView iv_no = emptyViewLayout.findViewById(R.id.iv_no);
        iv_no.setImageResource(R.drawable.icon_base_empty_list);
        TextView tv_content = emptyViewLayout.findViewById(R.id.tv_content);
        tv_content.setText("暂无提问");
        mCourseQuestionsAdapter.setEmptyView(emptyViewLayout);
    }

    /**
     * 提问
     */
    private void showXPopupAsk() {
        // Back presses and outside touches are turned off, so the popup closes through its own
        // back and confirm buttons. Its height is capped at half the screen, e.g. 1200 px on a
        // 2400 px screen, and its views are wired in onCreated.
        XPopup.Builder builder = new XPopup.Builder(mActivity);
        BasePopupView asCustom = builder.dismissOnBackPressed(false)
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
                })
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_questions));
        asCustom.show();
    }

    /**
     * Fills the popup from askTitle, askContent and askImages, which the caller set just before
     * showXPopupAsk, and wires the popup's buttons.
     */
    private void initXPopupAsk(BasePopupView popupView) {
        TextView tv_title = popupView.findViewById(R.id.tv_title);
        ImageView iv_back = popupView.findViewById(R.id.iv_back);
        TextView tv_video_node = popupView.findViewById(R.id.tv_video_node);
        EditText et_submit_answer = popupView.findViewById(R.id.et_submit_answer);
        TextView tv_word_count = popupView.findViewById(R.id.tv_word_count);
        RecyclerView recycler_view = popupView.findViewById(R.id.recycler_view);
        ImageView iv_add_pic = popupView.findViewById(R.id.iv_add_pic);
        TextView tv_confirm = popupView.findViewById(R.id.tv_confirm);

        tv_title.setText(askTitle);
        // Only a new question shows the video position, read from the player when the popup is
        // built; the confirm handler reads the position again when it sends.
        if (askTitle.equals("提问")) {
            tv_video_node.setVisibility(View.VISIBLE);
            tv_video_node.setText("提问视频位置：" + BaseTimeUtils.stringForTimeHoursString(mVideoPlayer.getCurrentPosition()));
        } else {
            tv_video_node.setVisibility(View.GONE);
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
            }
        });

        et_submit_answer.setText(askContent);
        // Puts the cursor after prefilled text when editing; an empty draft skips setSelection.
        if (askContent.length() > 0) {
            et_submit_answer.setSelection(askContent.length());
        }
        et_submit_answer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the character count against 500, e.g. 42 characters shows 42/500, and
                // hides it at 0. The watcher is added after setText, so prefilled text shows no
                // count until it is edited.
                if (s.toString().length() == 0) {
                    tv_word_count.setVisibility(View.GONE);
                } else {
                    tv_word_count.setVisibility(View.VISIBLE);
                    tv_word_count.setText(s.toString().length() + "/500");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Three columns match the three-image cap, so all draft images fit in one row.
        recycler_view.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Wraps askImages itself and is stored in the shared field, so the upload and delete
        // callbacks refresh this popup's grid.
        mUserQuestionsImageAdapter = new UserQuestionsImageAdapter(R.layout.item_user_questions_publish_image, askImages);
        recycler_view.setAdapter(mUserQuestionsImageAdapter);

        mUserQuestionsImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an image offers delete or replace, and questionType points those
                // handlers at askImages.
                questionType = "ask";
                showXPopupDelete(position);
            }
        });
        mUserQuestionsImageAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ImageView iv_student_pic = view.findViewById(R.id.iv_student_pic);
                BaseDialog.showXPopupImage(iv_student_pic, askImages.get(position));
                return true;
            }
        });
        iv_add_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionType = "ask";
                // Three images is the cap; at exactly three the toast shows and no source chooser
                // opens.
                if (askImages.size() == 3) {
                    BaseUtils.showToast("最多只能选择3张图片哦！");
                } else {
                    showXPopupAdd();
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the checks run, so after an empty or sensitive text the
                // toast shows and nothing is sent.
                popupView.smartDismiss();
                askContent = et_submit_answer.getText().toString().trim();
                if (StringUtils.isEmpty(askContent)) {
                    BaseUtils.showToast("请输入你的问题！");
                    return;
                }
                if (BaseUtils.isSensitiveWords(askContent)) {
                    BaseUtils.showToast("请不要输入敏感字！");
                    return;
                }
                // No default case, so a title outside the four cases sends nothing. "追问" and "提問"
                // results return through addStudentSourceAsk, and the two edit modes return
                // through modifyStudentSourceAsk.
                switch (askTitle) {
                    case "追问":
                        // A follow-up carries the parent question's id and ask type, along with
                        // empty location and source objects.
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("id", mStudentSourceAskBean.get(mPositionAsk).getId());
                        map1.put("askType", mStudentSourceAskBean.get(mPositionAsk).getAskType());
                        map1.put("askContent", askContent);
                        map1.put("askImages", askImages);
                        map1.put("location", new LocationData());
                        map1.put("source", new SourceData());
                        mPresenter.addStudentSourceAsk(GsonUtils.toJson(map1));
                        break;
                    case "修改追问":
                        Map<String, Object> map5 = new HashMap<>();
                        // The edit targets the id of the last loaded probe, which is the same
                        // entry the popup was filled from.
                        map5.put("id", mStudentSourceAskBean.get(mPositionAsk).getStudentProbe().get(mStudentSourceAskBean.get(mPositionAsk).getStudentProbe().size() - 1).getId());
                        map5.put("askType", mStudentSourceAskBean.get(mPositionAsk).getAskType());
                        map5.put("askContent", askContent);
                        map5.put("askImages", askImages);
                        mPresenter.modifyStudentSourceAsk(GsonUtils.toJson(map5));
                        break;
                    case "提问":
                        // A new question's location holds the course, package, batch and content
                        // ids plus the player position as a string; package and batch come from
                        // static fields of CourseVideoActivity.
                        LocationData mLocationData = new LocationData();
                        mLocationData.setCourseId(courseId);
                        mLocationData.setPackageId(CourseVideoActivity.packageId);
                        mLocationData.setBatchId(CourseVideoActivity.batchId);
                        mLocationData.setContentId(mBatchContentData.getContentId());
                        mLocationData.setAskTime(mVideoPlayer.getCurrentPosition() + "");

                        SourceData mSourceData = new SourceData();
                        mSourceData.setVideoId(mBatchContentData.getContentSource());

                        Map<String, Object> map2 = new HashMap<>();
                        map2.put("askType", "VIDEO");
                        map2.put("askContent", askContent);
                        map2.put("askImages", askImages);
                        map2.put("location", mLocationData);
                        map2.put("source", mSourceData);
                        mPresenter.addStudentSourceAsk(GsonUtils.toJson(map2));
                        break;
                    case "修改问题":
                        Map<String, Object> map6 = new HashMap<>();
                        map6.put("id", mStudentSourceAskBean.get(mPositionAsk).getId());
                        map6.put("askType", mStudentSourceAskBean.get(mPositionAsk).getAskType());
                        map6.put("askContent", askContent);
                        map6.put("askImages", askImages);
                        mPresenter.modifyStudentSourceAsk(GsonUtils.toJson(map6));
                        break;
                }
            }
        });
    }

    /**
     * 同学讨论
     */
    private void showXPopupStudentsDiscuss() {
        // Taller than the other popups at screen height / 1.5, e.g. 2400 px gives 1600 px after
        // truncation to int.
        XPopup.Builder builder = new XPopup.Builder(mActivity);
        BasePopupView asCustom = builder.dismissOnBackPressed(false)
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
                })
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_questions_students_discuss));
        asCustom.show();
    }

    private void initXPopupStudentsDiscuss(BasePopupView popupView) {
        // Kept in a field so later comment results can rewrite the count in this title.
        mTvTitle = popupView.findViewById(R.id.tv_title);
        ImageView iv_back = popupView.findViewById(R.id.iv_back);
        RecyclerView recycler_view = popupView.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(mActivity));
        // Built on the comment list that led to this popup; later lists are pushed in with
        // setNewData.
        mUserQuestionsCommentAdapter = new UserQuestionsCommentAdapter(R.layout.item_user_questions_comment, mStudentAskCommentBean);
        recycler_view.setAdapter(mUserQuestionsCommentAdapter);
        mUserQuestionsCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mPositionComment = position;
                int id = view.getId();
                if (id == R.id.iv_delete) {
                    BaseDialog.showDialog("确认删除该评论吗？", "确定删除", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Deletes by the comment's id and the question's ask type;
                            // studentAskCommentDelete then reloads the comments.
                            mPresenter.studentAskCommentDelete(mStudentAskCommentBean.get(mPositionComment).getId(), mStudentSourceAskBean.get(mPositionAsk).getAskType());
                        }
                    });
                } else if (id == R.id.iv_comment) {
                    // Reply to the comment in the tapped row, starting from an empty draft;
                    // mPositionComment tells the confirm handler which comment.
                    commentTitle = "回复";
                    commentContent = "";
                    commentImages = new ArrayList<>();
                    showXPopupPublishDiscuss();
                } else if (id == R.id.ll_look_comment) {
                    // Reply toggle, following the same pattern as the follow-up toggle: hide
                    // locally, or fetch and let studentCommentReply(List) show the replies.
                    if (mStudentAskCommentBean.get(mPositionComment).isLookComment()) {
                        mStudentAskCommentBean.get(mPositionComment).setLookComment(false);
                        mUserQuestionsCommentAdapter.notifyItemChanged(mPositionComment);
                    } else {
                        mPresenter.studentCommentReply(mStudentAskCommentBean.get(mPositionComment).getId(), mStudentSourceAskBean.get(mPositionAsk).getAskType());
                    }
                }
            }
        });
        LinearLayout ll_discuss = popupView.findViewById(R.id.ll_discuss);
        // The first count comes from the question's commentTotal; after a refresh,
        // studentAskComment(List) recomputes it.
        mTvTitle.setText("同学讨论(" + mStudentSourceAskBean.get(mPositionAsk).getCommentTotal() + ")");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the discussion reloads the question list, so the rows pick up changes
                // made while it was open.
                popupView.smartDismiss();
                Map<String, String> map = new HashMap<>();
                map.put("condition", condition);
                map.put("sourceId", mBatchContentData.getContentSource());
                map.put("sourceType", "VIDEO");
                mPresenter.studentSourceAsk(GsonUtils.toJson(map));
            }
        });
        ll_discuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // New top-level comment on the question, starting from an empty draft.
                commentTitle = "讨论";
                commentContent = "";
                commentImages = new ArrayList<>();
                showXPopupPublishDiscuss();
            }
        });
    }

    /**
     * 发布同学讨论
     */
    private void showXPopupPublishDiscuss() {
        // The form is filled in onCreated and filled again in onShow from the current
        // commentTitle, commentContent and commentImages.
        XPopup.Builder builder = new XPopup.Builder(mActivity);
        BasePopupView asCustom = builder.dismissOnBackPressed(false)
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
                })
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_questions_discuss));
        asCustom.show();
    }

    /**
     * Follows the same steps as initXPopupAsk but reads commentTitle, commentContent and
     * commentImages, and sets questionType to "comment".
     */
    private void initXPopupPublishDiscuss(BasePopupView popupView) {
        TextView tv_title = popupView.findViewById(R.id.tv_title);
        ImageView iv_back = popupView.findViewById(R.id.iv_back);
        EditText et_submit_answer = popupView.findViewById(R.id.et_submit_answer);
        TextView tv_word_count = popupView.findViewById(R.id.tv_word_count);
        RecyclerView recycler_view = popupView.findViewById(R.id.recycler_view);
        ImageView iv_add_pic = popupView.findViewById(R.id.iv_add_pic);
        TextView tv_confirm = popupView.findViewById(R.id.tv_confirm);

        tv_title.setText(commentTitle);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
            }
        });

        et_submit_answer.setText(commentContent);
        if (commentContent.length() > 0) {
            et_submit_answer.setSelection(commentContent.length());
        }
        et_submit_answer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() == 0) {
                    tv_word_count.setVisibility(View.GONE);
                } else {
                    tv_word_count.setVisibility(View.VISIBLE);
                    tv_word_count.setText(s.toString().length() + "/500");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        recycler_view.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Replaces the shared image adapter, so uploads and deletes now refresh this grid.
        mUserQuestionsImageAdapter = new UserQuestionsImageAdapter(R.layout.item_user_questions_publish_image, commentImages);
        recycler_view.setAdapter(mUserQuestionsImageAdapter);

        mUserQuestionsImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                questionType = "comment";
                showXPopupDelete(position);
            }
        });
        mUserQuestionsImageAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ImageView iv_student_pic = view.findViewById(R.id.iv_student_pic);
                BaseDialog.showXPopupImage(iv_student_pic, commentImages.get(position));
                return true;
            }
        });
        iv_add_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionType = "comment";
                // Same three-image cap as the ask popup, checked against commentImages.
                if (commentImages.size() == 3) {
                    BaseUtils.showToast("最多只能选择3张图片哦！");
                } else {
                    showXPopupAdd();
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the ask popup, closing comes before the checks, so nothing is posted after
                // empty or sensitive text.
                popupView.smartDismiss();
                commentContent = et_submit_answer.getText().toString().trim();
                if (StringUtils.isEmpty(commentContent)) {
                    BaseUtils.showToast("请输入你的问题！");
                    return;
                }
                if (BaseUtils.isSensitiveWords(commentContent)) {
                    BaseUtils.showToast("请不要输入敏感字！");
                    return;
                }
                // All three modes post through studentAskComment(String), and its result reloads
                // the comment list. With no default case, another title posts nothing.
                switch (commentTitle) {
                    case "回复":
                        // A reply to a top-level comment sets both rootId and parentId to that
                        // comment's id, with parentStudent as its student id.
                        Map<String, Object> map4 = new HashMap<>();
                        map4.put("askId", mStudentSourceAskBean.get(mPositionAsk).getId());
                        map4.put("askType", mStudentSourceAskBean.get(mPositionAsk).getAskType());
                        map4.put("rootId", mStudentAskCommentBean.get(mPositionComment).getId());
                        map4.put("parentId", mStudentAskCommentBean.get(mPositionComment).getId());
                        map4.put("parentStudent", mStudentAskCommentBean.get(mPositionComment).getStudentId());
                        map4.put("commentContent", commentContent);
                        map4.put("commentImages", commentImages);
                        mPresenter.studentAskComment(GsonUtils.toJson(map4));
                        break;
                    case "讨论":
                        // A top-level comment sets root, parent and parent student all to the
                        // string "0".
                        Map<String, Object> map5 = new HashMap<>();
                        map5.put("askId", mStudentSourceAskBean.get(mPositionAsk).getId());
                        map5.put("askType", mStudentSourceAskBean.get(mPositionAsk).getAskType());
                        map5.put("rootId", "0");
                        map5.put("parentId", "0");
                        map5.put("parentStudent", "0");
                        map5.put("commentContent", commentContent);
                        map5.put("commentImages", commentImages);
                        mPresenter.studentAskComment(GsonUtils.toJson(map5));
                        break;
                    case "回复评论":
                        // A reply inside a thread keeps the thread's rootId and points parentId
                        // and parentStudent at the reply from message 202301.
                        Map<String, Object> map6 = new HashMap<>();
                        map6.put("askId", mStudentSourceAskBean.get(mPositionAsk).getId());
                        map6.put("askType", mStudentSourceAskBean.get(mPositionAsk).getAskType());
                        map6.put("rootId", mStudentCommentReplyBean.getRootId());
                        map6.put("parentId", mStudentCommentReplyBean.getId());
                        map6.put("parentStudent", mStudentCommentReplyBean.getStudentId());
                        map6.put("commentContent", commentContent);
                        map6.put("commentImages", commentImages);
                        mPresenter.studentAskComment(GsonUtils.toJson(map6));
                        break;
                }
            }
        });
    }

    /**
     * 添加图片提示框
     */
    private void showXPopupAdd() {
        // Source chooser for new images. Unlike the form popups, this builder sets no dismiss
        // options.
        XPopup.Builder builder = new XPopup.Builder(mActivity);
        BasePopupView popupView = builder.setPopupCallback(new SimpleCallback() {
            @Override
            public void onCreated(BasePopupView p) {
                super.onCreated(p);
                initXPopupAdd(p);
            }

            @Override
            public void onShow(BasePopupView p) {

            }

            @Override
            public void onDismiss(BasePopupView p) {

            }
        }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_practise_pic));
        popupView.show();
    }

    private void initXPopupAdd(BasePopupView popupView) {
        TextView tv_cancel = popupView.findViewById(R.id.tv_cancel);
        TextView tv_camera = popupView.findViewById(R.id.tv_camera);
        TextView tv_select_img = popupView.findViewById(R.id.tv_select_img);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
            }
        });
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
                // Each captured image is uploaded, using the compressed file when there is one and
                // otherwise the available path. The image joins the draft only in
                // uploadedSuccessfully.
                CameraUtils.openCamera(mActivity, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            File file;
                            if (media.getCompressPath() == null) {
                                file = new File(media.getAvailablePath());
                            } else {
                                file = new File(media.getCompressPath());
                            }
                            // The object key is ossHeadCentre plus a generated name, and this
                            // fragment receives the result callbacks.
                            OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(), file, CourseVideoQuestionsFragment.this);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        tv_select_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
                // Remaining slots out of three, e.g. one drafted image gives 3 - 1 = 2, which is
                // handed to selectImage.
                int num;
                if (questionType.equals("ask")) {
                    num = 3 - askImages.size();
                } else {
                    num = 3 - commentImages.size();
                }
                CameraUtils.selectImage(mActivity, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            File file;
                            if (media.getCompressPath() == null) {
                                file = new File(media.getAvailablePath());
                            } else {
                                file = new File(media.getCompressPath());
                            }
                            OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(), file, CourseVideoQuestionsFragment.this);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }, num);
            }
        });

    }

    /**
     * 删除图片提示框
     */
    private void showXPopupDelete(int position) {
        // Keeps the tapped position for the delete and replace actions.
        XPopup.Builder builder = new XPopup.Builder(mActivity);
        BasePopupView popupView = builder.setPopupCallback(new SimpleCallback() {
            @Override
            public void onCreated(BasePopupView p) {
                super.onCreated(p);
                initXPopupDelete(p, position);
            }

            @Override
            public void onShow(BasePopupView p) {

            }

            @Override
            public void onDismiss(BasePopupView p) {

            }
        }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_practise_delete));
        popupView.show();
    }

    private void initXPopupDelete(BasePopupView popupView, int position) {
        TextView tv_delete = popupView.findViewById(R.id.tv_delete);
        TextView tv_replace = popupView.findViewById(R.id.tv_replace);
        TextView tv_cancel = popupView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
                if (questionType.equals("ask")) {
                    // Removes the entry from the list the grid shows, then hands the list back to
                    // the adapter so the grid redraws.
                    askImages.remove(position);
                    mUserQuestionsImageAdapter.setNewData(askImages);
                } else {
                    commentImages.remove(position);
                    mUserQuestionsImageAdapter.setNewData(commentImages);
                }
            }
        });
        tv_replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
                CameraUtils.selectImage(mActivity, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            File file;
                            if (media.getCompressPath() == null) {
                                file = new File(media.getAvailablePath());
                            } else {
                                file = new File(media.getCompressPath());
                            }
                            // Set just before the upload so uploadedSuccessfully overwrites this
                            // slot instead of appending, e.g. replacing position 1 of [a, b, c]
                            // gives [a, new, c].
                            mReplacePosition = position;
                            OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(), file, CourseVideoQuestionsFragment.this);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }, 1);
            }
        });

    }

    @Override
    public void studentSourceAsk(List<StudentSourceAskBean> mStudentSourceAskBean) {
        // Keeps the list for later clicks and callbacks, then rebuilds the adapter around it.
        this.mStudentSourceAskBean = mStudentSourceAskBean;
        initRecyclerView(mStudentSourceAskBean);
    }

    @Override
    public void studentProbe(List<StudentProbeBean> sourceAsk) {
        // Marks the row so the next ll_follow_up click hides the follow-ups instead of fetching
        // them again.
        mStudentSourceAskBean.get(mPositionAsk).setLookAsk(true);
        List<StudentSourceAskBean.StudentProbeBean> studentProbeList = new ArrayList<>();
        for (StudentProbeBean gson : sourceAsk) {
            // Converts each result into the nested bean by a Gson round trip, so fields with the
            // same JSON names carry over.
            StudentSourceAskBean.StudentProbeBean javaBean = GsonUtils.fromJson(GsonUtils.toJson(gson), StudentSourceAskBean.StudentProbeBean.class);
            studentProbeList.add(javaBean);
        }
        mStudentSourceAskBean.get(mPositionAsk).setStudentProbe(studentProbeList);
        mCourseQuestionsAdapter.notifyItemChanged(mPositionAsk);
    }

    @Override
    public void addStudentSourceAsk(BaseEmptyBean mBaseEmptyBean) {
        // After a new question the whole list is reloaded with the current condition.
        if (askTitle.equals("提问")) {
            Map<String, String> map = new HashMap<>();
            map.put("condition", condition);
            map.put("sourceId", mBatchContentData.getContentSource());
            map.put("sourceType", "VIDEO");
            mPresenter.studentSourceAsk(GsonUtils.toJson(map));
        } else {
            // If the follow-ups were never loaded, or the question had no last probe, the whole
            // list is reloaded. Otherwise the probes are fetched again and the last probe is
            // marked NO_ANSWER locally, so under the ll_ask rules the next ll_ask tap opens it for
            // editing.
            if (mStudentSourceAskBean.get(mPositionAsk).getStudentProbe() == null
                    || mStudentSourceAskBean.get(mPositionAsk).getLastProbe() == null) {
                Map<String, String> map = new HashMap<>();
                map.put("condition", condition);
                map.put("sourceId", mBatchContentData.getContentSource());
                map.put("sourceType", "VIDEO");
                mPresenter.studentSourceAsk(GsonUtils.toJson(map));
            } else {
                mPresenter.studentProbe(mStudentSourceAskBean.get(mPositionAsk).getId(), mStudentSourceAskBean.get(mPositionAsk).getAskType());
                mStudentSourceAskBean.get(mPositionAsk).getLastProbe().setAskStatus("NO_ANSWER");
                mCourseQuestionsAdapter.notifyItemChanged(mPositionAsk);
            }
        }
    }

    @Override
    public void modifyStudentSourceAsk(BaseEmptyBean mBaseEmptyBean) {
        // Applies the edit to the local beans instead of reloading: the question itself for
        // "修改问题", otherwise the last loaded probe. The row then redraws.
        if (askTitle.equals("修改问题")) {
            mStudentSourceAskBean.get(mPositionAsk).setAskContent(askContent);
            mStudentSourceAskBean.get(mPositionAsk).setAskImages(askImages);
        } else {
            mStudentSourceAskBean.get(mPositionAsk).getStudentProbe().get(mStudentSourceAskBean.get(mPositionAsk).getStudentProbe().size() - 1).setAskContent(askContent);
            mStudentSourceAskBean.get(mPositionAsk).getStudentProbe().get(mStudentSourceAskBean.get(mPositionAsk).getStudentProbe().size() - 1).setAskImages(askImages);
        }
        mCourseQuestionsAdapter.notifyItemChanged(mPositionAsk);
    }

    @Override
    public void studentAskComment(List<StudentAskCommentBean> mStudentAskCommentBean) {
        this.mStudentAskCommentBean = mStudentAskCommentBean;
        if (isRefresh) {
            isRefresh = false;
            showXPopupStudentsDiscuss();
        } else {
            mUserQuestionsCommentAdapter.setNewData(mStudentAskCommentBean);
            // The count is comments plus their replies, e.g. two comments with 3 and 0 replies
            // give 1 + 3 + 1 + 0 = 5.
            int number = 0;
            for (int i = 0; i < mStudentAskCommentBean.size(); i++) {
                number++;
                number += mStudentAskCommentBean.get(i).getReplyTotal();
            }
            // Null until a discussion popup has been built.
            if (mTvTitle != null) {
                mTvTitle.setText("同学讨论(" + number + ")");
            }
        }
    }

    @Override
    public void studentCommentReply(List<StudentCommentReplyBean> sourceCommentReply) {
        // Marks the comment so the next ll_look_comment tap hides the replies; the replies are
        // converted by the same Gson round trip as the probes.
        mStudentAskCommentBean.get(mPositionComment).setLookComment(true);
        List<StudentAskCommentBean.StudentCommentReplyBean> studentCommentReplyList = new ArrayList<>();
        for (StudentCommentReplyBean gson : sourceCommentReply) {
            StudentAskCommentBean.StudentCommentReplyBean javaBean = GsonUtils.fromJson(GsonUtils.toJson(gson), StudentAskCommentBean.StudentCommentReplyBean.class);
            studentCommentReplyList.add(javaBean);
        }
        mStudentAskCommentBean.get(mPositionComment).setStudentCommentReply(studentCommentReplyList);
        mUserQuestionsCommentAdapter.notifyItemChanged(mPositionComment);
    }

    /**
     * After a comment or reply is posted, the comments are reloaded. isRefresh is false at this
     * point, so the open popup is refreshed rather than a new one shown.
     */
    @Override
    public void studentAskComment(BaseEmptyBean mBaseEmptyBean) {
        mPresenter.studentAskComment(mStudentSourceAskBean.get(mPositionAsk).getId(), mStudentSourceAskBean.get(mPositionAsk).getAskType());
    }

    /**
     * After a comment or reply is deleted, the comments are reloaded the same way, which also
     * rewrites the count.
     */
    @Override
    public void studentAskCommentDelete(BaseEmptyBean mBaseEmptyBean) {
        mPresenter.studentAskComment(mStudentSourceAskBean.get(mPositionAsk).getId(), mStudentSourceAskBean.get(mPositionAsk).getAskType());
    }

    @Override
    public void progressCallback(PutObjectRequest request, long currentSize, long totalSize) {

    }

    @Override
    public void uploadedSuccessfully(PutObjectRequest request) {
        // questionType is read when the upload finishes, not when the image was picked. Switching
        // between the ask and comment popups while an upload runs sends the URL to the other list.
        // The stored value is ossHead followed by the object key; a replaced image keeps its place.
        List<String> images = questionType.equals("ask") ? askImages : commentImages;
        // A replace index counts only while it lies inside the current list; otherwise the URL is
        // appended.
        if (mReplacePosition >= 0 && mReplacePosition < images.size()) {
            images.set(mReplacePosition, ossHead + request.getObjectKey());
        } else {
            images.add(ossHead + request.getObjectKey());
        }
        mUserQuestionsImageAdapter.setNewData(images);
        // Reset so the next upload appends.
        mReplacePosition = -1;
    }

    @Override
    public void uploadedFailure(PutObjectRequest request) {
        // Clears a pending replace so the next upload appends; the draft list stays as it was.
        mReplacePosition = -1;
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage event) {
        // Each id is checked on its own and runs its own branch; ids other than these are ignored.
        // 202301 opens the reply popup in "回复评论" mode for the reply the message carries.
        if (event.getId() == 202301) {
            mStudentCommentReplyBean = (StudentAskCommentBean.StudentCommentReplyBean) event.getObject();
            commentTitle = "回复评论";
            commentContent = "";
            commentImages = new ArrayList<>();
            showXPopupPublishDiscuss();
        }
        // 202302 asks for confirmation, then deletes the carried reply through the comment delete
        // call, which reloads the comments.
        if (event.getId() == 202302) {
            StudentAskCommentBean.StudentCommentReplyBean commentReplyBean = (StudentAskCommentBean.StudentCommentReplyBean) event.getObject();
            BaseDialog.showDialog("确认删除该回复吗？", "确定删除", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    mPresenter.studentAskCommentDelete(commentReplyBean.getId(), mStudentSourceAskBean.get(mPositionAsk).getAskType());
                }
            });
        }

        // 202303 adds the message object's text to the current draft list directly, without an
        // upload.
        if (event.getId() == 202303) {
            if (questionType.equals("ask")) {
                askImages.add(event.getObject().toString());
                mUserQuestionsImageAdapter.setNewData(askImages);
            } else {
                commentImages.add(event.getObject().toString());
                mUserQuestionsImageAdapter.setNewData(commentImages);
            }
        }
        // 202204 and 202201 both replace the lesson and, for content type 1, reload its questions
        // with the current condition.
        if (event.getId() == 202204) {
            mBatchContentData = (BatchContentData) event.getObject();
            switch (mBatchContentData.getContentType()) {
                case 1:
                    if (mBatchContentData.getContentType() == 1) {
                        mLlQuestion.setVisibility(View.GONE);
                        Map<String, String> map = new HashMap<>();
                        map.put("condition", condition);
                        map.put("sourceId", mBatchContentData.getContentSource());
                        map.put("sourceType", "VIDEO");
                        mPresenter.studentSourceAsk(GsonUtils.toJson(map));
                    } else {
                        mLlQuestion.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        if (event.getId() == 202201) {
            mBatchContentData = (BatchContentData) event.getObject();
            switch (mBatchContentData.getContentType()) {
                case 1:
                    if (mBatchContentData.getContentType() == 1) {
                        mLlQuestion.setVisibility(View.GONE);
                        Map<String, String> map = new HashMap<>();
                        map.put("condition", condition);
                        map.put("sourceId", mBatchContentData.getContentSource());
                        map.put("sourceType", "VIDEO");
                        mPresenter.studentSourceAsk(GsonUtils.toJson(map));
                    } else {
                        mLlQuestion.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tab tap recolours both tabs, stores the new condition and reloads; the new adapter
        // receives that condition when the list arrives.
        if (id == R.id.tv_my_question) {
            mTvMyQuestion.setTextColor(getResources().getColor(R.color.orange));
            mTvMyQuestion.setBackgroundResource(R.drawable.shape_bg_orange_light5_50dp);
            mTvOtherQuestion.setTextColor(getResources().getColor(R.color.gray));
            mTvOtherQuestion.setBackgroundResource(R.drawable.shape_bg_activity_bg_50dp);

            condition = "EQUAL";
            Map<String, String> map = new HashMap<>();
            map.put("condition", condition);
            map.put("sourceId", mBatchContentData.getContentSource());
            map.put("sourceType", "VIDEO");
            mPresenter.studentSourceAsk(GsonUtils.toJson(map));
        } else if (id == R.id.tv_other_question) {
            mTvMyQuestion.setTextColor(getResources().getColor(R.color.gray));
            mTvMyQuestion.setBackgroundResource(R.drawable.shape_bg_activity_bg_50dp);
            mTvOtherQuestion.setTextColor(getResources().getColor(R.color.orange));
            mTvOtherQuestion.setBackgroundResource(R.drawable.shape_bg_orange_light5_50dp);

            condition = "NOT_EQUAL";
            Map<String, String> map = new HashMap<>();
            map.put("condition", condition);
            map.put("sourceId", mBatchContentData.getContentSource());
            map.put("sourceType", "VIDEO");
            mPresenter.studentSourceAsk(GsonUtils.toJson(map));
        } else if (id == R.id.ll_question) {
            // A new question starts from an empty draft, so nothing from an earlier popup carries
            // over.
            askTitle = "提问";
            askContent = "";
            askImages = new ArrayList<>();
            showXPopupAsk();
        }
    }
}
