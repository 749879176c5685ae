/*
 * Binds a mobile number to the account, or replaces the stored one, after an SMS code check
 * guarded by a slider captcha. On start the presenter is asked for a slider challenge, and
 * slider() decodes and keeps its images. Tapping the code button validates the number and shows
 * the captcha. Once the captcha is solved, the request fields are turned into JSON, RSA-encrypted,
 * wrapped as a ciphertext JSON and sent; both success and error of that send fetch a fresh
 * challenge. The complete button encrypts the number and the typed code the same way, then picks
 * bind or change depending on whether a mobile number is already stored. On success the trimmed
 * number is saved and a dialog closes the screen.
 */
package com.drareza.xuejidao.ui.user_binding_phone;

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

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.common.SliderBean;
import com.drareza.xuejidao.ui.user_change_mobile.UserChangeMobileContract;
import com.drareza.xuejidao.ui.user_change_mobile.UserChangeMobilePresenter;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.BaseXPopup;
import com.drareza.xuejidao.util.RSAUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号码
 */
public class UserBindingPhoneActivity extends BaseActivity<UserChangeMobileContract.Presenter> implements UserChangeMobileContract.View, View.OnClickListener {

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
    protected TextView mTvComplete;

    /**
     * Holds the last slider challenge. It stays null until slider() runs, and while it is null the
     * code button does nothing after validation.
     */
    private SliderBean mSliderBean;//验证码
    private Bitmap mBitmapBg;//滑块背景图
    private Bitmap mBitmapSlice;//滑块图
    /**
     * Vertical position of the slice, taken from the challenge and passed to the captcha popup
     * together with the two bitmaps.
     */
    private int offsetY;

    @Override
    protected UserChangeMobileContract.Presenter initPresenter() {
        return new UserChangeMobilePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_change_binding_phone;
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
        mTvComplete = (TextView) findViewById(R.id.tv_complete);
        mIvBack.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mTvComplete.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // 验证码
        mPresenter.slider();

        mEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are checked on each change to either one. When the number and the
                // code are both non-empty the button gets the 48dp background, otherwise the 49dp
                // one, so clearing the code switches it back.
                if (!StringUtils.isEmpty(mEtMobile.getText().toString()) && !StringUtils.isEmpty(mEtVeryCode.getText().toString())) {
                    mTvComplete.setBackgroundResource(R.drawable.shape_gradient_user_login_48dp);
                } else {
                    mTvComplete.setBackgroundResource(R.drawable.shape_gradient_user_login_49dp);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEtVeryCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the mobile watcher, repeated so that typing in the code field also
                // updates the button.
                if (!StringUtils.isEmpty(mEtMobile.getText().toString()) && !StringUtils.isEmpty(mEtVeryCode.getText().toString())) {
                    mTvComplete.setBackgroundResource(R.drawable.shape_gradient_user_login_48dp);
                } else {
                    mTvComplete.setBackgroundResource(R.drawable.shape_gradient_user_login_49dp);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void slider(SliderBean sliderBean) {
        this.mSliderBean = sliderBean;

        // 解码滑块背景图和滑块图
        byte[] decodedBgImg = Base64.decode(sliderBean.getBgImg(), Base64.NO_WRAP);
        // Both images arrive as Base64 text without line breaks and are decoded first to bytes,
        // then to bitmaps; BitmapFactory returns null for bytes it cannot decode.
        mBitmapBg = BitmapFactory.decodeByteArray(decodedBgImg, 0, decodedBgImg.length);
        byte[] decodedSliceImg = Base64.decode(sliderBean.getSliceImg(), Base64.NO_WRAP);
        mBitmapSlice = BitmapFactory.decodeByteArray(decodedSliceImg, 0, decodedSliceImg.length);
        offsetY = sliderBean.getY();
    }

    @Override
    public void sendStudentCode(BaseEmptyBean baseEmptyBean) {
        BaseUtils.showToast("短信发送成功");
        // The captcha popup is closed and a new challenge is fetched, so the next code request
        // uses fresh slider data.
        BaseXPopup.dismissXPopupCaptcha();
        // 修改获取验证码的UI变化
        BaseTimeUtils.countDown(mTvGetVerityCode, "发送");
        // 验证码
        mPresenter.slider();
    }

    @Override
    public void sendStudentCodeError() {
        // On failure the popup is also closed and the challenge replaced, so a retry starts from a
        // new captcha.
        BaseXPopup.dismissXPopupCaptcha();
        // 验证码
        mPresenter.slider();
    }

    @Override
    public void bindMobile(BaseEmptyBean baseEmptyBean) {
        // The trimmed number is saved first, so the stored value reflects the new binding and the
        // next submit uses it to choose change rather than bind.
        SPStaticUtils.put("mobileNumber", mEtMobile.getText().toString().trim());
        // 绑定成功关闭当前页面
        BaseDialog.showDialog("绑定手机号成功！", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    @Override
    public void checkVerifyCode(BaseEmptyBean baseEmptyBean) {
    }


    @Override
    public void changeBindMobile(BaseEmptyBean baseEmptyBean) {
        // As in bindMobile, the trimmed number is stored and the screen closes once the dialog is
        // confirmed.
        SPStaticUtils.put("mobileNumber", mEtMobile.getText().toString().trim());
        // 更换成功关闭当前页面
        BaseDialog.showDialog("更换手机号成功！", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:// 返回
                finish();
                break;
            case R.id.tv_get_verity_code:// 获取验证码
                // The number is trimmed before every check and use, so surrounding spaces never
                // reach the server. Empty input and numbers that fail RegexUtils.isMobileSimple,
                // such as 123, get separate toasts.
                if (StringUtils.isEmpty(mEtMobile.getText().toString().trim())) {
                    BaseUtils.showToast("请输入手机号码");
                } else if (!RegexUtils.isMobileSimple(mEtMobile.getText().toString().trim())) {
                    BaseUtils.showToast("请输入正确的手机号码");
                } else {
                    if (mSliderBean != null) {
                        // The popup receives the stored bitmaps and offset; its callback hands
                        // back num, which is sent as verifyCode for the captcha.
                        BaseXPopup.showXPopupCaptcha(mBitmapBg, mBitmapSlice, offsetY, new BaseXPopup.OnStopTrackingTouchCaptcha() {
                            @Override
                            public void completeCaptcha(int num) {
                                try {
                                    // 键值对
                                    Map<String, String> data = new HashMap<>();
                                    // The agency id is read from preferences under
                                    // studentAgencyId, codeType is the fixed "1", and sliderId
                                    // ties the answer to the challenge it was made for.
                                    data.put("agencyId", SPStaticUtils.getString("studentAgencyId"));
                                    data.put("codeType", "1");
                                    data.put("mobileNumber", mEtMobile.getText().toString().trim());
                                    data.put("sliderId", mSliderBean.getSliderId());
                                    data.put("verifyCode", num + "");
                                    String dataString = GsonUtils.toJson(data);

                                    // 最终的密文
                                    Map<String, String> parmsMap = new HashMap<>();
                                    // The JSON of the fields is RSA-encrypted with the public key
                                    // and sent as the single ciphertext value, e.g.
                                    // {"ciphertext":"..."}, so the presenter receives only this
                                    // wrapper JSON.
                                    parmsMap.put("ciphertext", RSAUtils.encryptByPublicKey(dataString));
                                    String ciphertext = GsonUtils.toJson(parmsMap);

                                    mPresenter.sendStudentCode(ciphertext);
                                } catch (Exception e) {
                                    // Any failure while building or encrypting the request is only
                                    // logged, so no request is sent and no toast appears.
                                    LogUtils.e("RSA加密失败：" + e);
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.tv_complete:// 绑定
                if (StringUtils.isEmpty(mEtMobile.getText().toString().trim())) {
                    BaseUtils.showToast("请输入手机号码");
                } else if (!RegexUtils.isMobileSimple(mEtMobile.getText().toString().trim())) {
                    BaseUtils.showToast("请输入正确的手机号码");
                } else if (StringUtils.isEmpty(mEtVeryCode.getText().toString())) {
                    BaseUtils.showToast("请输入手机验证码");
                } else {
                    try {
                        // 键值对
                        Map<String, String> data = new HashMap<>();
                        // The code is checked and sent as typed, untrimmed, unlike the number.
                        data.put("verifyCode", mEtVeryCode.getText().toString());
                        data.put("mobileNumber", mEtMobile.getText().toString().trim());
                        String dataString = GsonUtils.toJson(data);

                        // 最终的密文
                        Map<String, String> parmsMap = new HashMap<>();
                        parmsMap.put("ciphertext", RSAUtils.encryptByPublicKey(dataString));
                        String ciphertext = GsonUtils.toJson(parmsMap);

                        // An empty stored mobileNumber means nothing is bound yet, so bindMobile
                        // is used, and any stored value sends changeBindMobile instead. For
                        // example, once a successful bind has stored the number, a further submit
                        // goes to changeBindMobile.
                        if (StringUtils.isEmpty(SPStaticUtils.getString("mobileNumber"))) {
                            mPresenter.bindMobile(ciphertext);
                        } else {
                            mPresenter.changeBindMobile(ciphertext);
                        }
                    } catch (Exception e) {
                        LogUtils.e("RSA加密失败：" + e);
                    }
                }
                break;
        }
    }
}
