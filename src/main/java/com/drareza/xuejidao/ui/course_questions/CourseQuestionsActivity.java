/*
 * Shows the questions students have asked about one exercise, and lets the student ask, edit and
 * follow up on them and discuss them with classmates. Each request goes to the presenter as a JSON
 * string built from a map, and results come back through the view callbacks in the lower half,
 * which update the cached lists and adapters. Tap handlers store the tapped index in mPositionAsk
 * or mPositionComment, and the callbacks read that index again when the result arrives, so it must
 * not change in between. Bottom popups edit text and up to three images; picked images are
 * uploaded to OSS, and the resulting path goes into the list that questionType selects.
 */
package com.drareza.xuejidao.ui.course_questions;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.ask.LocationData;
import com.drareza.xuejidao.model.ask.SourceData;
import com.drareza.xuejidao.model.ask.StudentAskCommentBean;
import com.drareza.xuejidao.model.ask.StudentCommentReplyBean;
import com.drareza.xuejidao.model.ask.StudentProbeBean;
import com.drareza.xuejidao.model.ask.StudentSourceAskBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.ui.user_questions.UserQuestionsCommentAdapter;
import com.drareza.xuejidao.ui.user_questions.UserQuestionsImageAdapter;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseImageUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.CameraUtils;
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
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @name: CourseQuestionsActivity
 * Description:题目答疑
 */
public class CourseQuestionsActivity extends BaseActivity<CourseQuestionsContract.Presenter> implements CourseQuestionsContract.View, UiMessageUtils.UiMessageCallback, OSSUtils.OnUploadedSuccessfully, View.OnClickListener {

    /**
     * View references, assigned only in bindingLayoutViewId, so they are null until that method
     * has run.
     */
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvMyQuestion;
    protected TextView mTvOtherQuestion;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    protected LinearLayout mLlQuestion;

    /**
     * Selects which set of questions the list request returns: "EQUAL" for the tv_my_question tab
     * and "NOT_EQUAL" for the tv_other_question tab. It is also passed to each list adapter as it
     * is rebuilt, so rows can draw differently per tab.
     */
    private String condition = "EQUAL";
    /**
     * Filled from the launching Intent in initView. sourceId keys every list query and becomes the
     * exerciseId of a new question. sourceType is sent only as the askType of a new question; the
     * list query itself always sends "EXERCISE".
     */
    private String sourceType = "", sourceId = "", parentId = "", courseId, packageId, batchId, contentId;
    private CourseQuestionsAdapter mCourseQuestionsAdapter;//提问列表适配器
    /**
     * Reassigned both by the ask popup and by the discussion editor, so it refers to whichever
     * image grid was set up most recently; upload, delete and added-image handlers refresh that
     * grid.
     */
    private UserQuestionsImageAdapter mUserQuestionsImageAdapter;//提问/讨论图片适配器
    /**
     * Set just before comments are loaded from a list row, so that the next comment result opens
     * the discussion popup instead of updating one. studentAskComment clears it on the first
     * result that sees it set.
     */
    private boolean isRefresh = false;
    /**
     * The list last returned for the current tab; the list adapter shows this same object, so
     * changing an item and calling notifyItemChanged redraws that row.
     */
    private List<StudentSourceAskBean> mStudentSourceAskBean;//提问集合
    /**
     * Index of the question row tapped last. Probe, edit, comment and delete results that arrive
     * later all apply to this row.
     */
    private int mPositionAsk;//提问下标
    /**
     * askTitle is both the popup heading and the key that the confirm switch and the add/modify
     * callbacks use to pick a request, so the four exact strings must match those branches.
     * questionType is "ask" or "comment" and chooses which image list uploads, deletions and added
     * images go to.
     */
    private String askTitle, askContent, questionType, commentTitle, commentContent;//提问标题、内容、提问类型、讨论标题、讨论内容
    /**
     * Working list for the ask popup; it is always a new list or a copy, never the row's own list,
     * so popup edits leave the row unchanged until the server accepts them.
     */
    private List<String> askImages;//提问图片
    private List<StudentAskCommentBean> mStudentAskCommentBean;//讨论集合
    /**
     * Index of the comment tapped last in the discussion popup; reply, delete and reply-loading
     * results use it.
     */
    private int mPositionComment;//讨论下标
    /**
     * -1 means the next upload is appended; a value of 0 or more makes the next successful upload
     * replace the image at that index. It is reset to -1 after every upload success or failure.
     */
    private int mReplacePosition = -1;//替换图片下标
    private List<String> commentImages;//讨论图片集合
    /**
     * Heading of the discussion popup, kept so that comment reloads can update its count; null
     * until that popup has been opened once.
     */
    private TextView mTvTitle;
    private UserQuestionsCommentAdapter mUserQuestionsCommentAdapter;//讨论列表适配器
    /**
     * The reply being answered, set from a UI message just before the publish popup opens with the
     * title "回复评论".
     */
    private StudentAskCommentBean.StudentCommentReplyBean mStudentCommentReplyBean;//回复评论实体类
    /**
     * Both are read from shared preferences when the activity object is constructed. ossHeadCentre
     * prefixes every uploaded object key, and ossHead goes in front of the returned key to form
     * the string kept in the image lists.
     */
    private String ossHead = SPStaticUtils.getString("ossHead");
    private String ossHeadCentre = SPStaticUtils.getString("studentAgencyId") + "/student/questions/";


    @Override
    protected CourseQuestionsContract.Presenter initPresenter() {
        // The presenter receives this activity as its view, and its results arrive through the
        // Contract.View methods further down.
        return new CourseQuestionsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_questions;
    }

    @Override
    protected void bindingLayoutViewId() {
        // Looks up the screen's views, then routes four of them through this class's onClick,
        // which dispatches by view id.
        mStatusBar = findViewById(R.id.status_bar);
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvMyQuestion = findViewById(R.id.tv_my_question);
        mTvOtherQuestion = findViewById(R.id.tv_other_question);
        mRecyclerView = findViewById(R.id.recycler_view);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mLlQuestion = findViewById(R.id.ll_question);

        mIvBack.setOnClickListener(this);
        mTvMyQuestion.setOnClickListener(this);
        mTvOtherQuestion.setOnClickListener(this);
        mLlQuestion.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Registered here and removed in onDestroy, so handleMessage receives reply, delete and
        // added-image messages for as long as the activity lives.
        UiMessageUtils.getInstance().addListener(this);//注册界面消息
        mTvCenterTitle.setText("题目答疑");
        //设置刷新不可加载
        mSmartRefreshLayout.setEnableLoadMore(false);
        //设置 Nested 嵌套滚动生效
        mSmartRefreshLayout.setEnableNestedScroll(true);
        //设置拖出背景
        mSmartRefreshLayout.setEnableOverScrollDrag(true);
        //设置回弹动画
        mSmartRefreshLayout.setEnableOverScrollBounce(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh(1500) ends the pull animation after 1.5 seconds whatever the
                // request does. The listener then sends the same query as the first load, using
                // the condition and sourceId that are current when the user pulls.
                mSmartRefreshLayout.finishRefresh(1500);
                Map<String, Object> studentSourceAsk = new HashMap<>();
                studentSourceAsk.put("condition", condition);
                studentSourceAsk.put("sourceId", sourceId);
                studentSourceAsk.put("sourceType", "EXERCISE");
                String studentSourceAskJson = GsonUtils.toJson(studentSourceAsk);
                mPresenter.studentSourceAsk(studentSourceAskJson);
            }
        });

        // The extras are read after the refresh listener is set. That order is fine because the
        // listener reads the fields only when a refresh actually happens.
        sourceType = getIntent().getStringExtra("sourceType");
        sourceId = getIntent().getStringExtra("sourceId");
        parentId = getIntent().getStringExtra("parentId");
        courseId = getIntent().getStringExtra("courseId");
        packageId = getIntent().getStringExtra("packageId");
        batchId = getIntent().getStringExtra("batchId");
        contentId = getIntent().getStringExtra("contentId");

        // First load; its result arrives in studentSourceAsk, which builds the list and its
        // adapter.
        Map<String, Object> studentSourceAsk = new HashMap<>();
        studentSourceAsk.put("condition", condition);
        studentSourceAsk.put("sourceId", sourceId);
        studentSourceAsk.put("sourceType", "EXERCISE");
        String studentSourceAskJson = GsonUtils.toJson(studentSourceAsk);
        mPresenter.studentSourceAsk(studentSourceAskJson);
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in initView, before the base class tears the activity down.
        UiMessageUtils.getInstance().removeListener(this);//反注册界面消息
        super.onDestroy();
    }

    /**
     * 初始化RecyclerView
     *
     * @param studentSourceAskBean 提问集合
     */
    private void initRecyclerView(List<StudentSourceAskBean> studentSourceAskBean) {
        // Runs on every list result, so a new layout manager and a new adapter are built each
        // time, bound to the new list and the current condition.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mCourseQuestionsAdapter = new CourseQuestionsAdapter(R.layout.item_user_questions, studentSourceAskBean, condition);
        mRecyclerView.setAdapter(mCourseQuestionsAdapter);
        mCourseQuestionsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Three child views are handled: the follow-up toggle, the ask/edit button and the
                // discussion count. All three first record the row index for the callbacks.
                mPositionAsk = position;
                int id = view.getId();
                if (id == R.id.ll_follow_up) {//查看/关闭追问
                    // An expanded row is collapsed locally with no request. A collapsed row is
                    // expanded only after the probe list returns, because studentProbe is the
                    // method that sets lookAsk to true.
                    if (mStudentSourceAskBean.get(mPositionAsk).isLookAsk()) {//看过了，关闭追问
                        mStudentSourceAskBean.get(mPositionAsk).setLookAsk(false);
                        mCourseQuestionsAdapter.notifyItemChanged(mPositionAsk);
                    } else {//没看，增加看的状态
                        mPresenter.studentProbe(mStudentSourceAskBean.get(mPositionAsk).getId(), mStudentSourceAskBean.get(mPositionAsk).getAskType());
                    }
                } else if (id == R.id.ll_ask) {//提问/追问
                    // Chooses the popup mode from the statuses. Example: question ANSWER with no
                    // last probe gives "追问" with empty fields; question ANSWER with a last probe
                    // in another status and probes loaded gives "修改追问", prefilled from the last
                    // probe; a question in any other status gives "修改问题", prefilled from the
                    // question.
                    if (mStudentSourceAskBean.get(mPositionAsk).getAskStatus().equals("ANSWER") ||
                            mStudentSourceAskBean.get(mPositionAsk).getAskStatus().equals("WAIT_ANSWER_PROCESSED")) {//问题已经回答，需要追问
                        if (mStudentSourceAskBean.get(mPositionAsk).getLastProbe() == null) {//第一次追问
                            askTitle = "追问";
                            askContent = "";
                            askImages = new ArrayList<>();
                        } else {//不是第一次追问
                            if (mStudentSourceAskBean.get(mPositionAsk).getLastProbe().getAskStatus().equals("ANSWER") ||
                                    mStudentSourceAskBean.get(mPositionAsk).getLastProbe().getAskStatus().equals("WAIT_ANSWER_PROCESSED")) {//追问已经回答
                                askTitle = "追问";
                                askContent = "";
                                askImages = new ArrayList<>();
                            } else {//追问未回答，需要修改追问
                                // Editing a pending follow-up needs the loaded probe list, because
                                // its last entry supplies the text and images here and, on
                                // confirm, the id sent to the server.
                                if (mStudentSourceAskBean.get(mPositionAsk).getStudentProbe() == null) {//没查看过任何追问
                                    BaseUtils.showToast("请先查看追问");
                                    return;
                                }
                                askTitle = "修改追问";
                                askContent = mStudentSourceAskBean.get(mPositionAsk).getStudentProbe().get(mStudentSourceAskBean.get(mPositionAsk).getStudentProbe().size() - 1).getAskContent();
                                // Copied, so popup edits change only askImages until
                                // modifyStudentSourceAsk writes them back to the row.
                                askImages = new ArrayList<>(mStudentSourceAskBean.get(mPositionAsk).getStudentProbe().get(mStudentSourceAskBean.get(mPositionAsk).getStudentProbe().size() - 1).getAskImages());
                            }
                        }
                    } else {//问题没有回答，修改问题
                        askTitle = "修改问题";
                        askContent = mStudentSourceAskBean.get(mPositionAsk).getAskContent();
                        // Same copy rule for the question's own images.
                        askImages = new ArrayList<>(mStudentSourceAskBean.get(mPositionAsk).getAskImages());
                    }
                    showXPopupAsk();
                } else if (id == R.id.ll_comment_total) {//同学讨论
                    // With the flag set, the comment result opens the discussion popup for this
                    // row instead of updating an existing one.
                    isRefresh = true;
                    mPresenter.studentAskComment(mStudentSourceAskBean.get(mPositionAsk).getId(), mStudentSourceAskBean.get(mPositionAsk).getAskType());
                }
            }
        });

        // Shown by the adapter in place of rows when the returned list is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_base_empty_view, null);
        ImageView ivNo = emptyView.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_base_empty_list);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        tvContent.setText("暂无提问");
        mCourseQuestionsAdapter.setEmptyView(emptyView);
    }

    /**
     * 提问/修改提问/追问/修改追问 弹窗
     */
    private void showXPopupAsk() {
        // The back key and outside taps are disabled, so this popup closes only through its back
        // icon or confirm. Its height is capped at half the screen, for example 1000 px on a 2000
        // px screen.
        new XPopup.Builder(mActivity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .maxHeight(ScreenUtils.getScreenHeight() / 2)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // Each call to showXPopupAsk builds a new popup, and onCreated fills it
                        // once, so the fields are read fresh every time it opens.
                        initXPopupAsk(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_questions))
                .show();
    }

    /**
     * 提问/修改提问/追问/修改追问 弹窗 样式
     */
    private void initXPopupAsk(BasePopupView popupView) {
        TextView tvTitle = popupView.findViewById(R.id.tv_title);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        EditText etSubmitAnswer = popupView.findViewById(R.id.et_submit_answer);
        TextView tvWordCount = popupView.findViewById(R.id.tv_word_count);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        ImageView ivAddPic = popupView.findViewById(R.id.iv_add_pic);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);

        // The views are prefilled from askTitle, askContent and askImages, which the caller sets
        // just before showing. askContent must not be null here because its length is read.
        tvTitle.setText(askTitle);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
            }
        });
        etSubmitAnswer.setText(askContent);
        // Puts the cursor after prefilled text; empty text needs no selection.
        if (askContent.length() > 0) {
            etSubmitAnswer.setSelection(askContent.length());
        }
        etSubmitAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter is hidden for empty text and otherwise shows the length, for example
                // "12/500" for 12 characters.
                if (charSequence.toString().length() == 0) {
                    tvWordCount.setVisibility(View.GONE);
                } else {
                    tvWordCount.setVisibility(View.VISIBLE);
                    tvWordCount.setText(charSequence.toString().length() + "/500");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Three-column grid bound directly to askImages, so adding to or removing from that list
        // and calling setNewData redraws it.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mUserQuestionsImageAdapter = new UserQuestionsImageAdapter(R.layout.item_user_questions_publish_image, askImages);
        recyclerView.setAdapter(mUserQuestionsImageAdapter);
        mUserQuestionsImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Marks the ask list as the target before the delete/replace popup opens.
                questionType = "ask";
                showXPopupDelete(position);
            }
        });
        mUserQuestionsImageAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                BaseDialog.showXPopupImage(view.findViewById(R.id.iv_student_pic), askImages.get(position));
                return false;
            }
        });
        ivAddPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                questionType = "ask";
                // With three images already present the picker does not open; otherwise
                // showXPopupAdd allows 3 minus the current count.
                if (askImages.size() == 3) {
                    BaseUtils.showToast("最多只能选择3张图片哦！");
                    return;
                }
                showXPopupAdd();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed first, then the text is trimmed. Empty or sensitive text
                // only shows a toast, and nothing is sent.
                popupView.smartDismiss();
                //补充内容
                askContent = etSubmitAnswer.getText().toString().trim();
                if (StringUtils.isEmpty(askContent)) {
                    BaseUtils.showToast("请输入你的问题！");
                    return;
                }
                if (BaseUtils.isSensitiveWords(askContent)) {
                    BaseUtils.showToast("请不要输入敏感字！");
                    return;
                }

                // The cases pair up: both edits call modifyStudentSourceAsk and both new entries
                // call addStudentSourceAsk. The matching callbacks check askTitle again to decide
                // how to refresh, so it must not change before they run.
                switch (askTitle) {
                    case "修改问题"://修改问题
                        Map<String, Object> studentSourceAskModify = new HashMap<>();
                        studentSourceAskModify.put("id", mStudentSourceAskBean.get(mPositionAsk).getId());
                        studentSourceAskModify.put("askType", mStudentSourceAskBean.get(mPositionAsk).getAskType());
                        studentSourceAskModify.put("askContent", askContent);
                        studentSourceAskModify.put("askImages", askImages);
                        String studentSourceAskModifyJson = GsonUtils.toJson(studentSourceAskModify);
                        mPresenter.modifyStudentSourceAsk(studentSourceAskModifyJson);
                        break;
                    case "提问"://提问
                        // A new question carries its place in the course (ids from the Intent) and
                        // its source, the exercise and its parent id.
                        LocationData locationData = new LocationData();
                        locationData.setCourseId(courseId);
                        locationData.setPackageId(packageId);
                        locationData.setBatchId(batchId);
                        locationData.setContentId(contentId);

                        SourceData sourceData = new SourceData();
                        sourceData.setExerciseId(sourceId);
                        sourceData.setParentId(parentId);

                        Map<String, Object> studentSourceAsk = new HashMap<>();
                        studentSourceAsk.put("askType", sourceType);//提问类型
                        studentSourceAsk.put("askContent", askContent);//提问的内容
                        studentSourceAsk.put("askImages", askImages);//提问的图片
                        studentSourceAsk.put("location", locationData);//提问的位置
                        studentSourceAsk.put("source", sourceData);//提问的来源
                        String studentSourceAskJson = GsonUtils.toJson(studentSourceAsk);
                        mPresenter.addStudentSourceAsk(studentSourceAskJson);
                        break;
                    case "修改追问"://修改追问
                        Map<String, Object> studentProbeModify = new HashMap<>();
                        // Sends the id of the last loaded probe, the same entry whose text filled
                        // the popup.
                        studentProbeModify.put("id", mStudentSourceAskBean.get(mPositionAsk).getStudentProbe().get(mStudentSourceAskBean.get(mPositionAsk).getStudentProbe().size() - 1).getId());
                        studentProbeModify.put("askType", mStudentSourceAskBean.get(mPositionAsk).getAskType());
                        studentProbeModify.put("askContent", askContent);
                        studentProbeModify.put("askImages", askImages);
                        String studentProbeModifyJson = GsonUtils.toJson(studentProbeModify);
                        mPresenter.modifyStudentSourceAsk(studentProbeModifyJson);
                        break;
                    case "追问"://追问
                        Map<String, Object> studentProbe = new HashMap<>();
                        // A follow-up sends the parent question's id and empty location and source
                        // objects.
                        studentProbe.put("id", mStudentSourceAskBean.get(mPositionAsk).getId());
                        studentProbe.put("askType", mStudentSourceAskBean.get(mPositionAsk).getAskType());
                        studentProbe.put("askContent", askContent);
                        studentProbe.put("askImages", askImages);
                        studentProbe.put("location", new LocationData());
                        studentProbe.put("source", new SourceData());
                        String studentProbeJson = GsonUtils.toJson(studentProbe);
                        mPresenter.addStudentSourceAsk(studentProbeJson);
                        break;
                }


            }
        });
    }

    /**
     * 同学讨论弹窗
     */
    private void showXPopupStudentsDiscuss() {
        // Taller than the edit popups: screen height divided by 1.5, so 2400 px gives 1600.
        new XPopup.Builder(mActivity)
                .dismissOnBackPressed(false)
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
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_questions_students_discuss))
                .show();
    }

    /**
     * 同学讨论弹窗 样式
     */
    private void initXPopupStudentsDiscuss(BasePopupView popupView) {
        // Kept in a field so that studentAskComment can rewrite the count after later reloads.
        mTvTitle = popupView.findViewById(R.id.tv_title);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Bound to mStudentAskCommentBean, which the comment result stored just before it opened
        // this popup.
        mUserQuestionsCommentAdapter = new UserQuestionsCommentAdapter(R.layout.item_user_questions_comment, mStudentAskCommentBean);
        recyclerView.setAdapter(mUserQuestionsCommentAdapter);
        mUserQuestionsCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                mPositionComment = position;
                int id = view.getId();
                // Delete first asks for confirmation; on success, studentAskCommentDelete reloads
                // the comments.
                if (id == R.id.iv_delete) {//删除评论
                    BaseDialog.showDialog("确认删除该评论吗？", "确定删除", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            mPresenter.studentAskCommentDelete(mStudentAskCommentBean.get(mPositionComment).getId(), mStudentSourceAskBean.get(mPositionAsk).getAskType());
                        }
                    });
                } else if (id == R.id.iv_comment) {//回复评论
                    // Reply to a top-level comment; the confirm switch reads its target from
                    // mPositionComment.
                    commentTitle = "回复";
                    commentContent = "";
                    commentImages = new ArrayList<>();
                    showXPopupPublishDiscuss();
                } else if (id == R.id.ll_look_comment) {//查看/关闭已有回复评论
                    // Same toggle as the follow-ups: collapse locally, or fetch the replies and
                    // let studentCommentReply expand the row.
                    if (mStudentAskCommentBean.get(mPositionComment).isLookComment()) {//看过了
                        mStudentAskCommentBean.get(mPositionComment).setLookComment(false);
                        mUserQuestionsCommentAdapter.notifyItemChanged(mPositionComment);
                    } else {//没看
                        mPresenter.studentCommentReply(mStudentAskCommentBean.get(mPositionComment).getId(), mStudentSourceAskBean.get(mPositionAsk).getAskType());
                    }
                }
            }
        });

        LinearLayout llDiscuss = popupView.findViewById(R.id.ll_discuss);
        // The first count comes from the question row; later reloads replace it with a count
        // worked out from the loaded comments.
        mTvTitle.setText("同学讨论(" + mStudentSourceAskBean.get(mPositionAsk).getCommentTotal() + ")");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing reloads the question list, which rebuilds the rows so that their comment
                // counts match the changes made here.
                popupView.smartDismiss();
                Map<String, Object> studentSourceAsk = new HashMap<>();
                studentSourceAsk.put("condition", condition);
                studentSourceAsk.put("sourceId", sourceId);
                studentSourceAsk.put("sourceType", "EXERCISE");
                String studentSourceAskJson = GsonUtils.toJson(studentSourceAsk);
                mPresenter.studentSourceAsk(studentSourceAskJson);
            }
        });
        llDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new top-level comment with empty text and images.
                commentTitle = "讨论";
                commentContent = "";
                commentImages = new ArrayList<>();
                showXPopupPublishDiscuss();
            }
        });
    }

    /**
     * 讨论/回复评论 弹窗
     */
    private void showXPopupPublishDiscuss() {
        new XPopup.Builder(mActivity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .maxHeight(ScreenUtils.getScreenHeight() / 2)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // Initialisation runs here and again in onShow, so the views are rebound
                        // from commentTitle, commentContent and commentImages whenever the popup
                        // appears.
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
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_questions_discuss))
                .show();
    }

    /**
     * 讨论/回复评论 弹窗 样式
     */
    private void initXPopupPublishDiscuss(BasePopupView popupView) {
        TextView tvTitle = popupView.findViewById(R.id.tv_title);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        EditText etSubmitAnswer = popupView.findViewById(R.id.et_submit_answer);
        TextView tvWordCount = popupView.findViewById(R.id.tv_word_count);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        ImageView ivAddPic = popupView.findViewById(R.id.iv_add_pic);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);

        // The heading is also the key for the confirm switch below: "回复", "回复评论" or "讨论".
        tvTitle.setText(commentTitle);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
            }
        });
        etSubmitAnswer.setText(commentContent);
        if (commentContent.length() > 0) {
            etSubmitAnswer.setSelection(commentContent.length());
        }
        etSubmitAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().length() == 0) {
                    tvWordCount.setVisibility(View.GONE);
                } else {
                    tvWordCount.setVisibility(View.VISIBLE);
                    tvWordCount.setText(charSequence.toString().length() + "/500");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // Replaces the shared image adapter field with one bound to commentImages, so uploads made
        // while this popup is open refresh this grid.
        mUserQuestionsImageAdapter = new UserQuestionsImageAdapter(R.layout.item_user_questions_publish_image, commentImages);
        recyclerView.setAdapter(mUserQuestionsImageAdapter);
        mUserQuestionsImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Marks the comment list as the target for the delete/replace popup.
                questionType = "comment";
                showXPopupDelete(position);
            }
        });
        mUserQuestionsImageAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                BaseDialog.showXPopupImage(view.findViewById(R.id.iv_student_pic), commentImages.get(position));
                return false;
            }
        });
        ivAddPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                questionType = "comment";
                // Same three-image cap as the ask popup.
                if (commentImages.size() == 3) {
                    BaseUtils.showToast("最多只能选择3张图片哦！");
                    return;
                }
                showXPopupAdd();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
                //补充内容
                commentContent = etSubmitAnswer.getText().toString().trim();
                if (StringUtils.isEmpty(commentContent)) {
                    BaseUtils.showToast("请输入你的问题！");
                    return;
                }
                if (BaseUtils.isSensitiveWords(commentContent)) {
                    BaseUtils.showToast("请不要输入敏感字！");
                    return;
                }

                // All three cases publish through studentAskComment(json); only the link fields
                // differ. "回复" answers a top-level comment, so rootId and parentId are both that
                // comment's id. "回复评论" answers a reply, taking rootId from the reply's root and
                // parentId from the reply itself. "讨论" sends "0" for all three link fields.
                switch (commentTitle) {
                    case "回复"://发布回复
                        Map<String, Object> publishReply = new HashMap<>();
                        publishReply.put("askId", mStudentSourceAskBean.get(mPositionAsk).getId());
                        publishReply.put("askType", mStudentSourceAskBean.get(mPositionAsk).getAskType());
                        publishReply.put("rootId", mStudentAskCommentBean.get(mPositionComment).getId());
                        publishReply.put("parentId", mStudentAskCommentBean.get(mPositionComment).getId());
                        publishReply.put("parentStudent", mStudentAskCommentBean.get(mPositionComment).getStudentId());
                        publishReply.put("commentContent", commentContent);
                        publishReply.put("commentImages", commentImages);
                        String publishReplyJson = GsonUtils.toJson(publishReply);
                        mPresenter.studentAskComment(publishReplyJson);
                        break;
                    case "回复评论"://发布回复评论
                        Map<String, Object> publishReplyReply = new HashMap<>();
                        publishReplyReply.put("askId", mStudentSourceAskBean.get(mPositionAsk).getId());
                        publishReplyReply.put("askType", mStudentSourceAskBean.get(mPositionAsk).getAskType());
                        publishReplyReply.put("rootId", mStudentCommentReplyBean.getRootId());
                        publishReplyReply.put("parentId", mStudentCommentReplyBean.getId());
                        publishReplyReply.put("parentStudent", mStudentCommentReplyBean.getStudentId());
                        publishReplyReply.put("commentContent", commentContent);
                        publishReplyReply.put("commentImages", commentImages);
                        String publishReplyReplyJson = GsonUtils.toJson(publishReplyReply);
                        mPresenter.studentAskComment(publishReplyReplyJson);
                        break;
                    case "讨论"://发布讨论
                        Map<String, Object> publishDiscuss = new HashMap<>();
                        publishDiscuss.put("askId", mStudentSourceAskBean.get(mPositionAsk).getId());
                        publishDiscuss.put("askType", mStudentSourceAskBean.get(mPositionAsk).getAskType());
                        publishDiscuss.put("rootId", "0");
                        publishDiscuss.put("parentId", "0");
                        publishDiscuss.put("parentStudent", "0");
                        publishDiscuss.put("commentContent", commentContent);
                        publishDiscuss.put("commentImages", commentImages);
                        String publishDiscussJson = GsonUtils.toJson(publishDiscuss);
                        mPresenter.studentAskComment(publishDiscussJson);
                        break;
                }


            }
        });
    }

    /**
     * 相机选择 弹窗
     */
    private void showXPopupAdd() {
        // Source picker that keeps XPopup's default dismiss settings, unlike the edit popups.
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
                })
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_practise_pic))
                .show();
    }

    /**
     * 相机选择 弹窗 样式
     */
    private void initXPopupAdd(BasePopupView popupView) {
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        TextView tvCamera = popupView.findViewById(R.id.tv_camera);
        TextView tvSelectImg = popupView.findViewById(R.id.tv_select_img);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
            }
        });
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
                // For each captured photo the compressed file is used if there is one, otherwise
                // the available path. It is uploaded under ossHeadCentre plus a generated name,
                // and uploadedSuccessfully adds the result to the target list.
                CameraUtils.openCamera(mActivity, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia localMedia : result) {
                            File file = localMedia.getCompressPath() == null ? new File(localMedia.getAvailablePath()) : new File(localMedia.getCompressPath());
                            OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(), file, CourseQuestionsActivity.this);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        tvSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
                // Remaining slots for the target list, for example two images present gives 1. The
                // initial 3 is always overwritten by one of the branches.
                int selectMax = 3;
                if (questionType.equals("ask")) {
                    selectMax = 3 - askImages.size();
                } else {
                    selectMax = 3 - commentImages.size();
                }
                CameraUtils.selectImage(mActivity, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia localMedia : result) {
                            File file = localMedia.getCompressPath() == null ? new File(localMedia.getAvailablePath()) : new File(localMedia.getCompressPath());
                            // Each picked file is uploaded separately, so each success adds one
                            // entry.
                            OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(), file, CourseQuestionsActivity.this);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }, selectMax);
            }
        });
    }

    /**
     * 删除图片 弹窗
     *
     * @param position 图片下标
     */
    private void showXPopupDelete(int position) {
        // Opens delete/replace/cancel choices for the image at position in the list that
        // questionType names.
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
                })
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_practise_delete))
                .show();
    }

    /**
     * 删除图片 弹窗 样式
     */
    private void initXPopupDelete(BasePopupView popupView, int position) {
        TextView tvDelete = popupView.findViewById(R.id.tv_delete);
        TextView tvReplace = popupView.findViewById(R.id.tv_replace);
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
                // Removes from the list that belongs to the tapped grid, then hands the same list
                // back to the grid so it redraws.
                if (questionType.equals("ask")) {
                    askImages.remove(position);
                    mUserQuestionsImageAdapter.setNewData(askImages);
                } else {
                    commentImages.remove(position);
                    mUserQuestionsImageAdapter.setNewData(commentImages);
                }
            }
        });
        tvReplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
                // Replacement picks a single image. mReplacePosition is set just before the
                // upload, so uploadedSuccessfully writes into that slot instead of appending.
                int selectMax = 1;
                CameraUtils.selectImage(mActivity, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia localMedia : result) {
                            File file = localMedia.getCompressPath() == null ? new File(localMedia.getAvailablePath()) : new File(localMedia.getCompressPath());
                            mReplacePosition = position;
                            OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(), file, CourseQuestionsActivity.this);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }, selectMax);
            }
        });
    }

    @Override
    public void studentSourceAsk(List<StudentSourceAskBean> studentSourceAskBean) {
        // Stores the new list and rebuilds the adapter on it; expanded state and probes loaded on
        // the old items do not carry over.
        mStudentSourceAskBean = studentSourceAskBean;
        initRecyclerView(studentSourceAskBean);
    }

    @Override
    public void studentProbe(List<StudentProbeBean> studentProbeBean) {
        // Expands the row at mPositionAsk and attaches its probes. Each presenter probe is turned
        // into the nested type by a Gson round trip, which copies the fields whose JSON names
        // match.
        mStudentSourceAskBean.get(mPositionAsk).setLookAsk(true);
        List<StudentSourceAskBean.StudentProbeBean> studentProbeBeanList = new ArrayList<>();
        for (StudentProbeBean studentProbeBean1 : studentProbeBean) {
            studentProbeBeanList.add(GsonUtils.fromJson(GsonUtils.toJson(studentProbeBean1), StudentSourceAskBean.StudentProbeBean.class));
        }
        mStudentSourceAskBean.get(mPositionAsk).setStudentProbe(studentProbeBeanList);
        mCourseQuestionsAdapter.notifyItemChanged(mPositionAsk);
    }

    @Override
    public void addStudentSourceAsk(BaseEmptyBean baseEmptyBean) {
        // A new question reloads the whole list so that it appears.
        if (askTitle.equals("提问")) {
            Map<String, Object> studentSourceAsk = new HashMap<>();
            studentSourceAsk.put("condition", condition);
            studentSourceAsk.put("sourceId", sourceId);
            studentSourceAsk.put("sourceType", "EXERCISE");
            String studentSourceAskJson = GsonUtils.toJson(studentSourceAsk);
            mPresenter.studentSourceAsk(studentSourceAskJson);
            return;
        }
        // Only "提问" and "追问" reach this method. For a follow-up, a question whose probes were
        // never loaded, or that has no last probe, is refreshed by reloading the whole question
        // list.
        if (mStudentSourceAskBean.get(mPositionAsk).getStudentProbe() == null
                || mStudentSourceAskBean.get(mPositionAsk).getLastProbe() == null) {//追问列表未加载，刷新提问列表
            Map<String, Object> studentSourceAsk = new HashMap<>();
            studentSourceAsk.put("condition", condition);
            studentSourceAsk.put("sourceId", sourceId);
            studentSourceAsk.put("sourceType", "EXERCISE");
            String studentSourceAskJson = GsonUtils.toJson(studentSourceAsk);
            mPresenter.studentSourceAsk(studentSourceAskJson);
        } else {//追问列表已加载，刷新追问
            // The probes are reloaded while the last known probe is marked "NO_ANSWER" locally, so
            // the next ask-button tap takes the edit branch. Example: last probe ANSWER, the
            // student sends a follow-up, the status becomes NO_ANSWER, and the next tap opens
            // "修改追问".
            mPresenter.studentProbe(mStudentSourceAskBean.get(mPositionAsk).getId(), mStudentSourceAskBean.get(mPositionAsk).getAskType());
            mStudentSourceAskBean.get(mPositionAsk).getLastProbe().setAskStatus("NO_ANSWER");
            mCourseQuestionsAdapter.notifyItemChanged(mPositionAsk);
        }
    }

    @Override
    public void modifyStudentSourceAsk(BaseEmptyBean baseEmptyBean) {
        // On success, the values just sent are written into the cached row: into the question for
        // "修改问题", otherwise into the last loaded probe. The row is then redrawn with no reload.
        if (askTitle.equals("修改问题")) {
            mStudentSourceAskBean.get(mPositionAsk).setAskContent(askContent);
            mStudentSourceAskBean.get(mPositionAsk).setAskImages(askImages);
        } else {//修改追问
            mStudentSourceAskBean.get(mPositionAsk).getStudentProbe().get(mStudentSourceAskBean.get(mPositionAsk).getStudentProbe().size() - 1).setAskContent(askContent);
            mStudentSourceAskBean.get(mPositionAsk).getStudentProbe().get(mStudentSourceAskBean.get(mPositionAsk).getStudentProbe().size() - 1).setAskImages(askImages);
        }
        mCourseQuestionsAdapter.notifyItemChanged(mPositionAsk);
    }

    @Override
    public void studentAskComment(List<StudentAskCommentBean> studentAskCommentBean) {
        // The list is always stored first, so the discussion popup, whether opening now or already
        // open, reads the latest data.
        mStudentAskCommentBean = studentAskCommentBean;
        if (isRefresh) {//打开讨论栏
            isRefresh = false;
            showXPopupStudentsDiscuss();
            return;
        }
        mUserQuestionsCommentAdapter.setNewData(studentAskCommentBean);
        // Count is the comments plus their replies. Example: two comments with replyTotal 3 and 0
        // give 1 + 3 + 1 + 0 = 5.
        int commentTotal = 0;
        for (int i = 0; i < studentAskCommentBean.size(); i++) {
            commentTotal += 1;
            commentTotal += studentAskCommentBean.get(i).getReplyTotal();
        }
        // mTvTitle stays null until the discussion popup has been opened once.
        if (mTvTitle != null) {
            mTvTitle.setText("同学讨论(" + commentTotal + ")");
        }
    }

    @Override
    public void studentCommentReply(List<StudentCommentReplyBean> studentCommentReplyBean) {
        // Same pattern as studentProbe, for the replies of the comment at mPositionComment.
        mStudentAskCommentBean.get(mPositionComment).setLookComment(true);
        List<StudentAskCommentBean.StudentCommentReplyBean> studentCommentReplyList = new ArrayList<>();
        for (StudentCommentReplyBean studentCommentReplyBean1 : studentCommentReplyBean) {
            studentCommentReplyList.add(GsonUtils.fromJson(GsonUtils.toJson(studentCommentReplyBean1), StudentAskCommentBean.StudentCommentReplyBean.class));
        }
        mStudentAskCommentBean.get(mPositionComment).setStudentCommentReply(studentCommentReplyList);
        mUserQuestionsCommentAdapter.notifyItemChanged(mPositionComment);
    }

    @Override
    public void studentAskComment(BaseEmptyBean baseEmptyBean) {
        // After publishing, the current question's comments are reloaded. isRefresh is false at
        // this point, so the open popup's list and count are updated instead of a new popup
        // opening.
        mPresenter.studentAskComment(mStudentSourceAskBean.get(mPositionAsk).getId(), mStudentSourceAskBean.get(mPositionAsk).getAskType());
    }

    @Override
    public void studentAskCommentDelete(BaseEmptyBean baseEmptyBean) {
        // Deleting a comment or a reply reloads the comments the same way.
        mPresenter.studentAskComment(mStudentSourceAskBean.get(mPositionAsk).getId(), mStudentSourceAskBean.get(mPositionAsk).getAskType());
    }


    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        //注意！重写方法，监听反馈的界面消息
        if (message.getId() == 202301) {//回复评论
            // Records the reply being answered for the confirm switch's "回复评论" case.
            mStudentCommentReplyBean = (StudentAskCommentBean.StudentCommentReplyBean) message.getObject();
            commentTitle = "回复评论";
            commentContent = "";
            commentImages = new ArrayList<>();
            showXPopupPublishDiscuss();
        }
        if (message.getId() == 202302) {//删除回复评论
            StudentAskCommentBean.StudentCommentReplyBean studentCommentReplyBean = (StudentAskCommentBean.StudentCommentReplyBean) message.getObject();
            BaseDialog.showDialog("确认删除该回复吗？", "确定删除", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Deletes by the reply's own id, with the current question's askType.
                    mPresenter.studentAskCommentDelete(studentCommentReplyBean.getId(), mStudentSourceAskBean.get(mPositionAsk).getAskType());
                }
            });
        }
        if (message.getId() == 202303) {//添加图片
            // The added image goes to the list chosen by questionType, and the current grid is
            // refreshed with it.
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
    public void uploadedSuccessfully(PutObjectRequest request) {
        // Each successful upload adds ossHead plus the object key, or puts it in place of the image
        // being replaced. The target list is chosen by questionType at the time of completion.
        List<String> images = questionType.equals("ask") ? askImages : commentImages;
        // An index that is no longer inside the list, for example after a deletion, falls back to
        // appending. Replacing index 1 in a two-image list overwrites the second image.
        if (mReplacePosition >= 0 && mReplacePosition < images.size()) {
            images.set(mReplacePosition, ossHead + request.getObjectKey());
        } else {
            images.add(ossHead + request.getObjectKey());
        }
        mUserQuestionsImageAdapter.setNewData(images);
        // Reset, so the next upload appends unless another replace sets the index again.
        mReplacePosition = -1;
    }

    @Override
    public void uploadedFailure(PutObjectRequest request) {
        // A failed replace is dropped and the index reset, so later uploads append.
        mReplacePosition = -1;
    }

    @Override
    public void progressCallback(PutObjectRequest request, long currentSize, long totalSize) {

    }

    @Override
    public void onClick(View view) {
        // Dispatches the four views registered in bindingLayoutViewId.
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_my_question) {
            //按钮状态变化
            mTvMyQuestion.setTextColor(getResources().getColor(R.color.orange));
            // Highlights this tab, greys the other, and reloads with condition "EQUAL"; the
            // rebuilt adapter also gets the new condition.
            mTvMyQuestion.setBackgroundResource(R.drawable.shape_bg_orange_light5_50dp);
            mTvOtherQuestion.setTextColor(getResources().getColor(R.color.gray));
            mTvOtherQuestion.setBackgroundResource(R.drawable.shape_bg_activity_bg_50dp);
            condition = "EQUAL";
            Map<String, Object> studentSourceAskEqual = new HashMap<>();
            studentSourceAskEqual.put("condition", condition);
            studentSourceAskEqual.put("sourceId", sourceId);
            studentSourceAskEqual.put("sourceType", "EXERCISE");
            String studentSourceAskJsonEqual = GsonUtils.toJson(studentSourceAskEqual);
            mPresenter.studentSourceAsk(studentSourceAskJsonEqual);
        } else if (id == R.id.tv_other_question) {
            //按钮状态变化
            mTvMyQuestion.setTextColor(getResources().getColor(R.color.gray));
            mTvMyQuestion.setBackgroundResource(R.drawable.shape_bg_activity_bg_50dp);
            mTvOtherQuestion.setTextColor(getResources().getColor(R.color.orange));
            mTvOtherQuestion.setBackgroundResource(R.drawable.shape_bg_orange_light5_50dp);
            // Same switch for the other tab with "NOT_EQUAL".
            condition = "NOT_EQUAL";
            Map<String, Object> studentSourceAskNotEqual = new HashMap<>();
            studentSourceAskNotEqual.put("condition", condition);
            studentSourceAskNotEqual.put("sourceId", sourceId);
            studentSourceAskNotEqual.put("sourceType", "EXERCISE");
            String studentSourceAskJsonNotEqual = GsonUtils.toJson(studentSourceAskNotEqual);
            mPresenter.studentSourceAsk(studentSourceAskJsonNotEqual);
        } else if (id == R.id.ll_question) {//提问
            // A new question starts with empty text and a fresh image list, and the title "提问"
            // routes confirm to addStudentSourceAsk.
            askTitle = "提问";
            askContent = "";
            askImages = new ArrayList<>();
            showXPopupAsk();
        }
    }
}
