/*
 * Covers course redemption by code: the first tap checks the code and shows the course it unlocks,
 * and the second tap redeems it. checked sets the replies for the check, the goods info and the
 * exchange, then types the code and taps once, so tests continue from a checked code. Its
 * activityEnd argument decides whether the code is still valid at redemption.
 */
package com.drareza.xuejidao.ui.user_conversion;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Redeem a course with a code. */
public class UserConversionActivityTest extends AppTest {

    /**
     * activityEnd is a millisecond timestamp; a value already past makes the second tap refuse.
     */
    private Activity checked(long activityEnd) {
        server.put("GET", "sale/inviteCode/checkInvite", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"goodsId\":\"g1\",\"activityStart\":1704067200000,\"activityEnd\":" + activityEnd + "}}");
        server.put("GET", "coursegoods/public/goods/goodsInfo/g1", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"id\":\"g1\",\"goodsName\":\"会计基础班\",\"typeName\":\"会计\",\"coverType\":2,\"customCover\":\"${base}/images/logo.png\",\"salePrice\":1990,\"originalPrice\":2990,\"provinces\":{\"ownProvinces\":[{\"provinceName\":\"北京市\"},{\"provinceName\":\"上海市\"}]}}}");
        server.put("GET", "sale/inviteCode/exchange", "{\"code\":\"200\",\"msg\":\"ok\"}");
        Activity conversion = openUserRow("课程兑换");
        type(conversion, R.id.et_conversion, "CODE2024");
        click(conversion, R.id.tv_conversion);
        return conversion;
    }

    @Test
    public void checkedCodeShowsCourseThenRedeems() {
        Activity conversion = checked(4102444800000L);
        assertEquals("CODE2024", server.last("GET", "sale/inviteCode/checkInvite").param("inviteCode"));
        // The province names from ownProvinces are joined with a comma.
        assertTrue(texts(conversion).contains("会计基础班") && texts(conversion).contains("北京市,上海市"));
        // The same button now redeems the checked code.
        click(conversion, R.id.tv_conversion);
        assertEquals("CODE2024", server.last("GET", "sale/inviteCode/exchange").param("inviteCode"));
        assertEquals("兑换成功", toast());
    }

    @Test
    public void expiredCodeIsRefused() {
        // This end lies only 86400000 ms after activityStart and is already past, so redeeming is
        // refused and no exchange request is sent.
        Activity conversion = checked(1704153600000L);
        click(conversion, R.id.tv_conversion);
        assertEquals("邀请码已过期", toast());
        assertNull(server.last("GET", "sale/inviteCode/exchange"));
    }

    @Test
    public void emptyCodeShowsHint() {
        // With nothing typed, the check request is never sent.
        Activity conversion = openUserRow("课程兑换");
        click(conversion, R.id.tv_conversion);
        assertEquals("请输入兑换码", toast());
        assertNull(server.last("GET", "sale/inviteCode/checkInvite"));
    }
}
