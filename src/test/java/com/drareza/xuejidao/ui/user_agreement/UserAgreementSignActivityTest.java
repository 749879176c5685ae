/*
 * Walks the agreement sign screen reached from the course gate. signScreen stubs courses, the
 * agreement by order number and the order, then follows the gate's 立即前往. signForm also checks the
 * order card and opens the form popup. The agreement has two pages whose components include two
 * text fields, a signature and a date. Tests fill the fields, draw on the pad with synthetic touch
 * events and submit, then check the uploads and the final PUT. Further cases cover the refusals
 * for empty input, a tap made before the agreement loads, and a failed upload.
 */
package com.drareza.xuejidao.ui.user_agreement;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.drareza.xuejidao.R;
import com.drareza.xuejidao.stubs.AppRun;
import com.drareza.xuejidao.ui.course.CourseAppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sign a study agreement, reached from the course gate. */
public class UserAgreementSignActivityTest extends CourseAppTest {

    /** Course gate with an unsigned agreement → 立即前往 → the sign screen, then its form popup. */
    private Activity signForm() {
        // A delay of 0 leaves the agreement stub answering at once.
        Activity sign = signScreen(0);
        assertEquals("O1", server.last("GET", "trade/order/course/studentByOrderNo").param("orderNo"));
        // payMoney 19900 is in fen and shows as 199.0.
        assertTrue(texts(sign), texts(sign).contains("单号：O1") && texts(sign).contains("已完成") && texts(sign).contains("199.0"));
        clickText(sign, "立即签约");
        return sign;
    }

    /** Course gate with an unsigned agreement → 立即前往 → the sign screen; the screen's agreement reply held back lateMillis. */
    private Activity signScreen(long lateMillis) {
        putCourses();
        String agreement = "{'id':'A1','orderNo':'O1','signStatus':1,'agreementFiles':["
                + "{'url':'${base}/images/logo.png','components':[{'id':'c1','name':'姓名','type':3,'max':10,'line':1,'width':80,'height':20,'size':12},"
                + "{'id':'c2','name':'身份证号','type':3,'max':18,'line':1,'width':80,'height':20,'size':12},"
                + "{'id':'c3','name':'签名','type':1,'width':80,'height':30,'size':12}]},"
                + "{'url':'${base}/images/icon.png','components':[{'id':'c4','name':'日期','type':2,'width':80,'height':20,'size':12}]}]}";
        Activity main = courseTab();
        put("GET", "trade/agreementSign/byOrderNo", agreement);
        put("GET", "trade/order/course/studentByOrderNo", "{'id':'OD1','orderNo':'O1','orderType':'BY_STUDENT','payStatus':'PAID',"
                + "'goodsName':'建筑施工实务','typeName':'课程','payMoney':19900,'goodsSnapshot':{'coverType':2,'customCover':'','validDay':365}}");
        clickText(main, "建筑施工实务");
        // The delayed stub is set after the course tap and before 立即前往, so only requests made from
        // then on meet the delay.
        if (lateMillis > 0) {
            server.putLate("GET", "trade/agreementSign/byOrderNo", lateMillis, json("{'code':'200','msg':'操作成功','data':" + agreement + "}"));
        }
        clickText(main, "立即前往");
        Activity sign = next(main);
        assertTrue(String.valueOf(sign), sign instanceof UserAgreementSignActivity);
        return sign;
    }

    /** Signs with the pad in the popup's signature step. */
    private void drawSignature(Activity sign) {
        View pad = view(sign, R.id.signature_pad);
        long t = SystemClock.uptimeMillis();
        // One stroke: down, one move, and up at the move's point, so the pad holds a drawn line.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 60, 40, 0));
    }

    private void fill(Activity sign, String... values) {
        ArrayList<View> fields = new ArrayList<>();
        collect(sign.getWindow().getDecorView(), fields);
        // The values must match the et_content fields one to one, in view-tree order. The tests
        // pass two, one for each type 3 component.
        assertEquals(values.length, fields.size());
        for (int i = 0; i < values.length; i++) ((EditText) fields.get(i)).setText(values[i]);
    }

    /**
     * Depth-first collection of every view with id et_content, in layout order.
     */
    private static void collect(View view, ArrayList<View> fields) {
        if (view.getId() == R.id.et_content) fields.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), fields);
        }
    }

    @Test
    public void fillFormSignAndUploadSignedPages() throws Exception {
        Activity sign = signForm();
        fill(sign, "张三", "110101199001011234");
        clickText(sign, "下一步");
        View pad = view(sign, R.id.signature_pad);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 120, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 120, 20, 0));
        // The final submit is stubbed to answer with null data.
        put("PUT", "trade/agreementSign", "null");
        clickText(sign, "确认提交");
        // Each signed page waits a second before it is drawn to an image and uploaded.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // The order card and both pages go up to OSS; the last upload sends the signed agreement.
        assertTrue(AppRun.waitUntil(() -> server.last("PUT", "trade/agreementSign") != null));
        assertEquals(3, server.requests().stream().filter(r -> r.method.equals("PUT") && r.path.startsWith("2/student/signedAgreements/")).count());
        String body = server.last("PUT", "trade/agreementSign").body;
        // Splitting with limit -1 keeps trailing pieces, so n occurrences give n + 1 pieces. Four
        // pieces means the body names all three uploaded images.
        assertTrue(body, body.contains("\"id\":\"A1\"") && body.split("/student/signedAgreements/", -1).length == 4);
        // The first upload is the snapshot of the order card: a picture of the order, not a blank 1x1 image.
        String snapshot = server.requests().stream().filter(r -> r.method.equals("PUT") && r.path.startsWith("2/student/signedAgreements/")).findFirst().get().path;
        // The bytes are read back from the stub server by the recorded path and decoded, so the
        // size check is on the stored image itself.
        byte[] bytes = new URL(server.url() + snapshot).openStream().readAllBytes();
        Bitmap picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertTrue(picture.getWidth() + "x" + picture.getHeight(), picture.getWidth() > 100 && picture.getHeight() > 50);
    }

    @Test
    public void emptyFieldsAndEmptyPadAreRefused() {
        Activity sign = signForm();
        fill(sign, "张三", "");
        clickText(sign, "下一步");
        // One blank text field stops 下一步 before the signature step.
        assertEquals("请填写完整", toast());
        fill(sign, "张三", "110101199001011234");
        clickText(sign, "下一步");
        clickText(sign, "确认提交");
        // With both fields filled, submitting an untouched pad is refused.
        assertEquals("请填写签名", toast());
    }

    @Test
    public void signTappedBeforeTheAgreementLoadsOpensTheFormOnceLoaded() {
        // A 3000 ms delay keeps the agreement from arriving before the first 立即签约 tap.
        Activity sign = signScreen(3000);
        assertFalse(texts(sign), texts(sign).contains("单号：O1"));
        clickText(sign, "立即签约");
        // waitUntil polls until the order card shows. settle then drains pending work before 立即签约
        // is tapped again and the form's 下一步 is looked up.
        assertTrue(AppRun.waitUntil(() -> texts(sign).contains("单号：O1")));
        run.settle();
        clickText(sign, "立即签约");
        withText(sign, "下一步");
    }

    @Test
    public void failedUploadEndsTheLoadingWithAMessage() {
        // Uploads under signedAgreements answer HTTP 500 with an error XML body.
        server.put("PUT", "2/student/signedAgreements/_", 500, "<Error><Code>InternalError</Code></Error>");
        Activity sign = signForm();
        fill(sign, "张三", "110101199001011234");
        clickText(sign, "下一步");
        drawSignature(sign);
        clickText(sign, "确认提交");
        AppRun.waitUntil(() -> "协议提交失败，请重试".equals(toast()));
        assertEquals("协议提交失败，请重试", toast());
        // Once an upload fails, the loading dialog must be closed and the agreement PUT never
        // sent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(server.last("PUT", "trade/agreementSign"));
    }
}
