/*
 * Drives login for a school whose config demands a bound phone, then tests the binding screen that
 * the login offer opens. The helper bindingScreen sets the config and login replies, logs in and
 * returns the binding activity, and each test starts from it. The first test goes from captcha and
 * SMS code through the bind request and success screen to the main screen. The other two check
 * that bad input stops requests early.
 */
package com.drareza.xuejidao.ui.user_binding_mobile;

import android.app.Activity;

import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.AccountAppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.ui.main.MainActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A school that needs a bound phone offers binding right after login. */
public class UserBindingMobileActivityTest extends AccountAppTest {

    /** Logs in as a student without a phone and takes the "前往绑定" offer. */
    private Activity bindingScreen() {
        // needBindPhone true makes login stop at the binding offer instead of entering the app.
        server.put("GET", "school/public/common/config", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{"
                + "\"allowRegister\":false,\"needBindPhone\":true,\"hasAgreementPolicy\":true,\"smsLogin\":false}}");
        // The login reply carries accessToken token-02, which the bind request must later send
        // back as a header.
        server.put("POST", "student/openApi/accountPassLogin", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{"
                + "\"id\":\"10002\",\"studentAccount\":\"student02\",\"studentCheck\":0,\"accessToken\":\"token-02\","
                + "\"studentReal\":false,\"studentRealed\":false}}");
        putSlider("slider-b");
        Activity login = start();
        click(login, R.id.tv_agree);
        type(login, R.id.et_user_name, "student02");
        type(login, R.id.et_user_password, "Passw0rd");
        click(login, R.id.tv_login);
        // The server accepted the login, yet the stored login flag stays false until the phone is
        // bound.
        assertFalse(SPStaticUtils.getBoolean("isLogin_Status"));
        click(withText(login, "前往绑定"));
        Activity bind = next(login);
        assertTrue(bind instanceof UserBindingMobileActivity);
        return bind;
    }

    @Test
    public void bindPhoneAfterLoginThenEnterMain() {
        Activity bind = bindingScreen();
        type(bind, R.id.et_mobile, "13800000003");
        click(bind, R.id.tv_get_verity_code);
        // The drag distance decides the verifyCode sent with the SMS request: a drag of 40 here
        // goes out as "80", as asserted below.
        dragCaptcha(bind, 40);
        Map<String, String> code = sent("POST", "mobilesms/captcha/sendStudentCode");
        assertEquals("13800000003", code.get("mobileNumber"));
        assertEquals("80", code.get("verifyCode"));
        type(bind, R.id.et_very_code, "112233");
        click(bind, R.id.tv_submit);
        Map<String, String> sent = sent("POST", "student/student/bindMobile");
        assertEquals("13800000003", sent.get("mobileNumber"));
        assertEquals("112233", sent.get("verifyCode"));
        // The bind call uses the token from the login reply, so the app holds the token before it
        // marks the student logged in.
        assertEquals("token-02", server.last("POST", "student/student/bindMobile").header("X-Access-Token"));
        Activity success = next(bind);
        assertTrue(texts(success).contains("绑定成功"));
        click(success, R.id.tv_run);
        assertTrue(next(success) instanceof MainActivity);
        // The login flag is set only once the success screen leads on to the main screen.
        assertTrue(SPStaticUtils.getBoolean("isLogin_Status"));
    }

    @Test
    public void wrongPhoneIsRefused() {
        Activity bind = bindingScreen();
        // Ten digits starting with 2 fail the mobile check, so the captcha image never appears.
        type(bind, R.id.et_mobile, "2380000000");
        click(bind, R.id.tv_get_verity_code);
        assertEquals("请输入正确的手机号码", toast());
        assertNull(bind.findViewById(R.id.siv_img_bg));
    }

    @Test
    public void codeIsRequired() {
        Activity bind = bindingScreen();
        type(bind, R.id.et_mobile, "13800000003");
        click(bind, R.id.tv_submit);
        assertEquals("请输入手机验证码", toast());
        // No code was typed, so the bind request must not go out.
        assertNull(server.last("POST", "student/student/bindMobile"));
    }
}
