/*
 * Drives student registration from the login screen against the test server and checks what the
 * app sends and stores. registerWithCode serves a config that allows registering, enters the phone
 * number, passes the slider captcha and types the SMS code. It leaves the password and the
 * agreement box to each test. The success test follows the register request through to
 * MainActivity, and the refusal tests check the toast and that no register request was made.
 */
package com.drareza.xuejidao.ui.user_register;

import android.app.Activity;
import android.widget.EditText;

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

/** Register from the login screen's "注册" (shown when the school allows it). */
public class UserRegisterActivityTest extends AccountAppTest {

    /** Login screen → 注册, phone typed and the SMS code requested through the slider captcha. */
    private Activity registerWithCode() {
        // allowRegister is true in this answer, and the isShown check on tv_register below depends
        // on it.
        server.put("GET", "school/public/common/config", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{"
                + "\"allowRegister\":true,\"needBindPhone\":false,\"hasAgreementPolicy\":true,\"smsLogin\":false}}");
        // This slider id must come back as sliderId in the code request, as the success test
        // asserts.
        putSlider("slider-r");
        Activity login = start();
        click(login, R.id.tv_agree);
        assertTrue(view(login, R.id.tv_register).isShown());
        click(login, R.id.tv_register);
        Activity register = next(login);
        assertTrue(register instanceof UserRegisterActivity);
        type(register, R.id.et_mobile, "13800000002");
        click(register, R.id.tv_get_verity_code);
        // The success test expects verifyCode 50 after this drag of 25, the same doubling the
        // other screens' tests show.
        dragCaptcha(register, 25);
        type(register, R.id.et_very_code, "246810");
        return register;
    }

    @Test
    public void registerSendsCodeAndAccountThenOpensMain() throws Exception {
        Activity register = registerWithCode();
        Map<String, String> code = sent("POST", "mobilesms/captcha/sendStudentCode");
        assertEquals("1", code.get("codeType"));
        assertEquals("slider-r", code.get("sliderId"));
        assertEquals("50", code.get("verifyCode"));
        EditText password = view(register, R.id.et_password);
        // The room is the text width left inside the field's compound padding; a 300 px field with
        // 20 px on each side leaves 260.
        float room = password.getWidth() - password.getCompoundPaddingLeft() - password.getCompoundPaddingRight();
        float hint = password.getPaint().measureText(password.getHint().toString());
        // Fails when the hint, measured with the field's own paint, is wider than that room and
        // would be cut off.
        assertTrue("hint cut " + hint + " > " + room, hint <= room);
        type(register, R.id.et_password, "Abcdefg1");
        click(register, R.id.cb_protocol);
        click(register, R.id.tv_register);
        Map<String, String> sent = sent("POST", "student/openApi/agencyStudentRegister");
        assertEquals("13800000002", sent.get("mobileNumber"));
        assertEquals("246810", sent.get("verifyCode"));
        // The password goes out as an MD5 hash, and a login token is then kept while the password
        // itself is not saved in preferences.
        assertEquals(md5("Abcdefg1"), sent.get("loginPassword"));
        assertEquals("sample-token-student01", SPStaticUtils.getString("studentToken"));
        assertFalse(SPStaticUtils.contains("loginPassword"));
        Activity success = next(register);
        assertTrue(texts(success).contains("注册成功"));
        click(success, R.id.tv_run);
        assertTrue(next(success) instanceof MainActivity);
        assertTrue(SPStaticUtils.getBoolean("isLogin_Status"));
    }

    @Test
    public void passwordWithoutCapitalsIsRefused() {
        Activity register = registerWithCode();
        // The password has lower-case letters and a digit but no capital, so the rule check
        // refuses it.
        type(register, R.id.et_password, "abcdefg1");
        click(register, R.id.cb_protocol);
        click(register, R.id.tv_register);
        assertEquals("密码必须包含大小写字母和数字", toast());
        // A null last request shows the check stopped the flow before any network call.
        assertNull(server.last("POST", "student/openApi/agencyStudentRegister"));
    }

    @Test
    public void agreementBoxMustBeTicked() {
        Activity register = registerWithCode();
        type(register, R.id.et_password, "Abcdefg1");
        // The password is valid and the agreement box is left unticked, so only the agreement
        // check can stop the request.
        click(register, R.id.tv_register);
        assertEquals("请阅读并同意用户协议与隐私政策", toast());
        assertNull(server.last("POST", "student/openApi/agencyStudentRegister"));
    }
}
