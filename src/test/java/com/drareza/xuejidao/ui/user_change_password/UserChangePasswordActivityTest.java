/*
 * Checks the change-password screen reached from settings, in two ways. With the old password, the
 * app sends MD5 hashes of the old and new passwords and shows a success dialog; confirming it logs
 * the student out to the login screen. With forgot-password, the app either sends an SMS code to
 * the stored number and opens a reset screen, or offers binding a number when none is stored. The
 * remaining tests check the mismatch, character and length rules, and each stops before the update
 * request.
 */
package com.drareza.xuejidao.ui.user_change_password;

import android.app.Activity;

import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.AccountAppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.ui.user_binding_phone.UserBindingPhoneActivity;
import com.drareza.xuejidao.ui.user_login.UserLoginActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Change the password from 设置 → 修改密码 (old and new, or by SMS code when forgotten). */
public class UserChangePasswordActivityTest extends AccountAppTest {

    private Activity changePassword() {
        Activity settings = settings();
        click(settings, R.id.ll_change_password);
        Activity change = next(settings);
        // The screen names the logged-in account, which shows that the settings path opened the
        // right user.
        assertTrue(texts(change).contains("登录用户：student01"));
        return change;
    }

    @Test
    public void newPasswordIsSentThenUserLogsInAgain() throws Exception {
        Activity change = changePassword();
        type(change, R.id.et_original_password, "Passw0rd");
        type(change, R.id.et_new_password, "Newpass12");
        type(change, R.id.et_again_new_password, "Newpass12");
        click(change, R.id.tv_complete);
        Map<String, String> sent = sent("PUT", "student/student/updatePassword");
        // Passwords never go out as typed: both fields are compared with md5 of the plain text.
        assertEquals(md5("Passw0rd"), sent.get("sourcePassword"));
        assertEquals(md5("Newpass12"), sent.get("loginPassword"));
        withText(change, "修改密码成功！");
        confirmDialog(change);
        assertTrue(next(change) instanceof UserLoginActivity);
        // A password change clears the login flag, so the student must log in again.
        assertFalse(SPStaticUtils.getBoolean("isLogin_Status"));
    }

    @Test
    public void forgottenPasswordIsResetByCodeToTheStoredNumber() throws Exception {
        putSlider("slider-p");
        Activity change = changePassword();
        click(change, R.id.tv_forget_password);
        // "发送" in the forget-password dialog sends the code to the stored number and opens the
        // verify screen.
        click(withText(change, "发送"));
        Activity verify = next(change);
        assertTrue(texts(verify).contains("138****0001"));
        click(verify, R.id.tv_get_verity_code);
        dragCaptcha(verify, 15);
        assertEquals("13800000001", sent("POST", "mobilesms/captcha/sendStudentCode").get("mobileNumber"));
        type(verify, R.id.et_very_code, "777777");
        click(verify, R.id.tv_next);
        Activity modify = next(verify);
        assertTrue(modify instanceof UserModifyPasswordActivity);
        type(modify, R.id.et_new_password, "Newpass12");
        type(modify, R.id.et_again_new_password, "Newpass12");
        click(modify, R.id.tv_complete);
        // The reset sends only the new password's hash, with no old password.
        assertEquals(md5("Newpass12"), sent("PUT", "student/student/checkMobile/modifyPassword").get("loginPassword"));
        confirmDialog(modify);
        assertTrue(next(modify) instanceof UserLoginActivity);
    }

    @Test
    public void forgottenPasswordWithoutNumberOffersBinding() throws Exception {
        // An empty stored number turns the forget-password dialog into a binding offer.
        putStudentMobile("");
        Activity change = changePassword();
        click(change, R.id.tv_forget_password);
        click(withText(change, "前往绑定"));
        assertTrue(next(change) instanceof UserBindingPhoneActivity);
    }

    @Test
    public void differingNewPasswordsAreRefused() {
        Activity change = changePassword();
        type(change, R.id.et_original_password, "Passw0rd");
        type(change, R.id.et_new_password, "Newpass12");
        // Newpass21 differs from Newpass12, so the mismatch check refuses before any request.
        type(change, R.id.et_again_new_password, "Newpass21");
        click(change, R.id.tv_complete);
        assertEquals("两次输入的密码不一致", toast());
        assertNull(server.last("PUT", "student/student/updatePassword"));
    }

    @Test
    public void newPasswordNeedsCapitalsAndDigits() {
        Activity change = changePassword();
        type(change, R.id.et_original_password, "Passw0rd");
        // All lowercase with no digits fails the character rule, even though it is long enough.
        type(change, R.id.et_new_password, "newpassword");
        type(change, R.id.et_again_new_password, "newpassword");
        click(change, R.id.tv_complete);
        assertEquals("密码必须包含大小写字母和数字", toast());
        assertNull(server.last("PUT", "student/student/updatePassword"));
    }

    @Test
    public void spacesDoNotMakeUpTheLength() {
        Activity change = changePassword();
        type(change, R.id.et_original_password, "Passw0rd");
        // With both spaces the value has 9 characters and without them 7; the length rule counts
        // only the 7, so it refuses.
        type(change, R.id.et_new_password, " Abc1234 ");
        type(change, R.id.et_again_new_password, " Abc1234 ");
        click(change, R.id.tv_complete);
        assertEquals("密码不能少于8位", toast());
        assertNull(server.last("PUT", "student/student/updatePassword"));
    }
}
