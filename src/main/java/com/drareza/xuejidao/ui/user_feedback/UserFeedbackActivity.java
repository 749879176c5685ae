/*
 * Collects a feedback form (a type, text of up to 500 characters and up to three images) and sends
 * it to the server. Picked or captured images are uploaded to OSS first, and each successful
 * upload adds its full URL to feedbackImages. That list is the same instance the adapter displays,
 * so the grid and the submitted data stay in step. On submit, the form and device details are
 * packed into a JSON map and passed to the presenter. The presenter calls back addFeedback on
 * success, which shows a dialog whose dismissal closes the screen.
 */
package com.drareza.xuejidao.ui.user_feedback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.enumeration.FeedbackType;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.util.BaseImageUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.CameraUtils;
import com.drareza.xuejidao.util.OSSUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.drareza.xuejidao.widget.xpopup.XPopupBottom;
import com.drareza.xuejidao.widget.xpopup.XPopupCenter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：意见反馈
 */
public class UserFeedbackActivity extends BaseActivity<UserFeedbackContract.Presenter> implements
        UserFeedbackContract.View, OSSUtils.OnUploadedSuccessfully, View.OnClickListener {


    /**
     * View references from the title bar and the form, assigned in bindingLayoutViewId and null
     * until it runs.
     */
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RadioButton mRbAbnormal;
    protected RadioButton mRbAdvice;
    protected RadioButton mRbCourse;
    protected RadioButton mRbOther;
    protected RadioGroup mRadioGroup;
    protected EditText mEtContent;
    protected RecyclerView mRecyclerView;
    protected ImageView mIvStudentAddPic;
    protected LinearLayout mLlStudentPic;
    protected TextView mTvWordCount;
    protected TextView mTvSubmit;

    /**
     * The adapter is given this same list instance, so changing it and then calling setNewData
     * updates what the grid shows.
     */
    private List<String> feedbackImages = new ArrayList<>();    //反馈图片地址
    private UserFeedbackAdapter mUserFeedbackAdapter;
    /**
     * Set from the checked radio button at submit time; if no button is checked it keeps its last
     * value, starting at 1.
     */
    private int feedbackType = 1;

    // OSS图片链接开头
    private String ossHead =
            SPStaticUtils.getString("ossHead");
    // OSS图片链接中间
    private String ossHeadCentre = SPStaticUtils.getString("studentAgencyId") +
            "/student/feedback/";

    /**
     * The presenter gets this activity as its View, so its results arrive in addFeedback below.
     */
    @Override
    protected UserFeedbackContract.Presenter initPresenter() {
        return new UserFeedbackPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_feedback;
    }

    /**
     * Only four views get a click listener here, and all of them go to the shared onClick below.
     */
    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mRbAbnormal = findViewById(R.id.rb_abnormal);
        mRbAdvice = findViewById(R.id.rb_advice);
        mRbCourse = findViewById(R.id.rb_course);
        mRbOther = findViewById(R.id.rb_other);
        mRadioGroup = findViewById(R.id.radio_group);
        mEtContent = findViewById(R.id.et_content);
        mRecyclerView = findViewById(R.id.recycler_view);
        mIvStudentAddPic = findViewById(R.id.iv_student_add_pic);
        mLlStudentPic = findViewById(R.id.ll_student_pic);
        mTvWordCount = findViewById(R.id.tv_word_count);
        mTvSubmit = findViewById(R.id.tv_submit);
        mIvBack.setOnClickListener(this);
        mTvSubtitle.setOnClickListener(this);
        mIvStudentAddPic.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        mTvCenterTitle.setText("意见反馈");

        //输入内容监听
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 500, e.g. "12/500" after typing twelve
                // characters.
                mTvWordCount.setText(s.length() + "/" + 500);

                // The button is enabled only while there is text, but it is already clickable from
                // setOnClickListener before any typing, so onClick still checks for empty content.
                if (s.length() > 0) {
                    mTvSubmit.setBackgroundResource(R.drawable.shape_bg_orange_50dp);
                    mTvSubmit.setClickable(true);
                } else {
                    mTvSubmit.setBackgroundResource(R.drawable.shape_bg_orange_light3_50dp);
                    mTvSubmit.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //初始化图片列表
        initRecyclerView();

    }

    //初始化图片列表
    private void initRecyclerView() {
        //设置横向布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //设置适配器
        mUserFeedbackAdapter = new UserFeedbackAdapter(R.layout.item_user_feedback_image, feedbackImages);
        mRecyclerView.setAdapter(mUserFeedbackAdapter);

        //长按图片弹出删除或替换弹窗
        mUserFeedbackAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int result) {
                // The position is fixed when the popup opens, and the delete and replace actions
                // later use it as an index into feedbackImages.
                showXPopupDelete(result);
                return false;
            }
        });
    }

    //反馈图片添加
    private void showXPopupAdd() {
        // The popup's buttons can only be looked up after the view exists, so they are wired in
        // onCreated and not right after show().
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

    //初始化反馈图片添加弹窗
    private void initXPopupAdd(final BasePopupView popupView) {
        // These ids come from the add-image popup layout, not from the activity layout.
        TextView tvCancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        TextView tvCamera = (TextView) popupView.findViewById(R.id.tv_camera);
        TextView tvSelectImg = (TextView) popupView.findViewById(R.id.tv_select_img);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
            }
        });

        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before the camera opens, so it is not left behind the
                // camera screen.
                popupView.smartDismiss();

                // Each photo from the result is uploaded on its own, and the activity's
                // uploadedSuccessfully appends it to the list when it finishes.
                CameraUtils.openCamera(mActivity, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia localMedia : result) {
                            File file;
                            // Uses the compressed file when there is one, and otherwise the
                            // original media path.
                            if (localMedia.getCompressPath() == null) {
                                file = new File(localMedia.getAvailablePath());
                            } else {
                                file = new File(localMedia.getCompressPath());
                            }
                            // The object key is ossHeadCentre plus a generated name, e.g.
                            // "<agencyId>/student/feedback/<name>"; the stored URL later prepends
                            // ossHead to that key.
                            OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(), file,
                                    UserFeedbackActivity.this);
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
            public void onClick(View v) {
                popupView.smartDismiss();

                // Caps the picker at the free slots: with one image already added, at most 2 more
                // can be chosen.
                int maxSelectNum = 3 - feedbackImages.size();

                CameraUtils.selectImage(mActivity, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia localMedia : result) {
                            File file;
                            if (localMedia.getCompressPath() == null) {
                                file = new File(localMedia.getAvailablePath());
                            } else {
                                file = new File(localMedia.getCompressPath());
                            }
                            // Uploads run separately, so images join the list in the order their
                            // uploads finish, which may not be the order they were picked.
                            OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(), file,
                                    UserFeedbackActivity.this);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }, maxSelectNum);
            }
        });
    }

    //反馈图片删除或者修改
    private void showXPopupDelete(final int position) {
        // This popup is built and wired the same way as the add popup, but each button acts on the
        // image at the given position.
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

    //初始化反馈图片删除或者修改弹窗
    private void initXPopupDelete(final BasePopupView popupView, final int position) {

        // These ids come from the delete/replace popup layout.
        TextView tvDelete = (TextView) popupView.findViewById(R.id.tv_delete);
        TextView tvReplace = (TextView) popupView.findViewById(R.id.tv_replace);
        TextView tvCancel = (TextView) popupView.findViewById(R.id.tv_cancel);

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

                // Removes the entry at the position captured when the image was long-pressed; the
                // items after it shift down by one.
                feedbackImages.remove(position);
                mUserFeedbackAdapter.setNewData(feedbackImages);
                // Recomputes the add button with the same three-image rule used after an upload,
                // so it comes back once a slot is free.
                if (feedbackImages.size() == 3) {
                    mIvStudentAddPic.setVisibility(View.GONE);
                } else {
                    mIvStudentAddPic.setVisibility(View.VISIBLE);
                }
            }
        });

        tvReplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
                // A replacement is a single image, so the picker is limited to 1.
                CameraUtils.selectImage(mActivity, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia localMedia : result) {
                            File file;
                            if (localMedia.getCompressPath() == null) {
                                file = new File(localMedia.getAvailablePath());
                            } else {
                                file = new File(localMedia.getCompressPath());
                            }
                            // Replace uses its own callback instead of the activity's, so the
                            // success path puts the new image in place of the old one.
                            OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(), file, new OSSUtils.OnUploadedSuccessfully() {
                                @Override
                                public void uploadedSuccessfully(PutObjectRequest result) {

                                    // The old image is only replaced once the new upload succeeds;
                                    // on failure the list is unchanged. Replacing index 0 of
                                    // [a, b, c] gives [new, b, c].
                                    feedbackImages.set(position, ossHead + result.getObjectKey());
                                    mUserFeedbackAdapter.setNewData(feedbackImages);

                                }

                                @Override
                                public void progressCallback(PutObjectRequest request, long currentSize, long totalSize) {

                                }

                                @Override
                                public void uploadedFailure(PutObjectRequest request) {

                                }
                            });

                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                }, 1);
            }
        });
    }

    //反馈提交后的小弹窗
    private void showXPopupFinish() {
        // Lets the centred dialog size itself up to the full screen.
        new XPopup.Builder(mActivity)
                .maxWidth(ScreenUtils.getScreenWidth())
                .maxHeight(ScreenUtils.getScreenHeight())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupFinish(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // Any way of closing the thank-you dialog also closes the feedback screen.
                        finish();
                    }

                })
                .asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_dialog_feedback))
                .show();
    }

    private void initXPopupFinish(final BasePopupView popupView) {

    }

    /**
     * Called once for each image uploaded through the add popup; it stores the full URL (ossHead
     * plus the object key) that will be submitted.
     */
    @Override
    public void uploadedSuccessfully(PutObjectRequest result) {
        feedbackImages.add(ossHead + result.getObjectKey());
        mUserFeedbackAdapter.setNewData(feedbackImages);
        // The add button is hidden while exactly three images are listed; at any other count it is
        // shown.
        if (feedbackImages.size() == 3) {
            mIvStudentAddPic.setVisibility(View.GONE);
        } else {
            mIvStudentAddPic.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void progressCallback(PutObjectRequest result, long currentSize, long totalSize) {

    }

    @Override
    public void uploadedFailure(PutObjectRequest result) {

    }

    /**
     * Dispatches by view id among the back button, the add-image button and the submit button.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finish();

        } else if (viewId == R.id.iv_student_add_pic) {
            showXPopupAdd();

        } else if (viewId == R.id.tv_submit) {
            //判断内容不能为空
            if (StringUtils.isEmpty(mEtContent.getText().toString())) {
                BaseUtils.showToast("内容不能为空");
                return;
            }

            //反馈类型
            int id = mRadioGroup.getCheckedRadioButtonId();
            if (id == R.id.rb_abnormal){
                feedbackType = 1;
            }else if (id == R.id.rb_advice){
                feedbackType = 2;
            }else if (id == R.id.rb_course){
                feedbackType = 3;
            }else if (id == R.id.rb_other){
                feedbackType = 4;
            }

            // Besides the form fields, the request carries the agency and student ids saved in
            // preferences, the app and device details, the IPv4 address and the current time.
            Map<String, Object> params = new HashMap<>();
            params.put("agencyId", SPStaticUtils.getString("studentAgencyId"));
            params.put("studentId", SPStaticUtils.getString("studentId"));
            // The numeric type goes through FeedbackType to get the value that is actually sent.
            params.put("feedbackType", FeedbackType.setFeedbackType(feedbackType).getFeedbackType());
            params.put("feedbackContent", mEtContent.getText().toString());
            // The list of image URLs is put in as is and is serialized as a JSON array; with no
            // images it is an empty array.
            params.put("feedbackImages", feedbackImages);
            params.put("softwareType", "ANDROID");
            params.put("softwareName", "学迹岛");
            params.put("softwareVersion", AppUtils.getAppVersionName());
            params.put("phoneModel", DeviceUtils.getManufacturer() + "-" + DeviceUtils.getModel());
            params.put("systemVersion", "Android " + DeviceUtils.getSDKVersionName());
            params.put("addIp", NetworkUtils.getIPAddress(true));
            params.put("addTime", TimeUtils.getNowString());
            // The whole map is turned into one JSON string, which the presenter sends as the
            // request body.
            String gson = GsonUtils.toJson(params);
            mPresenter.addFeedback(gson);
        }
    }

    /**
     * Reached only when the presenter's request succeeds; on failure the presenter shows its own
     * toast and this screen stays open.
     */
    @Override
    public void addFeedback(BaseEmptyBean result) {
        showXPopupFinish();
    }
}
