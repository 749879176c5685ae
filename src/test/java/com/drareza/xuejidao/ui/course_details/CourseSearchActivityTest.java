/*
 * Robolectric tests for course search, opened from the course tab's search icon. A typed word is
 * posted to studentOrder, and the matching courses are listed with their progress. Tapping a found
 * course must request goodsRealName for its goods, then open CourseActivity and store its orderNo
 * and goodsId in shared preferences.
 */
package com.drareza.xuejidao.ui.course_details;

import android.app.Activity;

import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.ui.course.CourseActivity;
import com.drareza.xuejidao.ui.course.CourseAppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search my courses and enter one through the gates. */
public class CourseSearchActivityTest extends CourseAppTest {

    private Activity search() {
        putCourses();
        putOutline();
        Activity main = courseTab();
        click(main, R.id.iv_course_search);
        Activity search = next(main);
        assertTrue(String.valueOf(search), search instanceof CourseSearchActivity);
        return search;
    }

    @Test
    public void searchWordThenEnterFoundCourse() {
        Activity search = search();
        type(search, R.id.et_word_key, "工程");
        click(search, R.id.tv_search);
        // The search must be sent as filter 工程 on page 1.
        String body = server.last("POST", "study/course/studentOrder").body;
        assertTrue(body, body.contains("\"filter\":\"工程\"") && body.contains("\"page\":1"));
        String shown = texts(search);
        assertTrue(shown, shown.contains("建筑施工实务") && shown.contains("工程经济") && shown.contains("学习进度：40%"));

        clickText(search, "工程经济");
        assertEquals("G2", server.last("GET", "study/course/goodsRealName").param("goodsId"));
        Activity course = next(search);
        assertTrue(String.valueOf(course), course instanceof CourseActivity);
        assertEquals("O2", SPStaticUtils.getString("orderNo"));
        assertEquals("G2", SPStaticUtils.getString("goodsId"));
    }

    @Test
    public void wordWithNoMatchShowsHint() {
        Activity search = search();
        // The reply is replaced with an empty records list after the screen opens. The search must
        // then show the no-match hint and no course names.
        put("POST", "study/course/studentOrder", "{'records':[]}");
        type(search, R.id.et_word_key, "无此课程");
        click(search, R.id.tv_search);
        withText(search, "未找到搜索的相关课程，换个词试试吧～");
        assertFalse(texts(search).contains("建筑施工实务"));
    }
}
