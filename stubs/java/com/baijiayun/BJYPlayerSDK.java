// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun;

import android.content.Context;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.playback.PBRoom;
import com.baijiayun.videoplayer.bean.VideoItem;

public class BJYPlayerSDK {
    /** No picture-in-picture window here. */
    public static boolean supportPiP = false;
    public static VideoItem.WaterMark waterMark;

    public static PBRoom newPlaybackRoom(Context context, long roomId, long sessionId, int version, String token) {
        return new PBRoom(roomId, token, null);
    }

    public static PBRoom newPlaybackRoom(Context context, String mixedId, String token) {
        return new PBRoom(mixedId != null && mixedId.matches("\\d+") ? Long.parseLong(mixedId) : 0, token, null);
    }

    /** A downloaded replay: the video file plays from the device. */
    public static PBRoom newPlaybackRoom(Context context, DownloadModel video, DownloadModel signal) {
        return new PBRoom(video == null ? 0 : video.videoId, video == null ? null : video.videoToken, video);
    }
}
