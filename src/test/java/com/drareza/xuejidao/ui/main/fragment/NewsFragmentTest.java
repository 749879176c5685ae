/*
 * Checks the news tab against a stubbed server. newsTab stubs the footer, two first-layer columns
 * and one page of news records, logs in, starts the app and opens the 资讯 tab. The tests read an
 * article, follow search and column filters through the pageList request body, and rebuild the
 * main screen.
 */
package com.drareza.xuejidao.ui.main.fragment;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.ui.news_details.NewsDetailsActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import static com.drareza.xuejidao.ui.main.fragment.HomeFragmentTest.footer;
import static com.drareza.xuejidao.ui.main.fragment.HomeFragmentTest.q;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The news tab and a news article. */
public class NewsFragmentTest extends AppTest {

    /**
     * records is spliced into the JSON array, so an empty string gives no rows and the 暂无新闻 state.
     */
    private Activity newsTab(String records) {
        footer(server);
        server.put("POST", "operatingcontent/public/newsColumn/columnListByIds", q("{'code':'200','data':{'data':["
                + "{'id':'c1','parentId':'0','columnName':'考试动态','columnLayer':1},{'id':'c2','parentId':'0','columnName':'政策解读','columnLayer':1}]}}"));
        server.put("POST", "operatingcontent/public/news/pageList", q("{'code':'200','data':{'records':[" + records + "]}}"));
        loggedIn();
        Activity main = start();
        // The click goes to the label's parent, the tab item that holds it.
        click((View) withText(main, "资讯").getParent());
        return main;
    }

    @Test
    public void readNewsFromTheNewsTab() {
        server.put("GET", "operatingcontent/public/news/detail/_", q("{'code':'200','data':{'newsTitle':'报名通知','addTime':1700000000000,"
                + "'newsContent':'<p>下月开始报名</p>'}}"));
        Activity main = newsTab("{'id':'n1','newsTitle':'报名通知','addTime':1700000000000},{'id':'n2','newsTitle':'考试安排','addTime':1700000000000}");
        String shown = texts(main);
        assertTrue(shown, shown.contains("报名通知") && shown.contains("考试安排"));

        click(row(withText(main, "报名通知")));
        Activity details = next(main);
        assertTrue(details instanceof NewsDetailsActivity);
        assertEquals("operatingcontent/public/news/detail/n1", server.last("GET", "operatingcontent/public/news/detail/_").path);
        shown = texts(details);
        // addTime 1700000000000 ms is 2023-11-14 22:13 UTC and 2023-11-15 in UTC+8. The check
        // therefore looks only for the 2023-11-1 prefix, which both dates share.
        assertTrue(shown, shown.contains("新闻详情") && shown.contains("报名通知") && shown.contains("2023-11-1"));
        WebView web = view(details, R.id.web_view);
        // The article body reaches the WebView through loadDataWithBaseURL as the raw HTML.
        assertEquals("<p>下月开始报名</p>", Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void searchAndColumnFilterTheNews() {
        Activity main = newsTab("");
        assertTrue(texts(main).contains("暂无新闻"));
        type(main, R.id.et_word_key, "政策");
        click(main, R.id.tv_search);
        // The typed word is sent as filter in the pageList body.
        assertTrue(server.last("POST", "operatingcontent/public/news/pageList").body.contains("\"filter\":\"政策\""));
        click(main, R.id.iv_filter);
        click(row(withText(main, "政策解读")));
        // Choosing 政策解读 sends its id, c2, as a one-element columnIds array.
        assertTrue(server.last("POST", "operatingcontent/public/news/pageList").body.contains("\"columnIds\":[\"c2\"]"));
    }

    @Test
    public void rebuiltMainScreenShowsOneTabAtATime() {
        Activity main = recreate(newsTab("{'id':'n1','newsTitle':'报名通知','addTime':1700000000000}"));
        // After recreate the news rows must not show until 资讯 is tapped again, so the rebuilt
        // screen does not lay two tabs' pages over each other.
        assertFalse(texts(main), texts(main).contains("报名通知"));
        click((View) withText(main, "资讯").getParent());
        assertTrue(texts(main), texts(main).contains("报名通知"));
    }
}
