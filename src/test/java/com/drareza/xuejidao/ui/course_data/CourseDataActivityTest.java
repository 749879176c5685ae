/*
 * Robolectric tests for the course file screen opened from the outline row 1.5 讲义文件: the first tap
 * on the button downloads, a later tap opens the file. fileScreen takes an optional batchContent
 * reply, sets the commit record reply and serves the same bytes at a pdf and a docx path. Each
 * case is picked by editing the fixture text from batchContent. download waits until the button
 * reads 打开资料 before returning.
 */
package com.drareza.xuejidao.ui.course_data;

import android.app.Activity;

import com.drareza.xuejidao.R;
import com.drareza.xuejidao.common.Contacts;
import com.drareza.xuejidao.stubs.AppRun;
import com.drareza.xuejidao.ui.course.CourseAppTest;
import com.drareza.xuejidao.ui.course_pdf.CoursePDFActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Open a course file (download, then view). */
public class CourseDataActivityTest extends CourseAppTest {

    /**
     * Bytes served for both files; the download test compares the saved file against them byte for
     * byte.
     */
    private static final byte[] PDF = "%PDF-1.4 讲义".getBytes(StandardCharsets.UTF_8);

    private Activity fileScreen(String batchContent) throws Exception {
        putCourses();
        putOutline();
        // null keeps the batchContent reply from the course fixtures.
        if (batchContent != null) put("GET", "study/course/batchContent", batchContent);
        put("POST", "study/study/commitFileRecord", "'ok'");
        server.putFile("files/notes.pdf", PDF);
        server.putFile("files/notes.docx", PDF);
        Activity course = openCourse("建筑施工实务");
        clickText(course, "1.5 讲义文件");
        Activity data = next(course);
        assertTrue(String.valueOf(data), data instanceof CourseDataActivity);
        return data;
    }

    /** Taps 下载资料 and waits for the download to end. */
    private void download(Activity data) {
        click(data, R.id.tv_data_download);
        // The wait's result is asserted, so a download that never ends fails the test instead of
        // letting it go on.
        assertTrue(AppRun.waitUntil(() -> texts(data).contains("打开资料")));
    }

    @Test
    public void downloadThenOpenPdf() throws Exception {
        Activity data = fileScreen(null);
        assertTrue(texts(data), texts(data).contains("大小：2KB") && texts(data).contains("下载资料"));
        download(data);
        String body = server.last("POST", "study/study/commitFileRecord").body;
        assertTrue(body, body.contains("\"contentId\":\"F1\"") && body.contains("\"fileId\":\"SF1\"") && body.contains("\"batchId\":\"B1\""));
        // The saved file's path is DOWNLOAD_LINK, then content id F1, then the title. The same
        // path must reach CoursePDFActivity as filePath.
        File file = new File(Contacts.DOWNLOAD_LINK + "F1" + "1.5 讲义文件");
        assertTrue(java.util.Arrays.equals(PDF, Files.readAllBytes(file.toPath())));

        click(data, R.id.tv_data_download);
        Activity pdf = next(data);
        assertTrue(String.valueOf(pdf), pdf instanceof CoursePDFActivity);
        assertEquals(file.getPath(), pdf.getIntent().getStringExtra("filePath"));
        assertTrue(texts(pdf).contains("1.5 讲义文件"));
    }

    @Test
    public void missingFileIsNotReportedAsDownloaded() throws Exception {
        // Content F2 points to a file the server does not hold. The download must toast 下载失败 and
        // the button must keep 下载资料.
        Activity data = fileScreen(batchContent().replace("'id':'F1'", "'id':'F2'").replace("files/notes.pdf", "files/gone.pdf"));
        click(data, R.id.tv_data_download);
        assertTrue(AppRun.waitUntil(() -> "下载失败".equals(toast())));
        assertTrue(texts(data), texts(data).contains("下载资料") && !texts(data).contains("打开资料"));
    }

    @Test
    public void otherFileTypeWithNoAppToOpenIt() throws Exception {
        Activity data = fileScreen(batchContent().replace("'fileUrl':'${base}/files/notes.pdf','fileSize':'2048','isDownload':false,'fileType':'pdf'",
                "'fileUrl':'${base}/files/notes.docx','fileSize':'2048','isDownload':false,'fileType':'docx'"));
        download(data);
        // checkActivities(true) makes starting an activity that no app can handle fail, so opening
        // the docx must end in the no-app toast.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(data, R.id.tv_data_download);
        assertEquals("未找到WPS或可打开的软件，推荐下载WPS后重试!", toast());
    }
}
