/*
 * Searches lives from the live tab's search icon: the typed word is sent to studentList as
 * "filter" and kept in preferences under liveSearchHistory10001 as a JSON array. A new search
 * screen shows that history as a tab, and tapping it repeats the search. Other tests cover the
 * teacher shown on each row, a form shared by two lives, and a search with no word.
 */
package com.drareza.xuejidao.ui.live_details;

import android.app.Activity;
import android.webkit.WebView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.ui.javascript.AndroidJavaScript;
import com.drareza.xuejidao.ui.main.fragment.LiveAppTest;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search lives from the tab "直播", with the word kept in the search history. */
public class LiveSearchActivityTest extends LiveAppTest {

    private Activity openSearch(Activity main) {
        click(main, R.id.iv_live_search);
        Activity search = next(main);
        // Fails with the opened activity named if the icon leads anywhere else.
        assertTrue(String.valueOf(search), search instanceof LiveSearchActivity);
        return search;
    }

    @Test
    public void searchWordListsLivesAndIsKeptInHistory() {
        putLives();
        Activity main = openLiveTab();
        Activity search = openSearch(main);
        type(search, R.id.et_word_key, "直播");
        click(search, R.id.tv_search);
        assertTrue(server.last("POST", "sourcelive/live/studentList").body.contains("\"filter\":\"直播\""));
        String shown = texts(search);
        assertTrue(shown, shown.contains("函数直播") && shown.contains("数列回放"));
        // One search stores one entry, written as a JSON array string.
        assertEquals("[\"直播\"]", SPStaticUtils.getString("liveSearchHistory10001"));

        search.finish();
        // Finishing the first screen and opening a new one shows that the history is read back
        // from preferences, not kept by the screen.
        Activity again = openSearch(main);
        tapTab(again, "直播");
        assertTrue(server.last("POST", "sourcelive/live/studentList").body.contains("\"filter\":\"直播\""));
    }

    @Test
    public void liveWithoutTeacherLeavesTheOthersTheirTeacher() {
        // Only L1 loses its teacherId; L2 must still show its teacher's name, so one row without a
        // teacher does not clear the others.
        putLives(live("L1", "函数直播", "IN_PROGRESS", -5, 60, true, false, "NOT_TRANSCOD").replace(",\"teacherId\":\"T1\"", ""),
                live("L2", "数列回放", "FINISH", -180, -120, true, false, "TRANSCOD_SUCCESS"));
        Activity search = openSearch(openLiveTab());
        click(search, R.id.tv_search);
        String shown = texts(search);
        assertTrue(shown, shown.contains("数列回放") && shown.contains("老师：王老师"));
    }

    @Test
    public void formFilledFromDetailsIsHandledByDetailsOnly() {
        putFormLive("L9");
        Activity search = openSearch(openLiveTab());
        click(search, R.id.tv_search);
        fillFormFromDetails(search, "L9");
    }

    @Test
    public void formSharedByTwoLivesEntersOnlyTheTappedOne() {
        // Replacing FL12 by FL11 gives both lives the same form id; reporting FL11 as filled after
        // tapping the first row must sign in to that one live only.
        putLives(live("L11", "函数直播", "IN_PROGRESS", -5, 60, true, true, "NOT_TRANSCOD"),
                live("L12", "概率直播", "IN_PROGRESS", -5, 60, true, true, "NOT_TRANSCOD").replace("FL12", "FL11"));
        server.put("GET", "operatingpromotion/form/liveCollectionNumber", data("\"0\""));
        Activity search = openSearch(openLiveTab());
        click(search, R.id.tv_search);
        tap(search, "观看直播");
        WebView form = next(search).findViewById(R.id.web_view);
        ((AndroidJavaScript) Shadows.shadowOf(form).getJavascriptInterface("android")).liveFormSucceed("FL11");
        // Lets the sign request go out before the requests are counted.
        run.settle();
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("sourcelive/live/signApp")).count());
        assertTrue(server.last("POST", "sourcelive/live/signApp").body.contains("\"roomId\":\"9011\""));
    }

    @Test
    public void emptyWordSearchesAllAndIsNotKept() {
        putLives();
        Activity search = openSearch(openLiveTab());
        click(search, R.id.tv_search);
        // With no word the filter key is left out of the request, and the history stays empty.
        assertTrue(!server.last("POST", "sourcelive/live/studentList").body.contains("filter"));
        assertEquals("", SPStaticUtils.getString("liveSearchHistory10001"));
    }
}
