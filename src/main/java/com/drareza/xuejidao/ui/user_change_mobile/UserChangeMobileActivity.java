/*
 * Verifies the user's current phone number by SMS before moving on to rebinding the number or
 * changing the password. On start it asks the presenter for a slider captcha and keeps its decoded
 * images and offset in fields. Tapping the send-code button shows that captcha. The drag position
 * is packed with the number into JSON, RSA-encrypted and passed to the presenter. After every send
 * attempt, whether it succeeds or fails, a fresh captcha is requested. Tapping next submits the
 * typed code, and a successful check opens the screen chosen by the "type" intent extra.
 */
package com.drareza.xuejidao.ui.user_change_mobile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.common.SliderBean;
import com.drareza.xuejidao.ui.user_binding_phone.UserBindingPhoneActivity;
import com.drareza.xuejidao.ui.user_change_password.UserModifyPasswordActivity;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.BaseXPopup;
import com.drareza.xuejidao.util.RSAUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;

import java.util.HashMap;
import java.util.Map;

public class UserChangeMobileActivity extends BaseActivity<UserChangeMobileContract.Presenter> implements UserChangeMobileContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvCenterTitle;
    protected ImageView mIvBack;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected EditText mEtMobile;
    protected EditText mEtVeryCode;
    protected TextView mTvGetVerityCode;
    protected TextView mTvNext;


    // 手机号码
    private String mobileNumber;

    //滑动验证
    private int offsetY;
    /**
     * Latest captcha from the presenter. It stays null until the first slider callback arrives,
     * and until then tapping the send-code button does nothing.
     */
    private SliderBean mSliderBean;
    /**
     * Captcha background and the piece the user drags. Both are replaced whenever a new captcha
     * arrives.
     */
    private Bitmap mBitmapBg;
    private Bitmap mBitmapSlice;

    @Override
    protected UserChangeMobileContract.Presenter initPresenter() {
        return new UserChangeMobilePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_change_mobile;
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
        mTvNext = findViewById(R.id.tv_next);

        mIvBack.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // 偏移验证
        mPresenter.slider();

        // The unmasked number from the intent is what goes into every check and request. The field
        // only shows the masked form and cannot take touch focus.
        mobileNumber = getIntent().getStringExtra("mobileNumber");
        // 手机号脱敏显示
        mEtMobile.setText(BaseUtils.mobileDesensitization(mobileNumber));
        mEtMobile.setFocusableInTouchMode(false);

        // Both watchers apply the same rule. The next button gets one background when the number
        // and the typed code are both non-empty, and the other background otherwise. Since
        // mobileNumber never changes on this screen, only the code field's content decides which.
        mEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (!StringUtils.isEmpty(mobileNumber) && !StringUtils.isEmpty(mEtVeryCode.getText().toString())) {
                    mTvNext.setBackgroundResource(R.drawable.shape_gradient_user_login_48dp);
                } else {
                    mTvNext.setBackgroundResource(R.drawable.shape_gradient_user_login_49dp);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mEtVeryCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (!StringUtils.isEmpty(mobileNumber) && !StringUtils.isEmpty(mEtVeryCode.getText().toString())) {
                    mTvNext.setBackgroundResource(R.drawable.shape_gradient_user_login_48dp);
                } else {
                    mTvNext.setBackgroundResource(R.drawable.shape_gradient_user_login_49dp);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void slider(SliderBean bean) {
        mSliderBean = bean;
        // Both images arrive as Base64 without line wraps and are decoded to bytes, then to
        // bitmaps. The bean's y value is kept for the captcha popup.
        byte[] decodedString = Base64.decode(mSliderBean.getBgImg(), Base64.NO_WRAP);
        mBitmapBg = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        byte[] decodedString2 = Base64.decode(mSliderBean.getSliceImg(), Base64.NO_WRAP);
        mBitmapSlice = BitmapFactory.decodeByteArray(decodedString2, 0, decodedString2.length);
        offsetY = bean.getY();
    }

    @Override
    public void sendStudentCode(BaseEmptyBean bean) {
        // On success the captcha popup is closed and the send button starts a countdown. A new
        // captcha is then fetched so the next send attempt has one.
        BaseUtils.showToast("短信发送成功");
        BaseXPopup.dismissXPopupCaptcha();
        BaseTimeUtils.countDown(mTvGetVerityCode, "发送");
        mPresenter.slider();
    }

    @Override
    public void sendStudentCodeError() {
        // On failure the popup is also closed and a new captcha is fetched, just as on success.
        BaseXPopup.dismissXPopupCaptcha();
        mPresenter.slider();
    }

    /**
     * Empty here, because this screen only uses the send-code and verify-code steps of the
     * contract.
     */
    @Override
    public void bindMobile(BaseEmptyBean bean) {

    }

    @Override
    public void changeBindMobile(BaseEmptyBean bean) {

    }

    @Override
    public void checkVerifyCode(BaseEmptyBean bean) {
        // A "type" extra equal to "changeMobile" opens the binding screen, and any other value
        // opens the password screen. The current screen is then finished so going back does not
        // return to it.
        if (getIntent().getStringExtra("type").equals("changeMobile")) {
            ActivityUtils.startActivity(UserBindingPhoneActivity.class);
        } else {
            ActivityUtils.startActivity(UserModifyPasswordActivity.class);
        }
        finish();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_verity_code:
                // The number is checked first for emptiness, then for a simple mobile format. Only
                // after both pass, and a captcha has loaded, is the captcha popup shown.
                if (StringUtils.isEmpty(mobileNumber)) {
                    BaseUtils.showToast("请输入手机号码");
                } else if (!RegexUtils.isMobileSimple(mobileNumber)) {
                    BaseUtils.showToast("请输入正确的手机号码");
                } else if (mSliderBean != null) {
                    BaseXPopup.showXPopupCaptcha(mBitmapBg, mBitmapSlice, offsetY, new BaseXPopup.OnStopTrackingTouchCaptcha() {
                        @Override
                        public void completeCaptcha(int position) {
                            try {
                                // The body is built in two layers. The agency id from shared
                                // preferences, code type "2", the number, the slider id and the
                                // drag position as text (position 137 becomes "137") are
                                // serialized to JSON. That JSON is RSA-encrypted and wrapped as a
                                // single "ciphertext" field for the presenter.
                                Map<String, Object> params = new HashMap<>();
                                // 学校编号
                                params.put("agencyId", SPStaticUtils.getString("studentAgencyId"));
                                params.put("codeType", "2");
                                params.put("mobileNumber", mobileNumber);
                                params.put("sliderId", mSliderBean.getSliderId());
                                params.put("verifyCode", "" + position);
                                String json = GsonUtils.toJson(params);
                                Map<String, Object> paramsEncrypt = new HashMap<>();
                                paramsEncrypt.put("ciphertext", RSAUtils.encryptByPublicKey(json));
                                mPresenter.sendStudentCode(GsonUtils.toJson(paramsEncrypt));
                            } catch (Exception e) {
                                // An encryption failure is only logged. No request is sent, and
                                // the shown code does not close the popup.
                                LogUtils.e("RSA加密失败：" + e);
                            }
                        }
                    });
                }
                break;
            case R.id.tv_next:
                // The same number checks run again, plus a check that a code was typed. Only the
                // code is passed on, and a successful result comes back through checkVerifyCode.
                if (StringUtils.isEmpty(mobileNumber)) {
                    BaseUtils.showToast("请输入手机号码");
                } else if (!RegexUtils.isMobileSimple(mobileNumber)) {
                    BaseUtils.showToast("请输入正确的手机号码");
                } else if (StringUtils.isEmpty(mEtVeryCode.getText().toString())) {
                    BaseUtils.showToast("请输入手机验证码");
                } else {
                    mPresenter.checkVerifyCode(mEtVeryCode.getText().toString());
                }
                break;
        }
    }
}
