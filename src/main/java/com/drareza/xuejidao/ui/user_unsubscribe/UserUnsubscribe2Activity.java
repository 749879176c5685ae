/*
 * Runs the identity check step of cancelling a student account, in one of two modes picked by the
 * "data" intent extra: "0" checks an SMS code fetched behind a slider captcha, and "1" checks the
 * login password. The presenter answers each request through the View callbacks here, and slider()
 * must have stored its captcha images before the get-code tap can show the captcha. In SMS mode,
 * confirming first sends the typed code to checkVerifyCode, and only its success callback asks for
 * the cancellation. Both modes wrap their request JSON as RSA ciphertext, and on success show a
 * dialog that logs out once confirmed.
 */
package com.drareza.xuejidao.ui.user_unsubscribe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.BaseXPopup;
import com.drareza.xuejidao.util.RSAUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.HashMap;
import java.util.Map;

public class UserUnsubscribe2Activity extends BaseActivity<UserUnsubscribeContract.Presenter> implements UserUnsubscribeContract.View, View.OnClickListener {
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvTitle;
    protected TextView mTvAccount;
    protected EditText mEtVeryCode;
    protected TextView mTvGetVerityCode;
    protected LinearLayout mLlVerityCode;
    protected EditText mEtPassword;
    protected CheckBox mCbPasswordVisible;
    protected LinearLayout mLlPassword;
    protected TextView mTvConfirm;

    /**
     * Set only in mode "0", from shared preferences, so in other modes it stays null and a
     * get-code tap stops at the empty check.
     */
    private String mobileNumber;
    /**
     * Stays null until the first slider callback, and while it is null a get-code tap returns
     * without any message.
     */
    private SliderBean mSliderBean;
    private Bitmap mBitmapBg, mBitmapSlice;
    /**
     * Vertical offset of the slice image from the same slider response, passed unchanged to the
     * captcha popup.
     */
    private int offsetY;

    /**
     * Raw intent extra: "0" shows only the code row, "1" shows only the password row, and any
     * other value hides both rows.
     */
    private String type;

    @Override
    protected UserUnsubscribeContract.Presenter initPresenter() {
        return new UserUnsubscribePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_unsubscribe2;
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
        mTvTitle = findViewById(R.id.tv_title);
        mTvAccount = findViewById(R.id.tv_account);
        mEtVeryCode = findViewById(R.id.et_very_code);
        mTvGetVerityCode = findViewById(R.id.tv_get_verity_code);
        mLlVerityCode = findViewById(R.id.ll_verity_code);
        mEtPassword = findViewById(R.id.et_password);
        mCbPasswordVisible = findViewById(R.id.cb_password_visible);
        mLlPassword = findViewById(R.id.ll_password);
        mTvConfirm = findViewById(R.id.tv_confirm);

        mIvBack.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mCbPasswordVisible.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("身份验证");

        type = getIntent().getStringExtra("data");

        switch (type) {
            case "0":
                // Asks for the captcha at once so its images are ready before the user taps for a
                // code.
                mPresenter.slider();

                mLlPassword.setVisibility(View.GONE);

                mobileNumber = SPStaticUtils.getString("mobileNumber");
                // Shows a masked form of the number, while the unmasked value in mobileNumber is
                // what goes into the SMS request.
                mTvAccount.setText(BaseUtils.mobileDesensitization(mobileNumber));
                mTvTitle.setText("请前往下方手机号收到的验证码进行验证");
                break;
            case "1":
                mLlVerityCode.setVisibility(View.GONE);

                mTvAccount.setText(SPStaticUtils.getString("studentAccount"));
                mTvTitle.setText("请确认注销登录账号");
                break;
            default:
                mLlPassword.setVisibility(View.GONE);
                mLlVerityCode.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void slider(SliderBean sliderBean) {
        this.mSliderBean = sliderBean;

        // Both images arrive as Base64 text with no line breaks and are decoded to bytes and then
        // to bitmaps.
        byte[] bmBgBytes = Base64.decode(sliderBean.getBgImg(), Base64.NO_WRAP);
        mBitmapBg = BitmapFactory.decodeByteArray(bmBgBytes, 0, bmBgBytes.length);

        byte[] bmSliceBytes = Base64.decode(sliderBean.getSliceImg(), Base64.NO_WRAP);
        mBitmapSlice = BitmapFactory.decodeByteArray(bmSliceBytes, 0, bmSliceBytes.length);

        offsetY = sliderBean.getY();
    }

    @Override
    public void sendStudentCode(BaseEmptyBean baseEmptyBean) {
        BaseUtils.showToast("短信发送成功");
        BaseXPopup.dismissXPopupCaptcha();
        BaseTimeUtils.countDown(mTvGetVerityCode, "获取验证码");

        mPresenter.slider();
    }

    @Override
    public void sendStudentCodeError() {
        BaseXPopup.dismissXPopupCaptcha();

        mPresenter.slider();
    }

    @Override
    public void cancellationBySms(BaseEmptyBean baseEmptyBean) {
        BaseDialog.showDialog("注销成功，您将退出登录", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                BaseUtils.studentLogout();  //退出登录
            }
        });
    }

    @Override
    public void cancellationByPassword(BaseEmptyBean baseEmptyBean) {
        BaseDialog.showDialog("注销成功，您将退出登录", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                BaseUtils.studentLogout();  //退出登录
            }
        });
    }

    @Override
    public void toCancel(String id) {

    }

    @Override
    public void checkVerifyCode(BaseEmptyBean baseEmptyBean) {
        mPresenter.cancellationBySms();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_verity_code:
                // The number comes from storage, not from user input, so these checks reject a
                // missing or malformed stored number.
                if (StringUtils.isEmpty(mobileNumber)) {
                    BaseUtils.showToast("请输入手机号码");
                    return;
                }
                if (!RegexUtils.isMobileSimple(mobileNumber)) {
                    BaseUtils.showToast("请输入正确的手机号码");
                    return;
                }
                if (mSliderBean == null) {
                    return;
                }

                // The popup hands back the slider position as verifyCode once the user finishes
                // dragging.
                BaseXPopup.showXPopupCaptcha(mBitmapBg, mBitmapSlice, offsetY, new BaseXPopup.OnStopTrackingTouchCaptcha() {
                    @Override
                    public void completeCaptcha(int verifyCode) {
                        try {
                            // Request fields are turned into JSON, RSA encrypted and sent as
                            // {"ciphertext": ...}; if encryption throws, the error is only logged,
                            // no request is made and the popup stays open.
                            Map<String, String> params = new HashMap<>();
                            params.put("agencyId", SPStaticUtils.getString("studentAgencyId"));
                            params.put("codeType", "2");
                            params.put("mobileNumber", mobileNumber);
                            params.put("sliderId", mSliderBean.getSliderId());
                            params.put("verifyCode", verifyCode + "");
                            String paramsStr = GsonUtils.toJson(params);

                            Map<String, String> map = new HashMap<>();
                            map.put("ciphertext", RSAUtils.encryptByPublicKey(paramsStr));  //RSA加密
                            mPresenter.sendStudentCode(GsonUtils.toJson(map));
                        } catch (Exception e) {
                            LogUtils.e("RSA加密失败：" + e);
                        }
                    }
                });
                break;
            case R.id.cb_password_visible:
                // Checked means the password is shown as plain text, unchecked means it is masked.
                if (mCbPasswordVisible.isChecked()) {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the caret to the end of the text after the transformation is swapped.
                mEtPassword.setSelection(mEtPassword.getText().length());
                break;
            case R.id.tv_confirm:
                switch (type) {
                    case "0":
                        // Mode "0" only checks that a code was typed; the server decides whether
                        // it is right.
                        if (StringUtils.isEmpty(mEtVeryCode.getText().toString())) {
                            BaseUtils.showToast("请输入手机验证码");
                            return;
                        }
                        mPresenter.checkVerifyCode(mEtVeryCode.getText().toString());
                        break;
                    case "1":
                        if (StringUtils.isEmpty(mEtPassword.getText().toString())) {
                            BaseUtils.showToast("请输入密码");
                            return;
                        }

                        try {
                            Map<String, String> params = new HashMap<>();
                            // The password is trimmed and turned into an MD5 hex string before
                            // encryption, so leading or trailing spaces are ignored.
                            params.put("loginPassword", EncryptUtils.encryptMD5ToString(mEtPassword.getText().toString().trim()));
                            String paramsStr = GsonUtils.toJson(params);

                            Map<String, String> map = new HashMap<>();
                            map.put("ciphertext", RSAUtils.encryptByPublicKey(paramsStr));  //RSA加密
                            mPresenter.cancellationByPassword(GsonUtils.toJson(map));
                        } catch (Exception e) {
                            LogUtils.e("RSA加密失败：" + e);
                        }
                        break;
                }

                break;
        }
    }
}
