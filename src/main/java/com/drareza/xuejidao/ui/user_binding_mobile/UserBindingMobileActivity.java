/*
 * Screen where a user binds a mobile number, with a presenter doing the network calls and
 * reporting back through the View callbacks. On start it asks the presenter for slider-captcha
 * images. Tapping the code button validates the number, shows the captcha and, once it is solved,
 * sends an RSA-encrypted code request. A successful send starts a countdown on the button, and
 * every send attempt, successful or not, fetches new captcha images. Submitting validates the
 * number and code, sends them encrypted, and opens the success screen when the server accepts.
 */
package com.drareza.xuejidao.ui.user_binding_mobile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.Html;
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
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.BaseXPopup;
import com.drareza.xuejidao.util.RSAUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号界面
 */
public class UserBindingMobileActivity extends BaseActivity<UserBindingMobileContract.Presenter> implements UserBindingMobileContract.View, View.OnClickListener {

    /**
     * Captcha background and sliding piece decoded from the last slider response; both are
     * replaced each time slider(SliderBean) runs.
     */
    private Bitmap mBitmapBg;
    private Bitmap mBitmapSlice;
    /**
     * Vertical position of the slice from the slider response, handed to the captcha popup
     * together with the two bitmaps.
     */
    private int offsetY;
    /**
     * Last slider response. It stays null until the first fetch succeeds, and while it is null the
     * get-code button does nothing after validation.
     */
    private SliderBean mSliderBean;

    @Override
    protected UserBindingMobileContract.Presenter initPresenter() {
        return new UserBindingMobilePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_binding_mobile;
    }

    @Override
    protected void bindingLayoutViewId() {
        // Views are cast from the layout here; the fields are declared at the bottom of the class
        // and are null before this runs.
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtMobile = (EditText) findViewById(R.id.et_mobile);
        mEtVeryCode = (EditText) findViewById(R.id.et_very_code);
        mTvGetVerityCode = (TextView) findViewById(R.id.tv_get_verity_code);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);

        mIvBack.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvTitle.setText(Html.fromHtml("<div style=\"line-height: 1.5; font-size: 14px \" > "
                + "<font color=\"#666666\">应</font>"
                + "<font color=\"#FD9801\">《中华人民共和国网络安全法》</font>"
                + "<font color=\"#666666\">要求我们将进一步实名认证机制，为全面体验产品服务，烦请您绑定手机号。</font> "
                + "</div>", Html.FROM_HTML_MODE_COMPACT));
        // Fetches the first captcha so mSliderBean is ready before the user taps for a code.
        mPresenter.slider();

        //设置editText的监听
        mEtMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only whether the mobile field is empty drives the submit button's look and
                // clickability; the code field is checked on tap instead.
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
        // Stops the button countdown started by sendStudentCode before the screen goes away.
        BaseTimeUtils.countDownCancel();
        super.onDestroy();
    }

    @Override
    public void slider(SliderBean e) {
        mSliderBean = e;
        // Both images arrive as Base64 text without line breaks. They are decoded to byte arrays,
        // then to bitmaps, and the slice's y offset is kept so the popup can place it.
        byte[] decodeBg = Base64.decode(e.getBgImg(), Base64.NO_WRAP);
        mBitmapBg = BitmapFactory.decodeByteArray(decodeBg, 0, decodeBg.length);

        byte[] decodeSlice = Base64.decode(e.getSliceImg(), Base64.NO_WRAP);
        mBitmapSlice = BitmapFactory.decodeByteArray(decodeSlice, 0, decodeSlice.length);

        offsetY = e.getY();
    }

    @Override
    public void sendStudentCode(BaseEmptyBean e) {
        BaseUtils.showToast("短信发送成功");
        // Closes the captcha, then puts the button into a countdown that carries its original
        // label, so another code cannot be requested right away.
        BaseXPopup.dismissXPopupCaptcha();
        BaseTimeUtils.countDown(mTvGetVerityCode, "获取验证码");
        //请求成功要重新获取滑动验证的图片数据
        mPresenter.slider();
    }

    @Override
    public void sendStudentCodeError() {
        // Only closes the captcha here; the presenter has already shown any error toast.
        BaseXPopup.dismissXPopupCaptcha();
        //请求失败也要重新获取滑动验证的图片数据
        mPresenter.slider();
    }

    @Override
    public void bindMobile(BaseEmptyBean bean) {
        // Only starts the success screen; this screen itself is not finished.
        ActivityUtils.startActivity(UserBindingMobileSuccessActivity.class);
    }

    @Override
    public void onClick(View v) {
        // Branches by view id among the three views given this listener in bindingLayoutViewId.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.tv_get_verity_code) {
            // The number is trimmed before both checks, so surrounding spaces neither count as
            // input nor fail the pattern.
            if (StringUtils.isEmpty(mEtMobile.getText().toString().trim())) {
                BaseUtils.showToast("请输入手机号码");
                return;
            }

            if (!RegexUtils.isMobileSimple(mEtMobile.getText().toString().trim())) {
                BaseUtils.showToast("请输入正确的手机号码");
                return;
            }

            // Without slider data there is nothing to show, so the tap is ignored with no message.
            if (mSliderBean != null) {
                BaseXPopup.showXPopupCaptcha(mBitmapBg, mBitmapSlice, offsetY, new BaseXPopup.OnStopTrackingTouchCaptcha() {
                    // Called by the popup once the slice is dropped; the milliseconds it reports
                    // become the verifyCode field.
                    @Override
                    public void completeCaptcha(int milliseconds) {
                        try {
                            //加密
                            Map<String, Object> map = new HashMap<>();
                            // The request carries the stored agency id, code type "1", the trimmed
                            // number, the id of the captcha shown and the drag time as a string;
                            // for example, 842 becomes "842".
                            map.put("agencyId", SPStaticUtils.getString("agencyId"));
                            map.put("codeType", "1");
                            map.put("mobileNumber", mEtMobile.getText().toString().trim());
                            map.put("sliderId", mSliderBean.getSliderId());
                            map.put("verifyCode", milliseconds+"");
                            // The whole payload is serialised to JSON, encrypted with the RSA
                            // public key, and sent as the single ciphertext field of a new JSON
                            // object.
                            String key = RSAUtils.encryptByPublicKey(GsonUtils.toJson(map));

                            Map<String, String> map1 = new HashMap<>();
                            map1.put("ciphertext", key);
                            mPresenter.sendStudentCode(GsonUtils.toJson(map1));
                        } catch (Exception e) {
                            // On encryption failure only a log line is written; no request is sent
                            // and the user gets no message.
                            LogUtils.e("RSA加密失败：" + e);
                        }
                    }
                });
            }

        } else if (id == R.id.tv_submit) {
            if (StringUtils.isEmpty(mEtMobile.getText().toString().trim())) {
                BaseUtils.showToast("请输入手机号码");
                return;
            }

            if (!RegexUtils.isMobileSimple(mEtMobile.getText().toString().trim())) {
                BaseUtils.showToast("请输入正确的手机号码");
                return;
            }

            // The code is checked only for emptiness and, unlike the number, is sent untrimmed.
            if (StringUtils.isEmpty(mEtVeryCode.getText().toString())) {
                BaseUtils.showToast("请输入手机验证码");
                return;
            }

            try {
                //加密
                Map<String, String> map = new HashMap<>();
                map.put("verifyCode", mEtVeryCode.getText().toString());
                map.put("mobileNumber", mEtMobile.getText().toString().trim());
                // Wrapped the same way as the code request: JSON of the number and code,
                // RSA-encrypted, placed under ciphertext.
                String key = RSAUtils.encryptByPublicKey(GsonUtils.toJson(map));

                Map<String, String> map1 = new HashMap<>();
                map1.put("ciphertext", key);
                mPresenter.bindMobile(GsonUtils.toJson(map1));
            } catch (Exception e) {
                LogUtils.e("RSA加密失败：" + e);
            }
        }
    }

    @Override
    public void faceAuthenticationVerifyToken(String e) {

    }


    /**
     * View references filled in by bindingLayoutViewId.
     */
    protected StatusBarHeightView mStatusBar;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected ImageView mIvBack;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvTitle;
    protected EditText mEtMobile;
    protected EditText mEtVeryCode;
    protected TextView mTvGetVerityCode;
    protected TextView mTvSubmit;

}
