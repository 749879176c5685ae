/*
 * Tests the course's study materials: listing them from the outline, downloading one, and opening
 * it. downloaded sets the list answer and the file bodies, opens 学习资料 from the outline, checks the
 * list request and the sizes shown, taps a file, and waits until its download turns the button
 * into 打开资料. The same button then opens the file: a PDF goes to the app's PDF screen, and a
 * document with no app to handle it shows a toast. A file the server lacks fails the download and
 * leaves no file behind.
 */
package com.drareza.xuejidao.ui.course_materials;

import android.app.Activity;
import android.widget.TextView;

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
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The course's study materials, downloaded and opened. */
public class CourseMaterialsActivityTest extends CourseAppTest {

    /**
     * The server returns these bytes for both the .pdf and the .docx, and the download test
     * compares the saved file with them byte for byte.
     */
    private static final byte[] PDF = "%PDF-1.4 大纲".getBytes(StandardCharsets.UTF_8);

    /** The outline's 学习资料, a file tapped in the list and its download finished. */
    private Activity downloaded(String fileName) {
        // fileSize is in bytes: 51200 / 1024 shows as "大小：50KB", and 2097152 / 1024 / 1024 shows
        // as "大小：2M".
        put("GET", "study/study/courseInfromations", "[{'id':'I1','fileName':'考试大纲.pdf','fileSize':'51200','fileType':'pdf','fileUrl':'${base}/files/outline.pdf'},"
                + "{'id':'I2','fileName':'历年真题.docx','fileSize':'2097152','fileType':'docx','fileUrl':'${base}/files/exam.docx'}]");
        server.putFile("files/outline.pdf", PDF);
        server.putFile("files/exam.docx", PDF);
        Activity course = outline();
        click(course, R.id.ll_learning_materials);
        Activity list = next(course);
        assertTrue(String.valueOf(list), list instanceof CourseMaterialsActivity);
        // The list request carries the outline's order O1 and course C1.
        assertEquals("O1", server.last("GET", "study/study/courseInfromations").param("orderNo"));
        assertEquals("C1", server.last("GET", "study/study/courseInfromations").param("courseId"));
        String shown = texts(list);
        assertTrue(shown, shown.contains("施工管理") && shown.contains("考试大纲.pdf") && shown.contains("大小：50KB")
                && shown.contains("历年真题.docx") && shown.contains("大小：2M"));

        clickText(list, fileName);
        Activity details = next(list);
        assertTrue(String.valueOf(details), details instanceof CourseMaterialsDetailsActivity);
        click(details, R.id.tv_data_download);
        // The download finishes off the test thread, so this polls until the button text becomes
        // 打开资料; it fails if the download never ends.
        assertTrue(AppRun.waitUntil(() -> texts(details).contains("打开资料")));
        return details;
    }

    @Test
    public void downloadThenOpenPdf() throws Exception {
        Activity details = downloaded("考试大纲.pdf");
        // The file lands at DOWNLOAD_LINK followed by the id and the name, for example I1考试大纲.pdf.
        File file = new File(Contacts.DOWNLOAD_LINK + "I1" + "考试大纲.pdf");
        assertTrue(Arrays.equals(PDF, Files.readAllBytes(file.toPath())));
        // A second tap on the same button opens the PDF screen, passing the saved path and the
        // file name as title.
        click(details, R.id.tv_data_download);
        Activity pdf = next(details);
        assertTrue(String.valueOf(pdf), pdf instanceof CoursePDFActivity);
        assertEquals(file.getPath(), pdf.getIntent().getStringExtra("filePath"));
        assertEquals("考试大纲.pdf", pdf.getIntent().getStringExtra("title"));
    }

    @Test
    public void documentWithNoAppToOpenIt() {
        Activity details = downloaded("历年真题.docx");
        // With activity checks on, an implicit intent that no activity matches cannot be started,
        // so the document finds no app and the WPS toast is shown.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(details, R.id.tv_data_download);
        assertEquals("未找到WPS或可打开的软件，推荐下载WPS后重试!", toast());
    }

    @Test
    public void downloadOfMissingFileFails() {
        // files/gone.pdf is never given to the server, so this download fails.
        put("GET", "study/study/courseInfromations", "[{'id':'I3','fileName':'缺失.pdf','fileSize':'2048','fileType':'pdf','fileUrl':'${base}/files/gone.pdf'}]");
        Activity course = outline();
        click(course, R.id.ll_learning_materials);
        Activity list = next(course);
        clickText(list, "缺失.pdf");
        Activity details = next(list);
        click(details, R.id.tv_data_download);
        assertTrue(AppRun.waitUntil(() -> "下载失败".equals(toast())));
        // After the failure the button goes back to 下载资料 and no partial file is kept.
        assertEquals("下载资料", ((TextView) view(details, R.id.tv_data_download)).getText().toString());
        assertFalse(new File(Contacts.DOWNLOAD_LINK + "I3" + "缺失.pdf").exists());
    }
}
