package com.drareza.xuejidao;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.stubs.AppRun;
import com.drareza.xuejidao.stubs.StandInServer;
import com.drareza.xuejidao.ui.main_welcome.MainWelcomeActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.luck.picture.lib.config.SelectorProviders;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Base of the job tests: the app's start against the stand-in server with the sample school. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected AppRun run;
    protected StandInServer server;

    @Before
    public void startServer() throws ReflectiveOperationException {
        run = new AppRun(AppRun.sampleData());
        server = run.server;
        // Each test is a new app process: the picker's last tap (a static that outlives a test here) starts unset.
        Field lastTap = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
    }

    @After
    public void stopServer() {
        AppRun.finishAll();
        server.shutdown();
    }

    /** What a login through the login screen stores (UserLoginActivity). */
    protected void loggedIn() {
        SPStaticUtils.put("isFirst_Privacy", false);
        SPStaticUtils.put("studentToken", "sample-token-student01");
        SPStaticUtils.put("studentId", "10001");
        SPStaticUtils.put("studentAccount", "student01");
        SPStaticUtils.put("isLogin_Status", true);
    }

    /** Launches the app from its launcher Activity and returns the screen it goes on to. */
    protected Activity start() {
        ActivityController<MainWelcomeActivity> controller = Robolectric.buildActivity(MainWelcomeActivity.class).setup();
        AppRun.started.add(controller);
        Activity welcome = controller.get();
        return next(welcome);
    }

    /** The Activity the given one started, once it has loaded. */
    protected Activity next(Activity from) {
        Activity[] next = new Activity[1];
        assertTrue("no Activity was started", AppRun.waitUntil(() -> (next[0] = AppRun.startNext(from)) != null));
        run.settle();
        return next[0];
    }

    /**
     * Rebuilds a started screen from its saved state (sent through a Parcel), as Android does when it brings
     * back an app it closed in the background.
     */
    protected Activity recreate(Activity activity) {
        int at = AppRun.started.indexOf(AppRun.started.stream().filter(c -> c.get() == activity).findFirst().get());
        Bundle state = new Bundle();
        AppRun.started.get(at).pause().stop().saveInstanceState(state).destroy();
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        state = Bundle.CREATOR.createFromParcel(parcel);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(state);
        AppRun.started.set(at, controller);
        run.settle();
        return controller.get();
    }

    /** Logs in, starts the app, opens the tab "我的" and taps the menu row with this name. */
    protected Activity openUserRow(String name) {
        loggedIn();
        Activity main = start();
        click((View) withText(main, "我的").getParent());
        clickRow(withText((View) view(main, R.id.ll_user_info).getParent().getParent(), name));
        return next(main);
    }

    /** The list row (RecyclerView item) holding a view. */
    protected static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** The view's top and bottom in its window. */
    protected static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    protected static int bottom(View view) {
        return top(view) + view.getHeight();
    }

    protected void clickRow(View inRow) {
        click(row(inRow));
    }

    protected <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull("view not found", view);
        return view;
    }

    protected void click(Activity activity, int id) {
        click(view(activity, id));
    }

    /** Taps a view as a user would: it must be on the screen, with a size, to be tapped. */
    protected void click(View view) {
        assertTrue("not shown: " + view, view.isShown());
        assertTrue("no size: " + view, view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        run.settle();
    }

    /** Hands in a question screen as a user can from any question: 答题卡, then its 提交. */
    protected void submitFromAnswerSheet(Activity screen) {
        click(screen, R.id.ll_answer_sheet);
        click(withText(screen, "提交"));
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    protected String texts(Activity activity) {
        return AppRun.texts(activity.getWindow().getDecorView());
    }

    /** The text of the last toast shown. */
    protected String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null) return text;
        Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? null : AppRun.texts(toast.getView()).trim();
    }

    /** The first visible view under the root that shows exactly this text. */
    protected View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected View withText(Activity activity, String text) {
        View found = withText(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    /** The picker's and camera's screens can't open here: the image they would deliver (a sample file) goes to the listener the screen gave the picker. */
    protected void pickImage(Activity screen, String sample) throws IOException {
        File picked = new File(screen.getCacheDir(), "picked.png");
        Files.copy(new File(AppRun.sampleData(), "files/images/" + sample).toPath(), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        media.setRealPath(picked.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        run.settle();
    }
}
