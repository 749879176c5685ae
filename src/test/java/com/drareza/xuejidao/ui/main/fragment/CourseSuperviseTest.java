/*
 * Drives the study-supervision gate for a course whose goods require FACE checks, through to a
 * failed face comparison. The test sets server replies for real-name status, the face-recognition
 * balance, an image upload and a comparison that answers false. It also grants the camera
 * permission and marks the student as real-name verified. It then taps the course, confirms the
 * face dialog and picks an image. It checks that the upload PUT and the comparison POST are linked
 * by the image URL, that the failure toast shows, and that the course never opens.
 */
package com.drareza.xuejidao.ui.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.drareza.xuejidao.stubs.AppRun;
import com.drareza.xuejidao.stubs.StandInServer;
import com.drareza.xuejidao.ui.course.CourseActivity;
import com.drareza.xuejidao.ui.course.CourseAppTest;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The FACE study-supervision gate before a course (photo → storage → comparison). */
public class CourseSuperviseTest extends CourseAppTest {

    @Test
    public void failedFaceComparisonKeepsCourseClosed() throws Exception {
        putCourses();
        // The FACE supervised way is what routes the course tap into the face dialog that the test
        // waits for below.
        put("GET", "study/course/goodsRealName", "{'realName':true,'goodsSupervisedWay':'FACE'}");
        put("GET", "trade/account/balance/faceRecognition", "'5'");
        // The comparison answers false, which is the failure case this test follows.
        put("POST", "study/study/goodsSupervise", "false");
        // The underscores match any path segment: the assertions below find the upload by this
        // pattern and then check that its concrete path starts with 2/student/face/.
        server.put("PUT", "_/student/face/_", "{}");
        // Granting the camera up front lets the face step proceed without a permission prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the student has verified the real name already (the main screen stores it from the student's details)
        String student = new String(Files.readAllBytes(new File(AppRun.sampleData(), "GET/student/student/studentInfo/_.json").toPath()),
                StandardCharsets.UTF_8);
        // The flag is flipped by exact text replacement, so if the sample file ever writes the
        // field with other spacing the replace changes nothing and the student stays unverified.
        server.put("GET", "student/student/studentInfo/10001", student.replace("\"studentRealed\":false", "\"studentRealed\":true"));
        Activity main = courseTab();
        clickText(main, "建筑施工实务");
        withText(main, "即将进行人脸识别，真人比对成功才能继续学习！");
        // The picker refuses taps within 600 ms of the clock's last one; let real time pass on the paused clock.
        ShadowSystemClock.advanceBy(Duration.ofNanos(System.nanoTime()));
        clickText(main, "立即识别");
        pickImage(main, "avatar.png");

        // last returns null when no matching request exists, so the null check and the request
        // dump in the message below make a missing upload readable.
        StandInServer.Received upload = server.last("PUT", "_/student/face/_");
        assertTrue(String.valueOf(server.requests()), upload != null && upload.path.startsWith("2/student/face/"));
        StandInServer.Received compare = server.last("POST", "study/study/goodsSupervise");
        assertNotNull(String.valueOf(server.requests()), compare);
        Map<?, ?> sent = new Gson().fromJson(compare.body, Map.class);
        assertEquals("G1", sent.get("goodsId"));
        assertEquals("FACE", sent.get("superviseWay"));
        // The comparison must reference the image by the full URL it was uploaded to: server root,
        // then /api/, then the concrete upload path.
        assertEquals(server.root() + "/api/" + upload.path, sent.get("superviseImage"));
        assertEquals("对比失败", toast());
        // the chain does not start again and the outline does not open
        assertEquals(1, server.requests().stream().filter(r -> r.path.equals("trade/agreementSign/byOrderNo")).count());
        // Drains every started intent until getNextStartedActivity returns null, and fails if any
        // one of them targets CourseActivity.
        for (Intent i; (i = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(CourseActivity.class.getName(), i.getComponent().getClassName());
        }
    }
}
