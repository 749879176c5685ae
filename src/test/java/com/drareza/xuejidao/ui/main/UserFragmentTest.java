/*
 * Opens the "我的" tab of a logged-in start and checks its header, its menu rows and where rows
 * lead. userTab climbs from the user info view to the tab's root, so texts are read from that tab
 * alone; openUserRow taps a row and returns the screen it opened. The unread question count is
 * checked by drawing the list into a Canvas that records text.
 */
package com.drareza.xuejidao.ui.main;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;
import com.drareza.xuejidao.ui.mini_page.MiniPageActivity;
import com.drareza.xuejidao.ui.user_exam.UserExamListActivity;
import com.drareza.xuejidao.ui.user_questions.UserQuestionsActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Tab "我的": header and menu; orders and course study, and the exams entry. */
public class UserFragmentTest extends AppTest {

    private Activity main;

    private View userTab() {
        loggedIn();
        main = start();
        click((View) withText(main, "我的").getParent());
        // Two levels above ll_user_info is the view that holds the whole tab.
        return (View) view(main, R.id.ll_user_info).getParent().getParent();
    }

    @Test
    public void tabShowsStudentAndMenuGroups() {
        String shown = com.drareza.xuejidao.stubs.AppRun.texts(userTab());
        assertTrue(shown, shown.contains("测试学员") && shown.contains("student01"));
        // Loading the tab must raise no toast that an endpoint does not exist.
        assertTrue(toast(), toast() == null || !toast().startsWith("该接口不存在"));
        for (String row : new String[]{"我的订单", "我的考试", "我的提问", "优惠券", "课程兑换", "邀请好友", "意见反馈", "客服咨询", "设置"}) {
            assertTrue(row + " in " + shown, shown.contains(row));
        }
    }

    @Test
    public void ordersRowOpensOrderPage() {
        Activity web = openUserRow("我的订单");
        assertTrue(web instanceof WebViewActivity);
        WebView webView = view(web, R.id.web_view);
        assertEquals(server.root() + "/mine/order?isFromAndroid=Y", Shadows.shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void courseStudyRowOpensCoursePage() {
        Activity page = openUserRow("课程学习");
        assertTrue(String.valueOf(page), page instanceof MiniPageActivity);
    }

    @Test
    public void examsRowOpensExamList() {
        assertTrue(openUserRow("我的考试") instanceof UserExamListActivity);
    }

    @Test
    public void questionsRowShowsUnreadAndOpensMyQuestions() {
        // The unread endpoint returns "2", which must be drawn on the row.
        server.put("GET", "answer/ask/unread", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"2\"}");
        View row = row(withText(userTab(), "我的提问"));
        // The row is drawn through its list, as the screen draws it: its unread count shows.
        List<String> drawn = new ArrayList<>();
        ((View) row.getParent()).draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        assertTrue(drawn.toString(), drawn.contains("2"));
        clickRow(row);
        // The row's tap must start UserQuestionsActivity from the home screen.
        assertTrue(next(main) instanceof UserQuestionsActivity);
    }
}
