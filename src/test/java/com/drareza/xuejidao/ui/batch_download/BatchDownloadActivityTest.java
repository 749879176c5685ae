package com.drareza.xuejidao.ui.batch_download;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.application.MyApplication;
import com.drareza.xuejidao.stubs.AppRun;

import org.junit.Test;

import java.nio.file.Files;
import java.util.List;

import static com.drareza.xuejidao.ui.batch_download.DownloadManagerActivityTest.OK;
import static com.drareza.xuejidao.ui.batch_download.DownloadManagerActivityTest.putVideo;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** From the video lesson, choose videos of the batch and download them in a chosen definition. */
public class BatchDownloadActivityTest extends AppTest {

    /**
     * Builds one batch item under chapter R1 at layer 2. contentSource is "5" followed by the
     * sort, so sort 1 gives "51", the vid used by the token stubs and the video file for V1.
     */
    private static String content(String id, int type, int sort, String name, String progress) {
        return "{\"id\":\"" + id + "\",\"rootId\":\"R1\",\"parentId\":\"R1\",\"contentLayer\":2,\"contentType\":" + type
                + ",\"contentSort\":" + sort + ",\"contentName\":\"" + name + "\",\"contentSource\":\"5" + sort + "\",\"progress\":" + progress + "}";
    }

    private static String video(String id, int sort, String name) {
        // A video item (type 1) whose duration and size grow with the sort. Sort 1 gives 600 and
        // 1048576 bytes, the row the first test finds by "1.05 MB"; sort 2 doubles both.
        return content(id, 1, sort, name, "{\"video\":{\"totalDuration\":" + 600 * sort + ",\"videoSize\":" + 1048576 * sort + "}}");
    }

    /** Logged in, tab 课程学习, 继续学习 opens the last video (V1) of course G1; its 下载 button opens the batch download. */
    private Activity openBatchDownload() {
        // The default batch is V1, V2 and X1, an item of type 3. The first test expects X1 to be
        // left out of the list.
        return openBatchDownload(video("V1", 1, "极限") + "," + video("V2", 2, "导数") + ","
                + content("X1", 3, 3, "章节测验", "{\"paper\":{\"exerciseTotal\":10,\"totalScore\":100}}"));
    }

    /** The same, with these items of the batch under chapter R1. */
    private Activity openBatchDownload(String items) {
        server.put("POST", "study/course/studentOrder", OK + "{\"records\":[{\"orderNo\":\"O1\",\"goodsId\":\"G1\",\"goodsName\":\"高等数学\","
                + "\"typeName\":\"网课\",\"endTime\":4102444800000,\"coverType\":2,\"customCover\":\"\"}]}}");
        server.put("POST", "study/course/studentLastStudyBatchProgress", OK + "[{\"orderNo\":\"O1\",\"progressCurrent\":20}]}");
        // The last-studied content is V1's own item with a contentId field spliced in after its
        // first brace.
        server.put("GET", "study/course/lastStudyContent", OK + "{\"goodsId\":\"G1\",\"orderNo\":\"O1\",\"courseId\":\"C1\",\"courseName\":\"高等数学\","
                + "\"packageId\":\"P1\",\"batchId\":\"B1\",\"content\":" + video("V1", 1, "极限").replaceFirst("\\{", "{\"contentId\":\"V1\",") + "}}");
        server.put("GET", "trade/agreementSign/byOrderNo", OK + "{\"signStatus\":3}}");
        server.put("GET", "study/course/goodsRealName", OK + "{\"realName\":false}}");
        // not playable yet, so the lesson screen starts no player
        server.put("POST", "study/study/videoRecord", OK + "{\"play\":false,\"record\":{\"id\":\"VR1\",\"vid\":51}}}");
        server.put("GET", "study/course/studentCoursePackage", OK + "[{\"packageId\":\"P1\",\"packageName\":\"基础包\"}]}");
        server.put("GET", "study/course/packageBatch", OK + "[{\"batchId\":\"B1\",\"batchName\":\"第一批\"}]}");
        // Chapter R1 (layer 1, type 0) comes first and the items follow it, so each item's
        // parentId R1 names a node the screen has.
        server.put("GET", "study/course/batchContent", OK + "{\"batchId\":\"B1\",\"batchName\":\"第一批\",\"batchContent\":["
                + "{\"id\":\"R1\",\"rootId\":\"0\",\"parentId\":\"0\",\"contentLayer\":1,\"contentType\":0,\"contentSort\":0,\"contentName\":\"第一章 函数\"},"
                + items + "]}}");
        loggedIn();
        Activity main = start();
        // The tab's text view need not be the clickable one, so the loop walks up to the first
        // ancestor that has a click listener.
        View tab = withText(view(main, R.id.customize_tab), "课程学习");
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        click(tab);
        click(main, R.id.tv_continue_learning);
        Activity lesson = next(main);
        assertEquals(View.VISIBLE, view(lesson, R.id.ll_subtitle).getVisibility()); // 下载, as the school allows media download
        click(lesson, R.id.ll_subtitle);
        return next(lesson);
    }

    /**
     * Searches all tasks the application's download manager holds by video id. Throws
     * AssertionError when none matches.
     */
    private static DownloadTask task(long videoId) {
        for (DownloadTask task : MyApplication.mDownloadManager.getAllTasks()) {
            if (task.getVideoDownloadInfo().videoId == videoId) return task;
        }
        throw new AssertionError("no task for video " + videoId);
    }

    @Test
    public void downloadsChosenVideosInPickedDefinition() throws Exception {
        // Kept to compare byte for byte with the finished files at the end.
        byte[] v1 = putVideo(server, 51);
        byte[] v2 = putVideo(server, 52);
        server.put("POST", "study/study/batchMediaToken", OK + "[{\"contentId\":\"V1\",\"contentName\":\"极限\",\"vid\":51,\"token\":\"t51\"},"
                + "{\"contentId\":\"V2\",\"contentName\":\"导数\",\"vid\":52,\"token\":\"t52\"}]}");
        Activity batch = openBatchDownload();
        String shown = texts(batch);
        assertTrue(shown, shown.contains("第一章 函数\n极限") && shown.contains("导数") && !shown.contains("章节测验"));
        View size = withText(batch, "1.05 MB");
        View line = (View) size.getParent();
        // Each left edge must lie past the neighbour's right edge, so the type, duration and size
        // texts do not overlap.
        assertTrue("duration and size touch", size.getLeft() > line.findViewById(R.id.tv_num3).getRight());
        assertTrue("type and duration touch", line.findViewById(R.id.tv_num3).getLeft() > line.findViewById(R.id.tv_content_type3).getRight());
        TextView count = view(batch, R.id.tv_download_size);
        // Only one video is chosen on opening; the select-all tap below raises the count to two.
        assertEquals("(1个)", count.getText().toString());

        click(batch, R.id.tv_definition);
        click(withText(batch, "超清"));
        click(withText(batch, "确定"));
        // cb_protocol acts as select all here, so the count goes from one to two.
        click(batch, R.id.cb_protocol);
        assertEquals("(2个)", count.getText().toString());
        click(batch, R.id.tv_download);
        click(withText(batch, "确定下载"));

        // The body lists both chosen videos in batch order, V1 then V2, with the course, package
        // and batch ids from the lesson stubs.
        assertEquals("{\"courseId\":\"C1\",\"packageId\":\"P1\",\"batchId\":\"B1\",\"batchContent\":[{\"rootId\":\"R1\",\"parentId\":\"R1\","
                + "\"contentId\":\"V1\"},{\"rootId\":\"R1\",\"parentId\":\"R1\",\"contentId\":\"V2\"}]}", server.last("POST", "study/study/batchMediaToken").body);
        assertEquals("添加2个视频下载任务成功", toast());
        click(withText(batch, "继续下载")); // on mobile data
        List<DownloadTask> tasks = MyApplication.mDownloadManager.getAllTasks();
        // The tasks finish some time after the tap, so this waits until both exist and have
        // reached Finish.
        assertTrue(AppRun.waitUntil(() -> tasks.size() == 2 && task(51).getTaskStatus() == TaskStatus.Finish
                && task(52).getTaskStatus() == TaskStatus.Finish));
        DownloadModel first = task(51).getVideoDownloadInfo();
        assertEquals("极限", first.videoName);
        // SHD is what picking 超清 above must have stored.
        assertEquals(VideoDefinition.SHD, first.definition);
        assertTrue(first.extraInfo, first.extraInfo.contains("\"goodsName\":\"高等数学\"") && first.extraInfo.contains("\"parentName\":\"第一章 函数\""));
        assertArrayEquals(v1, Files.readAllBytes(first.getVideoFile().toPath()));
        assertArrayEquals(v2, Files.readAllBytes(task(52).getVideoDownloadInfo().getVideoFile().toPath()));
        // The file request for video 52 must carry the token the batch stub gave for vid 52.
        assertEquals("t52", server.last("GET", "video/52").param("token"));
        View added = withText(batch, "已加入下载");
        assertTrue("size and state touch", added.getLeft() > ((View) added.getParent()).findViewById(R.id.tv_rate3).getRight());
    }

    @Test
    public void videoCachedForOtherGoodsStillStartsTheBatch() {
        // A finished download of video 51 already exists under goods G2; the batch must still add
        // two tasks and finish video 52.
        DownloadManagerActivityTest.finished(server, "G2", "大学英语", 51, "极限");
        putVideo(server, 52);
        server.put("POST", "study/study/batchMediaToken", OK + "[{\"contentId\":\"V1\",\"contentName\":\"极限\",\"vid\":51,\"token\":\"t51\"},"
                + "{\"contentId\":\"V2\",\"contentName\":\"导数\",\"vid\":52,\"token\":\"t52\"}]}");
        Activity batch = openBatchDownload();
        click(batch, R.id.cb_protocol);
        click(batch, R.id.tv_download);
        click(withText(batch, "确定下载"));
        assertEquals("添加2个视频下载任务成功", toast());
        click(withText(batch, "继续下载"));
        assertTrue(AppRun.waitUntil(() -> task(52).getTaskStatus() == TaskStatus.Finish));
    }

    @Test
    public void thirdLevelVideoKeepsItsChapterName() {
        server.put("POST", "study/study/batchMediaToken", OK + "[{\"contentId\":\"V1\",\"contentName\":\"极限\",\"vid\":51,\"token\":\"t51\"}]}");
        // S1 is a section (type 0) under R1, and the replace moves V1 under S1 at layer 3. The
        // root name must then come from R1 and the parent name from S1.
        Activity batch = openBatchDownload("{\"id\":\"S1\",\"rootId\":\"R1\",\"parentId\":\"R1\",\"contentLayer\":2,\"contentType\":0,"
                + "\"contentSort\":1,\"contentName\":\"第一节 极限\"}," + video("V1", 2, "极限").replace("\"parentId\":\"R1\",\"contentLayer\":2", "\"parentId\":\"S1\",\"contentLayer\":3"));
        // V1 is the only video, so no select-all tap is needed and one task is added.
        click(batch, R.id.tv_download);
        click(withText(batch, "确定下载"));
        assertEquals("添加1个视频下载任务成功", toast());
        String extra = task(51).getVideoDownloadInfo().extraInfo;
        assertTrue(extra, extra.contains("\"rootName\":\"第一章 函数\",\"parentName\":\"第一节 极限\""));
    }

    @Test
    public void serverErrorPageShowsServerNotice() {
        // A 503 with an HTML body instead of JSON must end in the general server notice.
        server.put("POST", "study/study/batchMediaToken", 503, "<html><body>503 Service Unavailable</body></html>");
        Activity batch = openBatchDownload();
        click(batch, R.id.tv_download);
        click(withText(batch, "确定下载"));
        assertEquals("服务器暂时出现问题，请稍后再试。如果问题仍然存在，请联系我们的客服人员。", toast());
    }

    @Test
    public void nothingChosenAsksToChooseVideos() {
        Activity batch = openBatchDownload();
        click(batch, R.id.cb_protocol); // all
        click(batch, R.id.cb_protocol); // none
        click(batch, R.id.tv_download);
        assertEquals("您还没有选择要下载的视频呢！", toast());
        // Nothing may reach the token route when no video is chosen.
        assertNull(server.last("POST", "study/study/batchMediaToken"));
    }
}
