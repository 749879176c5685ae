/*
 * Runs a login screen with two modes, password and SMS code, and sends each request through the
 * presenter, which answers through the View callbacks below. At start it fetches agency config and
 * app info; the config decides which mode, register link and agreement row appear. Password login
 * first probes the input: a phone-shaped name goes to selectStudentByMobile, anything else to
 * selectAccountByAccount, and their callbacks send the real login, with a school picker when one
 * phone matches several agencies. Each request carrying user input is a JSON map, encrypted and
 * wrapped as a single "ciphertext" field. SPStaticUtils keys such as agencyId, isFirst_Privacy and
 * baseUrl carry state between popups, callbacks and later launches.
 */
package com.drareza.xuejidao.ui.user_login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.application.MyApplication;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.common.SliderBean;
import com.drareza.xuejidao.model.school.AgencyAppInfoBean;
import com.drareza.xuejidao.model.school.ConfigBean;
import com.drareza.xuejidao.model.student.LoginBean;
import com.drareza.xuejidao.model.student.SelectAccountByAccountBean;
import com.drareza.xuejidao.model.student.SelectStudentByMobileBean;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;
import com.drareza.xuejidao.ui.main.MainActivity;
import com.drareza.xuejidao.ui.main_agreement_privacy.MainAgreementPrivacyActivity;
import com.drareza.xuejidao.ui.user_binding_mobile.UserBindingMobileActivity;
import com.drareza.xuejidao.ui.user_certification.UserCertificationIntroduceActivity;
import com.drareza.xuejidao.ui.user_register.UserRegisterActivity;
import com.drareza.xuejidao.ui.user_retrieve_password.UserRetrievePasswordActivity;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.BaseXPopup;
import com.drareza.xuejidao.util.RSAUtils;
import com.drareza.xuejidao.widget.xpopup.XPopupBottom;
import com.drareza.xuejidao.widget.xpopup.XPopupCenter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the presenter's view, receiving each server reply in an overridden callback, and as
 * the single click listener for every button on the screen.
 */
public class UserLoginActivity extends BaseActivity<UserLoginContract.Presenter> implements
        UserLoginContract.View, View.OnClickListener {
    /**
     * Views looked up once in bindingLayoutViewId and used by the callbacks and onClick for the
     * rest of the activity's life.
     */
    protected ImageView mIvUserLoginBg;
    protected TextView mTvPasswordLogin;
    protected TextView mTvSmsLogin;
    protected LinearLayout mLlSmsLogin;
    protected EditText mEtUserName;
    protected EditText mEtUserPassword;
    protected CheckBox mCbPasswordVisible;
    protected LinearLayout mLlPassword;
    protected EditText mEtVeryCode;
    protected TextView mTvGetVerityCode;
    protected LinearLayout mLlVerityCode;
    protected TextView mTvLogin;
    protected TextView mTvRegister;
    protected View mViewRegister;
    protected TextView mTvForget;
    protected CheckBox mCbProtocol;
    protected TextView mTvUserAgreement;
    protected TextView mTvPrivacyPolicy;
    protected LinearLayout mLlAgreementPrivacy;
    /**
     * Copied from the agency config in agencyIdConfig and read in login() to decide whether to
     * offer phone binding; it stays false if no config reply has arrived.
     */
    private boolean isNeedBindPhone = false;
    /**
     * Reused for every page this screen opens and reassigned before each startActivity, so no
     * extras carry over between launches.
     */
    private Intent mIntent;
    /**
     * Switched by the two tab clicks and forced back to 1 when the config disables SMS; the login
     * branch of onClick checks it to choose which fields to validate and which request to send.
     */
    private int loginType = 1; //1为原始登录， 2为短信登录
    /**
     * Null until the first slider() reply; the get-code button does nothing while it is null, and
     * its sliderId is attached to the SMS request.
     */
    private SliderBean mSliderBean;
    /**
     * Background and slice images decoded from the slider reply, handed to the captcha popup
     * together with offsetY.
     */
    private Bitmap mBitmapBg;
    private Bitmap mBitmapSlice;
    private int offsetY;

    @Override
    protected UserLoginContract.Presenter initPresenter() {
        // The presenter is built with this activity as its view, so its results come back through
        // the callbacks below.
        return new UserLoginPresenter(UserLoginActivity.this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void bindingLayoutViewId() {
        // All views come from activity_user_login; a missing id there would leave a field null and
        // fail at the first use below.
        mIvUserLoginBg = findViewById(R.id.iv_user_login_bg);
        mTvPasswordLogin = findViewById(R.id.tv_password_login);
        mTvSmsLogin = findViewById(R.id.tv_sms_login);
        mLlSmsLogin = findViewById(R.id.ll_sms_login);
        mEtUserName = findViewById(R.id.et_user_name);
        mEtUserPassword = findViewById(R.id.et_user_password);
        mCbPasswordVisible = findViewById(R.id.cb_password_visible);
        mLlPassword = findViewById(R.id.ll_password);
        mEtVeryCode = findViewById(R.id.et_very_code);
        mTvGetVerityCode = findViewById(R.id.tv_get_verity_code);
        mLlVerityCode = findViewById(R.id.ll_verity_code);
        mTvLogin = findViewById(R.id.tv_login);
        mTvRegister = findViewById(R.id.tv_register);
        mViewRegister = findViewById(R.id.view_register);
        mTvForget = findViewById(R.id.tv_forget);
        mCbProtocol = findViewById(R.id.cb_protocol);
        mTvUserAgreement = findViewById(R.id.tv_user_agreement);
        mTvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        mLlAgreementPrivacy = findViewById(R.id.ll_agreement_privacy);

        // Every button shares this one listener, and onClick dispatches on the view id; the
        // protocol checkbox gets no listener because its state is only read when a request is
        // about to go out.
        mTvPasswordLogin.setOnClickListener(this);
        mTvSmsLogin.setOnClickListener(this);
        mCbPasswordVisible.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvForget.setOnClickListener(this);
        mTvUserAgreement.setOnClickListener(this);
        mTvPrivacyPolicy.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Both requests go out on each start; their replies arrive in agencyIdConfig and
        // agencyAppInfo and reshape the screen.
        mPresenter.agencyIdConfig();
        mPresenter.agencyAppInfo();

        // The default of true means a fresh install sees the consent popup at once; only the agree
        // button in that popup stores false.
        if (SPStaticUtils.getBoolean("isFirst_Privacy", true)) {
            showXPopupHiddenPolicy("");
        }

        mEtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the user name field drives the login button's look and clickability; the
                // password and code fields do not, so their emptiness is caught by the toasts in
                // onClick instead.
                if (s.length() > 0) {
                    mTvLogin.setBackgroundResource(R.drawable.shape_gradient_user_login_48dp);
                    mTvLogin.setClickable(true);
                } else {
                    mTvLogin.setBackgroundResource(R.drawable.shape_gradient_user_login_49dp);
                    mTvLogin.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Returning false leaves the long press unconsumed, so it has no visible effect.
        mIvUserLoginBg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
    }

    /**
     * 弹窗_隐私政策
     */
    private void showXPopupHiddenPolicy(String time) {
        // Neither an outside touch nor back closes this popup, so only its agree and disagree
        // buttons end it; height is capped at the screen height divided by 2.5, e.g. 960 px on a
        // 2400 px screen.
        new XPopup.Builder(mActivity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .maxHeight((int) (ScreenUtils.getScreenHeight() / 2.5))
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // The content is filled in onCreated, once the popup's layout views exist
                        // and can be found by id.
                        initXPopupHiddenPolicy(popupView, time);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_hidden_policy))
                .show();
    }

    /**
     * 自定义弹窗_隐私政策
     */
    private void initXPopupHiddenPolicy(BasePopupView popupView, String time) {
        String color;
        // Agency "2" gets one link colour and every other agency the other; the colour is spliced
        // into both anchor styles below.
        if (SPStaticUtils.getString("agencyId").equals("2")) {
            color = "#FD9801";
        } else {
            color = "#1963F7";
        }
        // The two anchors carry the keys userAgreementURL and privacyPolicyURL as hrefs, which the
        // click handler below compares rather than opening as addresses.
        String hiddenString = "<div style=\"line-height: 1.5; font-size: 17px \" > " +
                "<font color=\"#888888\">感谢您下载并使用\"学迹岛\"！(以下简称“我们”)<br>" +
                "我们非常重视您的个人信息和隐私保护。为了更好的保障您的权益，请您认真阅读</font>" +
                "<a href=\"userAgreementURL\"   style=\"color: " + color + "; text-decoration: none \">《用户协议》</a>" +
                "<font color=\"#888888\">和</font>" +
                "<a href=\"privacyPolicyURL\"   style=\"color: " + color + "; text-decoration: none \">《隐私政策》</a>" +
                "<font color=\"#888888\">的全部内容。<br>如您同意并接受全部条款，请点击下方“同意并使用”按钮并开始使用我们的产品和服务。</font> </div>";
        TextView tvDisagree = popupView.findViewById(R.id.tv_disagree);
        TextView tvAgree = popupView.findViewById(R.id.tv_agree);
        TextView tvPrivacyPolicy = popupView.findViewById(R.id.tv_privacy_policy);

        // fromHtml turns each anchor into a URLSpan over the link text, which the loop then swaps
        // for a ClickableSpan at the same range.
        Spanned spanned = Html.fromHtml(hiddenString, Html.FROM_HTML_MODE_COMPACT);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
        int length = spanned.length();
        // Finds the two URLSpans produced from the anchors, one per link.
        URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, length, URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            // The new span keeps the start, end and flags of the URLSpan it replaces; a URL equal
            // to userAgreementURL opens the agreement page titled 用户协议, and any other URL opens
            // the privacy page.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                                               @Override
                                               public void onClick(View widget) {
                                                   if (urlSpan.getURL().equals("userAgreementURL")) {
                                                       mIntent = new Intent(mActivity, MainAgreementPrivacyActivity.class);
                                                       mIntent.putExtra("title", "用户协议");
                                                       startActivity(mIntent);
                                                   } else {
                                                       mIntent = new Intent(mActivity, MainAgreementPrivacyActivity.class);
                                                       mIntent.putExtra("title", "隐私政策");
                                                       startActivity(mIntent);
                                                   }
                                               }
                                           }, spannableStringBuilder.getSpanStart(urlSpan),
                    spannableStringBuilder.getSpanEnd(urlSpan),
                    spannableStringBuilder.getSpanFlags(urlSpan));
            // Removing the original leaves the new ClickableSpan as the only handler at that
            // range, so a tap runs onClick instead of treating the key as a link.
            spannableStringBuilder.removeSpan(urlSpan);
        }
        tvPrivacyPolicy.setText(spannableStringBuilder);
        // Without LinkMovementMethod a TextView does not deliver taps to ClickableSpans, and the
        // links would be inert.
        tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        //取消按钮监听器
        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagreeing only closes the popup; isFirst_Privacy stays true, so the popup
                // returns on the next start or the next login tap.
                popupView.smartDismiss();
            }
        });

        //确定按钮监听器
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Third-party SDK setup waits for consent and runs here before the flag is stored,
                // so a user who never agrees never triggers initSDK from this screen.
                popupView.smartDismiss();
                //初始化三方SDK
                MyApplication.initSDK();
                SPStaticUtils.put("isFirst_Privacy", false);
            }
        });
    }

    /**
     * 弹窗_登录用户
     */
    private void showXPopupUserList(List<SelectStudentByMobileBean> bean) {
        // Shown when one phone number belongs to several agencies; its height is capped at a third
        // of the screen, e.g. 800 px on a 2400 px screen.
        new XPopup.Builder(mActivity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .maxHeight(ScreenUtils.getScreenHeight() / 3)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // The list is built in onCreated from the same list the mobile probe
                        // returned.
                        initXPopupUserList(popupView, bean);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_user_list))
                .show();

    }

    /**
     * 自定义弹窗_登录用户
     */
    private void initXPopupUserList(BasePopupView popupView, List<SelectStudentByMobileBean> bean) {
        //初始化控件
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        // Back icon and list come from item_popupwindow_user_list; the back icon only closes the
        // popup without sending a login.
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);

        //返回监听器
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭
                popupView.smartDismiss();
            }
        });

        //设置列表
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Each row is one agency match from the probe; the adapter position maps directly to the
        // list index used in the click handler.
        UserLoginListAdapter userLoginListAdapter = new UserLoginListAdapter(R.layout.item_popupwindow_user_list_item,
                bean);
        recyclerView.setAdapter(userLoginListAdapter);
        // Tapping a row closes the popup and logs in against that row's agency, reading the phone
        // and password from the fields at the moment of the tap.
        userLoginListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //关闭
                popupView.smartDismiss();
                try {
                    Map<String, Object> mapAll = new HashMap<>();
                    // Uses the chosen row's agency instead of the stored agencyId that the probe
                    // was sent with.
                    mapAll.put("agencyId", bean.get(position).getAgencyId());
                    mapAll.put("mobileNumber", mEtUserName.getText().toString().trim());
                    // The trimmed password is MD5-hashed to a hex string before it goes into the
                    // payload, so the plain password never enters the JSON.
                    mapAll.put("loginPassword", EncryptUtils.encryptMD5ToString(mEtUserPassword.getText().toString().trim()));
                    String dataJson = GsonUtils.toJson(mapAll);
                    Map<String, Object> mapCiphertext = new HashMap<>();
                    // The whole JSON map is encrypted as one string and sent as the only field of
                    // an outer JSON object.
                    mapCiphertext.put("ciphertext", RSAUtils.encryptByPublicKey(dataJson));
                    mPresenter.mobilePassLogin(GsonUtils.toJson(mapCiphertext));
                } catch (Exception e) {
                    // Any exception while building or encrypting the payload is logged and shown
                    // as a toast, and no login request is sent.
                    LogUtils.e("RSA加密失败：" + e);
                    BaseUtils.showToast("登录失败，请重试");
                }
            }
        });
    }

    /**
     * 弹窗_请输入学校ID
     */
    private void showXPopupDomainName() {
        // Centre popup for picking the server environment and agency ID; it opens the soft
        // keyboard on show and, unlike the bottom popups, keeps the default dismiss behaviour.
        new XPopup.Builder(mActivity)
                .autoOpenSoftInput(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupDomainName(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                    }
                })
                .asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_domain_name))
                .show();
    }

    /**
     * 自定义弹窗_请输入学校ID
     */
    private void initXPopupDomainName(BasePopupView popupView) {
        //初始化控件
        RadioGroup rgNumber = popupView.findViewById(R.id.rg_number);
        // Agency ID field and confirm button come from item_popupwindow_domain_name.
        EditText mEtKetSchoolId = popupView.findViewById(R.id.et_agency_id);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        //接数据
        mEtKetSchoolId.setText(SPStaticUtils.getString("agencyId"));
        // Pre-selects the radio button matching the stored baseUrl; a stored value outside the
        // four cases leaves no button checked.
        switch (SPStaticUtils.getString("baseUrl")) {
            case "http://192.168.1.19:10002/api/":
                rgNumber.check(R.id.rb_number_local);
                break;
            case "https://test-api.campus.example/api/":
                rgNumber.check(R.id.rb_number_test);
                break;
            case "https://dev-api.campus.example/api/":
                rgNumber.check(R.id.rb_number_dev);
                break;
            case "https://api.campus.example/api/":
                rgNumber.check(R.id.rb_number_produce);
                break;

        }
        //确定监听器
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no button checked this is -1, no branch matches, and baseUrl and domain
                // keep their stored values.
                int checkedId = rgNumber.getCheckedRadioButtonId();
                // Each choice writes a baseUrl together with its matching domain, so the two keys
                // always change as a pair.
                if (checkedId == R.id.rb_number_produce) {
                    SPStaticUtils.put("baseUrl", "https://api.campus.example/api/");
                    SPStaticUtils.put("domain", "https://h5.campus.example/");
                } else if (checkedId == R.id.rb_number_test) {
                    SPStaticUtils.put("baseUrl", "https://test-api.campus.example/api/");
                    SPStaticUtils.put("domain", "https://test-h5.campus.example/");
                } else if (checkedId == R.id.rb_number_dev) {
                    SPStaticUtils.put("baseUrl", "https://dev-api.campus.example/api/");
                    SPStaticUtils.put("domain", "https://dev-h5.campus.example/");
                } else if (checkedId == R.id.rb_number_local) {
                    SPStaticUtils.put("baseUrl", "http://192.168.1.19:10002/api/");
                    SPStaticUtils.put("domain", "http://192.168.11.225:10002/");
                }
                // An empty ID falls back to "2"; otherwise the trimmed text is stored as the new
                // agencyId.
                if (StringUtils.isEmpty(mEtKetSchoolId.getText().toString().trim())) {
                    SPStaticUtils.put("agencyId", "2");
                } else {
                    SPStaticUtils.put("agencyId", mEtKetSchoolId.getText().toString().trim());
                }
                // After a switch the public key, agency config and app info are fetched again so
                // the screen and later encryption follow the new choice; their replies arrive
                // separately through the callbacks.
                mPresenter.asymmetricPublicKey();
                mPresenter.agencyIdConfig();
                mPresenter.agencyAppInfo();
                // Closing comes last so the preferences are written before the popup leaves the
                // screen.
                popupView.smartDismiss();
            }
        });
    }

    /**
     * 获取非对称公钥成功
     *
     * @param key 非对称公钥
     */
    @Override
    public void asymmetricPublicKey(String key) {
        // Each fetch overwrites RSA_PublicKey, so the most recent reply wins.
        SPStaticUtils.put("RSA_PublicKey", key);
    }

    /**
     * 机构配置信息的返回
     */
    @Override
    public void agencyIdConfig(ConfigBean bean) {
        // Every visibility below follows the latest config reply, so switching agency in the ID
        // popup reshapes the screen again.
        isNeedBindPhone = bean.isNeedBindPhone();
        mLlSmsLogin.setVisibility(bean.isSmsLogin() ? View.VISIBLE : View.GONE);
        mTvRegister.setVisibility(bean.isAllowRegister() ? View.VISIBLE : View.GONE);
        mViewRegister.setVisibility(bean.isAllowRegister() ? View.VISIBLE : View.GONE);
        mLlAgreementPrivacy.setVisibility(bean.isHasAgreementPolicy() ? View.VISIBLE : View.GONE);
        // The consent box is ticked on every config reply, even when its row is GONE, so the
        // agreement checks in onClick pass unless the user unticks it.
        mCbProtocol.setChecked(true);
        // When the agency disables SMS login the screen is forced into password mode with the same
        // styling as the password tab, so a user left on the SMS tab is not stuck with a hidden
        // mode; when SMS is allowed the current mode is kept.
        if (!bean.isSmsLogin()) {
            loginType = 1;
            mTvPasswordLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            mTvSmsLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mTvPasswordLogin.setTextColor(getResources().getColor(R.color.black));
            mTvSmsLogin.setTextColor(getResources().getColor(R.color.gray_999));
            mLlPassword.setVisibility(View.VISIBLE);
            mLlVerityCode.setVisibility(View.GONE);
            mEtUserName.setHint("请输入手机号/账号");
        }
    }

    /**
     * 学校最新版本的返回
     */
    @Override
    public void agencyAppInfo(AgencyAppInfoBean bean) {
        // No update popup when the reply has no Android info or its appUpdate is 3; any other
        // value shows the update popup.
        if (bean.getAndroidInfo() == null || bean.getAndroidInfo().getAppUpdate() == 3) {
            return;
        }
        BaseXPopup.showXPopupUpdate(UserLoginActivity.this, bean, "1");
    }

    /**
     * 探测_获取手机号列表的返回
     */
    @Override
    public void selectStudentByMobile(List<SelectStudentByMobileBean> list) {
        // An empty probe result means no agency knows this phone; the user sees a toast and no
        // login is sent.
        if (list.isEmpty()) {
            BaseUtils.showToast("手机号不存在");
            return;
        }
        //判断手机号是属于那一个学校
        if (list.size() == 1) {
            // A single match logs straight in with that agency, which may differ from the stored
            // agencyId the probe carried; several matches open the picker instead.
            try {
                Map<String, Object> mapAll = new HashMap<>();
                mapAll.put("agencyId", list.get(0).getAgencyId());
                mapAll.put("mobileNumber", mEtUserName.getText().toString().trim());
                mapAll.put("loginPassword", EncryptUtils.encryptMD5ToString(mEtUserPassword.getText().toString().trim()));
                String dataJson = GsonUtils.toJson(mapAll);
                Map<String, Object> mapCiphertext = new HashMap<>();
                mapCiphertext.put("ciphertext", RSAUtils.encryptByPublicKey(dataJson));
                mPresenter.mobilePassLogin(GsonUtils.toJson(mapCiphertext));
            } catch (Exception e) {
                LogUtils.e("RSA加密失败：" + e);
                BaseUtils.showToast("登录失败，请重试");
            }
        } else {
            // The picker sends the login itself once the user chooses a row.
            showXPopupUserList(list);
        }
    }

    /**
     * 探测_获取账号列表的返回
     */
    @Override
    public void selectAccountByAccount(SelectAccountByAccountBean bean) {
        // The account probe returns one agency, and the login is sent at once with it and the
        // account name, reading the password from the field again.
        try {
            Map<String, Object> mapAll = new HashMap<>();
            mapAll.put("agencyId", bean.getAgencyId());
            mapAll.put("account", mEtUserName.getText().toString().trim());
            mapAll.put("loginPassword", EncryptUtils.encryptMD5ToString(mEtUserPassword.getText().toString().trim()));
            String dataJson = GsonUtils.toJson(mapAll);
            Map<String, Object> mapCiphertext = new HashMap<>();
            mapCiphertext.put("ciphertext", RSAUtils.encryptByPublicKey(dataJson));
            mPresenter.accountPassLogin(GsonUtils.toJson(mapCiphertext));
        } catch (Exception e) {
            LogUtils.e("RSA加密失败：" + e);
            BaseUtils.showToast("登录失败，请重试");
        }
    }

    /**
     * 获取验证码滑块的返回
     */
    @Override
    public void slider(SliderBean sliderBean) {
        // The bean is kept so the SMS request can attach its sliderId later; both images arrive
        // Base64-encoded without line breaks and are decoded to bitmaps here.
        mSliderBean = sliderBean;
        byte[] bgBytes = Base64.decode(mSliderBean.getBgImg(), Base64.NO_WRAP);
        mBitmapBg = BitmapFactory.decodeByteArray(bgBytes, 0, bgBytes.length);
        byte[] sliceBytes = Base64.decode(mSliderBean.getSliceImg(), Base64.NO_WRAP);
        mBitmapSlice = BitmapFactory.decodeByteArray(sliceBytes, 0, sliceBytes.length);
        // Vertical position of the slice, passed to the captcha popup alongside the two bitmaps.
        offsetY = mSliderBean.getY();
    }

    /**
     * 登录的返回
     */
    @Override
    public void login(LoginBean bean) {
        //存储用户信息
        SPStaticUtils.put("loginUserName", mEtUserName.getText().toString());
        // Drops any stored loginPassword entry, so only the name, token and profile flags written
        // below persist after login.
        SPStaticUtils.remove("loginPassword");
        SPStaticUtils.put("studentToken", bean.getAccessToken());
        SPStaticUtils.put("studentId", bean.getId());
        SPStaticUtils.put("studentAccount", bean.getStudentAccount());
        SPStaticUtils.put("studentReal", bean.isStudentReal());
        SPStaticUtils.put("studentRealed", bean.isStudentRealed());
        SPStaticUtils.put("studentImage", bean.getStudentImage());
        //判断是否需要绑定电话号码
        if (isNeedBindPhone && bean.getStudentCheck() == 0) {
            BaseDialog.showDialog("您未绑定手机号，是否前往绑定手机号？", "暂不需要", "前往绑定",
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            ActivityUtils.startActivity(UserBindingMobileActivity.class);
                        }
                    });
        } else if (bean.isStudentReal() && !bean.isStudentRealed()) {
            BaseDialog.showDialog("您的账号需要实名认证，是否前往实名认证？", "暂不需要", "前往认证",
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Agency "2" goes to the native certification intro page; any other
                            // agency first checks the remaining verification count, which
                            // continues in nameAuthenticationBalance.
                            if (SPStaticUtils.getString("agencyId").equals("2")) {
                                SPStaticUtils.put("certificationType", "loginRealName");
                                ActivityUtils.startActivity(UserCertificationIntroduceActivity.class);
                            } else {
                                mPresenter.nameAuthenticationBalance();
                            }
                        }
                    });
        } else {
            // Only this branch marks the user logged in and finishes, so back from the main screen
            // does not return here.
            SPStaticUtils.put("isLogin_Status", true);
            ActivityUtils.startActivity(MainActivity.class);
            finish();
        }
    }

    /**
     * 获取验证码的返回
     */
    @Override
    public void sendSms(BaseEmptyBean bean) {
        // On success the captcha closes and the get-code button starts its countdown.
        BaseUtils.showToast("短信发送成功");
        BaseXPopup.dismissXPopupCaptcha();
        BaseTimeUtils.countDown(mTvGetVerityCode, "获取验证码");
        //重新获取滑块
        mPresenter.slider();
    }

    /**
     * 获取验证码失败的返回
     */
    @Override
    public void sendSmsError() {
        // Failure also closes the captcha and loads a new slider, so the next tap shows a fresh
        // puzzle.
        BaseXPopup.dismissXPopupCaptcha();
        //重新获取滑块
        mPresenter.slider();
    }

    /**
     * 实名认证次数的返回
     */
    @Override
    public void nameAuthenticationBalance(String balance) {
        //判断次数是否足够
        if (Integer.parseInt(balance) <= 0) {
            // Reached when the balance parses to zero or below, e.g. "0"; a positive count such as
            // "3" instead requests a verify token for the web flow.
            BaseDialog.showDialog("次数不足无法实名认证，请联系管理员");
        } else {
            mPresenter.faceAuthenticationVerifyToken();
        }
    }

    /**
     * 实名认证token的返回
     */
    @Override
    public void faceAuthenticationVerifyToken(String token) {
        // Stored token and type are read after this screen starts the web page; the type differs
        // from the loginRealName value set in the native branch of login().
        SPStaticUtils.put("verifyToken", token);
        //设置类型
        SPStaticUtils.put("certificationType", "loginRealNameH5");
        //跳转页面
        mIntent = new Intent(mActivity, WebViewActivity.class);
        mIntent.putExtra("status", "实名认证");
        // The same token goes both into preferences and into the intent extra sourceId1.
        mIntent.putExtra("sourceId1", token);
        startActivity(mIntent);

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; ids with no branch fall through and do nothing.
        int id = view.getId();
        if (id == R.id.cb_password_visible) {
            // CheckBox toggles before the listener runs, so isChecked already holds the new state;
            // swapping the transformation moves the cursor, hence the setSelection to the text end
            // afterwards.
            if (mCbPasswordVisible.isChecked()) {
                //显示密码
                mEtUserPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                //隐藏密码
                mEtUserPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            //光标设置在文本后
            mEtUserPassword.setSelection(mEtUserPassword.getText().length());
        } else if (id == R.id.tv_login) {
            // Closing the keyboard first keeps the toasts and popups below from being hidden
            // behind it.
            KeyboardUtils.hideSoftInput(view);
            //判断是否同意隐私检测
            if (SPStaticUtils.getBoolean("isFirst_Privacy", true)) {
                // Login stays blocked until consent is given, and each tap before then reopens the
                // consent popup.
                showXPopupHiddenPolicy("");
                return;
            }

            // Password mode checks, in order, an empty name, an empty password and the consent
            // box, and stops at the first failure with its own toast.
            if (loginType == 1) {
                //判断账号是否为空
                if (StringUtils.isEmpty(mEtUserName.getText().toString().trim())) {
                    BaseUtils.showToast("请输入账号");
                    return;
                }
                //判断密码是否为空
                if (StringUtils.isEmpty(mEtUserPassword.getText().toString().trim())) {
                    BaseUtils.showToast("请输入密码");
                    return;
                }

                //勾选用户协议和隐私政策才能点登录
                if (!mCbProtocol.isChecked()) {
                    BaseUtils.showToast("请阅读并同意用户协议与隐私政策");
                    return;
                }
                //判断账号是否是手机号码
                if (RegexUtils.isMobileSimple(mEtUserName.getText().toString().trim())) {
                    // A phone-shaped name, e.g. an 11-digit number starting with 1, takes the
                    // mobile probe; anything else, e.g. "student01", takes the account probe
                    // below. Both carry full credentials.
                    try {
                        Map<String, Object> mapAll = new HashMap<>();
                        mapAll.put("agencyId", SPStaticUtils.getString("agencyId"));
                        mapAll.put("mobileNumber", mEtUserName.getText().toString().trim());
                        mapAll.put("loginPassword", EncryptUtils.encryptMD5ToString(mEtUserPassword.getText().toString().trim()));
                        String dataJson = GsonUtils.toJson(mapAll);
                        Map<String, Object> mapCiphertext = new HashMap<>();
                        mapCiphertext.put("ciphertext", RSAUtils.encryptByPublicKey(dataJson));
                        // The probe's reply arrives in selectStudentByMobile, which sends the real
                        // login or opens the picker.
                        mPresenter.selectStudentByMobile(GsonUtils.toJson(mapCiphertext));
                    } catch (Exception e) {
                        LogUtils.e("RSA加密失败：" + e);
                        BaseUtils.showToast("登录失败，请重试");
                    }
                } else {
                    try {
                        Map<String, Object> mapAll = new HashMap<>();
                        mapAll.put("agencyId", SPStaticUtils.getString("agencyId"));
                        mapAll.put("account", mEtUserName.getText().toString().trim());
                        mapAll.put("loginPassword", EncryptUtils.encryptMD5ToString(mEtUserPassword.getText().toString().trim()));
                        String dataJson = GsonUtils.toJson(mapAll);
                        Map<String, Object> mapCiphertext = new HashMap<>();
                        mapCiphertext.put("ciphertext", RSAUtils.encryptByPublicKey(dataJson));
                        // The reply arrives in selectAccountByAccount, which sends
                        // accountPassLogin.
                        mPresenter.selectAccountByAccount(GsonUtils.toJson(mapCiphertext));
                    } catch (Exception e) {
                        LogUtils.e("RSA加密失败：" + e);
                        BaseUtils.showToast("登录失败，请重试");
                    }
                }
            } else {
                // The format check here uses the untrimmed text while the request below trims it,
                // so "13800000000 " with a trailing space is rejected at this step.
                if (!RegexUtils.isMobileSimple(mEtUserName.getText().toString())) {
                    BaseUtils.showToast("请输入正确的手机号码");
                    return;
                }

                if (StringUtils.isEmpty(mEtVeryCode.getText().toString().trim())) {
                    BaseUtils.showToast("请输入短信验证码");
                    return;
                }
                //勾选用户协议和隐私政策才能点登录
                if (!mCbProtocol.isChecked()) {
                    BaseUtils.showToast("请阅读并同意用户协议与隐私政策");
                    return;
                }
                // The SMS login payload carries the verification code in place of a password and
                // goes straight to smsLogin with no probe step.
                try {
                    Map<String, Object> mapAll = new HashMap<>();
                    mapAll.put("agencyId", SPStaticUtils.getString("agencyId"));
                    mapAll.put("mobileNumber", mEtUserName.getText().toString().trim());
                    mapAll.put("verifyCode", mEtVeryCode.getText().toString().trim());
                    String dataJson = GsonUtils.toJson(mapAll);
                    Map<String, Object> mapCiphertext = new HashMap<>();
                    mapCiphertext.put("ciphertext", RSAUtils.encryptByPublicKey(dataJson));
                    mPresenter.smsLogin(GsonUtils.toJson(mapCiphertext));
                } catch (Exception e) {
                    LogUtils.e("RSA加密失败：" + e);
                    BaseUtils.showToast("登录失败，请重试");
                }
            }

        } else if (id == R.id.tv_register) {
            //注册
            ActivityUtils.startActivity(UserRegisterActivity.class);
        } else if (id == R.id.tv_forget) {
            //忘记密码
            ActivityUtils.startActivity(UserRetrievePasswordActivity.class);
        } else if (id == R.id.tv_user_agreement) {
            //用户协议
            mIntent = new Intent(mActivity, MainAgreementPrivacyActivity.class);
            mIntent.putExtra("title", "用户协议");
            startActivity(mIntent);
        } else if (id == R.id.tv_privacy_policy) {
            //隐私政策
            mIntent = new Intent(mActivity, MainAgreementPrivacyActivity.class);
            mIntent.putExtra("title", "隐私政策");
            startActivity(mIntent);
        } else if (id == R.id.tv_password_login) {
            //密码登录
            loginType = 1;
            // This styling duplicates the block in agencyIdConfig; both must change together to
            // keep the two paths looking the same.
            mTvPasswordLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            mTvSmsLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mTvPasswordLogin.setTextColor(getResources().getColor(R.color.black));
            mTvSmsLogin.setTextColor(getResources().getColor(R.color.gray_999));
            mLlPassword.setVisibility(View.VISIBLE);
            mLlVerityCode.setVisibility(View.GONE);
            mEtUserName.setHint("请输入手机号/账号");

        } else if (id == R.id.tv_sms_login) {
            //短信登录
            loginType = 2;
            // Switching to SMS also requests a slider, so a captcha is usually ready by the time
            // the user asks for a code.
            mTvPasswordLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mTvSmsLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            mTvPasswordLogin.setTextColor(getResources().getColor(R.color.gray_999));
            mTvSmsLogin.setTextColor(getResources().getColor(R.color.black));
            mLlPassword.setVisibility(View.GONE);
            mLlVerityCode.setVisibility(View.VISIBLE);
            // The slider reply lands in slider(), which fills mSliderBean and the bitmaps that the
            // get-code branch needs.
            mPresenter.slider();
            mEtUserName.setHint("请输入手机号");

        } else if (id == R.id.tv_get_verity_code) {
            //判断是否勾选用户协议和隐私政策
            if (!mCbProtocol.isChecked()) {
                // Getting a code checks consent, then an empty phone, then the phone format, each
                // with its own toast and early return.
                BaseUtils.showToast("请阅读并同意用户协议与隐私政策");
                return;
            }
            //判断手机号是否为空
            if (StringUtils.isEmpty(mEtUserName.getText().toString())) {
                BaseUtils.showToast("请输入手机号码");
                return;
            }
            //判断手机号是否正确
            if (!RegexUtils.isMobileSimple(mEtUserName.getText().toString())) {
                BaseUtils.showToast("请输入正确的手机号码");
                return;
            }
            //弹出验证码框
            if (mSliderBean != null) {
                // Runs only once a slider has loaded; before that the tap has no effect. The
                // position where the user releases the slice is sent as verifyCode together with
                // the puzzle's sliderId, and codeType "2" goes as is.
                BaseXPopup.showXPopupCaptcha(mBitmapBg, mBitmapSlice, offsetY, new BaseXPopup.OnStopTrackingTouchCaptcha() {
                    @Override
                    public void completeCaptcha(int progress) {
                        try {
                            Map<String, Object> mapAll = new HashMap<>();
                            mapAll.put("agencyId", SPStaticUtils.getString("agencyId"));
                            mapAll.put("codeType", "2");
                            mapAll.put("mobileNumber", mEtUserName.getText().toString());
                            mapAll.put("sliderId", mSliderBean.getSliderId());
                            mapAll.put("verifyCode", progress + "");
                            String dataJson = GsonUtils.toJson(mapAll);
                            Map<String, Object> mapCiphertext = new HashMap<>();
                            mapCiphertext.put("ciphertext", RSAUtils.encryptByPublicKey(dataJson));
                            mPresenter.sendSms(GsonUtils.toJson(mapCiphertext));
                        } catch (Exception e) {
                            LogUtils.e("RSA加密失败：" + e);
                            BaseUtils.showToast("获取验证码失败，请重试");
                            // An encryption failure takes the same path as a server failure: the
                            // captcha closes and a fresh slider is fetched.
                            sendSmsError();
                        }
                    }
                });
            }

        }
    }
}
