/*
 * Runs a password-reset screen where the user enters a mobile number, passes a slider captcha to
 * request an SMS code, then submits that code with a new password typed twice. The presenter
 * delivers slider puzzle data to slider(), which keeps the decoded images in fields for the
 * captcha popup. Each SMS-send outcome, success or error, asks the presenter for a fresh puzzle.
 * Both the code request and the reset send a JSON map that is RSA-encrypted and wrapped as the
 * single "ciphertext" field. The reset goes to one of two presenter calls chosen by the stored
 * agencyId, and each has its own view callback.
 */
package com.drareza.xuejidao.ui.user_retrieve_password;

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
import com.drareza.xuejidao.model.student.RetrievePasswordBean;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.BaseXPopup;
import com.drareza.xuejidao.util.RSAUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.HashMap;
import java.util.Map;

public class UserRetrievePasswordActivity extends BaseActivity<UserRetrievePasswordContract.Presenter> implements UserRetrievePasswordContract.View, View.OnClickListener {

    /**
     * Captcha state, held from the latest slider() call until the next one replaces it; the
     * bitmaps and offsetY are handed to the popup as they are.
     */
    private Bitmap mBitmapBg;
    private Bitmap mBitmapSlice;
    private int offsetY;
    /**
     * Stays null until the first slider response arrives; it gates the captcha popup and supplies
     * the sliderId sent with the code request.
     */
    private SliderBean mSliderBean;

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
    protected EditText mEtAgainPassword;
    protected CheckBox mCbAgainPasswordVisible;
    protected TextView mTvSubmit;

    @Override
    protected UserRetrievePasswordContract.Presenter initPresenter() {
        return new UserRetrievePasswordPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_retrieve_password;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mEtMobile = (EditText) findViewById(R.id.et_mobile);
        mEtVeryCode = (EditText) findViewById(R.id.et_very_code);
        mTvGetVerityCode = (TextView) findViewById(R.id.tv_get_verity_code);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mCbPasswordVisible = (CheckBox) findViewById(R.id.cb_password_visible);
        mEtAgainPassword = (EditText) findViewById(R.id.et_again_password);
        mCbAgainPasswordVisible = (CheckBox) findViewById(R.id.cb_again_password_visible);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        mIvBack.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mCbPasswordVisible.setOnClickListener(this);
        mCbAgainPasswordVisible.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Requests the first puzzle as the screen opens, so captcha data may already be present
        // when the user taps the get-code button.
        mPresenter.slider();

        mEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the mobile field drives the submit button's look and clickability; the
                // other fields are checked in onClick.
                if (charSequence.length() > 0) {
                    mTvSubmit.setBackgroundResource(R.drawable.shape_gradient_user_login_48dp);
                    mTvSubmit.setClickable(true);
                } else {
                    mTvSubmit.setBackgroundResource(R.drawable.shape_gradient_user_login_49dp);
                    mTvSubmit.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown begun in sendStudentCode before the activity and its TextView are
        // torn down.
        BaseTimeUtils.countDownCancel();
        super.onDestroy();
    }

    @Override
    public void slider(SliderBean bean) {
        this.mSliderBean = bean;
        // Images arrive as Base64 text without line breaks; decodeByteArray returns null if the
        // bytes are not a decodable image.
        byte[] decodeBg = Base64.decode(bean.getBgImg(), Base64.NO_WRAP);
        mBitmapBg = BitmapFactory.decodeByteArray(decodeBg, 0, decodeBg.length);
        byte[] decodeSlice = Base64.decode(bean.getSliceImg(), Base64.NO_WRAP);
        mBitmapSlice = BitmapFactory.decodeByteArray(decodeSlice, 0, decodeSlice.length);
        // Only the vertical position comes from the server; the horizontal position is what the
        // user drags, returned in completeCaptcha.
        offsetY = bean.getY();
    }

    @Override
    public void sendStudentCode(BaseEmptyBean bean) {
        BaseUtils.showToast("短信发送成功");
        BaseXPopup.dismissXPopupCaptcha();
        BaseTimeUtils.countDown(mTvGetVerityCode, "获取验证码");
        // Loads a new puzzle after each attempt, so the next tap shows a different captcha from
        // the one just used.
        mPresenter.slider();
    }

    @Override
    public void sendStudentCodeError() {
        BaseXPopup.dismissXPopupCaptcha();
        mPresenter.slider();
    }

    @Override
    public void forgetPassword(RetrievePasswordBean bean) {
        // On this route the reset also logs the user in: the trimmed mobile becomes the saved user
        // name, any saved password is dropped, and the token and id come from the response.
        SPStaticUtils.put("isLogin_Status", true);
        SPStaticUtils.put("loginUserName", mEtMobile.getText().toString().trim());
        SPStaticUtils.remove("loginPassword");
        SPStaticUtils.put("studentToken", bean.getAccessToken());
        SPStaticUtils.put("studentId", bean.getId());
        ActivityUtils.startActivity(UserRetrievePasswordSuccessActivity.class);
    }

    @Override
    public void forgetPasswordMultiple(BaseEmptyBean bean) {
        // This route stores no login state; confirming the dialog only closes the screen.
        BaseDialog.showDialog("找回密码成功", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_verity_code:
                //获取短信验证码
                if (StringUtils.isEmpty(mEtMobile.getText().toString().trim())) {
                    BaseUtils.showToast("请输入手机号码");
                    return;
                } else if (!RegexUtils.isMobileSimple(mEtMobile.getText().toString().trim())) {
                    BaseUtils.showToast("请输入正确的手机号码");
                    return;
                }
                // If no slider data has arrived yet, the tap does nothing.
                if (mSliderBean != null) {
                    BaseXPopup.showXPopupCaptcha(mBitmapBg, mBitmapSlice, offsetY, new BaseXPopup.OnStopTrackingTouchCaptcha() {
                        @Override
                        public void completeCaptcha(int x) {
                            try {
                                Map<String, String> map = new HashMap<>();
                                map.put("agencyId", SPStaticUtils.getString("agencyId"));   //发送验证码所在机构id; 机构id
                                map.put("codeType", "3");       // 验证码类型
                                map.put("mobileNumber", mEtMobile.getText().toString().trim());       // 手机号码
                                map.put("sliderId", mSliderBean.getSliderId());   //滑块验证id
                                map.put("verifyCode", x + "");       // 滑块验证位置
                                // The plain map is serialised first and only its encrypted form is
                                // sent, so the request body is {"ciphertext": "..."}; if
                                // encryption throws, the error is only logged and no request is
                                // made.
                                String jsonString = GsonUtils.toJson(map);
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("ciphertext", RSAUtils.encryptByPublicKey(jsonString));
                                mPresenter.sendStudentCode(GsonUtils.toJson(params));
                            } catch (Exception e) {
                                LogUtils.e("RSA加密失败：" + e);
                            }
                        }
                    });
                }
                break;
            case R.id.cb_password_visible:
                /**
                 * 密码眼睛
                 */
                if (mCbPasswordVisible.isChecked()) {
                    //显示
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示为普通文本
                } else {
                    //隐藏
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//显示为密文
                }
                //更新光标位置
                mEtPassword.setSelection(mEtPassword.getText().length());
                break;
            case R.id.cb_again_password_visible:
                /**
                 * 密码眼睛
                 */
                if (mCbAgainPasswordVisible.isChecked()) {
                    //显示
                    mEtAgainPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示为普通文本
                } else {
                    //隐藏
                    mEtAgainPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//显示为密文
                }
                //更新光标位置
                mEtAgainPassword.setSelection(mEtAgainPassword.getText().length());
                break;
            case R.id.tv_submit:
                //找回密码
                if (StringUtils.isEmpty(mEtMobile.getText().toString().trim())) {
                    BaseUtils.showToast("请输入手机号码");
                    return;
                } else if (!RegexUtils.isMobileSimple(mEtMobile.getText().toString().trim())) {
                    BaseUtils.showToast("请输入正确的手机号码");
                    return;
                }
                if (StringUtils.isEmpty(mEtVeryCode.getText().toString())) {
                    BaseUtils.showToast("请输入手机验证码");
                    return;
                } else if (StringUtils.isEmpty(mEtPassword.getText().toString())) {
                    BaseUtils.showToast("请输入密码");
                    return;
                } else if (StringUtils.isEmpty(mEtAgainPassword.getText().toString())) {
                    BaseUtils.showToast("请再次输入密码");
                    return;
                }
                // The two password fields are compared exactly, untrimmed, so a trailing space in
                // one of them makes them differ.
                if (!mEtPassword.getText().toString().equals(mEtAgainPassword.getText().toString())) {
                    BaseUtils.showToast("密码必须包含大小写字母和数字");
                    return;
                }
                // Length is counted on the untrimmed text, so "Abc1234" (7 characters) is rejected
                // while "Abc12345" (8) goes on to validatePassword.
                if (mEtPassword.getText().toString().length() < 8) {
                    BaseUtils.showToast("密码不能少于8位");
                    return;
                } else if (!BaseUtils.validatePassword(mEtPassword.getText().toString())) {
                    BaseUtils.showToast("密码必须包含大小写字母");
                    return;
                }
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put("agencyId", SPStaticUtils.getString("agencyId"));   //发送验证码所在机构id; 机构id
                    map.put("verifyCode", mEtVeryCode.getText().toString());       // 验证码
                    map.put("mobileNumber", mEtMobile.getText().toString().trim());       // 手机号码
                    // The server gets the MD5 hex string of the trimmed password, never the
                    // password itself, and this map is then encrypted as a whole.
                    map.put("loginPassword", EncryptUtils.encryptMD5ToString(mEtPassword.getText().toString().trim()));   //登录密码（md5密码加密）；
                    String jsonString = GsonUtils.toJson(map);
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("ciphertext", RSAUtils.encryptByPublicKey(jsonString));
                    // When agencyId "2" is stored, the request goes to forgetPasswordMultiple. Any
                    // other value, including the empty string the utility gives for a missing key,
                    // goes to forgetPassword.
                    if (SPStaticUtils.getString("agencyId").equals("2")) {
                        mPresenter.forgetPasswordMultiple(GsonUtils.toJson(params));
                    } else {
                        mPresenter.forgetPassword(GsonUtils.toJson(params));
                    }
                } catch (Exception e) {
                    LogUtils.e("RSA加密失败：" + e);
                }
                break;
            default:
                break;
        }
    }
}
