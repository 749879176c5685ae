/*
 * Student registration screen that asks the presenter for a slider puzzle at start-up, and shows
 * it before an SMS code can be requested. It then validates the form and sends an RSA-wrapped
 * registration request. The slider fields are filled by the slider() callback and read in onClick.
 * After every SMS send, successful or failed, a new puzzle is fetched. On success it stores the
 * login name, token and id in shared preferences and opens the success screen.
 */
package com.drareza.xuejidao.ui.user_register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.common.SliderBean;
import com.drareza.xuejidao.model.student.RegisterBean;
import com.drareza.xuejidao.ui.main_agreement_privacy.MainAgreementPrivacyActivity;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.BaseXPopup;
import com.drareza.xuejidao.util.RSAUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册页面
 */
public class UserRegisterActivity extends BaseActivity<UserRegisterContract.Presenter> implements UserRegisterContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected ImageView mIvBack;
    protected LinearLayout mLlTitleBar;
    protected EditText mEtMobile;
    protected EditText mEtVeryCode;
    protected TextView mTvGetVerityCode;
    protected EditText mEtPassword;
    protected CheckBox mCbPasswordVisible;
    protected TextView mTvRegister;
    protected CheckBox mCbProtocol;
    protected TextView mTvUserAgreement;
    protected TextView mTvPrivacyPolicy;

    /**
     * Null until the presenter's first slider() callback arrives; while it is null, tapping the
     * get-code button does nothing after the mobile checks pass.
     */
    private SliderBean mSliderBean;
    /**
     * Both bitmaps and offsetY are replaced together on each slider() callback and handed
     * unchanged to the captcha popup.
     */
    private Bitmap mBitmapBg;
    private Bitmap mBitmapSlice;
    private int offsetY;
    /**
     * Reused for the user agreement and the privacy policy links; each tap overwrites it with a
     * new Intent.
     */
    private Intent mIntent;

    @Override
    protected UserRegisterContract.Presenter initPresenter() {
        return new UserRegisterPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_register;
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
        mEtMobile = findViewById(R.id.et_mobile);
        mEtVeryCode = findViewById(R.id.et_very_code);
        mTvGetVerityCode = findViewById(R.id.tv_get_verity_code);
        mEtPassword = findViewById(R.id.et_password);
        mCbPasswordVisible = findViewById(R.id.cb_password_visible);
        mTvRegister = findViewById(R.id.tv_register);
        mCbProtocol = findViewById(R.id.cb_protocol);
        mTvUserAgreement = findViewById(R.id.tv_user_agreement);
        mTvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);

        mIvBack.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mCbPasswordVisible.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvUserAgreement.setOnClickListener(this);
        mTvPrivacyPolicy.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Fetches the first puzzle right away so it is usually stored before the user first taps
        // the get-code button.
        mPresenter.slider();

        mEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the mobile field drives the register button's look and clickability; the
                // code, password and agreement box are checked on click instead.
                if (s.length() > 0) {
                    mTvRegister.setBackgroundResource(R.drawable.shape_gradient_user_login_48dp);
                    mTvRegister.setClickable(true);
                } else {
                    mTvRegister.setBackgroundResource(R.drawable.shape_gradient_user_login_49dp);
                    mTvRegister.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown that a successful SMS send starts on mTvGetVerityCode, before the
        // activity is torn down.
        BaseTimeUtils.countDownCancel();
        super.onDestroy();
    }

    @Override
    public void slider(SliderBean sliderBean) {
        mSliderBean = sliderBean;
        // Both images come as Base64 text without line breaks; they are decoded to bitmaps once
        // here and not on each popup show.
        byte[] decode = Base64.decode(sliderBean.getBgImg(), Base64.NO_WRAP);
        mBitmapBg = BitmapFactory.decodeByteArray(decode, 0, decode.length);

        byte[] decodeSlice = Base64.decode(sliderBean.getSliceImg(), Base64.NO_WRAP);
        mBitmapSlice = BitmapFactory.decodeByteArray(decodeSlice, 0, decodeSlice.length);

        offsetY = sliderBean.getY();
    }

    @Override
    public void sendStudentCode(BaseEmptyBean baseEmptyBean) {
        // Closes the puzzle, starts the resend countdown on the get-code button with its restore
        // label, and fetches a new puzzle.
        BaseUtils.showToast("短信发送成功");
        BaseXPopup.dismissXPopupCaptcha();
        BaseTimeUtils.countDown(mTvGetVerityCode, "获取验证码");
        // Replacing the stored puzzle means the next tap shows a new image and sends a new
        // sliderId.
        mPresenter.slider();
    }

    @Override
    public void sendStudentCodeError() {
        // A failed send also closes the puzzle and fetches a new one, but no countdown starts, so
        // the user can retry at once.
        BaseXPopup.dismissXPopupCaptcha();
        mPresenter.slider();
    }

    @Override
    public void agencyStudentRegister(RegisterBean registerBean) {
        // Stores the trimmed mobile number as the login name and removes any saved password. The
        // token and id from the response are then saved before moving on.
        SPStaticUtils.put("loginUserName", mEtMobile.getText().toString().trim());
        SPStaticUtils.remove("loginPassword");

        SPStaticUtils.put("studentToken", registerBean.getAccessToken());
        SPStaticUtils.put("studentId", registerBean.getId());

        //注册成功跳转到注册成功页面
        ActivityUtils.startActivity(UserRegisterSuccessActivity.class);
    }

    @Override
    public void onClick(View v) {
        int i1 = v.getId();
        if (i1 == R.id.iv_back) {
            finish();
        } else if (i1 == R.id.tv_get_verity_code) {
            // The mobile number is checked the same way as for registration: first empty, then the
            // simple mobile pattern, and each failure shows a toast and stops.
            if (StringUtils.isEmpty(mEtMobile.getText().toString().trim())) {
                BaseUtils.showToast("请输入手机号码");
                return;
            } else if (!RegexUtils.isMobileSimple(mEtMobile.getText().toString().trim())) {
                BaseUtils.showToast("请输入正确的手机号码");
                return;
            }

            if (mSliderBean != null) {
                //自定义拼图弹窗
                BaseXPopup.showXPopupCaptcha(mBitmapBg, mBitmapSlice, offsetY, new BaseXPopup.OnStopTrackingTouchCaptcha() {
                    @Override
                    public void completeCaptcha(int currentProgress) {
                        try {
                            Map<String, Object> params = new HashMap<>();
                            params.put("agencyId", SPStaticUtils.getString("agencyId"));
                            params.put("codeType", "1");
                            params.put("mobileNumber", mEtMobile.getText().toString().trim());
                            params.put("sliderId", mSliderBean.getSliderId());
                            params.put("verifyCode", currentProgress + "");
                            // The five fields become one JSON object, which is RSA-encrypted with
                            // the public key and sent as the single ciphertext field of a second
                            // JSON object.
                            String json = GsonUtils.toJson(params);

                            Map<String, String> param = new HashMap<>();
                            param.put("ciphertext", RSAUtils.encryptByPublicKey(json));
                            mPresenter.sendStudentCode(GsonUtils.toJson(param));
                        } catch (Exception e) {
                            // If encryption throws, the error is only logged and no request goes
                            // to the presenter.
                            LogUtils.e("RSA加密失败：" + e);
                        }
                    }
                });
            }
        } else if (i1 == R.id.cb_password_visible) {
            // Checked shows the password as plain text; unchecked masks it again.
            if (mCbPasswordVisible.isChecked()) {//显示密码
                mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {//隐藏密码
                mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            // Puts the cursor back at the end of the password after the transformation change.
            mEtPassword.setSelection(mEtPassword.getText().length());
        } else if (i1 == R.id.tv_register) {
            // Checks run in order and stop at the first failure with its own toast. For example,
            // mobile and code filled with password "abc123" stops at the length check, since 6 <
            // 8.
            if (StringUtils.isEmpty(mEtMobile.getText().toString().trim())) {
                BaseUtils.showToast("请输入手机号码");
                return;
            } else if (!RegexUtils.isMobileSimple(mEtMobile.getText().toString().trim())) {
                BaseUtils.showToast("请输入正确的手机号码");
                return;
            } else if (StringUtils.isEmpty(mEtVeryCode.getText().toString())) {
                BaseUtils.showToast("请输入手机验证码");
                return;
            } else if (StringUtils.isEmpty(mEtPassword.getText().toString())) {
                BaseUtils.showToast("请输入密码");
                return;
            } else if (mEtPassword.getText().toString().length() < 8) {
                BaseUtils.showToast("密码不能少于8位");
                return;
            } else if (!BaseUtils.validatePassword(mEtPassword.getText().toString())) {
                BaseUtils.showToast("密码必须包含大小写字母和数字");
                return;
            } else if (!mCbProtocol.isChecked()) {
                BaseUtils.showToast("请阅读并同意用户协议与隐私政策");
                return;
            }

            // Built only after every check above passes; the verify code and password are sent
            // untrimmed, the mobile number trimmed.
            Map<String, String> params = new HashMap<>();
            params.put("agencyId", SPStaticUtils.getString("agencyId"));
            params.put("verifyCode", mEtVeryCode.getText().toString());
            params.put("studentSource", "4");

            try {
                params.put("mobileNumber", mEtMobile.getText().toString().trim());
                // The password is sent as its MD5 hex string, so the typed password itself never
                // enters the JSON that is encrypted.
                String encryptMD5ToString = EncryptUtils.encryptMD5ToString(mEtPassword.getText().toString());
                params.put("loginPassword", encryptMD5ToString);

                String json = GsonUtils.toJson(params);
                Map<String, String> param = new HashMap<>();
                // Same wrapping as the SMS request: the JSON is RSA-encrypted and sent as the lone
                // ciphertext field; an exception is only logged and nothing is sent.
                param.put("ciphertext", RSAUtils.encryptByPublicKey(json));
                mPresenter.agencyStudentRegister(GsonUtils.toJson(param));
            } catch (Exception e) {
                LogUtils.e("RSA加密失败：" + e);
            }
        } else if (i1 == R.id.tv_user_agreement) {
            // Both links open the same activity and differ only in the title extra.
            mIntent = new Intent(mActivity, MainAgreementPrivacyActivity.class);
            mIntent.putExtra("title", "用户协议");
            startActivity(mIntent);
        } else if (i1 == R.id.tv_privacy_policy) {
            mIntent = new Intent(mActivity, MainAgreementPrivacyActivity.class);
            mIntent.putExtra("title", "隐私政策");
            startActivity(mIntent);
        }
    }
}
