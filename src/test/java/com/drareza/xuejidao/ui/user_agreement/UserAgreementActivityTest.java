/*
 * Checks the 我的协议 list. agreements stubs four agreements with sign statuses 1, 1, 3 and 4 plus one
 * detail record, then opens the list from the 我的 tab. One test checks the waiting and applied tabs
 * and opens a detail; the other opens the sign screen from 去签约.
 */
package com.drareza.xuejidao.ui.user_agreement;

import android.app.Activity;

import com.drareza.xuejidao.R;
import com.drareza.xuejidao.ui.course.CourseAppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** View my agreements (我的 → 我的协议), their details, or sign a waiting one. */
public class UserAgreementActivityTest extends CourseAppTest {

    private Activity agreements() {
        put("POST", "trade/agreementSign/lists", "[{'id':'A1','agreementName':'学习服务协议','applyTime':1700000000000,'signStatus':1},"
                + "{'id':'A2','agreementName':'退费协议','applyTime':1700000000000,'signStatus':1},"
                + "{'id':'A3','agreementName':'培训协议','applyTime':1700000000000,'signStatus':3},"
                + "{'id':'A4','agreementName':'旧协议','applyTime':1700000000000,'signStatus':4}]");
        put("GET", "trade/agreementSign/byId", "{'id':'A3','applyTime':1700000000000,'signStatus':3,"
                + "'signedImages':['${base}/images/logo.png','${base}/images/icon.png'],'agreementFiles':[]}");
        Activity main = tab("我的");
        clickText(main, "我的协议");
        Activity list = next(main);
        assertTrue(String.valueOf(list), list instanceof UserAgreementActivity);
        return list;
    }

    @Test
    public void appliedAgreementOpensDetails() {
        Activity list = agreements();
        String waiting = texts(list);
        // The first tab holds the status 1 agreements: both show with 等待签约, while the status 3
        // agreement does not.
        assertTrue(waiting, waiting.contains("学习服务协议") && waiting.contains("退费协议") && waiting.contains("等待签约") && !waiting.contains("培训协议"));
        // All four statuses are requested at once, as strings, and the screen splits them between
        // its two tabs.
        assertTrue(server.last("POST", "trade/agreementSign/lists").body.contains("\"signStatus\":[\"1\",\"2\",\"3\",\"4\"]"));

        clickText(list, "已申请");
        // The 已申请 tab shows the status 3 and status 4 agreements, as 签约成功 and 已被销毁.
        assertTrue(texts(list).contains("签约成功") && texts(list).contains("已被销毁"));
        clickText(list, "培训协议");
        Activity details = next(list);
        assertTrue(String.valueOf(details), details instanceof UserAgreementDetailsActivity);
        // The detail is fetched by the tapped agreement's id, A3.
        assertEquals("A3", server.last("GET", "trade/agreementSign/byId").param("id"));
        assertTrue(texts(details), texts(details).contains("签约成功"));
    }

    @Test
    public void waitingAgreementOpensSigning() {
        Activity list = agreements();
        clickText(list, "去签约");
        Activity sign = next(list);
        assertTrue(String.valueOf(sign), sign instanceof UserAgreementSignActivity);
        // 去签约 on the first waiting row passes that row's id, A1, as agreementId.
        assertEquals("A1", sign.getIntent().getStringExtra("agreementId"));
    }
}
