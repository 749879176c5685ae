/*
 * Drives the home coupon module through the coupon list and details screens against canned server
 * replies, then checks the claim request and the toast it produces. openCouponList registers the
 * home page, coupon list and coupon detail replies before logging in and starting, so each later
 * screen reads them. openCouponDetails builds on it by tapping the discount coupon's row. The
 * load-more test swaps the list reply to a failure and back to a success between two pulls,
 * reaching the layout's listener by reflection.
 */
package com.drareza.xuejidao.ui.coupons_details;

import android.app.Activity;
import android.view.View;

import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.junit.Test;

import java.lang.reflect.Field;

import static com.drareza.xuejidao.ui.main.fragment.HomeFragmentTest.q;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home coupon module → coupon list → coupon details → claim. */
public class CouponsDetailsActivityTest extends AppTest {

    private Activity openCouponList() {
        // The home page holds one COUPON component whose dataList names c1 and c2; the list
        // request must send these ids back, as this method's last assertion checks.
        server.put("GET", "school/public/page/h5/home", q("{'code':'200','data':{'id':'1','pageColor':'#FFFFFF','components':["
                + "{'componentKey':'COUPON','componentParam':{'showTitle':true,'title':'领券中心','moreEnterType':2,'classType':1,"
                + "'fromType':2,'showNum':2,'dataList':[{'id':'c1'},{'id':'c2'}]}}]}}"));
        // c1 is a no-threshold full-decrement coupon and c2 a discount with a threshold; the
        // details path taps the row showing c2's name.
        server.put("POST", "sale/public/coupon/list", q("{'code':'200','data':{'records':["
                + "{'id':'c1','activityName':'新人券','couponType':'FULL_DECREMENT','conformType':'NO_THRESHOLD','deductionNumber':1000,'goodsType':'ALL'},"
                + "{'id':'c2','activityName':'九折券','couponType':'DISCOUNT','conformType':'FULL','conformMoney':10000,'deductionNumber':900,'goodsType':'PART'}]}}"));
        // Detail reply for c2; the claim test expects 满100元可用 for conformMoney 10000, so the
        // screen shows that amount divided by 100.
        server.put("GET", "sale/public/coupon/couponDetail", q("{'code':'200','data':{'id':'c2','agencyShort':'示例学校','activityName':'九折券',"
                + "'couponType':'DISCOUNT','conformType':'FULL','conformMoney':10000,'deductionNumber':900,'goodsType':'PART',"
                + "'receiveExplain':'每人限领一张','activityStart':1700000000000,'activityEnd':1800000000000}}"));
        // All replies are registered before login and start, so the first requests already find
        // them.
        loggedIn();
        Activity main = start();
        // The tap goes to the parent of the 更多 text, the view that takes the click.
        click((View) withText(main, "更多").getParent());
        Activity list = next(main);
        assertTrue(list instanceof CouponsListActivity);
        String shown = texts(list);
        assertTrue(shown, shown.contains("领券中心") && shown.contains("新人券") && shown.contains("九折券"));
        // The component's coupon ids must be sent to the list request in their order, c1 then c2.
        assertTrue(server.last("POST", "sale/public/coupon/list").body.contains("\"couponIds\":[\"c1\",\"c2\"]"));
        return list;
    }

    private Activity openCouponDetails() {
        Activity list = openCouponList();
        click(row(withText(list, "九折券")));
        Activity details = next(list);
        // The tapped row is c2's, so the detail request's couponId must be c2.
        assertEquals("c2", server.last("GET", "sale/public/coupon/couponDetail").param("couponId"));
        return details;
    }

    /** Pulling up again after a failed load-more asks for the same page, not the one after it. */
    @Test
    public void loadMoreAfterFailureAsksTheSamePage() throws Exception {
        Activity list = openCouponList();
        // The first page has already loaded; from here the list endpoint answers 500, so the next
        // load-more fails.
        server.put("POST", "sale/public/coupon/list", 500, q("{'code':'500','msg':'服务器繁忙'}"));
        loadMore(list);
        assertTrue(server.last("POST", "sale/public/coupon/list").body.contains("\"page\":2"));
        // Back to success, with one new record, c3, that the retry must show.
        server.put("POST", "sale/public/coupon/list", q("{'code':'200','data':{'records':[{'id':'c3','activityName':'满减券','couponType':'FULL_DECREMENT',"
                + "'conformType':'NO_THRESHOLD','deductionNumber':500,'goodsType':'ALL'}]}}"));
        loadMore(list);
        String body = server.last("POST", "sale/public/coupon/list").body;
        // The retry must again ask for page 2, so the failed request did not leave the page number
        // advanced.
        assertTrue(body, body.contains("\"page\":2"));
        withText(list, "满减券");
    }

    /** What a pull-up past the list's end calls: the layout's load-more listener. */
    private void loadMore(Activity list) throws Exception {
        SmartRefreshLayout layout = view(list, R.id.smart_refresh_layout);
        // The load-more listener is a private field of SmartRefreshLayout, read by reflection
        // because no pull gesture is simulated.
        Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        listener.setAccessible(true);
        ((OnLoadMoreListener) listener.get(layout)).onLoadMore(layout);
        // Lets the request and its reply be handled before the caller asserts on them.
        run.settle();
    }

    @Test
    public void claimCouponFromHome() {
        server.put("PUT", "sale/coupon/receive", q("{'code':'200','msg':'操作成功'}"));
        Activity details = openCouponDetails();
        String shown = texts(details);
        // 折扣券 reflects couponType DISCOUNT, and 每人限领一张 is the reply's receiveExplain.
        assertTrue(shown, shown.contains("优惠券详情") && shown.contains("折扣券") && shown.contains("满100元可用") && shown.contains("每人限领一张"));
        click(details, R.id.tv_immediate);
        assertEquals("领取成功", toast());
        String body = server.last("PUT", "sale/coupon/receive").body;
        // The claim body lists only the shown coupon, c2, and the student id 10001.
        assertTrue(body, body.contains("\"couponIds\":[\"c2\"]") && body.contains("\"studentIds\":[\"10001\"]"));
    }

    @Test
    public void couponAlreadyClaimedShowsServerMessage() {
        // The claim fails with 400; the toast must show the server's msg as it stands.
        server.put("PUT", "sale/coupon/receive", 400, q("{'code':'400','msg':'您已领取过该优惠券'}"));
        Activity details = openCouponDetails();
        click(details, R.id.tv_immediate);
        assertEquals("您已领取过该优惠券", toast());
    }
}
