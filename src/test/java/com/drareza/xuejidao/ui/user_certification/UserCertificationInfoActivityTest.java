/*
 * Checks the identity screen reached from the profile and the profile row that leads to it. The
 * helper profile loads the sample studentInfo document and fills in a name, an encrypted identity
 * number and the studentRealed flag. It then opens 我的 and the profile, and keeps that activity so
 * the @After method can unhook it from the message bus.
 */
package com.drareza.xuejidao.ui.user_certification;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.UiMessageUtils;
import com.drareza.xuejidao.AccountAppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.stubs.AppRun;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** View my verified identity (我的 → profile → 实名认证 row). */
public class UserCertificationInfoActivityTest extends AccountAppTest {

    private Activity profile;

    /** The profile screen listens on a process-wide message bus; a later test must not reach this one. */
    @After
    public void stopListening() {
        // The cast requires the profile activity to implement UiMessageCallback; the field stays
        // null when a test fails before opening it.
        if (profile != null) UiMessageUtils.getInstance().removeListener((UiMessageUtils.UiMessageCallback) profile);
    }

    private Activity profile(boolean realed) throws Exception {
        String doc = new String(Files.readAllBytes(new File(AppRun.sampleData(), "GET/student/student/studentInfo/_.json").toPath()), StandardCharsets.UTF_8);
        // The replacements need the sample file to hold empty realName and studentIdentity and
        // studentRealed false, in exactly these strings.
        server.put("GET", "student/student/studentInfo/10001", doc.replace("\"realName\":\"\"", "\"realName\":\"张三\"")
                .replace("\"studentIdentity\":\"\"", "\"studentIdentity\":\"" + serverEncrypted("110101199001011234") + "\"")
                .replace("\"studentRealed\":false", "\"studentRealed\":" + realed));
        Activity main = mineTab();
        click(main, R.id.ll_user_info);
        return profile = next(main);
    }

    @Test
    public void verifiedStudentSeesNameAndMaskedIdentity() throws Exception {
        Activity info = profile(true);
        click(info, R.id.ll_certification);
        Activity certification = next(info);
        assertTrue(certification instanceof UserCertificationInfoActivity);
        String shown = texts(certification);
        // Only the first four and last four digits show, with ten asterisks between, and the full
        // number must not appear anywhere.
        assertTrue(shown, shown.contains("张三") && shown.contains("1101**********1234") && !shown.contains("110101199001011234"));
    }

    @Test
    public void unverifiedStudentHasNoIdentityRow() throws Exception {
        // For an unverified student the row is GONE, not just disabled.
        assertEquals(View.GONE, view(profile(false), R.id.ll_certification).getVisibility());
    }
}
