/*
 * Walks a student of school "2" through the native real-name flow: login dialog, introduce screen,
 * name and ID form, face check, then success or failure. The helpers build on each other.
 * introduce logs in and confirms the dialog, information ticks the agreement and opens the form,
 * and verify fills the form, sets the face SDK result and returns the next screen. The score
 * passed to verify decides the outcome: 92 leads to success and 50 to failure. Other tests stop at
 * one step to check that a missing agreement, zero attempts, a non-Chinese name or an invalid ID
 * number halts the flow there.
 */
package com.drareza.xuejidao.ui.user_certification;

import android.Manifest;
import android.app.Activity;

import com.baidu.idl.face.api.manager.LogicServiceManager;
import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.AccountAppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.stubs.AppRun;
import com.drareza.xuejidao.stubs.StandInServer;
import com.drareza.xuejidao.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Real-name check (ID card + face) offered after login, native flow of school 2. */
public class UserCertificationIntroduceActivityTest extends AccountAppTest {

    /**
     * An ID number that passes the app's check; idNumberMustBeValid uses the same digits with a
     * different last digit.
     */
    private static final String ID_NO = "110101199003071233";

    /** From the app's start: login of a student who must verify, confirm the dialog → the introduce screen. */
    private Activity introduce(String balance) {
        server.put("POST", "student/openApi/accountPassLogin", "{\"code\":\"200\",\"msg\":\"登录成功\",\"data\":{"
                + "\"id\":\"10001\",\"studentAccount\":\"student01\",\"studentCheck\":1,\"accessToken\":\"sample-token-student01\","
                + "\"studentReal\":true,\"studentRealed\":false}}");
        // The balance is the number of attempts left; "0" makes the introduce screen refuse to
        // continue.
        server.put("GET", "trade/account/balance/nameAuthentication", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"" + balance + "\"}");
        Activity login = start();
        click(login, R.id.tv_agree);
        type(login, R.id.et_user_name, "student01");
        type(login, R.id.et_user_password, "Passw0rd");
        click(login, R.id.tv_login);
        assertTrue(texts(login).contains("您的账号需要实名认证，是否前往实名认证？"));
        confirmDialog(login);
        Activity introduce = next(login);
        assertTrue(String.valueOf(introduce), introduce instanceof UserCertificationIntroduceActivity);
        return introduce;
    }

    /** Ticks the privacy agreement and goes on to the name / ID form (camera allowed). */
    private Activity information() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        server.put("GET", "common/authentication/accessToken", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"" + serverEncrypted("face-token") + "\"}");
        // Empty personal info leaves the form blank, so the tests type both fields themselves.
        server.put("GET", "student/student/personalInfo", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"realName\":\"\",\"studentIdentity\":\"\"}}");
        Activity introduce = introduce("3");
        click(introduce, R.id.cb_protocol);
        click(introduce, R.id.tv_start_certification);
        Activity information = next(introduce);
        assertTrue(String.valueOf(information), information instanceof UserCertificationInformationActivity);
        return information;
    }

    /** Fills the form, lets the face check report the score and sends it on. */
    private Activity verify(int score) throws Exception {
        // Both "_" segments match any value; the upload is found below under its real path, which
        // starts with "2/student/face/".
        server.put("PUT", "_/student/face/_", "{}");
        server.put("PUT", "student/student/app/nameAuthenticationPostProcessing", "{\"code\":\"200\",\"msg\":\"ok\"}");
        // The face picture the SDK returns is the sample avatar, Base64-encoded into dec_image.
        String face = Base64.getEncoder().encodeToString(Files.readAllBytes(new File(AppRun.sampleData(), "files/images/avatar.png").toPath()));
        // Sets the result the face SDK hands back on its next run, carrying the given score, so it
        // must be set before the form is submitted.
        LogicServiceManager.setNextResult(0, Collections.singletonMap("resultJson", "{\"error_code\":0,\"result\":{\"score\":"
                + score + ",\"risk_level\":0,\"verify_status\":0,\"dec_image\":\"" + face + "\"}}"));
        Activity information = information();
        type(information, R.id.et_id_card_name, "张三");
        type(information, R.id.et_id_card_no, ID_NO);
        click(information, R.id.tv_next_step);
        StandInServer.Received upload = server.last("PUT", "_/student/face/_");
        // The upload path begins with the school id "2".
        assertTrue(String.valueOf(server.requests()), upload != null && upload.path.startsWith("2/student/face/"));
        Map<String, String> sent = sent("PUT", "student/student/app/nameAuthenticationPostProcessing");
        assertEquals("张三", sent.get("idCardName"));
        assertEquals(ID_NO, sent.get("idCardNo"));
        // The score goes out as a decimal string: an int score of 92 is sent as "92.0".
        assertEquals(score + ".0", sent.get("faceScore"));
        // snapImage must point at the uploaded file, so it ends with the upload's path.
        assertTrue(sent.get("snapImage"), sent.get("snapImage").endsWith(upload.path));
        return next(information);
    }

    @Test
    public void loginDialogLeadsThroughFaceCheckToSuccessThenHome() throws Exception {
        // A score of 92 passes the comparison, leads to the success screen and stores the student
        // as verified.
        Activity success = verify(92);
        assertTrue(String.valueOf(success), success instanceof UserCertificationSuccessActivity);
        String shown = texts(success);
        assertTrue(shown, shown.contains("实名认证成功") && shown.contains("进入学习"));
        assertTrue(SPStaticUtils.getBoolean("studentRealed"));
        click(success, R.id.tv_confirm);
        assertTrue(next(success) instanceof MainActivity);
    }

    @Test
    public void lowFaceScoreOpensFailure() throws Exception {
        // A score of 50 is too low, so the failure screen shows the comparison failure message.
        Activity failure = verify(50);
        assertTrue(String.valueOf(failure), failure instanceof UserCertificationFailureActivity);
        String shown = texts(failure);
        assertTrue(shown, shown.contains("实名认证失败") && shown.contains("人脸与身份证照片比对未通过"));
    }

    @Test
    public void startNeedsTheAgreement() {
        // With cb_protocol unticked, the start button only shows a toast and starts nothing.
        Activity introduce = introduce("3");
        click(introduce, R.id.tv_start_certification);
        assertEquals("请先同意《实名认证用户隐私协议》", toast());
        assertNull(Shadows.shadowOf(introduce).getNextStartedActivity());
    }

    @Test
    public void noAttemptsLeftClosesIntroduce() {
        // With "0" attempts the introduce screen shows a dialog at once, and confirming it
        // finishes the screen.
        Activity introduce = introduce("0");
        assertTrue(texts(introduce).contains("次数不足无法实名认证，请联系管理员"));
        confirmDialog(introduce);
        assertTrue(introduce.isFinishing());
    }

    @Test
    public void nameMustBeChinese() {
        Activity information = information();
        // A Latin name fails the name check, so the face check never starts.
        type(information, R.id.et_id_card_name, "Zhang San");
        type(information, R.id.et_id_card_no, ID_NO);
        click(information, R.id.tv_next_step);
        assertEquals("请输入正确的姓名", toast());
        assertNull(Shadows.shadowOf(information).getNextStartedActivity());
    }

    @Test
    public void idNumberMustBeValid() {
        Activity information = information();
        type(information, R.id.et_id_card_name, "张三");
        // These are the digits of ID_NO with a different last digit, which makes the number
        // invalid.
        type(information, R.id.et_id_card_no, "110101199003071234");
        click(information, R.id.tv_next_step);
        assertEquals("请输入正确的身份证号码", toast());
        assertNull(Shadows.shadowOf(information).getNextStartedActivity());
    }
}
