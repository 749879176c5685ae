/*
 * Follows a student of a school other than "2" from login through the web face-check page and back
 * into the app. After login, the confirm dialog opens a WebViewActivity whose URL carries the
 * verify token and success and failure URLs built on the server root. The test then calls the
 * page's JavaScript bridge as the page would on success. It checks that the app fetched the face
 * result, uploaded the picture and reported both before it showed the success screen. Stored
 * certificationType and studentRealed are the shared state checked at the end.
 */
package com.drareza.xuejidao.ui.user_certification;

import android.Manifest;
import android.app.Activity;
import android.webkit.WebView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.AccountAppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.stubs.StandInServer;
import com.drareza.xuejidao.ui.javascript.AndroidJavaScript;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Real-name check offered after login, H5 flow of schools other than "2". */
public class UserCertificationH5Test extends AccountAppTest {

    @Test
    public void loginDialogOpensFacePageAndItsSuccessIsReported() {
        // agencyId "7" selects the H5 flow; the native flow belongs to school "2".
        SPStaticUtils.put("agencyId", "7");
        // Camera permission is granted up front so the flow does not stop at a permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        server.put("POST", "student/openApi/accountPassLogin", "{\"code\":\"200\",\"msg\":\"登录成功\",\"data\":{"
                + "\"id\":\"10001\",\"studentAccount\":\"student01\",\"studentCheck\":1,\"accessToken\":\"sample-token-student01\","
                + "\"studentReal\":true,\"studentRealed\":false}}");
        // A nonzero attempt balance lets the flow go on to the face page.
        server.put("GET", "trade/account/balance/nameAuthentication", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"2\"}");
        server.put("GET", "student/student/login/faceAuthenticationVerifyToken", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"vt-81\"}");
        // The "_" segment matches any value; the asserts below find these calls under the real
        // token vt-81.
        server.put("GET", "common/authentication/face/verifyResult/_", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"score\":\"91\"}}");
        server.put("POST", "common/authentication/face/uploadFacePicture/_", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"face/vt-81.png\"}");
        server.put("PUT", "student/student/web/nameAuthenticationPostProcessing", "{\"code\":\"200\",\"msg\":\"ok\"}");

        Activity login = start();
        click(login, R.id.tv_agree);
        type(login, R.id.et_user_name, "student01");
        type(login, R.id.et_user_password, "Passw0rd");
        click(login, R.id.tv_login);
        assertTrue(texts(login).contains("您的账号需要实名认证，是否前往实名认证？"));
        confirmDialog(login);

        Activity page = next(login);
        assertTrue(String.valueOf(page), page instanceof WebViewActivity);
        WebView web = page.findViewById(R.id.web_view);
        // Both callback URLs sit on the server root and carry isFromAndroid=Y, so the page can
        // hand control back to the app.
        String domain = server.root() + "/";
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://") && url.endsWith("/face/print/?token=vt-81&successUrl=" + domain
                + "app/face/success?isFromAndroid=Y&failedUrl=" + domain + "app/face/fail?isFromAndroid=Y"));

        // the face page reports success through the bridge
        ((AndroidJavaScript) Shadows.shadowOf(web).getJavascriptInterface("android")).userCertificationSuccess();
        // The bridge call finishes the web page and starts the success screen.
        Activity success = next(page);
        assertTrue(page.isFinishing());
        assertTrue(String.valueOf(success), success instanceof UserCertificationSuccessActivity);
        // certificationType records which flow produced the success, here loginRealNameH5.
        assertEquals("loginRealNameH5", SPStaticUtils.getString("certificationType"));
        String shown = texts(success);
        assertTrue(shown, shown.contains("实名认证成功") && shown.contains("进入学习"));
        assertTrue(SPStaticUtils.getBoolean("studentRealed"));
        assertNotNull(server.last("GET", "common/authentication/face/verifyResult/vt-81"));
        assertNotNull(server.last("POST", "common/authentication/face/uploadFacePicture/vt-81"));
        StandInServer.Received done = server.last("PUT", "student/student/web/nameAuthenticationPostProcessing");
        assertNotNull(String.valueOf(server.requests()), done);
        // The post-processing body is JSON and must pair the verify token with the picture path
        // that the upload returned.
        Map<?, ?> sent = new Gson().fromJson(done.body, Map.class);
        assertEquals("vt-81", sent.get("verifyToken"));
        assertEquals("face/vt-81.png", sent.get("snapImage"));
    }
}
