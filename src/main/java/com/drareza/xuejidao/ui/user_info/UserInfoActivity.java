/*
 * Shows and edits the signed-in student's profile: avatar, nickname, sex, QQ, email, the bound
 * mobile and a certification entry. On start it registers for UiMessageUtils messages and asks the
 * presenter for details. studentDetail fills the screen and seeds the working fields studentNick,
 * studentSex, studentImage and mStudentDetailsBean. Each edit (a popup choice, a confirmed text
 * dialog or a finished avatar upload to OSS) updates those fields and then sends UI message
 * 202101. handleMessage turns that message into one JSON update of all editable fields through the
 * presenter. Mobile binding and changing happen in other activities, so details are reloaded when
 * the screen comes back.
 */
package com.drareza.xuejidao.ui.user_info;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.student.StudentDetailsBean;
import com.drareza.xuejidao.ui.user_binding_phone.UserBindingPhoneActivity;
import com.drareza.xuejidao.ui.user_certification.UserCertificationInfoActivity;
import com.drareza.xuejidao.ui.user_change_mobile.UserChangeMobileActivity;
import com.drareza.xuejidao.util.BaseImageUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.CameraUtils;
import com.drareza.xuejidao.util.OSSUtils;
import com.drareza.xuejidao.util.RSAUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.drareza.xuejidao.widget.xpopup.XPopupBottom;
import com.drareza.xuejidao.widget.xpopup.XPopupCenter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity acts as its own MVP view, UI message listener, OSS upload callback and click
 * handler for the rows, so all of these callbacks read and write the same instance fields below.
 */
public class UserInfoActivity extends BaseActivity<UserInfoContract.Presenter> implements UserInfoContract.View, UiMessageUtils.UiMessageCallback, OSSUtils.OnUploadedSuccessfully, View.OnClickListener {
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected CircleImageView mIvStudentImage;
    protected TextView mTvStudentNick;
    protected LinearLayout mLlStudentNick;
    protected TextView mTvStudentAccount;
    protected TextView mTvStudentSex;
    protected LinearLayout mLlStudentSex;
    protected TextView mTvMobileNumber;
    protected LinearLayout mLlChangeMobile;
    protected TextView mTvStudentQq;
    protected LinearLayout mLlStudentQq;
    protected TextView mTvStudentEmail;
    protected LinearLayout mLlStudentEmail;
    protected TextView mTvStudentRealed;
    protected LinearLayout mLlCertification;

    /**
     * Bottom sheets are built on first use and kept, so their onCreated wiring runs once and later
     * taps only call show on the cached instance.
     */
    private XPopupBottom mXPopupBottomHead;
    private XPopupBottom mXPopupBottomSex;
    private XPopupBottom mXPopupBottomChangeMobile;
    private Intent mIntent;
    /**
     * Set when the mobile row is tapped, so onRestart refetches details only after the bind or
     * change-mobile flow rather than on every return to this screen.
     */
    private boolean isChangeMobile = false;

    /**
     * Last details received from the server; null until the first studentDetail callback, which is
     * why handleMessage checks it before building an update.
     */
    private StudentDetailsBean mStudentDetailsBean;
    /**
     * Working copies of the editable values; handleMessage sends these fields, not the TextViews,
     * so each editor must update both the view and its field.
     */
    private int studentSex;
    private String studentImage;
    private String studentNick;
    /**
     * Read once from shared preferences when the activity is constructed; ossHead is the prefix
     * put before an uploaded object key to form the stored avatar URL.
     */
    private String ossHead = SPStaticUtils.getString("ossHead");
    /**
     * Folder part of each avatar object key; with a stored agency id of 12 a key becomes
     * "12/student/avatar/" followed by the generated image name.
     */
    private String ossHeadCentre = SPStaticUtils.getString("studentAgencyId") + "/student/avatar/";
    /**
     * Plain-text number after RSA decryption; stays null when no number is bound or decryption
     * fails, and onClick treats empty as not bound.
     */
    private String mobileNumber;

    @Override
    protected UserInfoContract.Presenter initPresenter() {
        // The presenter gets this activity as its View and answers through studentDetail and
        // updateStudentInfo.
        return new UserInfoPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_info;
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
        mIvStudentImage = findViewById(R.id.iv_student_image);
        mTvStudentNick = findViewById(R.id.tv_student_nick);
        mLlStudentNick = findViewById(R.id.ll_student_nick);
        mTvStudentAccount = findViewById(R.id.tv_student_account);
        mTvStudentSex = findViewById(R.id.tv_student_sex);
        mLlStudentSex = findViewById(R.id.ll_student_sex);
        mTvMobileNumber = findViewById(R.id.tv_mobile_number);
        mLlChangeMobile = findViewById(R.id.ll_change_mobile);
        mTvStudentQq = findViewById(R.id.tv_student_qq);
        mLlStudentQq = findViewById(R.id.ll_student_qq);
        mTvStudentEmail = findViewById(R.id.tv_student_email);
        mLlStudentEmail = findViewById(R.id.ll_student_email);
        mTvStudentRealed = findViewById(R.id.tv_student_realed);
        mLlCertification = findViewById(R.id.ll_certification);

        // Every view given a listener here must have a matching id branch in onClick, otherwise
        // the tap does nothing.
        mIvBack.setOnClickListener(this);
        mIvStudentImage.setOnClickListener(this);
        mLlStudentNick.setOnClickListener(this);
        mLlStudentSex.setOnClickListener(this);
        mLlChangeMobile.setOnClickListener(this);
        mLlStudentQq.setOnClickListener(this);
        mLlStudentEmail.setOnClickListener(this);
        mLlCertification.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Must be registered before any edit can send 202101; it is paired with removeListener in
        // onDestroy so the shared listener list no longer holds this activity afterwards.
        UiMessageUtils.getInstance().addListener(this);

        mTvCenterTitle.setText("个人信息");
        // Details arrive asynchronously in studentDetail; until then mStudentDetailsBean is null
        // and handleMessage skips updates.
        mPresenter.studentDetail();
    }

    @Override
    protected void onRestart() {
        // The flag is cleared before the reload so that later restarts, for example after
        // switching apps, do not refetch again.
        if (isChangeMobile) {
            isChangeMobile = false;
            mPresenter.studentDetail();
        }
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        UiMessageUtils.getInstance().removeListener(this);
        super.onDestroy();
    }

    //头像选择
    private void showXPopupHead() {
        // The first call builds the sheet and its onCreated callback wires the buttons once; later
        // calls reuse the same instance.
        if (mXPopupBottomHead == null) {
            mXPopupBottomHead = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupHead(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }

                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_user_pic));
        }
        mXPopupBottomHead.show();
    }

    /**
     * Camera and gallery both close the sheet before launching; the chosen image comes back
     * through onActivityResult, which shows and uploads it.
     */
    private void initXPopupHead(BasePopupView popupView) {
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        TextView tvCamera = popupView.findViewById(R.id.tv_camera);
        TextView tvSelectImg = popupView.findViewById(R.id.tv_select_img);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
                CameraUtils.openCamera(mActivity);
            }
        });
        tvSelectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
                CameraUtils.selectImage(mActivity);
            }
        });
    }

    //手机号
    private void showXPopupChangeMobile() {
        // Built once like the avatar sheet; it is only reached when a decrypted mobile number
        // exists.
        if (mXPopupBottomChangeMobile == null) {
            mXPopupBottomChangeMobile = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupChangeMobile(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }

                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_user_change_mobile));
        }
        mXPopupBottomChangeMobile.show();
    }

    private void initXPopupChangeMobile(BasePopupView popupView) {
        TextView tvChangeMobile = popupView.findViewById(R.id.tv_change_mobile);
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        // Hands the decrypted number and the "changeMobile" type to the change screen; onClick has
        // already set isChangeMobile, so onRestart reloads details when the user returns.
        tvChangeMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
                try {
                    mIntent = new Intent(mActivity, UserChangeMobileActivity.class);
                    mIntent.putExtra("mobileNumber", mobileNumber);
                    mIntent.putExtra("type", "changeMobile");
                    startActivity(mIntent);
                } catch (Exception e) {
                    LogUtils.e("RSA解密失败：" + e);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });
    }

    //昵称、QQ、邮箱
    private void showXPopupContact(String type) {
        // Unlike the bottom sheets, a new centre dialog is built on every call so
        // initXPopupContact can bind it to the given type and prefill the current value; the soft
        // keyboard opens automatically.
        new XPopup.Builder(mActivity)
                .autoOpenSoftInput(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupContact(popupView, type);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }

                })
                .asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_user_contact)).show();
    }

    private void initXPopupContact(BasePopupView popupView, String type) {
        TextView tvTitle = popupView.findViewById(R.id.tv_title);
        EditText etName = popupView.findViewById(R.id.et_name);
        TextView tvWordCount = popupView.findViewById(R.id.tv_word_count);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);

        // Email allows 40 characters while nickname and QQ allow 20; the "/40" and "/20" counter
        // suffixes below must stay in step with these limits.
        if (type.equals("email")) {
            etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        } else {
            etName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
        // Prefills from the displayed text, so the counter starts at the current length; a
        // 5-character nickname shows "5/20". Cancelling changes neither the screen nor the working
        // fields.
        switch (type) {
            case "nick":
                tvTitle.setText("昵称");
                etName.setHint("请输入昵称");
                etName.setText(mTvStudentNick.getText().toString());
                tvWordCount.setText(etName.getText().toString().length() + "/20");
                break;
            case "qq":
                tvTitle.setText("QQ号");
                etName.setHint("请输入QQ号");
                etName.setText(mTvStudentQq.getText().toString());
                tvWordCount.setText(etName.getText().toString().length() + "/20");
                break;
            case "email":
                tvTitle.setText("邮箱");
                etName.setHint("请输入邮箱");
                etName.setText(mTvStudentEmail.getText().toString());
                tvWordCount.setText(etName.getText().toString().length() + "/40");
                break;
        }
        // Shows the input unmasked and puts the caret after the prefilled text so the user can
        // append or delete straight away.
        etName.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        etName.setSelection(etName.getText().length());

        // The counter is recomputed from the full text on every change, so pasting or deleting a
        // range keeps it exact; the length filter stops it from passing the limit.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (type.equals("email")) {
                    tvWordCount.setText(s.toString().length() + "/40");
                } else {
                    tvWordCount.setText(s.toString().length() + "/20");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the text contains sensitive words the dialog stays open and nothing is
                // saved, letting the user correct the input.
                if (BaseUtils.isSensitiveWords(etName.getText().toString())) {
                    BaseUtils.showToast("请不要输入敏感字！");
                    return;
                }
                popupView.smartDismiss();
                // The nickname goes to studentNick; QQ and email are written into the contact
                // object of mStudentDetailsBean, which handleMessage sends as studentContact.
                switch (type) {
                    case "nick":
                        mTvStudentNick.setText(etName.getText().toString());
                        studentNick = etName.getText().toString();
                        // Also broadcasts the new nickname under id 202102 to any other registered
                        // listeners, separately from the update request.
                        UiMessageUtils.getInstance().send(202102, studentNick);
                        break;
                    case "qq":
                        mTvStudentQq.setText(etName.getText().toString());
                        mStudentDetailsBean.getStudentContact().setQq(etName.getText().toString());
                        break;
                    case "email":
                        mTvStudentEmail.setText(etName.getText().toString());
                        mStudentDetailsBean.getStudentContact().setEmail(etName.getText().toString());
                        break;
                }
                // Each confirmed dialog, whatever its type and even with unchanged text, triggers
                // one full update request through handleMessage.
                UiMessageUtils.getInstance().send(202101);
            }
        });
    }

    //性别选择
    private void showXPopupSex() {
        // Built once and reused like the other bottom sheets.
        if (mXPopupBottomSex == null) {
            mXPopupBottomSex = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupSex(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }

                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_user_sex));
        }
        mXPopupBottomSex.show();
    }

    private void initXPopupSex(BasePopupView popupView) {
        TextView tvBoy = popupView.findViewById(R.id.tv_boy);
        TextView tvGirl = popupView.findViewById(R.id.tv_girl);
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });
        // Codes 1 and 2 match the values studentDetail maps to 男 and 女; code 0, shown as 未知, only
        // comes from the server.
        tvBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
                mTvStudentSex.setText("男");
                studentSex = 1;
                UiMessageUtils.getInstance().send(202101);
            }
        });
        tvGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
                mTvStudentSex.setText("女");
                studentSex = 2;
                UiMessageUtils.getInstance().send(202101);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera or gallery results are not RESULT_OK and are ignored, leaving the
        // avatar unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Both request codes are handled the same way: each returned item is previewed in
                // the avatar view and uploaded under ossHeadCentre with a generated name.
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    for (LocalMedia media : selectList) {
                        String path;
                        // Prefers the compressed file when the picker produced one, otherwise the
                        // available path.
                        if (media.getCompressPath() == null) {
                            path = media.getAvailablePath();
                        } else {
                            path = media.getCompressPath();
                        }
                        File showImage = BaseImageUtils.showImage(path, mIvStudentImage);
                        // The upload runs asynchronously and reports back to this activity;
                        // uploadedSuccessfully then stores the URL and triggers the profile
                        // update.
                        OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(), showImage, this);
                    }
                    break;
                case 909:
                    List<LocalMedia> uploadList = PictureSelector.obtainSelectorList(data);
                    for (LocalMedia media : uploadList) {
                        String path;
                        if (media.getCompressPath() == null) {
                            path = media.getAvailablePath();
                        } else {
                            path = media.getCompressPath();
                        }
                        File showImage = BaseImageUtils.showImage(path, mIvStudentImage);
                        OSSUtils.upload(ossHeadCentre + BaseImageUtils.getImageName(), showImage, this);
                    }
                    break;
            }
        }
    }

    @Override
    public void studentDetail(StudentDetailsBean studentDetailsBean) {
        // Replaces every working field with server data, so any local value not yet saved is
        // overwritten by what the server holds.
        mStudentDetailsBean = studentDetailsBean;
        studentSex = mStudentDetailsBean.getStudentSex();
        // null2Length0 means the field is never null afterwards.
        studentImage = StringUtils.null2Length0(mStudentDetailsBean.getStudentImage());
        studentNick = mStudentDetailsBean.getStudentNick();
        // Falls back to the default avatar icon when the image fails to load; all cached variants
        // are kept on disk.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_user_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this).load(studentImage).apply(options).into(mIvStudentImage);
        mTvStudentNick.setText(mStudentDetailsBean.getStudentNick());
        mTvStudentAccount.setText(mStudentDetailsBean.getStudentAccount());
        mTvStudentQq.setText(mStudentDetailsBean.getStudentContact().getQq());
        mTvStudentEmail.setText(mStudentDetailsBean.getStudentContact().getEmail());
        // A sex code outside 0 to 2 leaves the label as it was.
        switch (mStudentDetailsBean.getStudentSex()) {
            case 0:
                mTvStudentSex.setText("未知");
                break;
            case 1:
                mTvStudentSex.setText("男");
                break;
            case 2:
                mTvStudentSex.setText("女");
                break;
        }
        // The number arrives RSA-encrypted and is decrypted with the public key, then shown
        // masked. If decryption throws, mobileNumber keeps its previous value and the label is not
        // changed.
        if (StringUtils.isEmpty(mStudentDetailsBean.getMobileNumber())) {
            mTvMobileNumber.setText("未绑定");
        } else {
            try {
                mobileNumber = RSAUtils.decryptPublicKey(mStudentDetailsBean.getMobileNumber());
                mTvMobileNumber.setText(BaseUtils.mobileDesensitization(mobileNumber));
            } catch (Exception e) {
                LogUtils.e("RSA解密失败：" + e);
            }
        }
        // The certification row is shown only for students flagged as real-name verified.
        if (mStudentDetailsBean.isStudentRealed()) {
            mLlCertification.setVisibility(View.VISIBLE);
        } else {
            mLlCertification.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateStudentInfo(BaseEmptyBean baseEmptyBean) {
        // Only confirms; the screen already shows the new values because each editor updated its
        // view before sending.
        BaseUtils.showToast("修改成功");
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // Builds the whole editable set each time, so changing one value still resends nickname,
        // sex, image and contact; after choosing 女, for example, studentSex is 2 and the other
        // fields carry their current values.
        switch (message.getId()) {
            case 202101:
                // Edits made before details have loaded are dropped instead of sending an update
                // without an id.
                if (mStudentDetailsBean == null) {
                    break;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("id", mStudentDetailsBean.getId());
                map.put("studentNick", studentNick);
                map.put("studentSex", studentSex);
                map.put("studentImage", studentImage);
                map.put("studentContact", mStudentDetailsBean.getStudentContact());
                String toJson = GsonUtils.toJson(map);
                mPresenter.updateStudentInfo(toJson);

                // Reloads the avatar from studentImage so that a freshly uploaded image shows from
                // its stored URL.
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.icon_user_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(this).load(studentImage).apply(options).into(mIvStudentImage);
                break;
        }
    }

    @Override
    public void uploadedSuccessfully(PutObjectRequest request) {
        // The full avatar URL is ossHead followed by the object key; it is stored in the field
        // before sending 202101 because handleMessage reads studentImage from the field.
        studentImage = ossHead + request.getObjectKey();
        UiMessageUtils.getInstance().send(202101, studentImage);
    }

    @Override
    public void uploadedFailure(PutObjectRequest request) {

    }

    @Override
    public void progressCallback(PutObjectRequest request, long currentSize, long totalSize) {

    }

    @Override
    public void onClick(View v) {
        // Each branch matches a listener set in bindingLayoutViewId.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_student_image) {
            showXPopupHead();
        } else if (id == R.id.ll_student_sex) {
            showXPopupSex();
        } else if (id == R.id.ll_change_mobile) {
            // Set before branching so that both the binding and the changing flows lead to a
            // reload when this screen comes back.
            isChangeMobile = true;
            // An empty or null number means no number is bound or it could not be decrypted, so
            // the binding screen opens instead of the change sheet.
            if (StringUtils.isEmpty(mobileNumber)) {
                ActivityUtils.startActivity(UserBindingPhoneActivity.class);
            } else {
                showXPopupChangeMobile();
            }
        } else if (id == R.id.ll_student_nick) {
            showXPopupContact("nick");
        } else if (id == R.id.ll_student_qq) {
            showXPopupContact("qq");
        } else if (id == R.id.ll_student_email) {
            showXPopupContact("email");
        } else if (id == R.id.ll_certification) {
            // Hands the whole details object to the certification screen as an extra.
            mIntent = new Intent(mActivity, UserCertificationInfoActivity.class);
            mIntent.putExtra("studentDetailsBean", mStudentDetailsBean);
            startActivity(mIntent);
        }
    }
}
