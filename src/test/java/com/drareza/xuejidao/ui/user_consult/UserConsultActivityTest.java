/*
 * Opens customer service from the user page and checks how servicers are shown for each way of
 * contact. Both servicers appear under the default tab. Switching to the WeChat tab keeps only
 * servicers with a WeChat number, and that tab's button opens the details screen.
 */
package com.drareza.xuejidao.ui.user_consult;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.R;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Contact customer service. */
public class UserConsultActivityTest extends AppTest {

    @Test
    public void listsServicersByWayAndOpensWechat() {
        server.put("POST", "school/servicer/list", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"records\":["
                + "{\"id\":\"1\",\"servicerName\":\"王老师\",\"telephoneNumber\":\"400-000-0001\",\"qqNumber\":\"\",\"wechatNumber\":\"wang_wx\",\"wechatCode\":\"\"},"
                + "{\"id\":\"2\",\"servicerName\":\"李老师\",\"telephoneNumber\":\"400-000-0002\",\"qqNumber\":\"20002\",\"wechatNumber\":\"\",\"wechatCode\":\"\"}]}}");
        Activity consult = openUserRow("客服咨询");
        String phones = texts(consult);
        assertTrue(phones, phones.contains("王老师") && phones.contains("Tel：400-000-0002"));
        // The tab label has no click listener of its own, so the loop climbs to the nearest parent
        // that has one.
        View tab = withText(consult, "微信");
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        click(tab);
        String wechat = texts(consult);
        // 李老师 has no wechatNumber, so the WeChat tab drops that row.
        assertFalse(wechat, wechat.contains("李老师"));
        click(withText(consult, "查看微信"));
        Activity details = next(consult);
        assertTrue(details instanceof UserConsultDetailsActivity);
        assertTrue(texts(details).contains("微信号: wang_wx"));
    }
}
