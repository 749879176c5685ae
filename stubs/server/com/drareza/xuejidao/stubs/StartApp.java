/*
 * The start command (README): under Robolectric, the host of this app here, it launches the launcher
 * Activity against the stand-in API server with the sample school, lets it reach its next screen,
 * prints the visible texts and saves a screenshot to target/start.png.
 */
package com.drareza.xuejidao.stubs;

import android.app.Activity;

import com.drareza.xuejidao.ui.main_welcome.MainWelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun run = new AppRun(AppRun.sampleData());
        try {
            Activity welcome = Robolectric.buildActivity(MainWelcomeActivity.class).setup().get();
            Activity[] next = new Activity[1];
            AppRun.waitUntil(() -> (next[0] = AppRun.startNext(welcome)) != null);
            Activity shown = next[0] != null ? next[0] : welcome;
            run.settle();
            System.out.println("== " + shown.getClass().getSimpleName() + " ==");
            System.out.print(AppRun.texts(shown.getWindow().getDecorView()));
            File png = new File("target/start.png");
            AppRun.screenshot(shown, png);
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            run.server.shutdown();
        }
    }
}
