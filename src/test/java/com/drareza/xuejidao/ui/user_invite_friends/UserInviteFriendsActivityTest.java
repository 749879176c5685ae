/*
 * Checks that the invite screen shows the days learned, counted from addTime in the invitation
 * reply, along with the save hint and a QR image that can be long-pressed.
 */
package com.drareza.xuejidao.ui.user_invite_friends;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drareza.xuejidao.AppTest;
import com.drareza.xuejidao.R;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** Invite friends with a QR card. */
public class UserInviteFriendsActivityTest extends AppTest {

    @Test
    public void showsDaysLearnedAndQrCard() {
        // Three days plus one minute before now, in milliseconds (3 × 24 × 3600 × 1000 =
        // 259200000, plus 60000), so the elapsed time lies just past the three-day mark and the
        // screen reads 学习3天.
        long threeDaysAgo = System.currentTimeMillis() - 3L * 24 * 3600 * 1000 - 60000;
        server.put("GET", "student/student/invitationToRegister", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"addTime\":" + threeDaysAgo + ",\"inviterUrl\":\"${base}/register?inviter=10001\"}}");
        Activity invite = openUserRow("邀请好友");
        String shown = texts(invite);
        assertTrue(shown, shown.contains("学习3天") && shown.contains("请长按保存图片转发给好友吧！"));
        android.widget.ImageView code = view(invite, R.id.iv_code);
        // A drawable on iv_code shows the card was built from inviterUrl, and being long-clickable
        // is what lets the user save it.
        assertTrue(code.getDrawable() != null && code.isLongClickable());
    }
}
