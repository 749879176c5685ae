/*
 * Tests the home tab and holds helpers that other tests import statically: q, footer and fragment.
 * home() sets the home page from a comma-joined list of component JSON built by module() and
 * list(). Each test sets the data source for its modules, starts the logged-in app, and checks
 * rendered text via texts(), request counts via count() and request bodies via server.last. The
 * tests cover module rendering and opening goods, the order of live module requests, on-air
 * labels, the suspended customer-service drawer, the nav-bar menu, search and logo, and the exam
 * calendar's request parameters.
 */
package com.drareza.xuejidao.ui.main.fragment;

import android.app.Activity;
import android.content.Intent;

import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.stubs.AppRun;
import com.drareza.xuejidao.stubs.StandInServer;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;
import com.drareza.xuejidao.ui.mini_page.MiniPageActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab's modules, its nav-bar search/menu and the exam calendar. */
public class HomeFragmentTest extends AppTest {

    public static String q(String json) {
        // Every single quote becomes a double quote, which lets JSON be written inline in Java
        // strings; a value can therefore never contain an apostrophe.
        return json.replace('\'', '"');
    }

    /** A footer with the home, goods, teacher, news and a link tab (footer ids 1, 4, 5, 6 and a "link"). */
    public static void footer(StandInServer server) {
        // Each item is {tab title, selected key, link id, link title}. For example, the first item
        // yields {"title":"首页","link":{"selectedKeys":["popular"],"id":"1","title":"首页"},...}.
        StringBuilder tabs = new StringBuilder();
        String[][] items = {{"首页", "popular", "1", "首页"}, {"选课", "popular", "4", "精品课程"}, {"名师", "popular", "5", "师资团队"},
                {"资讯", "popular", "6", "新闻资讯"}, {"活动", "link", "9", "${base}/h5/activity"}};
        for (String[] t : items) {
            // The length check adds a comma only before the second and later tab objects.
            tabs.append(tabs.length() == 0 ? "" : ",").append("{'title':'").append(t[0]).append("','link':{'selectedKeys':['").append(t[1])
                    .append("'],'id':'").append(t[2]).append("','title':'").append(t[3])
                    .append("'},'iconInfo':{'image':'${base}/images/tab.png','imageSelect':'${base}/images/tab_on.png'}}");
        }
        // The joined tabs go under data.param of the default footer reply.
        server.put("GET", "school/public/footer/default", q("{'code':'200','data':{'id':'1','param':[" + tabs + "]}}"));
    }

    private void home(String components) {
        // Page colour and spacing are fixed; only the components array varies between tests.
        server.put("GET", "school/public/page/h5/home", q("{'code':'200','msg':'ok','data':{'id':'1','pageColor':'#F5F5F5',"
                + "'topSpacing':0,'horizontalSpacing':12,'components':[" + components + "]}}"));
    }

    private static String module(String key, String param) {
        // param is spliced between braces, so it must be key:value pairs without braces; it may be
        // empty, as for EXAM_CALENDAR.
        return "{'componentKey':'" + key + "','componentTemplateId':'1','componentParam':{" + param + "}}";
    }

    private static String list(String kind, String title) {
        // Every list module uses classType 1 and showNum 2; the on-air test swaps classType 1 for
        // 2 to get the other list style.
        return module(kind, "'showTitle':true,'title':'" + title + "','moreEnterType':1,'classType':1,'fromType':1,'showNum':2,'newSpace':10");
    }

    public static Object fragment(Activity activity) {
        // Takes the first fragment, so the activity must be a FragmentActivity that already holds
        // at least one fragment.
        return ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
    }

    private long count(String path) {
        // Matches the exact path, so requests to other paths with the same prefix are not counted.
        return server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void homeShowsEveryModuleAndOpensGoods() {
        // Two LIVE_BROADCAST modules and one of each other kind, so every module type renders side
        // by side.
        home(module("NAVIGATION_BAR", "'navBg':'#FFFFFF','opacity':100,'navColor':'#333333'") + ","
                + module("PICTURE_AD", "'showType':2,'imgList':[{'src':'${base}/images/icon.png'},{'src':'${base}/images/logo.png'}]") + ","
                + module("GRAPHIC_NAVIGATION", "'dataList':[{'text':'精品课程','src':''},{'text':'师资团队','src':''}]") + ","
                + list("COURSE_GOODS", "热门好课") + "," + list("TEACHERS", "名师团队") + "," + list("NEWS", "最新资讯") + ","
                + list("LIVE_BROADCAST", "今日直播") + "," + list("LIVE_BROADCAST", "直播回看") + "," + list("COUPON", "领券中心"));
        server.put("POST", "coursegoods/public/goods/agencyPageList", q("{'code':'200','data':{'records':["
                + "{'id':'g1','goodsName':'会计实务精讲','typeId':'11','salePrice':9900,'originalPrice':19900,'provinces':{'ownProvinces':[]}},"
                + "{'id':'g2','goodsName':'税法入门','typeId':'12','salePrice':0,'provinces':{'ownProvinces':[]}}]}}"));
        server.put("POST", "sourcematerial/public/teacher/pageList", q("{'code':'200','data':{'records':["
                + "{'id':'t1','teacherName':'张老师','teacherQualifications':['注册会计师']},{'id':'t2','teacherName':'李老师','teacherQualifications':[]}]}}"));
        server.put("POST", "operatingcontent/public/news/pageList", q("{'code':'200','data':{'records':["
                + "{'id':'n1','newsTitle':'报名通知','addTime':1700000000000},{'id':'n2','newsTitle':'考试安排','addTime':1700000000000}]}}"));
        server.put("POST", "sourcelive/live/studentList", q("{'code':'200','data':{'records':["
                + "{'id':'l1','liveName':'财务直播课','teacherId':'t1','liveStatus':'3','liveStart':1700000000000,'liveEnd':1700003600000},"
                + "{'id':'l2','liveName':'税务直播课','teacherId':'t2','liveStatus':'3','liveStart':1700000000000,'liveEnd':1700003600000}]}}"));
        server.put("POST", "sale/public/coupon/list", q("{'code':'200','data':{'records':["
                + "{'id':'c1','activityName':'新人券','couponType':'FULL_DECREMENT','conformType':'NO_THRESHOLD','deductionNumber':1000,'goodsType':'ALL'},"
                + "{'id':'c2','activityName':'九折券','couponType':'DISCOUNT','conformType':'FULL','conformMoney':10000,'deductionNumber':900,'goodsType':'PART'}]}}"));
        loggedIn();
        Activity main = start();

        String shown = texts(main);
        for (String text : new String[]{"示例学校", "精品课程", "师资团队", "热门好课", "会计实务精讲", "税法入门", "名师团队", "张老师",
                "李老师", "最新资讯", "报名通知", "考试安排", "今日直播", "直播回看", "领券中心", "新人券", "九折券", "老师：张老师"}) {
            assertTrue(text + " missing in\n" + shown, shown.contains(text));
        }
        // each live module is filled by its own live request (the second one too)
        assertEquals(2, count("sourcelive/live/studentList"));
        assertEquals(1, count("operatingcontent/public/news/pageList"));
        // Splitting with limit -1 keeps trailing empty parts, so the number of parts minus one
        // counts the occurrences. For example, "a财务直播课b财务直播课" splits into 3 parts, which gives 2.
        // Both modules get the same reply, so the live shows twice.
        assertEquals(2, shown.split("财务直播课", -1).length - 1);
        // the goods status filter goes as a list, as the goods tab sends it
        String goods = server.last("POST", "coursegoods/public/goods/agencyPageList").body;
        // goodsStatus is sent as the list [2], not as a bare number.
        assertTrue(goods, goods.contains("\"goodsStatus\":[2]"));

        click(row(withText(main, "会计实务精讲")));
        Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The goods detail is opened with status 商品详情 and the goods id in sourceId1.
        assertEquals("商品详情", opened.getStringExtra("status"));
        assertEquals("g1", opened.getStringExtra("sourceId1"));
    }

    @Test
    public void liveOnAirShowsItsAnimationInBothListStyles() {
        // The second module is switched to classType 2, so the on-air label is checked once in
        // each list style.
        home(list("LIVE_BROADCAST", "今日直播") + "," + list("LIVE_BROADCAST", "直播回看").replace("'classType':1", "'classType':2"));
        long now = System.currentTimeMillis();
        // The live started one minute ago and ends in an hour, with status IN_PROGRESS, so 直播中
        // must appear once per module.
        server.put("POST", "sourcelive/live/studentList", q("{'code':'200','data':{'records':[{'id':'l1','liveName':'财务直播课',"
                + "'teacherId':'t1','liveStatus':'IN_PROGRESS','liveStart':" + (now - 60000) + ",'liveEnd':" + (now + 3600000) + "}]}}"));
        server.put("POST", "sourcematerial/public/teacher/pageList", q("{'code':'200','data':{'records':[{'id':'t1','teacherName':'张老师'}]}}"));
        loggedIn();
        Activity main = start();
        String shown = texts(main);
        assertEquals(shown, 2, shown.split("直播中", -1).length - 1);
    }

    @Test
    public void liveWithoutTeacherStillShowsItsModule() {
        home(list("LIVE_BROADCAST", "今日直播"));
        // The first live has no teacherId; the module must still render both lives and name the
        // teacher of the second.
        server.put("POST", "sourcelive/live/studentList", q("{'code':'200','data':{'records':[{'id':'l1','liveName':'财务直播课',"
                + "'liveStatus':'3','liveStart':1700000000000,'liveEnd':1700003600000},{'id':'l2','liveName':'税务直播课','teacherId':'t1',"
                + "'liveStatus':'3','liveStart':1700000000000,'liveEnd':1700003600000}]}}"));
        server.put("POST", "sourcematerial/public/teacher/pageList", q("{'code':'200','data':{'records':[{'id':'t1','teacherName':'张老师'}]}}"));
        loggedIn();
        String shown = texts(start());
        assertTrue(shown, shown.contains("财务直播课") && shown.contains("税务直播课") && shown.contains("老师：张老师"));
    }

    @Test
    public void rowOfTheFirstLiveModuleOpensItsOwnLive() {
        home(list("LIVE_BROADCAST", "今日直播") + "," + list("LIVE_BROADCAST", "直播回看"));
        String live = "{'code':'200','data':{'records':[{'id':'%s','liveName':'%s','teacherId':'t1','liveStatus':'3',"
                + "'liveStart':1700000000000,'liveEnd':1700003600000}]}}";
        server.put("POST", "sourcelive/live/studentList", q(String.format(live, "l1", "财务直播课")));
        // The teacher list answers late, so the first module stays unnamed while the test checks
        // that the second module has not asked yet.
        server.putLate("POST", "sourcematerial/public/teacher/pageList", 4000, q("{'code':'200','data':{'records':[{'id':'t1','teacherName':'张老师'}]}}"));
        loggedIn();
        Activity main = start();
        // the second module asks for its lives only after the first one is named: it gets other lives
        assertEquals(1, count("sourcelive/live/studentList"));
        server.put("POST", "sourcelive/live/studentList", q(String.format(live, "l2", "税务直播课")));
        assertTrue(AppRun.waitUntil(() -> texts(main).contains("税务直播课")));

        click(row(withText(main, "财务直播课")));
        // Rows of the first module keep their own live, l1, even after the second module loads l2.
        assertEquals("l1", Shadows.shadowOf(main).getNextStartedActivity().getStringExtra("liveId"));
    }

    @Test
    public void suspendedWindowOpensCustomerServiceDrawer() {
        loggedIn();
        Activity main = start();
        // No suspended-window reply is set here, so the drawer shows whatever the server serves
        // for that path by default.
        click(row(withText(main, "联系客服")));
        String shown = texts(main);
        assertTrue(shown, shown.contains("客服电话") && shown.contains("王老师") && shown.contains("400-000-0001"));
    }

    @Test
    public void drawerWithoutMatchingServicerShowsEmpty() {
        server.put("GET", "school/public/suspendedWindow/_", q("{'code':'200','data':{'id':'1','param':{'windowMode':2,'opacity':100,"
                + "'dragStartList':[{'title':'在线咨询','link':{'tabKey':'drawer','selectedKeys':['wechatNumber'],'dataIds':['1'],'title':'微信'}}]}}}"));
        loggedIn();
        Activity main = start();
        click(row(withText(main, "在线咨询")));
        String shown = texts(main);
        assertTrue(shown, shown.contains("客服微信") && shown.contains("暂无数据"));
    }

    @Test
    public void thirdPartyDrawerShowsServicerWithoutPhone() {
        server.put("GET", "school/public/suspendedWindow/_", q("{'code':'200','data':{'id':'1','param':{'windowMode':2,'opacity':100,"
                + "'dragStartList':[{'title':'在线咨询','link':{'tabKey':'drawer','selectedKeys':['thirdSystem'],'dataIds':['2'],'title':'第三方'}}]}}}"));
        // Servicer id 2 matches the drawer's dataIds and has only a thirdSystem link, no phone.
        server.put("POST", "school/servicer/list", q("{'code':'200','data':{'records':[{'id':'2','servicerName':'在线客服',"
                + "'thirdSystem':'${base}/h5/kefu'}]}}"));
        loggedIn();
        Activity main = start();
        click(row(withText(main, "在线咨询")));
        String shown = texts(main);
        assertTrue(shown, shown.contains("第三方客服") && shown.contains("在线客服"));
    }

    @Test
    public void menuOpensUserCenterAndSearchOpensGoodsList() {
        loggedIn();
        Activity main = start();
        click(main, R.id.iv_navigation_bar_menu);
        click(withText(main, "个人中心"));
        // next returns the activity that was just started: the menu's 个人中心 opens a
        // MiniPageActivity with selectedKey user that hosts a UserFragment.
        Activity mini = next(main);
        assertTrue(mini instanceof MiniPageActivity);
        assertEquals("user", mini.getIntent().getStringExtra("selectedKey"));
        assertTrue(fragment(mini) instanceof UserFragment);

        click(main, R.id.iv_navigation_bar_search);
        // The search icon opens a page titled 商品列表 that hosts a GoodsFragment.
        Activity goods = next(main);
        assertEquals("商品列表", goods.getIntent().getStringExtra("title"));
        assertTrue(fragment(goods) instanceof GoodsFragment);
    }

    @Test
    public void navigationWithoutSearchHidesTheIcon() {
        server.put("GET", "school/public/navigation/_", q("{'code':'200','data':{'id':'1','param':{'titleText':'无搜索学校',"
                + "'needSearch':false,'needMenu':true,'navStyleType':'text-left'}}}"));
        loggedIn();
        Activity main = start();
        assertTrue(texts(main).contains("无搜索学校"));
        // needSearch false removes the search icon with GONE rather than INVISIBLE.
        assertEquals(android.view.View.GONE, view(main, R.id.iv_navigation_bar_search).getVisibility());
    }

    @Test
    public void logoNavigationShowsTheLogo() {
        server.put("GET", "school/public/navigation/_", q("{'code':'200','data':{'id':'1','param':{'titleText':'示例学校',"
                + "'logo':'${base}/images/logo.png','needSearch':true,'needMenu':true,'navStyleType':'logo-left'}}}"));
        loggedIn();
        Activity main = start();
        // The logo-left style with a logo URL makes the logo view visible.
        assertEquals(android.view.View.VISIBLE, view(main, R.id.iv_navigation_bar_logo).getVisibility());
    }

    @Test
    public void examCalendarAsksForTheStudentsProject() {
        home(module("EXAM_CALENDAR", ""));
        // The calendar request uses the first project item, p7, and the first province, 11; the
        // calendar reply has no data, so the empty hint shows.
        server.put("GET", "exam/openApi/calendar/studentDisplayProject", q("{'code':'200','data':{'item':[{'id':'p7'},{'id':'p8'}],'provinceIds':['11','12']}}"));
        server.put("POST", "exam/openApi/calendar/studentCalendar", q("{'code':'200','msg':'ok'}"));
        loggedIn();
        Activity main = start();
        String shown = texts(main);
        assertTrue(shown, shown.contains("考试日历") && shown.contains("暂无考试日历~"));
        StandInServer.Received calendar = server.last("POST", "exam/openApi/calendar/studentCalendar");
        assertTrue(calendar.body, calendar.body.contains("\"itemId\":\"p7\"") && calendar.body.contains("\"provinceId\":\"11\""));
    }

    @Test
    public void everyEmptyCouponAndCalendarModuleShowsItsOwnHint() {
        home(list("COUPON", "领券中心") + "," + list("COUPON", "限时领券") + "," + module("EXAM_CALENDAR", ""));
        server.put("POST", "sale/public/coupon/list", q("{'code':'200','data':{'records':[]}}"));
        server.put("GET", "exam/openApi/calendar/studentDisplayProject", q("{'code':'200','data':{'item':[{'id':'p7'}]}}"));
        server.put("POST", "exam/openApi/calendar/studentCalendar", q("{'code':'200','msg':'ok'}"));
        loggedIn();
        String shown = texts(start());
        // Each empty coupon module shows its own hint, so the hint appears twice; it is counted
        // with the split-by-minus-one pattern.
        assertEquals(shown, 2, shown.split("暂时还没有优惠券哦~", -1).length - 1);
        assertTrue(shown, shown.contains("暂无考试日历~"));
    }

    @Test
    public void examCalendarWithoutProvincesAsksForProvinceZero() {
        home(module("EXAM_CALENDAR", ""));
        server.put("GET", "exam/openApi/calendar/studentDisplayProject", q("{'code':'200','data':{'item':[{'id':'p7'}]}}"));
        server.put("POST", "exam/openApi/calendar/studentCalendar", q("{'code':'200','msg':'ok'}"));
        loggedIn();
        start();
        // With no provinceIds in the project reply, the calendar request sends provinceId 0.
        assertTrue(server.last("POST", "exam/openApi/calendar/studentCalendar").body.contains("\"provinceId\":\"0\""));
    }
}
