/*
 * Resets a forgotten password from the login screen's 忘记密码 link. It requests an SMS code through
 * the slider captcha, then submits the new password as an MD5 hash in a PUT request. The success
 * test confirms the result dialog, which finishes the screen. The other two tests check that a
 * missing or different repeated password is refused with a toast before any request is sent.
 */
package com.drareza.xuejidao.ui.user_retrieve_password;

import android.app.Activity;

import com.drareza.xuejidao.AccountAppTest;
import com.drareza.xuejidao.R;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Reset a forgotten password from the login screen's "忘记密码". */
public class UserRetrievePasswordActivityTest extends AccountAppTest {

    /**
     * Leaves the repeat field empty so each test chooses what goes there.
     */
    private Activity retrieveWithCode() {
        putSlider("slider-f");
        Activity login = start();
        click(login, R.id.tv_agree);
        click(login, R.id.tv_forget);
        Activity retrieve = next(login);
        assertTrue(retrieve instanceof UserRetrievePasswordActivity);
        type(retrieve, R.id.et_mobile, "13800000001");
        click(retrieve, R.id.tv_get_verity_code);
        dragCaptcha(retrieve, 10);
        type(retrieve, R.id.et_very_code, "135790");
        type(retrieve, R.id.et_password, "Newpass12");
        return retrieve;
    }

    @Test
    public void resetSendsNewPasswordForTheSchoolsAccounts() throws Exception {
        Activity retrieve = retrieveWithCode();
        Map<String, String> code = sent("POST", "mobilesms/captcha/sendStudentCode");
        // This is the same code request as registration, but with codeType 3 where registration
        // sends 1; the drag of 10 gives verifyCode 20.
        assertEquals("3", code.get("codeType"));
        assertEquals("20", code.get("verifyCode"));
        type(retrieve, R.id.et_again_password, "Newpass12");
        click(retrieve, R.id.tv_submit);
        Map<String, String> sent = sent("PUT", "student/openApi/multipleAccounts/forgetPassword");
        assertEquals("13800000001", sent.get("mobileNumber"));
        assertEquals("135790", sent.get("verifyCode"));
        assertEquals(md5("Newpass12"), sent.get("loginPassword"));
        withText(retrieve, "找回密码成功");
        confirmDialog(retrieve);
        // Confirming the success dialog finishes this activity rather than opening another screen.
        assertTrue(retrieve.isFinishing());
    }

    @Test
    public void passwordMustBeRepeated() {
        Activity retrieve = retrieveWithCode();
        click(retrieve, R.id.tv_submit);
        assertEquals("请再次输入密码", toast());
        assertNull(server.last("PUT", "student/openApi/multipleAccounts/forgetPassword"));
    }

    @Test
    public void differingPasswordsAreRefused() {
        Activity retrieve = retrieveWithCode();
        // Both entries meet the letter and digit rule and differ only in the last digit, yet the
        // refusal expected is the same rule message the register screen shows.
        type(retrieve, R.id.et_again_password, "Newpass13");
        click(retrieve, R.id.tv_submit);
        assertEquals("密码必须包含大小写字母和数字", toast());
        assertNull(server.last("PUT", "student/openApi/multipleAccounts/forgetPassword"));
    }
}
