/*
 * Exercises the goods tab of the main screen. goodsTab sets the footer, a goods page list holding
 * the given records and a three-entry category tree, then logs in, starts the app and taps the 选课
 * footer tab. Each filter action is expected to send a new list request, so body() reads the
 * latest agencyPageList POST to check that the search word, province, category, type and
 * single-course flag reach the server. Other tests check rendering: prices and free labels, late
 * type names, labels on recycled rows, the empty-result hint and opening the detail page.
 */
package com.drareza.xuejidao.ui.main.fragment;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.stubs.AppRun;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import static com.drareza.xuejidao.ui.main.fragment.HomeFragmentTest.footer;
import static com.drareza.xuejidao.ui.main.fragment.HomeFragmentTest.q;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The goods tab — list, search, filters, and the goods detail H5 page. */
public class GoodsFragmentTest extends AppTest {

    /**
     * Always the most recent list request, so after each filter tap it reflects the filter state
     * that is current at that moment.
     */
    private String body() {
        return server.last("POST", "coursegoods/public/goods/agencyPageList").body;
    }

    /**
     * records is spliced raw into the JSON array, so it must be comma-joined record objects; an
     * empty string gives an empty list.
     */
    private Activity goodsTab(String records) {
        footer(server);
        server.put("POST", "coursegoods/public/goods/agencyPageList", q("{'code':'200','data':{'records':[" + records + "]}}"));
        // Two first-layer categories, k1 and k2, plus k11, which is a second-layer child of k1;
        // the popup tests pick k1 and then k11.
        server.put("POST", "coursegoods/public/category/termCategoryList", q("{'code':'200','data':["
                + "{'id':'k1','parentId':'0','categoryName':'财会类','categoryLayer':'FIRST'},"
                + "{'id':'k2','parentId':'0','categoryName':'建筑类','categoryLayer':'FIRST'},"
                + "{'id':'k11','parentId':'k1','categoryName':'初级会计','categoryLayer':'SECOND'}]}"));
        loggedIn();
        Activity main = start();
        // The label's parent is clicked because the tab holder, not the text view, carries the
        // click handler.
        click((View) withText(main, "选课").getParent());
        return main;
    }

    @Test
    public void searchFilterByProvinceAndOpenGoodsDetail() {
        // g1 is priced at 9900 with one own province, which shows as 北京市; g2 is priced at 0 with
        // no provinces and is expected to show 免费.
        Activity main = goodsTab("{'id':'g1','goodsName':'会计实务精讲','typeId':'11','salePrice':9900,'provinces':{'ownProvinces':[{'provinceName':'北京市'}]}},"
                + "{'id':'g2','goodsName':'税法入门','typeId':'21','salePrice':0,'provinces':{'ownProvinces':[]}}");
        String shown = texts(main);
        assertTrue(shown, shown.contains("会计实务精讲") && shown.contains("北京市") && shown.contains("税法入门") && shown.contains("免费"));

        type(main, R.id.et_word_key, "会计");
        click(main, R.id.tv_search);
        // The keyword reaches the request as the filter field.
        assertTrue(body(), body().contains("\"filter\":\"会计\""));

        click(main, R.id.tv_all_province);
        assertTrue(texts(main).contains("上海市") && texts(main).contains("广东省"));
        // 全部地区 and the 34 province-level regions
        assertEquals(35, ((RecyclerView) row(withText(main, "上海市")).getParent()).getAdapter().getItemCount());
        click(row(withText(main, "上海市")));
        // Choosing 上海市 sends its id 310000 as a one-element provinceIds list, and the header then
        // shows the chosen name.
        assertTrue(body(), body().contains("\"provinceIds\":[\"310000\"]"));
        assertEquals("上海市", ((android.widget.TextView) view(main, R.id.tv_all_province)).getText().toString());

        click(row(withText(main, "会计实务精讲")));
        Activity page = next(main);
        assertTrue(page instanceof WebViewActivity);
        WebView web = view(page, R.id.web_view);
        // The detail page URL is built from the server root, /storeDetail/, the goods id and
        // isFromAndroid=Y.
        assertEquals(server.root() + "/storeDetail/g1?isFromAndroid=Y", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void categoryAndTypePopupsFilterTheList() {
        // Two platform types, ids 21 and 22; the agency list is empty.
        server.put("POST", "coursegoods/public/type/agencyTypeList", q("{'code':'200','data':{'agencyGoodsTypes':[],"
                + "'platformGoodsTypes':[{'id':'21','typeName':'学历提升'},{'id':'22','typeName':'职业培训'}]}}"));
        Activity main = goodsTab("{'id':'g1','goodsName':'会计实务精讲','typeId':'21','salePrice':100,'provinces':{'ownProvinces':[]}}");
        click(main, R.id.tv_all_classify);
        click(row(withText(main, "财会类")));
        // Choosing first-layer k1 sends it as the category; choosing its child k11 then replaces
        // it rather than adding to it.
        assertTrue(body(), body().contains("\"categoryIds\":[\"k1\"]"));
        click(row(withText(main, "初级会计")));
        assertTrue(body(), body().contains("\"categoryIds\":[\"k11\"]"));

        click(main, R.id.tv_all_type);
        click(row(withText(main, "单课程商品")));
        // 单课程商品 sets isSingle on both the type-list request and the goods-list request.
        assertTrue(server.last("POST", "coursegoods/public/type/agencyTypeList").body.contains("\"isSingle\":true"));
        assertTrue(body(), body().contains("\"isSingle\":true"));
        click(withText(main, "职业培训"));
        // A type picked afterwards keeps isSingle true, so the two filters combine in one request.
        assertTrue(body(), body().contains("\"typeIds\":[\"22\"]") && body().contains("\"isSingle\":true"));
        assertEquals("职业培训", ((android.widget.TextView) view(main, R.id.tv_all_type)).getText().toString());
    }

    @Test
    public void goodsShownBeforeTheTypeListGetTheirTypeNames() {
        // The type list answers late, so the goods render first with typeId 21 still unnamed.
        server.putLate("POST", "coursegoods/public/type/agencyTypeList", 1500, q("{'code':'200','data':{'agencyGoodsTypes':[],"
                + "'platformGoodsTypes':[{'id':'21','typeName':'学历提升'}]}}"));
        Activity main = goodsTab("{'id':'g1','goodsName':'会计实务精讲','typeId':'21','salePrice':100,'provinces':{'ownProvinces':[]}}");
        // waitUntil polls and returns true once the type name 学历提升 shows on the goods row.
        assertTrue(AppRun.waitUntil(() -> texts(main).contains("学历提升")));
    }

    @Test
    public void paidGoodsOnRowsLeftByFreeGoodsShowTheirPriceLabel() {
        StringBuilder records = new StringBuilder();
        // Builds 12 records: i below 8 are free (salePrice 0) and the rest cost 9900. For example,
        // i=10 gives 课程10 at 9900.
        for (int i = 0; i < 12; i++) {
            records.append(i == 0 ? "" : ",").append("{'id':'g" + i + "','goodsName':'课程" + i + "','typeId':'21','salePrice':"
                    + (i < 8 ? 0 : 9900) + ",'provinces':{'ownProvinces':[]}}");
        }
        Activity main = goodsTab(records.toString());
        RecyclerView list = (RecyclerView) row(withText(main, "课程0")).getParent();
        // Scrolling far past the end reuses rows that held free goods; settle lets the pending
        // layout run before checking.
        list.scrollBy(0, 100000);
        run.settle();
        for (String name : new String[]{"课程10", "课程11"}) {
            // On each recycled paid row the price label must be shown again and not stay hidden
            // from its free occupant.
            assertTrue(name, row(withText(main, name)).findViewById(R.id.tv_sale_name).isShown());
        }
    }

    @Test
    public void pricesWithFenAreShownInFull() {
        Activity main = goodsTab("{'id':'g1','goodsName':'会计实务精讲','typeId':'21','salePrice':1999,'originalPrice':2550,'provinces':{'ownProvinces':[]}}");
        String shown = texts(main);
        // Prices are in fen: 1999 shows as ¥19.99 and 2550 as ¥25.5, so a trailing zero is
        // dropped.
        assertTrue(shown, shown.contains("¥19.99") && shown.contains("¥25.5"));
    }

    @Test
    public void searchWithoutResultsShowsEmptyList() {
        // An empty records string gives an empty list for every request, so the search also comes
        // back empty.
        Activity main = goodsTab("");
        type(main, R.id.et_word_key, "不存在的课");
        click(main, R.id.tv_search);
        assertTrue(texts(main).contains("暂无商品"));
    }
}
