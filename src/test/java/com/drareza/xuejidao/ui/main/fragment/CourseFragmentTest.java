/*
 * Tests the course tab: the list of my courses and the gates run when one is tapped. A tap first
 * looks up the agreement by order, then the real-name rule by goods, and only then opens
 * CourseActivity, saving orderNo and goodsId in preferences. Tests replace single stubs with put
 * to steer the gates: signStatus 1 leads to signing, 2 to a wait message, and a real-name goods
 * with no checks left to a refusal. Other tests cover the expired list, the last row and its pin
 * menu above the banner, and reloading after a load-more.
 */
package com.drareza.xuejidao.ui.main.fragment;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.ui.course.CourseActivity;
import com.drareza.xuejidao.ui.course.CourseAppTest;
import com.drareza.xuejidao.stubs.AppRun;
import com.drareza.xuejidao.ui.user_agreement.UserAgreementSignActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** See my courses and enter one through the agreement, real-name and supervision gates. */
public class CourseFragmentTest extends CourseAppTest {

    @Test
    public void tapCourseRunsGatesAndOpensOutline() {
        putCourses();
        putOutline();
        Activity main = courseTab();
        String shown = texts(main);
        assertTrue(shown, shown.contains("建筑施工实务") && shown.contains("学习进度：40%") && shown.contains("已学完"));
        // The default list asks for courses that have not expired.
        assertTrue(server.last("POST", "study/course/studentOrder").body.contains("\"expires\":false"));

        clickText(main, "工程经济");
        // The agreement is checked by order and the real-name rule by goods, both before
        // CourseActivity opens.
        assertEquals("O2", server.last("GET", "trade/agreementSign/byOrderNo").param("orderNo"));
        assertEquals("G2", server.last("GET", "study/course/goodsRealName").param("goodsId"));
        Activity course = next(main);
        assertTrue(String.valueOf(course), course instanceof CourseActivity);
        assertEquals("O2", SPStaticUtils.getString("orderNo"));
        assertEquals("G2", SPStaticUtils.getString("goodsId"));
    }

    @Test
    public void unsignedAgreementLeadsToSigning() {
        putCourses();
        put("GET", "trade/agreementSign/byOrderNo", "{'id':'A1','orderNo':'O1','signStatus':1}");
        Activity main = courseTab();
        clickText(main, "建筑施工实务");
        // withText serves as the assertion: it fails if the text is not on the screen.
        withText(main, "为确保学习服务保障，需签约\n协议后进行学习");
        // With signStatus 1 the gates stop before the real-name check is asked for.
        assertNull(server.last("GET", "study/course/goodsRealName"));
        clickText(main, "立即前往");
        Activity sign = next(main);
        assertTrue(String.valueOf(sign), sign instanceof UserAgreementSignActivity);
        assertEquals("O1", sign.getIntent().getStringExtra("orderNo"));
    }

    @Test
    public void pendingAgreementOnlyTellsToWait() {
        putCourses();
        put("GET", "trade/agreementSign/byOrderNo", "{'id':'A1','orderNo':'O1','signStatus':2}");
        Activity main = courseTab();
        clickText(main, "建筑施工实务");
        withText(main, "您已提交签约协议，等待协议\n通过即可开始学习");
        assertNull(server.last("GET", "study/course/goodsRealName"));
    }

    @Test
    public void realNameGoodsWithNoChecksLeftIsRefused() {
        putCourses();
        put("GET", "study/course/goodsRealName", "{'realName':true,'goodsSupervisedWay':''}");
        // A real-name goods with no supervised way and a name-check balance of '0' makes the 立即认证
        // tap refused.
        put("GET", "trade/account/balance/nameAuthentication", "'0'");
        Activity main = courseTab();
        clickText(main, "建筑施工实务");
        clickText(main, "立即认证");
        withText(main, "次数不足无法实名认证，请联系管理员");
        // certificationType records which check was started, here goodsRealName.
        assertEquals("goodsRealName", SPStaticUtils.getString("certificationType"));
    }

    @Test
    public void expiredTabOnlyReportsExpiry() {
        putCourses();
        Activity main = courseTab();
        // The stub is replaced after the tab loaded, so only the expired tab's request gets these
        // old courses.
        put("POST", "study/course/studentOrder", "{'records':[{'orderNo':'O3','goodsId':'G3','goodsName':'旧课程','endTime':1600000000000,'coverType':2},"
                + "{'orderNo':'O4','goodsId':'G4','goodsName':'旧课程二','endTime':1600000000000,'coverType':2}]}");
        click(main, R.id.tv_expired);
        assertTrue(server.last("POST", "study/course/studentOrder").body.contains("\"expires\":true"));
        clickText(main, "旧课程");
        // An expired course only shows its end date message; no gate runs, so no agreement lookup
        // is made.
        assertTrue(texts(main), texts(main).contains("【旧课程】课程于2020-09-13"));
        assertNull(server.last("GET", "trade/agreementSign/byOrderNo"));
    }

    @Test
    public void lastRowAndItsPinMenuShowAboveTheBanner() {
        putCourses();
        // Three courses with LATER end times, so the last row lies below the first screen.
        put("POST", "study/course/studentOrder", "{'records':[{'orderNo':'O1','goodsId':'G1','goodsName':'建筑施工实务','endTime':" + LATER + ",'coverType':2},"
                + "{'orderNo':'O2','goodsId':'G2','goodsName':'工程经济','endTime':" + LATER + ",'coverType':2},{'orderNo':'O3','goodsId':'G3','goodsName':'建设法规','endTime':" + LATER + ",'coverType':2}]}");
        put("GET", "study/course/lastStudyContent", "{'goodsId':'G1','courseName':'施工管理','aiScore':false}");
        Activity main = courseTab();
        View banner = withText(main, "继续学习");
        RecyclerView list = view(main, R.id.rl_goods_course_list).findViewById(R.id.recycler_view);
        // Scrolling by more than the list holds stops at its end, leaving the last row in view.
        list.scrollBy(0, 10000); // swiped to the end
        View row = row(withText(main, "建设法规"));
        // The last row's bottom must not fall under the 继续学习 banner.
        assertTrue("row under the banner", bottom(row) <= top((View) banner.getParent()));
        assertTrue(row.isShown());
        row.performLongClick();
        run.settle();
        // The pin menu opened by a long press must lie within the window.
        assertTrue("menu off the screen", bottom(withText(main, "置顶")) <= main.getWindow().getDecorView().getHeight());
        clickText(main, "置顶");
        // 置顶 posts the orderNo of the row that was long pressed, O3.
        assertTrue(server.last("POST", "study/course/top").body.contains("\"orderNo\":\"O3\""));
    }

    @Test
    public void comingBackAfterLoadingMoreShowsEachCourseOnce() throws Exception {
        putCourses();
        Activity main = courseTab();
        RecyclerView list = view(main, R.id.rl_goods_course_list).findViewById(R.id.recycler_view);
        View layout = list;
        while (!(layout instanceof SmartRefreshLayout)) layout = (View) layout.getParent();
        // The load-more listener is private to SmartRefreshLayout, so it is read by reflection and
        // called as a pull-up past the end would.
        Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener"); // a pull-up past the end
        listener.setAccessible(true);
        ((OnLoadMoreListener) listener.get(layout)).onLoadMore((SmartRefreshLayout) layout);
        run.settle();
        // The main activity's controller is paused and resumed, as on coming back from a course.
        AppRun.started.stream().filter(c -> c.get() == main).findFirst().get().pause().resume(); // back from a course
        run.settle();
        // On resume the list is reloaded from page 1 and replaces the data, so each course is held
        // once rather than appended again.
        assertTrue(server.last("POST", "study/course/studentOrder").body.contains("\"page\":1"));
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }
}
