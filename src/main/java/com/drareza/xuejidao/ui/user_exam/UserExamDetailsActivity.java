/*
 * Shows one exam's details and gates entry to it. initView registers for UI messages and asks the
 * presenter for the exam named by the examId extra. studentExam fills the header, totals and
 * section list, styles the start button by the exam's state, and caches the name, state and
 * real-name flag. A tap on the button only proceeds in the RUN state: without real-name checking
 * it opens UserExamActivity; otherwise it starts an identity check whose face result arrives in
 * handleMessage, is posted by studentExamVerify, and comes back as a dialog that also reloads the
 * exam.
 */
package com.drareza.xuejidao.ui.user_exam;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.library.YLCircleImageView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.student.FaceInfoData;
import com.drareza.xuejidao.model.student.StudentExamBean;
import com.drareza.xuejidao.model.student.StudentExamListBean;
import com.drareza.xuejidao.model.student.StudentExamVerifyData;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;
import com.drareza.xuejidao.ui.user_certification.UserCertificationIntroduceActivity;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.BaseXPopup;
import com.drareza.xuejidao.util.HtmlFromUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * * 描    述： 考试详情
 */
public class UserExamDetailsActivity extends BaseActivity<UserExamListContract.Presenter> implements UserExamListContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {


    /**
     * These three are set by studentExam and read by onClick. Before the first response
     * onlineExamState is null, so a tap then falls through to the toast branch.
     */
    private boolean entryExamRealName;
    /**
     * Comes from the launching intent and is reused for every presenter call, both verification
     * payloads and the UserExamActivity launch.
     */
    private String examId;
    private String examName;
    private String onlineExamState;

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected StatusBarHeightView mStatusBar;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvExamName;
    protected TextView mTvExamOpenTime;
    protected YLCircleImageView mIvExamCover;
    protected TextView mTvExamTime;
    protected TextView mTvExamTotal;
    protected TextView mTvExamScore;
    protected RecyclerView mRecyclerView;
    protected TextView mTvExamDetails;
    protected TextView mTvExamStart;
    protected LinearLayout mLlExamStart;
    protected TextView mTvStartExam;


    @Override
    protected UserExamListContract.Presenter initPresenter() {
        return new UserExamListPresenter(UserExamDetailsActivity.this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_exam_details;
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
        mTvExamName = findViewById(R.id.tv_exam_name);
        mTvExamOpenTime = findViewById(R.id.tv_exam_open_time);
        mIvExamCover = findViewById(R.id.iv_exam_cover);
        mTvExamTime = findViewById(R.id.tv_exam_time);
        mTvExamTotal = findViewById(R.id.tv_exam_total);
        mTvExamScore = findViewById(R.id.tv_exam_score);
        mRecyclerView = findViewById(R.id.recycler_view);
        mTvExamDetails = findViewById(R.id.tv_exam_details);
        mTvExamStart = findViewById(R.id.tv_exam_start);
        mLlExamStart = findViewById(R.id.ll_exam_start);
        mTvStartExam = findViewById(R.id.tv_start_exam);

        // Only the back and start views get click handling; the rest only display data.
        mIvBack.setOnClickListener(this);
        mTvStartExam.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        // Registered here and removed in onDestroy, so handleMessage receives face results only
        // while this screen exists.
        UiMessageUtils.getInstance().addListener(this);

        mTvCenterTitle.setText("考试详情");


        examId = getIntent().getStringExtra("examId");

        // The response comes back through studentExam, which fills every view below the title.
        mPresenter.studentExam(examId);


    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, mirroring the registration in initView.
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }


    private void initRecyclerView(List<StudentExamBean.ExerciseStatisticsBean> data) {

        // A new layout manager and adapter are set on every call, so a reload replaces the list
        // rather than adding to it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        UserExamDetailsAdapter examListItemAdapter = new UserExamDetailsAdapter(R.layout.item_user_exam_details, data);

        mRecyclerView.setAdapter(examListItemAdapter);

    }


    @Override
    public void studentExam(StudentExamBean data) {

        // Cached for onClick, which decides entry and passes the name on without needing the bean
        // again.
        examName = data.getExamName();
        entryExamRealName = data.isEntryExamRealName();
        onlineExamState = data.getOnlineExamState();

        mTvExamName.setText(data.getExamName());

        //开放时间
        mTvExamOpenTime.setText("开放时间：" + TimeUtils.millis2String(data.getExamStart()).substring(0, 16) + " 至 " + TimeUtils.millis2String(data.getExamEnd()).substring(0, 16));
        // The text above keeps the first 16 characters of each millis2String result, which drops
        // the seconds from the library's default yyyy-MM-dd HH:mm:ss pattern.
        mTvExamOpenTime.setSelected(true);

        // Exam details arrive as HTML and are rendered through HtmlFromUtils rather than set as
        // plain text.
        HtmlFromUtils.setTextFromHtml(mTvExamDetails, data.getExamDetails());

        //考试时长-分钟
        mTvExamTime.setText("考试时间：" + data.getExamTime() / 60 + "分钟");

        // Sums question counts and scores over all sections. For example, sections of 10 and 5
        // questions worth 20 and 30 points give 15 questions and 50 points.
        int total = 0;
        double score = 0;
        for (int i = 0; i < data.getExerciseStatistics().size(); i++) {
            total += data.getExerciseStatistics().get(i).getTotal();
            score += data.getExerciseStatistics().get(i).getScore();
        }

        //总题数
        mTvExamTotal.setText("总题数：" + total + "题");

        //总分数
        if (score == 0) {
            // A zero sum hides the score line entirely instead of showing a zero score.
            mTvExamScore.setVisibility(View.GONE);
        } else {
            mTvExamScore.setText("总分：" + BaseUtils.deleteZero(score) + "分");
        }


        initRecyclerView(data.getExerciseStatistics());
        // typeNum stays -1 when the state matches none of the six strings. The second switch then
        // has no matching case, so the button keeps whatever text and style it already had.
        int typeNum = -1;
        switch (data.getOnlineExamState()) {
            case "NOT_START": //未开始
                typeNum = 0;
                break;
            case "RUN": //进行
                typeNum = 1;
                break;
            case "END": //截至
                typeNum = 2;
                break;
            case "STOP": //停止
                typeNum = 3;
                break;
            case "MARK": //批阅中
                typeNum = 4;
                break;
            case "MARK_END": //批阅结束
                typeNum = 5;
                break;
        }
        switch (typeNum) {
            case 0:
                // Only the not-started case reveals the start-time row, and that row shows the
                // full timestamp including seconds.
                mLlExamStart.setVisibility(View.VISIBLE);
                mTvExamStart.setText(TimeUtils.millis2String(data.getExamStart()) + "  开考");
                mTvStartExam.setText("考试未开始");
                mTvStartExam.setTextColor(getResources().getColor(R.color.white));
                mTvStartExam.setBackgroundResource(R.drawable.shape_bg_orange_light2_72dp);
                break;
            case 1:
                // Only RUN gets the active orange style, matching the state string onClick checks
                // before allowing entry.
                mTvStartExam.setText("开始考试");
                mTvStartExam.setTextColor(getResources().getColor(R.color.white));
                mTvStartExam.setBackgroundResource(R.drawable.shape_bg_orange_72dp);
                break;
            case 2:
                // The ended, stopped and marking states share the grey look. Their labels double
                // as the toast onClick shows for a non-running exam.
                mTvStartExam.setText("考试已结束");
                mTvStartExam.setTextColor(getResources().getColor(R.color.gray));
                mTvStartExam.setBackgroundResource(R.drawable.shape_bg_activity_bg_50dp);
                break;
            case 3:
                mTvStartExam.setText("考试已停止");
                mTvStartExam.setTextColor(getResources().getColor(R.color.gray));
                mTvStartExam.setBackgroundResource(R.drawable.shape_bg_activity_bg_50dp);
                break;
            case 4:
                mTvStartExam.setText("试卷批阅中");
                mTvStartExam.setTextColor(getResources().getColor(R.color.gray));
                mTvStartExam.setBackgroundResource(R.drawable.shape_bg_activity_bg_50dp);
                break;
            case 5:
                mTvStartExam.setText("批阅已结束");
                mTvStartExam.setTextColor(getResources().getColor(R.color.gray));
                mTvStartExam.setBackgroundResource(R.drawable.shape_bg_activity_bg_50dp);
                break;

        }


        // On a load failure a grey colour resource is drawn instead, and DiskCacheStrategy.ALL
        // lets Glide cache both the source and the transformed image.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.color.gray_ddd)//图片加载失败
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(this)
                .load(data.getExamCover())
                .apply(requestOptions)
                .into(mIvExamCover);


    }

    @Override
    public void studentExamVerify(Boolean data) {
        // Reloads the exam first, then shows the verification result in a dialog.
        mPresenter.studentExam(examId);

        BaseXPopup.showVerifiedDialog(data, new BaseXPopup.MyOnClickListener() {
            @Override
            public void confirm() {
                // An agencyId of "2" routes to the in-app certification screen with
                // certificationType examRealName. Any other value requests a token for the web
                // flow, which continues in examVerifyToken.
                if (SPStaticUtils.getString("agencyId").equals("2")) {
                    SPStaticUtils.put("certificationType", "examRealName");
                    ActivityUtils.startActivity(UserCertificationIntroduceActivity.class);
                } else {
                    mPresenter.examVerifyToken(examId);
                }
            }
        });


    }

    @Override
    public void examVerifyToken(String data) {

        // Builds a JSON object of the form {"id": examId, "verifyType": "START", "h5":
        // {"verifyToken": token}}.
        Map<String, Object> verifyData = new HashMap<>();
        verifyData.put("id", examId);
        verifyData.put("verifyType", "START");

        Map<String, Object> h5 = new HashMap<>();
        h5.put("verifyToken", data);

        verifyData.put("h5", h5);

        // The payload, the token and certificationType examRealNameH5 are all stored in
        // SPStaticUtils before the web view opens.
        SPStaticUtils.put("verifyData", GsonUtils.toJson(verifyData));

        SPStaticUtils.put("verifyToken", data);
        SPStaticUtils.put("certificationType", "examRealNameH5");


        // The token is also passed as the sourceId1 extra, and the status extra carries the screen
        // label.
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("status", "实名认证");
        intent.putExtra("sourceId1", data);
        startActivity(intent);

    }

    /**
     * 用于曝光该View收到的消息
     *
     * @param message UiMessage 消息内部封装了 what 和 obj
     */
    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        switch (message.getId()) {
            case 203010: //实名认证
                // The message object is cast directly, so only a FaceInfoData may be sent with
                // this id.
                FaceInfoData faceInfoData = (FaceInfoData) message.getObject();

                // Same id and START type as the web payload in examVerifyToken, but the face
                // result goes under app instead of an h5 token.
                StudentExamVerifyData studentExamVerifyData = new StudentExamVerifyData();
                studentExamVerifyData.setId(examId);
                studentExamVerifyData.setVerifyType("START");

                StudentExamVerifyData.AppBean appBean = new StudentExamVerifyData.AppBean();
                appBean.setRealName(faceInfoData.getRealName());
                appBean.setStudentIdentity(faceInfoData.getStudentIdentity());
                appBean.setVerifyImage(faceInfoData.getFaceImage());
                appBean.setVerifyMate(faceInfoData.getFaceScore());
                studentExamVerifyData.setApp(appBean);

                String requestBodyJson = GsonUtils.toJson(studentExamVerifyData);

                // The presenter's answer returns as studentExamVerify(Boolean), which shows the
                // dialog and reloads the exam.
                mPresenter.studentExamVerify(requestBodyJson);

                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }

        // Two separate ifs rather than else-if; a view has one id, so at most one branch runs.
        if (id == R.id.tv_start_exam) {
            // Putting the constant first keeps the check from throwing while onlineExamState is
            // still null.
            if ("RUN".equals(onlineExamState)) {
                if (entryExamRealName) {
                    // openFace is requested and the dialog is shown at once. The openFace callback
                    // below is empty, so nothing waits for its result.
                    mPresenter.openFace(examId);
                    BaseDialog.showDialog("本场考试需完成实名认证， 是否前往认证？", "开始认证", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (SPStaticUtils.getString("agencyId").equals("2")) {
                                SPStaticUtils.put("certificationType", "examRealName");
                                ActivityUtils.startActivity(UserCertificationIntroduceActivity.class);
                            } else {
                                mPresenter.examVerifyToken(examId);
                            }
                        }
                    });
                } else {
                    // Goes straight into the exam and finishes this screen, so leaving the exam
                    // does not return here.
                    Intent intent = new Intent(mActivity, UserExamActivity.class);
                    intent.putExtra("examId", examId);
                    intent.putExtra("examName", examName);
                    startActivity(intent);
                    finish();
                }

            } else {
                // Shows the button's current label, such as the not-started or ended text set in
                // studentExam, as the reason entry is refused.
                BaseUtils.showToast(mTvStartExam.getText().toString());
            }

        }
    }

    @Override
    public void openFace(BaseEmptyBean model) {

    }

    /**
     * Part of the shared list contract; this screen loads a single exam through studentExam, so
     * the callback has nothing to do.
     */
    @Override
    public void studentExamList(StudentExamListBean data) {

    }
}
