/*
 * Checks the coupon list on the user page: which status it asks for, how the threshold is shown
 * and where "use" leads. The available list requests NO_FINISH coupons, and its subtitle opens the
 * invalid list, which requests FINISH ones. Using a coupon opens the store page in a
 * WebViewActivity with the coupon id in the URL.
 */
package com.drareza.xuejidao.ui.user_coupons;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** View and use my coupons. */
public class UserCouponsAvailableActivityTest extends AppTest {

    /**
     * Two coupons: c1 has no threshold, and c2 needs conformMoney 10000, shown as "满100元可用", so
     * amounts are in hundredths of a yuan.
     */
    private static final String COUPONS = "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"page\":1,\"size\":12,\"total\":2,\"records\":["
            + "{\"id\":\"c1\",\"activityName\":\"新人立减\",\"couponType\":\"FULL_DECREMENT\",\"conformType\":\"NO_THRESHOLD\",\"deductionNumber\":1000,\"goodsType\":\"ALL\",\"activityEnd\":4102444800000},"
            + "{\"id\":\"c2\",\"activityName\":\"八折专享\",\"couponType\":\"DISCOUNT\",\"conformType\":\"FULL\",\"conformMoney\":10000,\"deductionNumber\":800,\"goodsType\":\"PART\",\"activityEnd\":4102444800000}]}}";

    @Test
    public void listsCouponsAndUseOpensStore() {
        server.put("POST", "sale/coupon/myCouponPage", COUPONS);
        Activity coupons = openUserRow("优惠券");
        String shown = texts(coupons);
        assertTrue(shown, shown.contains("新人立减") && shown.contains("八折专享") && shown.contains("满100元可用"));
        assertTrue(server.last("POST", "sale/coupon/myCouponPage").body.contains("\"activityStatus\":\"NO_FINISH\""));
        RecyclerView list = view(coupons, R.id.recycler_view);
        // Index 1 is the second row, c2, whose id must appear in the store URL.
        click(list.getChildAt(1).findViewById(R.id.tv_immediate));
        Activity web = next(coupons);
        assertTrue(web instanceof WebViewActivity);
        // The store URL is built on the server root and carries isFromAndroid=Y.
        assertEquals(server.root() + "/main/store?couponId=c2&isFromAndroid=Y",
                Shadows.shadowOf((android.webkit.WebView) view(web, R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void invalidCouponsAskForFinished() {
        server.put("POST", "sale/coupon/myCouponPage", COUPONS);
        Activity coupons = openUserRow("优惠券");
        click(coupons, R.id.ll_subtitle);
        Activity invalid = next(coupons);
        assertTrue(invalid instanceof UserCouponsInvalidActivity);
        // The invalid list uses the same endpoint; only activityStatus changes.
        assertTrue(server.last("POST", "sale/coupon/myCouponPage").body.contains("\"activityStatus\":\"FINISH\""));
        assertTrue(texts(invalid).contains("新人立减"));
    }
}
