/*
 * Runs the splash screen under four start conditions and checks which screen follows. A fresh
 * install, a shut-down server and a device with no active network each lead to login. A stored
 * login leads to the main screen with its tabs.
 */
package com.drareza.xuejidao.ui.main_welcome;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.ui.main.MainActivity;
import com.drareza.xuejidao.ui.user_login.UserLoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Start the app and pick login or home. */
public class MainWelcomeActivityTest extends AppTest {

    @Test
    public void newInstallStoresKeyAndDomainThenOpensLogin() {
        Activity next = start();
        assertTrue(String.valueOf(next), next instanceof UserLoginActivity);
        // A fresh start must store a non-empty RSA public key, and the server root with a trailing
        // slash as domain.
        assertFalse(SPStaticUtils.getString("RSA_PublicKey").isEmpty());
        assertEquals(server.root() + "/", SPStaticUtils.getString("domain"));
    }

    @Test
    public void storedLoginOpensMainWithServerTabs() {
        loggedIn();
        Activity next = start();
        assertTrue(next instanceof MainActivity);
        String shown = texts(next);
        assertTrue(shown, shown.contains("首页") && shown.contains("直播") && shown.contains("我的"));
    }

    @Test
    public void unreachableServerStillLeavesSplash() {
        server.shutdown();
        Activity next = start();
        assertTrue(String.valueOf(next), next instanceof UserLoginActivity);
    }

    @Test
    public void offlineStartStillLeavesSplash() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline. The splash must still move on to
        // login and show the network failure toast.
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        Activity next = start();
        assertTrue(String.valueOf(next), next instanceof UserLoginActivity);
        assertEquals("网络请求失败，请检查您的网络设置！", toast());
    }
}
