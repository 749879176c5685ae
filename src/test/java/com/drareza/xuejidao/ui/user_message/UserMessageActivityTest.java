/*
 * Checks the message flow from the bell on the mine tab. The unread badge's colour and position
 * are captured by drawing the bell onto a recording Canvas. The list is then opened and one unread
 * message is tapped; its details are fetched, marked read and shown as HTML in a WebView. A second
 * test cuts the network before the list opens and checks for the failure toast and a closed
 * loading dialog. The first test registers all four replies before start, so the badge count and
 * the list are served from the first requests.
 */
package com.drareza.xuejidao.ui.user_message;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Read my messages (the bell on tab "我的"). */
public class UserMessageActivityTest extends AppTest {

    @Test
    public void bellListsMessagesAndOpensOneAsRead() {
        // An unread count of 1, so the bell draws its badge.
        server.put("GET", "push/push/recordMessageUnReadCount", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"1\"}");
        // m1 is unread and its content holds a line break, which the list shows joined by a
        // full-width comma; m2 is already read.
        server.put("POST", "push/push/pushRecords", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"records\":["
                + "{\"id\":\"m1\",\"templateName\":\"开课提醒\",\"pushContent\":\"今晚八点\\n直播开课\",\"pushTime\":1704067200000,\"readStatus\":\"UNREAD\"},"
                + "{\"id\":\"m2\",\"templateName\":\"考试通知\",\"pushContent\":\"周末模拟考\",\"pushTime\":1704153600000,\"readStatus\":\"READ\"}]}}");
        server.put("GET", "push/push/pushRecordsDetails", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"id\":\"m1\",\"templateName\":\"开课提醒\",\"pushContent\":\"<p>今晚八点直播开课</p>\",\"pushTime\":1704067200000}}");
        server.put("PUT", "push/push/recordMessageRead", "{\"code\":\"200\",\"msg\":\"ok\"}");
        loggedIn();
        Activity main = start();
        // The tab's label sits inside the clickable tab item, so its parent is clicked.
        click((android.view.View) withText(main, "我的").getParent());
        // The bell's unread badge is drawn last, in a fill its white count can be read on, over no more than
        // the bell's right half, so that the word 消息 on its left half stays readable.
        int[] fill = {Color.WHITE};
        // fill starts white, so if no shape is drawn the check compares white with white (ratio 1,
        // under 3) and fails; badge keeps the bounds of that same last shape.
        RectF badge = new RectF();
        View bell = view(main, R.id.iv_message);
        // The overriding Canvas keeps only the colour and bounds of the last rectangle or rounded
        // rectangle drawn, and since the badge is drawn last, these are the badge's.
        bell.draw(new Canvas() {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                fill[0] = paint.getColor();
                badge.set(rect);
            }

            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                fill[0] = paint.getColor();
                badge.set(rect);
            }
        });
        // A contrast ratio of at least 3 against white is required; the colour in hex serves as
        // the failure message.
        assertTrue(Integer.toHexString(fill[0]), ColorUtils.calculateContrast(Color.WHITE, fill[0]) >= 3);
        // The badge's left edge must be at or right of the bell's middle; for example, on a
        // 48-pixel-wide bell it must be at 24 or more.
        assertTrue(badge + " on " + bell.getWidth(), badge.left >= bell.getWidth() / 2f);
        click(main, R.id.rl_message);
        Activity messages = next(main);
        String shown = texts(messages);
        assertTrue(shown, shown.contains("开课提醒") && shown.contains("今晚八点，直播开课") && shown.contains("考试通知"));
        // The regex keeps only the pushType value from the list request body.
        assertEquals("MAIL", server.last("POST", "push/push/pushRecords").body.replaceAll(".*\"pushType\":\"(\\w+)\".*", "$1"));
        RecyclerView list = view(messages, R.id.recycler_view);
        // The first row is m1, the unread message.
        click(list.getChildAt(0));
        Activity details = next(messages);
        // Both the details fetch and the read mark carry the tapped message's id as messageLogId.
        assertEquals("m1", server.last("GET", "push/push/pushRecordsDetails").param("messageLogId"));
        assertEquals("m1", server.last("PUT", "push/push/recordMessageRead").param("messageLogId"));
        assertTrue(texts(details).contains("开课提醒"));
        WebView web = view(details, R.id.web_view);
        // The HTML content is loaded into the WebView as data, unchanged.
        assertEquals("<p>今晚八点直播开课</p>", Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void offlineMessagesLeaveNoLoadingUp() {
        loggedIn();
        Activity main = start();
        click((View) withText(main, "我的").getParent());
        // Clearing the active network makes the screen find itself offline before the list is
        // opened.
        Shadows.shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(main, R.id.rl_message);
        next(main);
        assertEquals("网络请求失败，请检查您的网络设置！", toast());
        // The loading dialog opened for the request must be dismissed after the failure, not left
        // up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
