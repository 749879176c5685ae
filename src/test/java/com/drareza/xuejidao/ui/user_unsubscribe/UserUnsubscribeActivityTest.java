/*
 * Deletes the account from the settings screen. The toCancel answer picks SMS verification for "0"
 * and password verification for "1". On the SMS path the code goes to the stored mobile, is
 * checked by a GET and is followed by the DELETE; the result dialog then leads to the login screen
 * with the preferences cleared. The password path sends an MD5 hash. An empty password and a
 * stored number that is not a mobile number are both refused before any request is made.
 */
package com.drareza.xuejidao.ui.user_unsubscribe;

import android.app.Activity;

import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.AccountAppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.ui.user_login.UserLoginActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Delete the account from 设置 → 注销账号, verified by SMS code or by password. */
public class UserUnsubscribeActivityTest extends AccountAppTest {

    /** 设置 → 注销账号 → 下一步; the server says which verification ("0" SMS, "1" password). */
    private Activity verification(String type) {
        // The answer's data is the bare type string, so the next screen's layout follows the
        // argument.
        server.put("GET", "student/student/toCancel", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"" + type + "\"}");
        putSlider("slider-u");
        Activity settings = settings();
        click(settings, R.id.ll_user_unsubscribe);
        Activity first = next(settings);
        assertTrue(texts(first).contains("确认注销账号：student01"));
        click(first, R.id.tv_next);
        return next(first);
    }

    @Test
    public void smsVerifiedDeletionLogsOut() {
        Activity verify = verification("0");
        // The SMS screen shows the stored number with its middle four digits masked; the code
        // request still sends the full 13800000001.
        assertTrue(texts(verify).contains("138****0001"));
        click(verify, R.id.tv_get_verity_code);
        dragCaptcha(verify, 35);
        Map<String, String> code = sent("POST", "mobilesms/captcha/sendStudentCode");
        assertEquals("13800000001", code.get("mobileNumber"));
        assertEquals("70", code.get("verifyCode"));
        type(verify, R.id.et_very_code, "909090");
        click(verify, R.id.tv_confirm);
        // The typed code is sent as a query parameter to checkVerifyCode, and only then is the
        // deletion request recorded.
        assertEquals("909090", server.last("GET", "student/student/checkVerifyCode").param("verifyCode"));
        assertTrue(server.last("DELETE", "student/student/cancellationBySms") != null);
        withText(verify, "注销成功，您将退出登录");
        confirmDialog(verify);
        assertTrue(next(verify) instanceof UserLoginActivity);
        assertFalse(SPStaticUtils.getBoolean("isLogin_Status"));
        assertTrue(SPStaticUtils.getString("mobileNumber").isEmpty());
    }

    @Test
    public void passwordDeletionSendsPassword() throws Exception {
        Activity verify = verification("1");
        // In password mode the SMS code field is hidden.
        assertFalse(view(verify, R.id.et_very_code).isShown());
        type(verify, R.id.et_password, "Passw0rd");
        click(verify, R.id.tv_confirm);
        assertEquals(md5("Passw0rd"), sent("DELETE", "student/student/cancellationByPassword").get("loginPassword"));
    }

    @Test
    public void passwordIsRequired() {
        Activity verify = verification("1");
        click(verify, R.id.tv_confirm);
        assertEquals("请输入密码", toast());
        assertNull(server.last("DELETE", "student/student/cancellationByPassword"));
    }

    @Test
    public void storedNumberMustBeAMobileNumber() throws Exception {
        putStudentMobile("0571888888");
        Activity verify = verification("0");
        click(verify, R.id.tv_get_verity_code);
        assertEquals("请输入正确的手机号码", toast());
        // The missing captcha background shows the number check refused the request before the
        // slider was opened.
        assertNull(verify.findViewById(R.id.siv_img_bg));
    }
}
