/*
 * At start the home screen finds download tasks that are not finished and offers to resume them.
 * Helpers from DownloadManagerActivityTest make finished tasks, unfinished tasks and video bytes
 * served by the test server. The dialog counts only unfinished tasks and adds a mobile-data line
 * unless the active network is Wi-Fi; continuing starts them, cancelling leaves them New.
 */
package com.drareza.xuejidao.ui.main;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.stubs.AppRun;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Files;

import static com.drareza.xuejidao.ui.batch_download.DownloadManagerActivityTest.finished;
import static com.drareza.xuejidao.ui.batch_download.DownloadManagerActivityTest.putVideo;
import static com.drareza.xuejidao.ui.batch_download.DownloadManagerActivityTest.task;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** At start the home screen offers to resume the downloads left unfinished. */
public class MainActivityDownloadsTest extends AppTest {

    @Test
    public void unfinishedDownloadsResumeOnMobileDataWhenAsked() throws Exception {
        // One finished task beside two unfinished ones: the dialog counts only the two.
        finished(server, "G1", "高等数学", 51, "极限");
        byte[] v2 = putVideo(server, 52);
        byte[] v3 = putVideo(server, 53);
        DownloadTask second = task("G1", "高等数学", 52, "导数");
        DownloadTask third = task("G1", "高等数学", 53, "积分");
        loggedIn();
        Activity main = start();
        assertTrue(texts(main).contains("检测到有(2个)视频下载任务，\n当前非WiFi网络，\n是否使用流量继续下载？"));
        // Until the dialog is answered the task is not started.
        assertEquals(TaskStatus.New, second.getTaskStatus());
        click(withText(main, "继续下载"));
        // Downloads finish on other threads, so the test waits for both, then compares each file
        // with the bytes the server sent.
        assertTrue(AppRun.waitUntil(() -> second.getTaskStatus() == TaskStatus.Finish && third.getTaskStatus() == TaskStatus.Finish));
        assertArrayEquals(v2, Files.readAllBytes(second.getVideoDownloadInfo().getVideoFile().toPath()));
        assertArrayEquals(v3, Files.readAllBytes(third.getVideoDownloadInfo().getVideoFile().toPath()));
    }

    @Test
    public void onWifiTheDialogOnlyAsksAndCancelLeavesThem() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is made active, so the dialog drops its non-WiFi line.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        DownloadTask first = task("G1", "高等数学", 51, "极限");
        loggedIn();
        Activity main = start();
        String shown = texts(main);
        assertTrue(shown, shown.contains("检测到有(1个)视频下载任务，\n是否继续下载？") && !shown.contains("非WiFi"));
        click(withText(main, "取消"));
        // Cancel leaves the task New and closes the dialog.
        assertEquals(TaskStatus.New, first.getTaskStatus());
        assertFalse(texts(main).contains("视频下载任务"));
    }

    @Test
    public void noDialogWhenAllDownloadsFinished() {
        // With every task finished no dialog is shown.
        finished(server, "G1", "高等数学", 51, "极限");
        finished(server, "G1", "高等数学", 52, "导数");
        loggedIn();
        Activity main = start();
        assertFalse(texts(main).contains("视频下载任务"));
    }
}
