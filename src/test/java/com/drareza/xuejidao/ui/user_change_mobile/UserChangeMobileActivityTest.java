/*
 * Covers the profile mobile row in both states. With a stored number it offers a change: the old
 * number is verified by SMS code, then a new one is bound. With no stored number the row goes
 * straight to binding. profileMobileRow stores the number, sets the slider captcha reply and opens
 * the row, returning the profile activity so each test takes the next step. The validation tests
 * check that a missing code or a landline-like number stops before any request.
 */
package com.drareza.xuejidao.ui.user_change_mobile;

import android.app.Activity;

import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.AccountAppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.ui.user_binding_phone.UserBindingPhoneActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Change (or first bind) the mobile number from 我的 → profile → 手机号. */
public class UserChangeMobileActivityTest extends AccountAppTest {

    /** 我的 → profile → the mobile row. */
    private Activity profileMobileRow(String mobile) throws Exception {
        putStudentMobile(mobile);
        // The slider reply must be in place before a code is requested, because each code request
        // goes through the drag.
        putSlider("slider-c");
        Activity main = mineTab();
        click(main, R.id.ll_user_info);
        Activity info = next(main);
        click(info, R.id.ll_change_mobile);
        return info;
    }

    @Test
    public void oldNumberIsVerifiedThenNewOneBound() throws Exception {
        Activity info = profileMobileRow("13800000001");
        click(withText(info, "更换手机号"));
        Activity change = next(info);
        // The old number shows masked, keeping the first three and last four digits.
        assertTrue(texts(change).contains("138****0001"));
        click(change, R.id.tv_get_verity_code);
        dragCaptcha(change, 20);
        Map<String, String> oldCode = sent("POST", "mobilesms/captcha/sendStudentCode");
        assertEquals("13800000001", oldCode.get("mobileNumber"));
        assertEquals("2", oldCode.get("codeType"));
        type(change, R.id.et_very_code, "654321");
        click(change, R.id.tv_next);
        // The old-number code is checked by a GET carrying verifyCode before the binding screen
        // opens.
        assertEquals("654321", server.last("GET", "student/student/checkVerifyCode").param("verifyCode"));
        Activity bind = next(change);
        assertTrue(bind instanceof UserBindingPhoneActivity);
        type(bind, R.id.et_mobile, "13900000009");
        click(bind, R.id.tv_get_verity_code);
        dragCaptcha(bind, 5);
        assertEquals("13900000009", sent("POST", "mobilesms/captcha/sendStudentCode").get("mobileNumber"));
        type(bind, R.id.et_very_code, "111111");
        click(bind, R.id.tv_complete);
        // A change goes out as PUT changeBindMobile, while a first binding uses POST bindMobile.
        Map<String, String> sent = sent("PUT", "student/student/changeBindMobile");
        assertEquals("13900000009", sent.get("mobileNumber"));
        assertEquals("111111", sent.get("verifyCode"));
        withText(bind, "更换手机号成功！");
        // After success the new number replaces the stored mobileNumber.
        assertEquals("13900000009", SPStaticUtils.getString("mobileNumber"));
    }

    @Test
    public void studentWithoutNumberBindsOne() throws Exception {
        Activity info = profileMobileRow("");
        // With no stored number the row opens the binding screen directly, without the change
        // offer.
        Activity bind = next(info);
        assertTrue(bind instanceof UserBindingPhoneActivity);
        type(bind, R.id.et_mobile, "13900000009");
        // No code is requested here; the typed code alone is enough for the bind request to go
        // out.
        type(bind, R.id.et_very_code, "111111");
        click(bind, R.id.tv_complete);
        assertEquals("13900000009", sent("POST", "student/student/bindMobile").get("mobileNumber"));
        withText(bind, "绑定手机号成功！");
    }

    @Test
    public void oldNumberNeedsTheCode() throws Exception {
        Activity info = profileMobileRow("13800000001");
        click(withText(info, "更换手机号"));
        Activity change = next(info);
        click(change, R.id.tv_next);
        assertEquals("请输入手机验证码", toast());
        assertNull(server.last("GET", "student/student/checkVerifyCode"));
    }

    @Test
    public void newNumberMustBeAMobileNumber() throws Exception {
        Activity bind = next(profileMobileRow(""));
        // A ten-digit number starting with 0 is refused before the captcha opens.
        type(bind, R.id.et_mobile, "0571888888");
        click(bind, R.id.tv_get_verity_code);
        assertEquals("请输入正确的手机号码", toast());
        assertNull(bind.findViewById(R.id.siv_img_bg));
    }
}
