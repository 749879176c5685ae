/*
 * Exercises the profile screen opened from the header of the mine tab. A nick edit is sent by PUT
 * with the student id and shown back on the tab, while a sensitive nick is stopped before any
 * request. A picked avatar is uploaded and its URL saved, and a student with no avatar is saved
 * with an empty image. profile() registers the update reply, opens the tab and then the screen,
 * and keeps both activities in fields. editNick fills the nick dialog in the order row, field,
 * confirm, and the @After hook uses the saved screen to detach it from the shared message bus.
 */
package com.drareza.xuejidao.ui.user_info;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.UiMessageUtils;
import com.drareza.xuejidao.AccountAppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.stubs.AppRun;
import com.drareza.xuejidao.stubs.StandInServer;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Edit my profile (nick, avatar), reached from the header of tab "我的". */
public class UserInfoActivityTest extends AccountAppTest {

    /**
     * The mine-tab activity, kept so a test can read the tab after the profile screen has saved.
     */
    private Activity main;
    /**
     * Set by profile() and read by stopListening; it stays null in a test that never opens the
     * screen, which the hook checks for.
     */
    private Activity profile;

    /** The profile screen listens on a process-wide message bus; a later test must not reach this one. */
    @After
    public void stopListening() {
        // The profile activity is itself the callback registered on the bus, hence the cast.
        if (profile != null) UiMessageUtils.getInstance().removeListener((UiMessageUtils.UiMessageCallback) profile);
    }

    private Activity profile() {
        // Registered before the screen opens, so every save in the tests below gets a success
        // reply.
        server.put("PUT", "student/student/updateStudentInfo", "{\"code\":\"200\",\"msg\":\"ok\"}");
        main = mineTab();
        click(main, R.id.ll_user_info);
        // The assignment also hands the screen to the @After hook.
        return profile = next(main);
    }

    private void editNick(Activity info, String nick) {
        // Opens the dialog whose field and confirm button the next two steps use.
        click(info, R.id.ll_student_nick);
        type(info, R.id.et_name, nick);
        click(info, R.id.tv_confirm);
    }

    @Test
    public void newNickIsSavedAndShownOnTab() {
        Activity info = profile();
        String shown = texts(info);
        assertTrue(shown, shown.contains("测试学员") && shown.contains("男"));
        editNick(info, "小岛同学");
        String body = server.last("PUT", "student/student/updateStudentInfo").body;
        // The body must carry both the new nick and the student id 10001, which ties the update to
        // the logged-in student.
        assertTrue(body, body.contains("\"studentNick\":\"小岛同学\"") && body.contains("\"id\":\"10001\""));
        assertEquals("修改成功", toast());
        // Read from the mine tab rather than the profile screen: the new nick must reach the tab
        // that opened the profile.
        assertEquals("小岛同学", ((TextView) view(main, R.id.tv_student_nick)).getText().toString());
    }

    @Test
    public void sensitiveNickIsRefused() {
        Activity info = profile();
        editNick(info, "代考专家");
        assertEquals("请不要输入敏感字！", toast());
        // The sensitive-word check runs before the request, so no update PUT is received.
        assertNull(server.last("PUT", "student/student/updateStudentInfo"));
    }

    @Test
    public void pickedAvatarIsUploadedAndSaved() throws Exception {
        server.put("PUT", "_/student/avatar/_", "{}");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Activity info = profile();
        click(info, R.id.iv_student_image);
        // The picker refuses taps within 600 ms of the clock's last one; let real time pass on the paused clock.
        ShadowSystemClock.advanceBy(Duration.ofNanos(System.nanoTime()));
        click(withText(info, "从相册选择"));
        // The picker screens can't open here: hand back the result the picker would, for a file the run provides.
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(info).getNextStartedActivityForResult();
        // The file is copied into the activity's cache dir, so the path handed back points at a
        // file the screen can read.
        File picked = new File(info.getCacheDir(), "avatar.png");
        Files.copy(new File(AppRun.sampleData(), "files/images/avatar.png").toPath(), picked.toPath());
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        media.setRealPath(picked.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // PictureSelector packs the list into the Intent form that its own result screen would
        // return.
        Intent data = PictureSelector.putIntentResult(result);
        // The result is delivered as successful, against the Intent the screen itself started.
        Shadows.shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK, data);
        // Lets the upload and the profile update that follows it run through before they are read
        // back.
        run.settle();
        StandInServer.Received upload = server.last("PUT", "_/student/avatar/_");
        assertTrue(String.valueOf(server.requests()), upload != null && upload.path.startsWith("2/student/avatar/"));
        String body = server.last("PUT", "student/student/updateStudentInfo").body;
        // The saved avatar URL is built the same way as the upload's address: server root, /api/,
        // then the received upload path.
        assertTrue(body, body.contains("\"studentImage\":\"" + server.root() + "/api/" + upload.path + "\""));
    }

    @Test
    public void studentWithoutAvatarSavesNoNullImage() throws Exception {
        // Starts from the sample student details on disk, so the avatar field is the only
        // difference.
        String details = new String(Files.readAllBytes(new File(AppRun.sampleData(), "GET/student/student/studentInfo/_.json").toPath()), "UTF-8");
        // Removing the key together with its trailing comma leaves valid JSON with no studentImage
        // at all.
        server.put("GET", "student/student/studentInfo/_", details.replace("\"studentImage\":\"${base}/images/avatar.png\",", ""));
        Activity info = profile();
        editNick(info, "小岛同学");
        String body = server.last("PUT", "student/student/updateStudentInfo").body;
        // A missing avatar must go out as an empty string in the update, not as null or as an
        // absent key.
        assertTrue(body, body.contains("\"studentImage\":\"\""));
    }
}
