/*
 * Opens a live's details from its row on the live tab and checks what the screen shows and sends.
 * openDetails serves the live list, the detail of L3 and its goods list, taps the row titled 几何预告
 * and expects LiveDetailsActivity. The live(...) helper from LiveAppTest builds the detail JSON,
 * and tests vary its status and flags. Subscribing and unsubscribing are the same button tapped
 * twice.
 */
package com.drareza.xuejidao.ui.live_details;

import android.app.Activity;

import com.drareza.xuejidao.R;
import com.drareza.xuejidao.ui.main.fragment.LiveAppTest;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A live's details from its row, with goods and teachers, and subscribing or unsubscribing. */
// A tall screen, so that the whole list is read at once (taps still need a view on the screen).
@Config(qualifiers = "h1000dp")
public class LiveDetailsActivityTest extends LiveAppTest {

    private Activity openDetails(String detail) {
        putLives();
        // The detail is served for L3 only, the live the tapped row opens; callers build it with
        // that id.
        server.put("GET", "sourcelive/live/detail/L3", data(detail));
        server.put("POST", "coursegoods/public/goods/getGoodsList", data("["
                + "{\"id\":\"G1\",\"typeId\":\"11\",\"goodsName\":\"高数全程班\",\"typeName\":\"职业资格\",\"salePrice\":19900},"
                + "{\"id\":\"G2\",\"typeId\":\"12\",\"goodsName\":\"几何冲刺班\",\"typeName\":\"技能培训\",\"salePrice\":9900}]"));
        // Unsubscribing gets a plain OK reply.
        server.put("DELETE", "sourcelive/live/unsubscribe", OK);
        Activity main = openLiveTab();
        tapTab(main, "几何预告");
        Activity details = next(main);
        assertTrue(String.valueOf(details), details instanceof LiveDetailsActivity);
        return details;
    }

    @Test
    public void showsGoodsAndTeachersThenSubscribesAndUnsubscribes() {
        Activity details = openDetails(live("L3", "几何预告", "NOT_START", 1440, 1500, false, false, "NOT_TRANSCOD"));
        String shown = texts(details);
        assertTrue(shown, shown.contains("几何预告") && shown.contains("高数全程班") && shown.contains("几何冲刺班"));
        // Goods are asked for by this live's id alone, in the liveIds array.
        assertTrue(server.last("POST", "coursegoods/public/goods/getGoodsList").body.contains("\"liveIds\":[\"L3\"]"));
        tapTab(details, "直播老师");
        assertTrue(texts(details).contains("王老师"));

        // The first tap subscribes with a toast and a POST carrying liveId; the second
        // unsubscribes by DELETE with liveId as a query parameter, and the button shows 订阅 again.
        click(details, R.id.tv_live_subscribe);
        assertEquals("订阅成功，已加入我的直播", toast());
        assertTrue(server.last("POST", "sourcelive/live/subscribe").body.contains("\"liveId\":\"L3\""));
        click(details, R.id.tv_live_subscribe);
        assertEquals("L3", server.last("DELETE", "sourcelive/live/unsubscribe").param("liveId"));
        assertTrue(texts(details).contains("订阅"));
    }

    @Test
    public void goodsPricesWithFenAreShownInFull() {
        putLives();
        server.put("GET", "sourcelive/live/detail/L3", data(live("L3", "几何预告", "NOT_START", 1440, 1500, false, false, "NOT_TRANSCOD")));
        server.put("POST", "coursegoods/public/goods/getGoodsList", data("[{\"id\":\"G1\",\"typeId\":\"11\",\"goodsName\":\"高数全程班\","
                + "\"salePrice\":1999,\"originalPrice\":2550}]"));
        Activity main = openLiveTab();
        tapTab(main, "几何预告");
        Activity details = next(main);
        // Prices come in fen: 1999 shows as ¥19.99 and 2550 as ¥25.5, so cents are kept but a
        // trailing zero is dropped.
        assertTrue(texts(details), texts(details).contains("¥19.99") && texts(details).contains("¥25.5"));
    }

    @Test
    public void formFilledFromDetailsIsHandledByDetailsOnly() {
        // The form live and the filling steps come from LiveAppTest; here the details screen is
        // reached from the live tab.
        putFormLive("L4");
        fillFormFromDetails(openLiveTab(), "L4");
    }

    @Test
    public void upcomingLiveCannotBeWatchedYet() {
        Activity details = openDetails(live("L3", "几何预告", "NOT_START", 1440, 1500, true, false, "NOT_TRANSCOD"));
        // With the status NOT_START, tapping the watch button only shows a toast.
        click(details, R.id.tv_live_status_btn);
        assertEquals("直播暂未开始", toast());
    }
}
