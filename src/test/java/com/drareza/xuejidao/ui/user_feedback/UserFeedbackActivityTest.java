package com.drareza.xuejidao.ui.user_feedback;

import android.Manifest;
import android.app.Activity;

import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.stubs.StandInServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Send feedback with a picked picture (uploaded to the stand-in storage). */
public class UserFeedbackActivityTest extends AppTest {

    @Test
    public void sendsTypeTextAndUploadedPicture() throws Exception {
        // The upload path is registered with _ as its first and last segments; the request
        // actually received starts with 2/student/feedback/, so each _ is matched by whatever
        // segment the app puts there.
        server.put("PUT", "_/student/feedback/_", "{}");
        server.put("POST", "operatingcontent/feedback/add", "{\"code\":\"200\",\"msg\":\"ok\"}");
        // Both the newer media permission and the older storage one are granted up front, so the
        // album choice goes ahead without a permission prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity feedback = openUserRow("意见反馈");
        // rb_advice is the choice that shows up as ADVICE in the POST body checked below.
        click(feedback, R.id.rb_advice);
        type(feedback, R.id.et_content, "视频偶尔卡顿");
        click(feedback, R.id.iv_student_add_pic);
        // The picker refuses taps within 600 ms of the clock's last one; let real time pass on the paused clock.
        ShadowSystemClock.advanceBy(Duration.ofNanos(System.nanoTime()));
        click(withText(feedback, "从相册选择"));
        // pickImage hands the sample file back to the screen, which uploads it before submit; if
        // the upload is missing, the assertion below prints every received request.
        pickImage(feedback, "logo.png");
        StandInServer.Received upload = server.last("PUT", "_/student/feedback/_");
        assertTrue(String.valueOf(server.requests()), upload != null && upload.path.startsWith("2/student/feedback/"));
        click(feedback, R.id.tv_submit);
        String body = server.last("POST", "operatingcontent/feedback/add").body;
        // The expected image URL is the server root, then /api/, then the path the upload was
        // received on, so any change in how uploads are addressed breaks this check.
        assertTrue(body, body.contains("\"feedbackType\":\"ADVICE\"") && body.contains("视频偶尔卡顿")
                && body.contains("\"feedbackImages\":[\"" + server.root() + "/api/" + upload.path + "\"]"));
    }

    @Test
    public void emptyTextIsRefused() {
        Activity feedback = openUserRow("意见反馈");
        // With the content left empty, submit must stop at a toast and post nothing.
        click(feedback, R.id.tv_submit);
        assertEquals("内容不能为空", toast());
        assertNull(server.last("POST", "operatingcontent/feedback/add"));
    }
}
