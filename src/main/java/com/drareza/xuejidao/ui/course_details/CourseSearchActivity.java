/*
 * Shows a paged, keyword-filtered list of the student's course goods and decides whether a tapped
 * item may be opened, sending the student through real-name verification or study supervision
 * first when the server requires it. A search or pull-to-refresh sends page, size and filter as
 * JSON to the presenter's studentOrder; its callback merges the records into one list and then
 * requests progress for that list, which studentLastStudyBatchProgress writes back into the
 * records. A tap stores orderNo and goodsId and asks goodsRealName, whose answer either opens
 * CourseActivity or starts a chain through nameAuthenticationBalance, faceRecognitionBalance, the
 * verify-token callbacks and goodsSupervise. The steps of that chain share state through the
 * goodsId and orderNo fields and through SPStaticUtils keys such as certificationType,
 * verifyToken, verifyData, orderNo and goodsId. UiMessageUtils messages handled in handleMessage
 * restart or finish the chain when the student comes back from other screens.
 */
package com.drareza.xuejidao.ui.course_details;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.GoodsRealNameBean;
import com.drareza.xuejidao.model.course.LastStudyContentBean;
import com.drareza.xuejidao.model.course.StudentGoodsBean;
import com.drareza.xuejidao.model.course.StudentLastStudyBatchProgressBean;
import com.drareza.xuejidao.model.course.StudentLastStudyBatchProgressData;
import com.drareza.xuejidao.model.school.AgencyRuleBean;
import com.drareza.xuejidao.model.school.AgencyTypeListBean;
import com.drareza.xuejidao.model.school.GoodsPageListBean;
import com.drareza.xuejidao.model.source_live.LiveDetailBean;
import com.drareza.xuejidao.model.source_live.PlayerTokenBean;
import com.drareza.xuejidao.model.source_live.SignAppBean;
import com.drareza.xuejidao.model.student.AgreementSignDetailsBean;
import com.drareza.xuejidao.model.student.FaceInfoData;
import com.drareza.xuejidao.ui.course.CourseActivity;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;
import com.drareza.xuejidao.ui.main.adapter.CourseAdapter;
import com.drareza.xuejidao.ui.main.fragment.CourseContract;
import com.drareza.xuejidao.ui.main.fragment.CoursePresenter;
import com.drareza.xuejidao.ui.user_certification.UserCertificationIntroduceActivity;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseImageUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.CameraUtils;
import com.drareza.xuejidao.util.OSSUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the course contract view, a UI message receiver and the click handler for the back,
 * clear and search controls, so every presenter callback of the contract must exist here, even
 * those it leaves empty.
 */
public class CourseSearchActivity extends BaseActivity<CourseContract.Presenter>
        implements CourseContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected EditText mEtWordKey;
    protected ImageView mIvRemove;
    protected TextView mTvSearch;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    private CourseAdapter mCourseAdapter;
    /**
     * Backs the adapter and grows across load-more pages. Click positions and progress matching
     * both index into this same list.
     */
    private List<StudentGoodsBean.RecordsBean> mRecordsBeanList = new ArrayList<>();
    /**
     * Refresh resets this to 1 and load-more asks for the page after loadedPage. studentOrder treats
     * page 1 as "replace the list" and any other page as "append".
     */
    private int page = 1;
    /**
     * Holds the last page whose response was applied, set only in studentOrder, so load-more moves
     * past a page only after that page has actually arrived.
     */
    private int loadedPage = 1;
    private int size = 10;
    /**
     * Holds the trimmed keyword from the last search click, not the live text. The first load
     * therefore sends an empty filter, and typing alone never changes the query.
     */
    private String filter = "";
    /**
     * Holds goodsId and orderNo of the item tapped last. Later callbacks (supervise, verify
     * tokens, UI messages) use them, so they always refer to the latest tap.
     */
    private String goodsId;
    private String orderNo;
    /**
     * Read once when the activity is constructed. It is prepended to the uploaded object key to
     * form superviseImage.
     */
    private String ossHead = SPStaticUtils.getString("ossHead");
    /**
     * The OSS folder for face photos, built from the stored studentAgencyId. A generated image
     * name is appended per upload.
     */
    private String ossHeadCentre = SPStaticUtils.getString("studentAgencyId") + "/student/face/";

    @Override
    protected CourseContract.Presenter initPresenter() {
        return new CoursePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_goods_search;
    }

    @Override
    protected void initView() {
        // Registration pairs with removal in onPause and onDestroy and with re-adding in
        // onRestart.
        UiMessageUtils.getInstance().addListener(this);
        mTvCenterTitle.setText("课程商品");

        getCommonRefresh();
        initRecyclerViewCourse();

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Schedules the header to close after 1500 ms, so it cannot stay open if no
                // response comes. studentOrder closes it at once when data arrives.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Same 1500 ms fallback for the footer. getCommonMore computes the next page from
                // loadedPage.
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });

        mEtWordKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field has text.
                if (s.toString().length() > 0) {
                    mIvRemove.setVisibility(View.VISIBLE);
                } else {
                    mIvRemove.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onRestart() {
        // Re-added here because onPause removed it, so messages sent after returning to this
        // screen reach handleMessage again.
        UiMessageUtils.getInstance().addListener(this);
        super.onRestart();
    }

    @Override
    protected void onPause() {
        UiMessageUtils.getInstance().removeListener(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    private void getCommonRefresh() {
        // Page 1 makes studentOrder clear the list before adding, so a refresh or new search
        // replaces the earlier results.
        page = 1;
        requestListData();
    }

    private void getCommonMore() {
        // Example: after pages 1 and 2 have arrived, loadedPage is 2 and this requests page 3.
        page = loadedPage + 1;
        requestListData();
    }

    private void requestListData() {
        // The body is a JSON object with page, size and filter, for example page 2, size 10,
        // filter "". The order of the keys follows the HashMap.
        Map<Object, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        map.put("filter", filter);

        String s = GsonUtils.toJson(map);
        mPresenter.studentOrder(s);
    }

    private void initRecyclerViewCourse() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts with no data, so the empty view shows until the first response.
        mCourseAdapter = new CourseAdapter(R.layout.item_fragment_course, null);
        mRecyclerView.setAdapter(mCourseAdapter);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent and then handed to the adapter as its empty view.
        View emptyView = inflater.inflate(R.layout.item_base_empty_view, null);
        ImageView mIvNo = emptyView.findViewById(R.id.iv_no);
        mIvNo.setImageResource(R.drawable.icon_base_empty_goods);
        TextView mTvContent = emptyView.findViewById(R.id.tv_content);
        mTvContent.setText("未找到搜索的相关课程，换个词试试吧～");
        mCourseAdapter.setEmptyView(emptyView);

        View footView = inflater.inflate(R.layout.item_base_foot_view, null);
        // A footer row always sits below the records.
        mCourseAdapter.setFooterView(footView);
    }

    @Override
    public void studentOrder(StudentGoodsBean studentGoodsBean) {
        // Closes both indicators, because either a refresh or a load-more may have started this
        // request.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();

        // Example: a refresh with page 1 clears the list and adds 10 records; a load-more with
        // page 2 appends 10 more, giving 20.
        if (page == 1) mRecordsBeanList.clear();
        mRecordsBeanList.addAll(studentGoodsBean.getRecords());
        loadedPage = page;

        // Passes the same list instance every time, after it was changed in place.
        mCourseAdapter.setNewData(mRecordsBeanList);
        // The listener is set again on each response. It reads mRecordsBeanList when the tap
        // happens, so positions match the current list.
        mCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //已过期的商品不进入学习列表
                if (mRecordsBeanList.get(position).getEndTime() < TimeUtils.getNowMills()) {
                    BaseDialog.showDialog("【" + mRecordsBeanList.get(position).getGoodsName() + "】商品于"
                            + TimeUtils.millis2String(mRecordsBeanList.get(position).getEndTime()) + "已过期");
                    return;
                }
                orderNo = mRecordsBeanList.get(position).getOrderNo();
                goodsId = mRecordsBeanList.get(position).getGoodsId();
                // Starts the gate chain. The result arrives in goodsRealName.
                mPresenter.goodsRealName(goodsId);
            }
        });

        // Covers every record loaded so far, not just the new page. After three pages of 10 it
        // sends 30 orderNo and goodsId pairs.
        List<StudentLastStudyBatchProgressData> list = new ArrayList<>();
        for (int i = 0; i < mRecordsBeanList.size(); i++) {
            StudentLastStudyBatchProgressData studentLastStudyBatchProgressData = new StudentLastStudyBatchProgressData();
            studentLastStudyBatchProgressData.setGoodsId(mRecordsBeanList.get(i).getGoodsId());
            studentLastStudyBatchProgressData.setOrderNo(mRecordsBeanList.get(i).getOrderNo());
            list.add(studentLastStudyBatchProgressData);
        }
        String s = GsonUtils.toJson(list);

        //数据为空时不加载更多
        if (!studentGoodsBean.getRecords().isEmpty()) {
            // Progress is requested only when the page brought records. An empty load-more page
            // skips it and turns load-more off.
            mPresenter.studentLastStudyBatchProgress(s);
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void studentLastStudyBatchProgress(List<StudentLastStudyBatchProgressBean> lastStudyBatchProgressList) {
        // Matches by orderNo across both lists. A record with no matching entry keeps its earlier
        // progress, and every record with a matching orderNo receives that entry's progress.
        for (int i = 0; i < lastStudyBatchProgressList.size(); i++) {
            for (int j = 0; j < mRecordsBeanList.size(); j++) {
                if (lastStudyBatchProgressList.get(i).getOrderNo().equals(mRecordsBeanList.get(j).getOrderNo())) {
                    mRecordsBeanList.get(j).setProgressCurrent(lastStudyBatchProgressList.get(i).getProgressCurrent());
                }
            }
        }
        // Redraws the rows so the progress values just written appear.
        mCourseAdapter.setNewData(mRecordsBeanList);
    }

    @Override
    public void liveDetail(LiveDetailBean liveDetailBean) {

    }

    @Override
    public void agencyRule(AgencyRuleBean agencyRuleBean) {

    }

    @Override
    public void goodsRealName(GoodsRealNameBean goodsRealNameDetail) {
        // First gate: the goods requires a real name and the stored studentRealed flag is false.
        // Confirming marks certificationType as goodsRealName, then checks the remaining
        // verification balance.
        if (goodsRealNameDetail.isRealName() && !SPStaticUtils.getBoolean("studentRealed")) {
            BaseDialog.showDialog("根据相关政策要求：\n学习本课程前，请先完成实名认证，验证成功才能学习",
                    "暂不认证", "立即认证", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            SPStaticUtils.put("certificationType", "goodsRealName");
                            mPresenter.nameAuthenticationBalance();
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    });
            return;
        }

        // Second gate: any non-empty supervision way applies. A student who is not verified gets
        // the same real-name dialog first.
        if (!StringUtils.isEmpty(goodsRealNameDetail.getGoodsSupervisedWay())) {
            if (!SPStaticUtils.getBoolean("studentRealed")) {
                BaseDialog.showDialog("根据相关政策要求：\n学习本课程前，请先完成实名认证，验证成功才能学习",
                        "暂不认证", "立即认证", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                SPStaticUtils.put("certificationType", "goodsRealName");
                                mPresenter.nameAuthenticationBalance();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
                return;
            }
            // "FACE" goes through the face-recognition balance. Any other non-empty way shows the
            // liveness dialog, which uses certificationType regulatoryRealName.
            if (goodsRealNameDetail.getGoodsSupervisedWay().equals("FACE")) {
                mPresenter.faceRecognitionBalance();
            } else {
                BaseDialog.showDialog("在线学习监管", "即将进行活体检测，真人比对成功才能继续学习！",
                        "暂不识别", "立即识别", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                SPStaticUtils.put("certificationType", "regulatoryRealName");
                                mPresenter.nameAuthenticationBalance();
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
            }
            return;
        }

        // Reached only when neither gate applies. The chosen order and goods are stored in shared
        // preferences before CourseActivity starts.
        SPStaticUtils.put("orderNo", orderNo);
        SPStaticUtils.put("goodsId", goodsId);
        ActivityUtils.startActivity(CourseActivity.class);
        // Stops receiving messages once the course opens. onRestart registers again when the
        // student returns.
        UiMessageUtils.getInstance().removeListener(this);
    }

    @Override
    public void goodsSupervise(Boolean goodsSupervise) {
        // On success the dialog closes and goodsRealName is asked again for the same goodsId, so
        // the gates are checked once more against the server's new answer.
        if (goodsSupervise) {
            BaseDialog.dismissDialog();
            mPresenter.goodsRealName(goodsId);
        } else {
            BaseUtils.showToast("对比失败");
        }
    }

    @Override
    public void faceRecognitionBalance(String faceBalance) {
        // The balance arrives as a string, and a value of 0 or below only shows a toast. A
        // non-numeric string makes parseInt throw NumberFormatException.
        if (Integer.parseInt(faceBalance) > 0) {
            BaseDialog.showDialog("在线学习监管", "即将进行人脸识别，真人比对成功才能继续学习！",
                    "暂不识别", "立即识别", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {

                            CameraUtils.openCamera(mActivity, new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {
                                    // Each returned image is uploaded separately, and each
                                    // successful upload sends its own goodsSupervise request.
                                    for (LocalMedia media : result) {
                                        File file = null;
                                        // Prefers the compressed file and otherwise uses the
                                        // available path.
                                        if (media.getCompressPath() != null) {
                                            file = new File(media.getCompressPath());
                                        } else {
                                            file = new File(media.getAvailablePath());
                                        }

                                        OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(), file, new OSSUtils.OnUploadedSuccessfully() {
                                            @Override
                                            public void uploadedFailure(PutObjectRequest putObjectRequest) {

                                            }

                                            @Override
                                            public void uploadedSuccessfully(PutObjectRequest putObjectRequest) {
                                                Map<Object, Object> map = new HashMap<>();
                                                map.put("goodsId", goodsId);
                                                map.put("superviseWay", "FACE");
                                                // superviseImage is ossHead plus the object key
                                                // under ossHeadCentre, and FACE is the way sent with
                                                // it.
                                                map.put("superviseImage", ossHead + putObjectRequest.getObjectKey());
                                                String s = GsonUtils.toJson(map);
                                                mPresenter.goodsSupervise(s);
                                            }

                                            @Override
                                            public void progressCallback(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {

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

                        }
                    });
        } else {
            BaseUtils.showToast("次数不足无法进行人脸识别，请联系管理员");
        }
    }

    @Override
    public void nameAuthenticationBalance(String nameBalance) {
        // Same string balance check as faceRecognitionBalance. Zero or below shows a dialog
        // instead.
        if (Integer.parseInt(nameBalance) > 0) {
            // An agencyId of exactly "2" always goes to the certification introduction screen,
            // whatever the certificationType.
            if(SPStaticUtils.getString("agencyId").equals("2")){
                ActivityUtils.startActivity(UserCertificationIntroduceActivity.class);
                return;
            }

            // goodsRealName asks for the face-authentication token. Any other type, for example
            // regulatoryRealName, asks for a study verify token for the current goodsId.
            if (SPStaticUtils.getString("certificationType").equals("goodsRealName")) {
                mPresenter.faceAuthenticationVerifyToken();
            } else {
                mPresenter.studyVerifyToken(goodsId, "", "");
            }
        } else {
            BaseDialog.showDialog("次数不足无法实名认证，请联系管理员");
        }
    }

    @Override
    public void faceAuthenticationVerifyToken(String counsellorOfTeacher) {
        // The token and the H5 form of certificationType are stored before the web page opens.
        SPStaticUtils.put("verifyToken", counsellorOfTeacher);
        SPStaticUtils.put("certificationType", "goodsRealNameH5");
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("status", "实名认证");
        intent.putExtra("sourceId1", counsellorOfTeacher);
        startActivity(intent);
    }

    @Override
    public void studyVerifyToken(String counsellorOfTeacher) {
        // Builds the LIVENESS payload with the token and saves it as verifyData, along with the
        // token and the H5 certificationType, before opening the web page.
        Map<Object, Object> map = new HashMap<>();
        map.put("goodsId", goodsId);
        map.put("superviseWay", "LIVENESS");
        map.put("verifyToken", counsellorOfTeacher);

        SPStaticUtils.put("verifyData", GsonUtils.toJson(map));
        SPStaticUtils.put("verifyToken", counsellorOfTeacher);
        SPStaticUtils.put("certificationType", "regulatoryRealNameH5");
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("status", "实名认证");
        intent.putExtra("sourceId1", counsellorOfTeacher);
        startActivity(intent);
    }

    @Override
    public void agreementSignByOrderNo(AgreementSignDetailsBean agreementSignByOrderNoDetails) {

    }

    @Override
    public void signApp(SignAppBean appId) {

    }

    @Override
    public void courseTop(BaseEmptyBean baseEmptyBean) {

    }

    @Override
    public void courseTopCancel(BaseEmptyBean baseEmptyBean) {

    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // The three checks are separate ifs, but each compares against a different id, so one
        // message runs at most one branch.
        if (message.getId() == 203001) {
            // Asks goodsRealName again for the last tapped goods, so the gates are re-evaluated.
            mPresenter.goodsRealName(goodsId);
        }

        if (message.getId() == 203007) {
            // Expects a FaceInfoData payload; any other object type makes this cast throw
            // ClassCastException. Its image and score are sent as a LIVENESS supervise request.
            FaceInfoData data = (FaceInfoData) message.getObject();
            Map<Object, Object> map = new HashMap<>();
            map.put("goodsId", goodsId);
            map.put("superviseWay", "LIVENESS");
            map.put("faceImage", data.getFaceImage());
            map.put("faceScore", data.getFaceScore());
            String s = GsonUtils.toJson(map);
            mPresenter.goodsSupervise(s);
        }

        if (message.getId() == 203008) {
            BaseDialog.dismissDialog();
        }
    }

    @Override
    public void playerToken(PlayerTokenBean playerTokenBean) {

    }

    @Override
    public void officialCode(String s) {

    }

    @Override
    public void goodsPageList(GoodsPageListBean goodsPageListBean) {

    }

    @Override
    public void agencyTypeList(AgencyTypeListBean agencyTypeListBean) {

    }

    @Override
    public void lastStudyContent(LastStudyContentBean lastStudyContent) {

    }

    @Override
    public void bindingLayoutViewId() {
        // Binds the layout views to the fields and makes this activity the click handler for back,
        // clear and search.
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mEtWordKey = (EditText) findViewById(R.id.et_word_key);
        mIvRemove = (ImageView) findViewById(R.id.iv_remove);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);

        mIvBack.setOnClickListener(this);
        mIvRemove.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // A search stores the trimmed keyword and reloads from page 1, replacing the
                // current results.
                filter = mEtWordKey.getText().toString().trim();
                getCommonRefresh();
                break;
            case R.id.iv_remove:
                // Clearing the text hides the clear icon through the TextWatcher but does not
                // reload. filter keeps the last searched keyword.
                mEtWordKey.setText("");
                break;
        }
    }
}
