package com.drareza.xuejidao.ui.user_login;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.AccountAppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.ui.main.MainActivity;
import com.drareza.xuejidao.ui.main_agreement_privacy.MainAgreementPrivacyActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Privacy popup on first run, password login and SMS login on the login screen. */
public class UserLoginActivityTest extends AccountAppTest {

    /** From the app's start to the login screen, privacy accepted. */
    private Activity loginScreen() {
        // start() opens the app at the login screen with the privacy popup up, as on a first run.
        Activity login = start();
        click(login, R.id.tv_agree);
        return login;
    }

    @Test
    public void firstRunAgreeingStoresConsentAndClosesPopup() {
        Activity login = start();
        assertTrue(texts(login).contains("《隐私政策》的全部内容"));
        click(withText(login, "同意并使用"));
        // An unset key reads as the default true, so false here proves that consent was written.
        assertFalse(SPStaticUtils.getBoolean("isFirst_Privacy", true));
        // The popup's agree button is gone from the view tree, not merely hidden.
        assertNull(login.findViewById(R.id.tv_agree));
    }

    @Test
    public void privacyLinkInPopupOpensPolicyFromServer() {
        Activity login = start();
        ViewGroup content = view(login, android.R.id.content);
        // The popup is the last child added to the content frame, so its policy text is looked up
        // there.
        TextView text = content.getChildAt(content.getChildCount() - 1).findViewById(R.id.tv_privacy_policy);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The text holds more than one clickable span; the second, at index 1, is the privacy
        // policy link.
        links[1].onClick(text);
        Activity page = next(login);
        assertTrue(page instanceof MainAgreementPrivacyActivity);
        assertTrue(texts(page), texts(page).contains("示例学校隐私政策"));
    }

    @Test
    public void loginBeforeConsentShowsPopupAgain() {
        Activity login = start();
        click(login, R.id.tv_disagree);
        // Disagreeing closes the popup without storing consent.
        assertNull(login.findViewById(R.id.tv_agree));
        type(login, R.id.et_user_name, "student01");
        click(login, R.id.tv_login);
        // Logging in without consent brings the popup back, before any account lookup is sent.
        assertTrue(view(login, R.id.tv_agree).isShown());
        assertNull(server.last("POST", "student/openApi/selectAccountByAccount"));
    }

    @Test
    public void accountLoginSendsEncryptedBodyAndOpensMain() throws Exception {
        Activity login = loginScreen();
        type(login, R.id.et_user_name, "student01");
        type(login, R.id.et_user_password, "Passw0rd");
        click(login, R.id.tv_login);
        // sent gives the fields of the last such request, by name.
        Map<String, String> sent = sent("POST", "student/openApi/accountPassLogin");
        assertEquals("student01", sent.get("account"));
        // The password goes out as an MD5 hash, compared with the helper's hash of the same text.
        assertEquals(md5("Passw0rd"), sent.get("loginPassword"));
        assertEquals("2", sent.get("agencyId"));
        // The token and the login flag are stored in shared preferences from the login reply.
        assertEquals("sample-token-student01", SPStaticUtils.getString("studentToken"));
        assertTrue(SPStaticUtils.getBoolean("isLogin_Status"));
        Activity main = next(login);
        assertTrue(main instanceof MainActivity);
        assertTrue(texts(main).contains("课程学习"));
    }

    @Test
    public void phoneWithSeveralAccountsLetsUserPickOne() throws Exception {
        // Two accounts on one phone, in agencies 2 and 7, make the screen offer a choice instead
        // of logging in straight away.
        server.put("POST", "student/openApi/selectStudentByMobile", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":["
                + "{\"agencyId\":\"2\",\"studentImage\":\"\",\"studentAccount\":\"student01\"},"
                + "{\"agencyId\":\"7\",\"studentImage\":\"\",\"studentAccount\":\"student07\"}]}");
        Activity login = loginScreen();
        // A phone number here leads to the mobile lookup rather than the account login.
        type(login, R.id.et_user_name, "13800000001");
        type(login, R.id.et_user_password, "Passw0rd");
        click(login, R.id.tv_login);
        assertEquals("13800000001", sent("POST", "student/openApi/selectStudentByMobile").get("mobileNumber"));
        // Called only for its check that the first account is listed.
        withText(login, "student01");
        tap(login, "student07");
        Map<String, String> sent = sent("POST", "student/openApi/mobilePassLogin");
        // The chosen account's agency, 7, is what the phone login carries, along with the same
        // hashed password.
        assertEquals("7", sent.get("agencyId"));
        assertEquals(md5("Passw0rd"), sent.get("loginPassword"));
        assertTrue(next(login) instanceof MainActivity);
    }

    @Test
    public void emptyAccountIsRefused() {
        Activity login = loginScreen();
        // With no account typed, 登录 opens in its pale colour.
        assertEquals(R.drawable.shape_gradient_user_login_49dp, Shadows.shadowOf(view(login, R.id.tv_login).getBackground()).getCreatedFromResId());
        // Only a password is typed, so the refusal can only come from the empty account.
        type(login, R.id.et_user_password, "Passw0rd");
        click(login, R.id.tv_login);
        assertEquals("请输入账号", toast());
        assertNull(server.last("POST", "student/openApi/selectAccountByAccount"));
    }

    @Test
    public void unknownPhoneIsReported() {
        server.put("POST", "student/openApi/selectStudentByMobile", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[]}");
        Activity login = loginScreen();
        type(login, R.id.et_user_name, "13900000009");
        type(login, R.id.et_user_password, "Passw0rd");
        click(login, R.id.tv_login);
        assertEquals("手机号不存在", toast());
        assertNull(server.last("POST", "student/openApi/mobilePassLogin"));
    }

    @Test
    public void uncheckedAgreementBoxBlocksLogin() {
        Activity login = loginScreen();
        type(login, R.id.et_user_name, "student01");
        type(login, R.id.et_user_password, "Passw0rd");
        // The agreement box starts ticked, since the account login above goes through without
        // touching it; this click unticks it.
        click(login, R.id.cb_protocol);
        click(login, R.id.tv_login);
        assertEquals("请阅读并同意用户协议与隐私政策", toast());
    }

    /** SMS login is offered only when the school's config says so. */
    private Activity smsTab() {
        // smsLogin true is what makes the SMS tab available.
        server.put("GET", "school/public/common/config", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{"
                + "\"allowRegister\":false,\"needBindPhone\":false,\"hasAgreementPolicy\":true,\"smsLogin\":true}}");
        // The slider captcha, served with id slider-1, which the SMS request echoes back.
        putSlider("slider-1");
        Activity login = loginScreen();
        // Switches the screen to SMS mode, which hides the password field.
        click(login, R.id.tv_sms_login);
        return login;
    }

    @Test
    public void smsLoginPassesCaptchaSendsCodeAndOpensMain() {
        Activity login = smsTab();
        assertFalse(view(login, R.id.et_user_password).isShown());
        type(login, R.id.et_user_name, "13800000001");
        click(login, R.id.tv_get_verity_code);
        // A drag of 30 ends with verifyCode 60 in the SMS request, as asserted below.
        dragCaptcha(login, 30);
        Map<String, String> sms = sent("POST", "student/openApi/sendSms");
        assertEquals("slider-1", sms.get("sliderId"));
        assertEquals("60", sms.get("verifyCode"));
        assertEquals("13800000001", sms.get("mobileNumber"));
        assertEquals("短信发送成功", toast());
        // The captcha view is gone once the code has been sent.
        assertNull(login.findViewById(R.id.siv_img_bg));
        type(login, R.id.et_very_code, "123456");
        click(login, R.id.tv_login);
        Map<String, String> sent = sent("POST", "student/openApi/smsLogin");
        assertEquals("123456", sent.get("verifyCode"));
        assertEquals("13800000001", sent.get("mobileNumber"));
        assertTrue(next(login) instanceof MainActivity);
    }

    @Test
    public void smsCodeNeedsAValidPhone() {
        Activity login = smsTab();
        type(login, R.id.et_user_name, "12345");
        click(login, R.id.tv_get_verity_code);
        assertEquals("请输入正确的手机号码", toast());
        // An invalid number is refused before the captcha is shown.
        assertNull(login.findViewById(R.id.siv_img_bg));
    }

    @Test
    public void smsLoginNeedsTheCode() {
        Activity login = smsTab();
        type(login, R.id.et_user_name, "13800000001");
        click(login, R.id.tv_login);
        // With a phone but no code, login is refused before any SMS login request is sent.
        assertEquals("请输入短信验证码", toast());
        assertNull(server.last("POST", "student/openApi/smsLogin"));
    }
}
