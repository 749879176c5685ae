/*
 * Runs the change-password screen. It shows the logged-in account and lets the user type the old
 * password and the new one twice. The complete button validates the input and hands an encrypted
 * JSON payload to the presenter. When the presenter reports success through updatePassword, the
 * stored login password is cleared and confirming the dialog logs the student out. The
 * forget-password link branches on the bound mobile number, read from static preferences in
 * initView and again in onRestart: it either offers to bind a phone or opens the SMS screen in
 * password-change mode.
 */
package com.drareza.xuejidao.ui.user_change_password;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.ui.user_binding_phone.UserBindingPhoneActivity;
import com.drareza.xuejidao.ui.user_change_mobile.UserChangeMobileActivity;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.RSAUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.HashMap;
import java.util.Map;

public class UserChangePasswordActivity extends BaseActivity<UserChangePasswordContract.Presenter> implements UserChangePasswordContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected ImageView mIvBack;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvAccount;
    protected EditText mEtOriginalPassword;
    protected EditText mEtNewPassword;
    protected EditText mEtAgainNewPassword;
    protected TextView mTvForgetPassword;
    protected TextView mTvComplete;
    /**
     * Cached bound mobile number; a missing or empty value means no phone is bound and selects the
     * binding prompt in onClick.
     */
    private String mobileNumber;

    @Override
    protected UserChangePasswordContract.Presenter initPresenter() {
        return new UserChangePasswordPresenter(this);
    }


    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_change_password;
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
        mTvAccount = (TextView) findViewById(R.id.tv_account);
        mEtOriginalPassword = (EditText) findViewById(R.id.et_original_password);
        mEtNewPassword = (EditText) findViewById(R.id.et_new_password);
        mEtAgainNewPassword = (EditText) findViewById(R.id.et_again_new_password);
        mTvComplete = (TextView) findViewById(R.id.tv_complete);
        mTvForgetPassword = (TextView) findViewById(R.id.tv_forget_password);
        // Only these three views are routed to onClick, which tells them apart by view id.
        mIvBack.setOnClickListener(this);
        mTvComplete.setOnClickListener(this);
        mTvForgetPassword.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        // Cached here rather than read on each click, so onRestart must refresh it.
        mobileNumber = SPStaticUtils.getString("mobileNumber");
        mTvAccount.setText("登录用户：" + SPStaticUtils.getString("studentAccount"));
        // The three watchers share one rule: the complete button gets the 48dp drawable once all
        // three fields hold any text, and the 49dp one otherwise. Emptiness is tested without
        // trimming, so a field of only spaces counts as filled here while onClick still rejects
        // it. The button stays clickable in both states.
        mEtOriginalPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the live text of all three fields, not just s, so an edit in any one
                // re-evaluates the whole form; with old "a", new "b" and the repeat empty, the
                // 49dp drawable stays.
                if (!StringUtils.isEmpty(mEtOriginalPassword.getText().toString()) && !StringUtils.isEmpty(mEtNewPassword.getText().toString()) && !StringUtils.isEmpty(mEtAgainNewPassword.getText().toString())) {
                    mTvComplete.setBackgroundResource(R.drawable.shape_gradient_user_login_48dp);
                } else {
                    mTvComplete.setBackgroundResource(R.drawable.shape_gradient_user_login_49dp);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same check as the original-password watcher.
                if (!StringUtils.isEmpty(mEtOriginalPassword.getText().toString()) && !StringUtils.isEmpty(mEtNewPassword.getText().toString()) && !StringUtils.isEmpty(mEtAgainNewPassword.getText().toString())) {
                    mTvComplete.setBackgroundResource(R.drawable.shape_gradient_user_login_48dp);
                } else {
                    mTvComplete.setBackgroundResource(R.drawable.shape_gradient_user_login_49dp);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtAgainNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same check as the original-password watcher.
                if (!StringUtils.isEmpty(mEtOriginalPassword.getText().toString()) && !StringUtils.isEmpty(mEtNewPassword.getText().toString()) && !StringUtils.isEmpty(mEtAgainNewPassword.getText().toString())) {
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
    protected void onRestart() {
        // Refreshed before super.onRestart, so a number saved to preferences while this screen was
        // stopped is used by the next forget-password tap.
        mobileNumber = SPStaticUtils.getString("mobileNumber");
        super.onRestart();
    }

    @Override
    public void modifyPassword(BaseEmptyBean response) {

    }

    @Override
    public void updatePassword(BaseEmptyBean response) {
        // The stored login password is removed as soon as the server accepts the change, even if
        // the dialog is never confirmed; logout happens only on confirm.
        SPStaticUtils.remove("loginPassword");
        BaseDialog.showDialog("修改密码成功！", "确定", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                //退出学生端程序
                BaseUtils.studentLogout();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_forget_password:
                // StringUtils.isEmpty covers both null and "", so an unset key also leads to the
                // binding prompt; otherwise the number is shown in the prompt and passed to the
                // SMS screen.
                if (StringUtils.isEmpty(mobileNumber)) {
                    BaseDialog.showDialog("您的账号当前未绑定手机号，无法通过短信验证修改密码，是否前往绑定手机号？", "前往绑定", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            ActivityUtils.startActivity(UserBindingPhoneActivity.class);
                        }
                    });
                } else {
                    BaseDialog.showDialog("你的账号当前已绑定手机号，可以通过验证码重置登录密码，是否发送验证码到" + (mobileNumber) + "？", "发送", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(mActivity, UserChangeMobileActivity.class);
                            intent.putExtra("mobileNumber", mobileNumber);
                            intent.putExtra("type", "changePassword");
                            startActivity(intent);
                        }
                    });
                }
                break;
            case R.id.tv_complete:
                // Checks run in this order and stop at the first failure with a toast: each field
                // filled after trimming, both new entries equal, new password at least 8 trimmed
                // characters, then BaseUtils.validatePassword on the trimmed value.
                if (StringUtils.isEmpty(mEtOriginalPassword.getText().toString().trim())) {
                    BaseUtils.showToast("请填写原密码！");
                    return;
                }
                if (StringUtils.isEmpty(mEtNewPassword.getText().toString().trim())) {
                    BaseUtils.showToast("请填写新密码！");
                    return;
                }
                if (StringUtils.isEmpty(mEtAgainNewPassword.getText().toString().trim())) {
                    BaseUtils.showToast("请再次填写新密码，以防输入有误！");
                    return;
                }
                // Compared without trimming, so "Abc12345 " against "Abc12345" fails here,
                // although the length check and hashing below use trimmed text.
                if (!mEtNewPassword.getText().toString().equals(mEtAgainNewPassword.getText().toString())) {
                    BaseUtils.showToast("两次输入的密码不一致");
                    return;
                }
                // Example: "Abc1234" has 7 characters and stops here, while "Abc12345" goes on to
                // the pattern check.
                if (mEtNewPassword.getText().toString().trim().length() < 8) {
                    BaseUtils.showToast("密码不能少于8位");
                    return;
                }
                if (!BaseUtils.validatePassword(mEtNewPassword.getText().toString().trim())) {
                    BaseUtils.showToast("密码必须包含大小写字母和数字");
                    return;
                }
                // The payload is built in two layers. Both trimmed passwords are MD5-hashed into a
                // JSON object keyed sourcePassword and loginPassword. That JSON string is
                // encrypted by RSAUtils.encryptByPublicKey, and the result is wrapped as
                // {"ciphertext": ...} for the presenter.
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put("sourcePassword", EncryptUtils.encryptMD5ToString(mEtOriginalPassword.getText().toString().trim()));
                    map.put("loginPassword", EncryptUtils.encryptMD5ToString(mEtNewPassword.getText().toString().trim()));
                    String json = GsonUtils.toJson(map);
                    Map<String, String> passwordMap = new HashMap<>();
                    passwordMap.put("ciphertext", RSAUtils.encryptByPublicKey(json));
                    mPresenter.updatePassword(GsonUtils.toJson(passwordMap));
                } catch (Exception e) {
                    // Any failure while building the payload is only logged; no request is sent
                    // and no message is shown.
                    LogUtils.e("RSA加密失败：" + e);
                }
                break;
        }
    }
}
