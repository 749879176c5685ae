package com.drareza.xuejidao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.drareza.xuejidao.stubs.AppRun;
import com.drareza.xuejidao.stubs.StandInServer;
import com.drareza.xuejidao.widget.SlideImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Account jobs: the server's side of the RSA bodies, the slider captcha and the "我的" tab. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AccountAppTest extends AppTest {

    /** Width of the generated captcha background: a drag to p% sends p * 2 as the position. */
    protected static final int SLIDER_WIDTH = 200;

    /** The JSON the app encrypted into the {"ciphertext": ...} body of the last request to the route. */
    protected Map<String, String> sent(String method, String path) {
        StandInServer.Received request = server.last(method, path);
        assertNotNull("nothing sent to " + path, request);
        Map<String, String> body = new Gson().fromJson(request.body, new TypeToken<Map<String, String>>() {}.getType());
        String plain = new String(rsa(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(body.get("ciphertext")), 128),
                StandardCharsets.UTF_8);
        return new Gson().fromJson(plain, new TypeToken<Map<String, String>>() {}.getType());
    }

    /** A value as the server sends it encrypted (private key), e.g. a student's mobile number. */
    protected static String serverEncrypted(String plain) {
        return Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, plain.getBytes(StandardCharsets.UTF_8), 117));
    }

    private static byte[] rsa(int mode, byte[] data, int block) {
        try {
            String key = new String(Files.readAllBytes(new File(AppRun.sampleData(), "private_key.txt").toPath())).trim();
            PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(key)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(mode, privateKey);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += block) {
                out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
            }
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, digest));
    }

    /** The slider captcha the server hands out: a generated background and puzzle piece (PNG, Base64). */
    protected void putSlider(String sliderId) {
        server.put("POST", "common/openApi/captcha/slider", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"sliderId\":\""
                + sliderId + "\",\"y\":30,\"bgImg\":\"" + png(SLIDER_WIDTH, 100, Color.LTGRAY)
                + "\",\"sliceImg\":\"" + png(40, 40, Color.BLUE) + "\"}}");
    }

    private static String png(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** Drags the shown captcha's slider to percent of the bar and lets go, as a user does. */
    protected void dragCaptcha(Activity activity, int percent) {
        SlideImageView image = view(activity, R.id.siv_img_bg);
        assertTrue("captcha image not shown", image.isShown() && image.getWidth() > 0);
        SeekBar bar = view(activity, R.id.dragBar);
        bar.setProgress(percent);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        run.settle();
    }

    /** Taps the confirm button of the dialog on top of the screen. */
    protected void confirmDialog(Activity activity) {
        ViewGroup content = view(activity, android.R.id.content);
        click(content.getChildAt(content.getChildCount() - 1).findViewById(R.id.tv_confirm));
    }

    /** Taps the row (the clickable view around a text) that shows the text. */
    protected void tap(Activity activity, String text) {
        View view = withText(activity, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** The logged-in student's details as the sample school has them, with another (or no) mobile number. */
    protected void putStudentMobile(String mobile) throws Exception {
        String doc = new String(Files.readAllBytes(new File(AppRun.sampleData(), "GET/student/student/studentInfo/_.json").toPath()),
                StandardCharsets.UTF_8);
        server.put("GET", "student/student/studentInfo/10001", doc.replaceFirst("\"mobileNumber\":\"[^\"]*\"",
                "\"mobileNumber\":\"" + (mobile.isEmpty() ? "" : serverEncrypted(mobile)) + "\""));
    }

    /** Logged in, from the app's start to the "我的" tab of the main screen. */
    protected Activity mineTab() {
        loggedIn();
        Activity main = start();
        tap(main, "我的");
        return main;
    }

    /** 我的 → 设置. */
    protected Activity settings() {
        Activity main = mineTab();
        tap(main, "设置");
        return next(main);
    }
}
