/*
 * Builds the intents that open the live room and the replay screen for the logged-in student,
 * reading the student's id, account and avatar from SPStaticUtils. loginLive packs a signed
 * room-entry model and a join-code model into the extras. loginLiveBack passes the replay room id
 * and token, a VideoPlayerConfig with breakpoint playback turned on, and the course fields used
 * for study records.
 */
package com.drareza.xuejidao.util;

import android.app.Activity;
import android.content.Intent;

import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.drareza.xuejidao.model.source_live.LiveBackData;
import com.drareza.xuejidao.model.source_live.LiveDate;
import com.drareza.xuejidao.ui.course_live.CourseLiveActivity;
import com.drareza.xuejidao.ui.course_live_back.CourseLiveBackActivity;

/**
 * 进入直播间 / 直播回放。用户身份为当前登录的学员（studentId、studentAccount、studentImage）。
 */
public class LiveUtils {

    /**
     * 进入直播间：签名登录（sign），同时带上学员参加码（code）
     */
    public static void loginLive(Activity activity, LiveDate liveDate) {
        String userNumber = SPStaticUtils.getString("studentId");
        String userName = SPStaticUtils.getString("studentAccount");
        // Room and group ids arrive as strings; toLong turns empty or non-numeric values into 0,
        // and the group id is then narrowed to int.
        LPSignEnterRoomModel signModel = new LPSignEnterRoomModel(toLong(liveDate.getRoomId()), userNumber, userName,
                SPStaticUtils.getString("studentImage"), (int) toLong(liveDate.getGroupId()), liveDate.getSign());
        Intent intent = new Intent(activity, CourseLiveActivity.class);
        intent.putExtra("liveId", liveDate.getLiveId());
        intent.putExtra("sign", signModel);
        // The join-code model pairs the student's code with the same account name used for the
        // signed entry.
        intent.putExtra("code", new LPJoinCodeEnterRoomModel(liveDate.getStudentCode(), userName));
        intent.putExtra("preventRecord", liveDate.isPreventRecord());
        activity.startActivity(intent);
    }

    /**
     * 进入直播回放：回放房间号和回放口令，以及学习记录需要的课程信息
     */
    public static void loginLiveBack(Activity activity, LiveBackData liveBackData) {
        VideoPlayerConfig config = new VideoPlayerConfig();
        config.userId = SPStaticUtils.getString("studentId");
        config.userName = SPStaticUtils.getString("studentAccount");
        config.supportBreakPointPlay = true;
        Intent intent = new Intent(activity, CourseLiveBackActivity.class);
        intent.putExtra("pb_room_id", liveBackData.getRoomId());
        intent.putExtra("pb_room_token", liveBackData.getToken());
        intent.putExtra("videoPlayerConfig", config);
        intent.putExtra("liveId", liveBackData.getLiveId());
        intent.putExtra("liveName", liveBackData.getLiveName());
        intent.putExtra("orderNo", liveBackData.getOrderNo());
        intent.putExtra("goodsId", liveBackData.getGoodsId());
        intent.putExtra("courseId", liveBackData.getCourseId());
        intent.putExtra("packageId", liveBackData.getPackageId());
        intent.putExtra("batchId", liveBackData.getBatchId());
        intent.putExtra("contentId", liveBackData.getContentId());
        activity.startActivity(intent);
    }

    /**
     * Trims before parsing, so " 42 " gives 42; null, empty or unparsable text such as "12a" gives
     * 0 instead of throwing.
     */
    private static long toLong(String value) {
        try {
            return StringUtils.isEmpty(value) ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
