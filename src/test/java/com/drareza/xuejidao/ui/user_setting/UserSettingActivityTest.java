/*
 * Covers the settings screen's version check and logout. putAppInfo serves the agencyApp/info
 * answer that clicking ll_current_version reads. A newer version with appUpdate 1 offers a dialog
 * that downloads the APK from the test server, while appUpdate 2 shows only 关闭APP. The same
 * version gives a toast and no dialog. Logout clears the login flag and token and returns to the
 * login screen.
 */
package com.drareza.xuejidao.ui.user_setting;

import android.app.Activity;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.AccountAppTest;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.stubs.AppRun;
import com.drareza.xuejidao.ui.user_login.UserLoginActivity;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settings (我的 → 设置): check for updates and log out. */
public class UserSettingActivityTest extends AccountAppTest {

    /**
     * The apkUrl points at the server's apk/app-<version>.apk, which is the path putFile serves in
     * the download test.
     */
    private void putAppInfo(String version, int appUpdate) {
        server.put("GET", "school/public/agencyApp/info", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"id\":\"1\",\"agencyId\":\"2\","
                + "\"androidInfo\":{\"appName\":\"示例学校\",\"appVersion\":\"" + version + "\",\"apkUrl\":\"" + server.root()
                + "/apk/app-" + version + ".apk\",\"appUpdate\":" + appUpdate + "}}}");
    }

    @Test
    public void newerVersionDownloadsApkThenOffersInstall() throws Exception {
        byte[] apk = "stand-in apk".getBytes(StandardCharsets.UTF_8);
        server.putFile("apk/app-1.2.0.apk", apk);
        Activity settings = settings();
        assertTrue(settings instanceof UserSettingActivity);
        // The dialog has not yet been asked for, so only the installed version, V1.0.0, is on
        // screen.
        assertTrue(texts(settings).contains("V1.0.0"));
        putAppInfo("1.2.0", 1);
        click(settings, R.id.ll_current_version);
        assertTrue(texts(settings).contains("V1.2.0"));
        withText(settings, "暂不更新");
        click(settings, R.id.tv_update);
        TextView update = view(settings, R.id.tv_update);
        // The download finishes asynchronously, so the test polls until the button reads 立即安装 and
        // fails if it never does.
        assertTrue(AppRun.waitUntil(() -> "立即安装".contentEquals(update.getText())));
        assertTrue(view(settings, R.id.tv_update_succeed).isShown());
        // The saved file must match the served bytes exactly, under the name 学迹岛.apk in the
        // external cache dir.
        assertArrayEquals(apk, Files.readAllBytes(new File(settings.getExternalCacheDir(), "学迹岛.apk").toPath()));
    }

    @Test
    public void sameVersionSaysUpToDate() {
        Activity settings = settings();
        click(settings, R.id.ll_current_version);
        assertEquals("当前已是最新版本，无需更新！", toast());
        // The same lookup that finds tv_update in the newer-version test returns null here, so no
        // update dialog appeared.
        assertNull(settings.findViewById(R.id.tv_update));
    }

    @Test
    public void forcedUpdateOnlyOffersClosingTheApp() {
        Activity settings = settings();
        putAppInfo("2.0.0", 2);
        click(settings, R.id.ll_current_version);
        assertTrue(texts(settings).contains("关闭APP"));
        assertTrue(view(settings, R.id.ll_constraint_prompt).isShown());
    }

    @Test
    public void logoutClearsLoginAndReturnsToLogin() {
        Activity settings = settings();
        click(settings, R.id.tv_log_out);
        click(withText(settings, "确定退出"));
        assertTrue(next(settings) instanceof UserLoginActivity);
        assertFalse(SPStaticUtils.getBoolean("isLogin_Status"));
        // isEmpty holds whether the token was removed or set blank, since SPStaticUtils.getString
        // returns an empty string for a missing key.
        assertTrue(SPStaticUtils.getString("studentToken").isEmpty());
    }
}
