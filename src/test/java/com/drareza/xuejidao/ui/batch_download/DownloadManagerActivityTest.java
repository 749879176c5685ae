/*
 * Checks the 下载管理 screen against tasks put straight into the application's download manager.
 * putVideo serves a video file, and task builds a task with the extra JSON that batch download
 * stores. finished starts a task and waits until it is done. BatchDownloadActivityTest uses these
 * three and OK as well. openDownloads logs in and opens the screen from 我的. putCourseOfGoods stubs
 * the course, package and batch lists; the package id it is given decides whether the downloaded
 * videos may still be watched.
 */
package com.drareza.xuejidao.ui.batch_download;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.application.MyApplication;
import com.drareza.xuejidao.stubs.AppRun;
import com.drareza.xuejidao.stubs.StandInServer;

import org.junit.Test;
import org.robolectric.Shadows;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 我的 → 下载管理: downloaded courses, their videos played offline, and the downloads in progress. */
public class DownloadManagerActivityTest extends AppTest {

    /**
     * Opening of a successful response; callers append the data and the closing brace, as in OK +
     * "[]}".
     */
    public static final String OK = "{\"code\":\"200\",\"msg\":\"操作成功\",\"data\":";

    /** A video file the download fetches: the stand-in server serves it as a static file. */
    public static byte[] putVideo(StandInServer server, long videoId) {
        // Both the length and the fill byte come from the id, so the files differ: video 51 is
        // 30051 bytes, each set to 51.
        byte[] bytes = new byte[30000 + (int) videoId];
        Arrays.fill(bytes, (byte) videoId);
        server.putFile("video/" + videoId, bytes);
        return bytes;
    }

    /** A task kept by the download manager, as batch download adds it (course C1, package P1, batch B1 of the goods). */
    public static DownloadTask task(String goodsId, String goodsName, long videoId, String name) {
        // orderNo is "O" followed by the goods id, e.g. "OG1". The content ids are "V" followed by
        // the video id, next to the token "t" followed by the id passed below.
        String extra = "{\"orderNo\":\"O" + goodsId + "\",\"goodsId\":\"" + goodsId + "\",\"goodsName\":\"" + goodsName + "\",\"typeName\":\"网课\","
                + "\"coverType\":2,\"customCover\":\"\",\"courseId\":\"C1\",\"packageId\":\"P1\",\"batchId\":\"B1\",\"rootName\":\"\","
                + "\"parentName\":\"第一章\",\"batchContentData\":{\"id\":\"V" + videoId + "\",\"contentId\":\"V" + videoId
                + "\",\"rootId\":\"R1\",\"parentId\":\"R1\",\"contentType\":1,\"contentName\":\"" + name + "\"}}";
        // blockingFirst waits for the manager's first emission, so the task exists when this
        // returns.
        return MyApplication.mDownloadManager.newVideoDownloadTask(name, videoId, "t" + videoId, extra).blockingFirst();
    }

    /** The same task, downloaded to the end. */
    public static DownloadTask finished(StandInServer server, String goodsId, String goodsName, long videoId, String name) {
        putVideo(server, videoId);
        DownloadTask task = task(goodsId, goodsName, videoId, name);
        task.start();
        assertTrue(AppRun.waitUntil(() -> task.getTaskStatus() == TaskStatus.Finish));
        return task;
    }

    /** Logged in, tab 我的, row 下载管理. */
    private Activity openDownloads() {
        loggedIn();
        Activity main = start();
        // The tab's text may sit inside the clickable view, so the loop climbs to the first
        // ancestor with a click listener.
        View tab = withText(view(main, R.id.customize_tab), "我的");
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        click(tab);
        click(row(withText(main, "下载管理")));
        return next(main);
    }

    private void putCourseOfGoods(String effectivePackage) {
        server.put("GET", "study/study/course/list", OK + "[{\"courseId\":\"C1\",\"courseCode\":\"K01\",\"courseName\":\"高等数学\"},"
                + "{\"courseId\":\"C2\",\"courseCode\":\"K02\",\"courseName\":\"线性代数\"}]}");
        // The first package takes the given id and P9 follows it. The tasks carry packageId P1, so
        // P1 lets them play, while P2 makes the tests expect the expired notice.
        server.put("GET", "study/course/studentGoodsCourseEffectivePackage", OK + "[{\"packageId\":\"" + effectivePackage
                + "\",\"packageName\":\"基础包\"},{\"packageId\":\"P9\",\"packageName\":\"冲刺包\"}]}");
        server.put("GET", "study/course/packageBatch", OK + "[{\"batchId\":\"B1\",\"batchName\":\"第一批\"},{\"batchId\":\"B2\",\"batchName\":\"第二批\"}]}");
    }

    @Test
    public void downloadedVideosGroupByGoodsAndPlayOffline() {
        // Three finished videos in two goods, two in G1 and one in G2, which the list must show as
        // separate groups.
        finished(server, "G1", "高等数学", 51, "极限");
        finished(server, "G1", "高等数学", 52, "导数");
        finished(server, "G2", "大学英语", 61, "语法");
        putCourseOfGoods("P1");
        Activity manager = openDownloads();
        String shown = texts(manager);
        assertTrue(shown, shown.contains("高等数学\n网课\n共\n2\n个视频") && shown.contains("大学英语\n网课\n共\n1\n个视频"));

        click(row(withText(manager, "高等数学")));
        Activity details = next(manager);
        assertTrue(String.valueOf(details), details instanceof DownloadDetailsActivity);
        shown = texts(details);
        assertTrue(shown, shown.contains("课程：[K01]高等数学\n学习内容：基础包-第一批") && shown.contains("极限")
                && shown.contains("导数") && !shown.contains("语法"));
        // The details screen must ask for the packages of the goods it was opened from.
        assertEquals("G1", server.last("GET", "study/course/studentGoodsCourseEffectivePackage").param("goodsId"));

        click(row(withText(details, "导数")));
        Activity player = next(details);
        assertTrue(String.valueOf(player), player instanceof DownloadVideoPlayActivity);
        // The player gets the model through its Intent, and the model's file must already be on
        // disk.
        DownloadModel model = (DownloadModel) player.getIntent().getSerializableExtra("downloadModel");
        assertEquals(52, model.videoId);
        assertTrue(model.getVideoFile().isFile());
    }

    @Test
    public void expiredPackageCannotBeWatched() {
        finished(server, "G1", "高等数学", 51, "极限");
        finished(server, "G1", "高等数学", 52, "导数");
        putCourseOfGoods("P2");
        Activity manager = openDownloads();
        click(row(withText(manager, "高等数学")));
        Activity details = next(manager);
        click(row(withText(details, "极限")));
        assertEquals("课程内容已过期，无法观看", toast());
        // No Activity may start when the tasks' package is not in the effective list.
        assertNull(Shadows.shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void switchingToCourseWithoutValidPackageKeepsTheList() {
        finished(server, "G1", "高等数学", 51, "极限");
        putCourseOfGoods("P1");
        Activity manager = openDownloads();
        click(row(withText(manager, "高等数学")));
        Activity details = next(manager);
        click(details, R.id.tv_switch_course);
        // Stubbed again before the pick, so the second course has no valid package; the screen
        // must keep the first course and its list.
        server.put("GET", "study/course/studentGoodsCourseEffectivePackage", OK + "[]}");
        click(withText(details, "[K02]线性代数"));
        assertFalse(texts(details).contains("冲刺包")); // no package of the other course is left to pick
        click(withText(details, "确定"));
        String shown = texts(details);
        assertTrue(shown, shown.contains("课程：[K01]高等数学") && shown.contains("极限"));
    }

    @Test
    public void switchingTabClearsSelectAll() {
        finished(server, "G1", "高等数学", 51, "极限");
        Activity manager = openDownloads();
        click(manager, R.id.ll_subtitle);
        // Select all counts the one finished video; after the tab switch the box must be unchecked
        // and the count zero.
        click(manager, R.id.cb_protocol);
        assertEquals("(共1个)", ((TextView) view(manager, R.id.tv_download_size)).getText().toString());
        View tab = withText(manager, "正在下载");
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        click(tab);
        click(manager, R.id.ll_subtitle);
        assertFalse(((CheckBox) view(manager, R.id.cb_protocol)).isChecked());
        assertEquals("(共0个)", ((TextView) view(manager, R.id.tv_download_size)).getText().toString());
    }

    @Test
    public void atMostThreeVideosDownloadAtOnce() throws Exception {
        // Port 0 asks for any free port on loopback. Nothing answers there, so downloads pointed
        // at it stay Downloading and keep their slots.
        try (ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress())) {
            // a video server that takes the requests and has not answered yet
            DownloadManager.setVideoUrlBase("http://localhost:" + silent.getLocalPort() + "/video/");
            String[] names = {"极限", "导数", "积分", "级数"};
            for (int i = 0; i < names.length; i++) {
                // Four tasks, for videos 51 to 54, none of them started.
                task("G1", "高等数学", 51 + i, names[i]);
            }
            Activity manager = openDownloads();
            View tab = withText(manager, "正在下载");
            while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
            click(tab);
            for (String name : names) {
                row(withText(manager, name)).performClick();
            }
            assertEquals("最大只能同时缓存3个视频哦！", toast());
            // The fourth tap only shows the limit toast: the third task downloads while the fourth
            // stays New.
            assertEquals(TaskStatus.Downloading, MyApplication.mDownloadManager.getAllTasks().get(2).getTaskStatus());
            assertEquals(TaskStatus.New, MyApplication.mDownloadManager.getAllTasks().get(3).getTaskStatus());

            row(withText(manager, "极限")).performClick(); // pause one, then the fourth may start
            row(withText(manager, "级数")).performClick();
            assertEquals(TaskStatus.Pause, MyApplication.mDownloadManager.getAllTasks().get(0).getTaskStatus());
            // Pausing the first task freed a slot, so the fourth one now starts.
            assertEquals(TaskStatus.Downloading, MyApplication.mDownloadManager.getAllTasks().get(3).getTaskStatus());
        }
    }
}
