/*
 * Checks that graphic navigation links on the home page open mini pages. homeWithLinks stubs a
 * home page with three page links, logs in and starts the app. The tests expect the link to decide
 * the mini page's fragment. selectedKeys page with id 9 loads a configured page into a
 * HomeFragment, popular with id 5 gives the teacher tab, and popular with id 8 gives no fragment.
 * The last test rebuilds a mini page and expects its single fragment back.
 */
package com.drareza.xuejidao.ui.mini_page;

import android.app.Activity;

import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.ui.main.fragment.HomeFragment;
import com.drareza.xuejidao.ui.main.fragment.TeacherFragment;

import org.junit.Test;

import static com.drareza.xuejidao.ui.main.fragment.HomeFragmentTest.fragment;
import static com.drareza.xuejidao.ui.main.fragment.HomeFragmentTest.q;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home links open configured mini pages. */
public class MiniPageActivityTest extends AppTest {

    private Activity homeWithLinks() {
        server.put("GET", "school/public/page/h5/home", q("{'code':'200','data':{'id':'1','pageColor':'#FFFFFF','components':["
                + "{'componentKey':'GRAPHIC_NAVIGATION','componentParam':{'dataList':["
                + "{'text':'活动专题','link':{'tabKey':'page','selectedKeys':['page'],'id':'9','title':'活动专题'}},"
                + "{'text':'师资团队','link':{'tabKey':'page','selectedKeys':['popular'],'id':'5','title':'师资团队'}},"
                + "{'text':'旧链接','link':{'tabKey':'page','selectedKeys':['popular'],'id':'8','title':'旧链接'}}]}}]}}"));
        loggedIn();
        return start();
    }

    @Test
    public void homeLinkOpensAConfiguredMiniPage() {
        server.put("GET", "school/public/page/h5/_", q("{'code':'200','data':{'id':'9','pageColor':'#FFFFFF','components':["
                + "{'componentKey':'TITLE_NAVIGATION','componentParam':{'titleText':'暑期专题','tipsText':'限时优惠'}}]}}"));
        Activity main = homeWithLinks();
        click(row(withText(main, "活动专题")));
        Activity mini = next(main);
        assertTrue(mini instanceof MiniPageActivity);
        assertTrue(fragment(mini) instanceof HomeFragment);
        // The configured page is fetched by its link id, 9.
        assertEquals("school/public/page/h5/9", server.last("GET", "school/public/page/h5/_").path);
        String shown = texts(mini);
        assertTrue(shown, shown.contains("暑期专题") && shown.contains("限时优惠"));

        click(row(withText(main, "师资团队")));
        Activity teachers = next(main);
        // The built-in link reaches the teacher tab through the selectedKey extra teacherCategory.
        assertEquals("teacherCategory", teachers.getIntent().getStringExtra("selectedKey"));
        assertTrue(fragment(teachers) instanceof TeacherFragment);
    }

    @Test
    public void unknownBuiltInPageOpensEmpty() {
        Activity main = homeWithLinks();
        click(row(withText(main, "旧链接")));
        Activity mini = next(main);
        assertTrue(mini instanceof MiniPageActivity);
        // An unknown built-in id adds no fragment at all, so the page opens empty.
        assertTrue(((androidx.fragment.app.FragmentActivity) mini).getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void miniPageStaysWhenTheScreenIsRebuilt() {
        server.put("GET", "school/public/page/h5/_", q("{'code':'200','data':{'id':'9','pageColor':'#FFFFFF','components':["
                + "{'componentKey':'TITLE_NAVIGATION','componentParam':{'titleText':'暑期专题','tipsText':'限时优惠'}}]}}"));
        Activity main = homeWithLinks();
        click(row(withText(main, "活动专题")));
        Activity mini = recreate(next(main));
        assertTrue(texts(mini), texts(mini).contains("暑期专题"));
        // Exactly one fragment after recreate: the restored one, with no second copy added on top.
        assertEquals(1, ((androidx.fragment.app.FragmentActivity) mini).getSupportFragmentManager().getFragments().size());
    }
}
