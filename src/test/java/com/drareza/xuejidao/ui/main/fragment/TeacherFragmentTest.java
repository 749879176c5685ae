/*
 * Checks the teacher tab and a teacher's details against a stubbed server. teacherTab stubs the
 * footer, two first-layer categories and one page of teacher records, then opens the 名师 tab. The
 * tests open a teacher and switch the details to the 主讲课程 tab, then check the goods rows. Further
 * cases cover the type list failing, prices that carry fen, and search and category filters
 * reaching the pageList body.
 */
package com.drareza.xuejidao.ui.main.fragment;

import android.app.Activity;
import android.view.View;

import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.ui.teacher_details.TeacherDetailsActivity;

import org.junit.Test;

import static com.drareza.xuejidao.ui.main.fragment.HomeFragmentTest.footer;
import static com.drareza.xuejidao.ui.main.fragment.HomeFragmentTest.q;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The teacher tab and a teacher's details. */
public class TeacherFragmentTest extends AppTest {

    /**
     * records is spliced into the JSON array, so an empty string gives no rows and the 暂无教师 state.
     */
    private Activity teacherTab(String records) {
        footer(server);
        server.put("POST", "sourcematerial/public/teacher/category", q("{'code':'200','data':["
                + "{'id':'k1','parentId':'0','categoryName':'财会名师','categoryLayer':'FIRST'},{'id':'k2','parentId':'0','categoryName':'建筑名师','categoryLayer':'FIRST'}]}"));
        server.put("POST", "sourcematerial/public/teacher/pageList", q("{'code':'200','data':{'records':[" + records + "]}}"));
        loggedIn();
        Activity main = start();
        click((View) withText(main, "名师").getParent());
        return main;
    }

    @Test
    public void browseTeachersAndOpenOne() {
        // The detail stub carries agencyId 2, and the request path is later expected to be
        // detail/2/t1: agency first, teacher id second.
        server.put("GET", "sourcematerial/public/teacher/detail/_/_", q("{'code':'200','data':{'id':'t1','agencyId':'2','teacherName':'张老师',"
                + "'teacherInstitutions':'示例学院','teacherEducation':'硕士','teacherQualifications':['注册会计师','税务师'],'teacherSuperiority':'讲课生动'}}"));
        // The screen names the goods' types from the type list it asks for first, so the goods come after it, as they
        // do from a real server (a slow machine could otherwise answer them before the type list).
        server.putLate("POST", "coursegoods/public/goods/agencyPageList", 500, q("{'code':'200','data':{'records':["
                + "{'id':'g1','goodsName':'会计实务精讲','typeId':'11','salePrice':9900,'provinces':{'ownProvinces':[]}},"
                + "{'id':'g2','goodsName':'税法入门','typeId':'12','salePrice':0,'provinces':{'ownProvinces':[]}}]}}"));
        // t2 has an empty qualification list and no teacherSuperiority field, so the list must
        // cope with both.
        Activity main = teacherTab("{'id':'t1','teacherName':'张老师','teacherQualifications':['注册会计师'],'teacherSuperiority':'讲课生动'},"
                + "{'id':'t2','teacherName':'李老师','teacherQualifications':[]}");
        String shown = texts(main);
        assertTrue(shown, shown.contains("张老师") && shown.contains("李老师"));

        click(row(withText(main, "张老师")));
        Activity details = next(main);
        assertTrue(details instanceof TeacherDetailsActivity);
        // encodedPath is the full URL path, /api prefix included, unlike the path field used in
        // the other checks.
        assertEquals("/api/sourcematerial/public/teacher/detail/2/t1", server.last("GET", "sourcematerial/public/teacher/detail/_/_").url.encodedPath());
        // The first tab (个人简介) shows the profile; the goods list waits for the tab 主讲课程.
        com.drareza.xuejidao.stubs.AppRun.waitUntil(() -> texts(details).contains("讲课生动"));
        shown = texts(details);
        for (String text : new String[]{"张老师", "示例学院", "硕士", "注册会计师", "税务师", "讲课生动"}) {
            assertTrue(text + " missing in\n" + shown, shown.contains(text));
        }
        // The goods stay hidden while the profile tab is showing.
        assertFalse(shown, shown.contains("会计实务精讲"));
        // The click listener sits on an ancestor of the tab's label, so the loop climbs parents
        // until it reaches a view that has one.
        View tab = withText(details, "主讲课程");
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        click(tab);
        // The goods come after the teacher's details: wait for their rows rather than for the first quiet moment.
        com.drareza.xuejidao.stubs.AppRun.waitUntil(() -> texts(details).contains("职业资格") && texts(details).contains("税法入门"));
        shown = texts(details);
        for (String text : new String[]{"张老师", "示例学院", "硕士", "会计实务精讲", "职业资格", "税法入门"}) {
            assertTrue(text + " missing in\n" + shown, shown.contains(text));
        }
        // Switching to 主讲课程 hides the profile text, so only one tab's content shows at a time.
        assertFalse(shown, shown.contains("讲课生动"));
        // The goods request filters by the opened teacher, t1.
        assertTrue(server.last("POST", "coursegoods/public/goods/agencyPageList").body.contains("\"teacherIds\":[\"t1\"]"));
    }

    @Test
    public void coursesShowWhenTheTypeListFails() {
        // The type list answers HTTP 500 with an error body; the goods row must still appear once
        // 主讲课程 is opened.
        server.put("POST", "coursegoods/public/type/agencyTypeList", 500, q("{'code':'500','msg':'服务器繁忙'}"));
        server.put("GET", "sourcematerial/public/teacher/detail/_/_", q("{'code':'200','data':{'id':'t1','agencyId':'2','teacherName':'张老师','teacherQualifications':[]}}"));
        server.put("POST", "coursegoods/public/goods/agencyPageList", q("{'code':'200','data':{'records':["
                + "{'id':'g1','goodsName':'会计实务精讲','typeId':'11','salePrice':9900,'provinces':{'ownProvinces':[]}}]}}"));
        Activity main = teacherTab("{'id':'t1','teacherName':'张老师','teacherQualifications':[]}");
        click(row(withText(main, "张老师")));
        Activity details = next(main);
        View tab = withText(details, "主讲课程");
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        click(tab);
        assertTrue(texts(details), texts(details).contains("会计实务精讲"));
    }

    @Test
    public void coursePricesWithFenAreShownInFull() {
        server.put("GET", "sourcematerial/public/teacher/detail/_/_", q("{'code':'200','data':{'id':'t1','agencyId':'2','teacherName':'张老师','teacherQualifications':[]}}"));
        server.put("POST", "coursegoods/public/goods/agencyPageList", q("{'code':'200','data':{'records':["
                + "{'id':'g1','goodsName':'会计实务精讲','typeId':'11','salePrice':1999,'originalPrice':2550,'provinces':{'ownProvinces':[]}}]}}"));
        Activity main = teacherTab("{'id':'t1','teacherName':'张老师','teacherQualifications':[]}");
        click(row(withText(main, "张老师")));
        Activity details = next(main);
        View tab = withText(details, "主讲课程");
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        click(tab);
        // Prices are in fen: salePrice 1999 / 100 = 19.99 and originalPrice 2550 / 100 = 25.5,
        // shown without a trailing zero as ¥25.5.
        assertTrue(texts(details), texts(details).contains("¥19.99") && texts(details).contains("¥25.5"));
    }

    @Test
    public void searchAndCategoryFilterTheTeachers() {
        Activity main = teacherTab("");
        assertTrue(texts(main).contains("暂无教师"));
        type(main, R.id.et_word_key, "王");
        click(main, R.id.tv_search);
        // The typed 王 is sent as filter in the pageList body.
        assertTrue(server.last("POST", "sourcematerial/public/teacher/pageList").body.contains("\"filter\":\"王\""));
        click(main, R.id.iv_filter);
        click(row(withText(main, "建筑名师")));
        // Choosing 建筑名师 sends its id, k2, as a one-element categoryIds array.
        assertTrue(server.last("POST", "sourcematerial/public/teacher/pageList").body.contains("\"categoryIds\":[\"k2\"]"));
    }
}

