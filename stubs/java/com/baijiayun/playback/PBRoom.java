// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.playback;

import android.os.Handler;
import android.os.Looper;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.playback.bean.models.LPAnswerModel;
import com.baijiayun.playback.bean.models.imodels.IMessageModel;
import com.baijiayun.playback.bean.models.roomresponse.LPResRoomNoticeModel;
import com.baijiayun.playback.mocklive.LPLaunchListener;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.listeners.OnSwitchPlaybackListener;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * A replay room. It has no recorded signals (chat, quizzes, broadcasts stay silent); entering it
 * plays the room's video in the bound player: online by room id and token, or the downloaded file.
 */
public class PBRoom {
    private final long roomId;
    private final String token;
    private final DownloadModel offlineVideo;
    private final PartnerConfig partnerConfig = new PartnerConfig();
    private final ChatVM chatVM = new ChatVM();
    private final ToolBoxVM toolBoxVM = new ToolBoxVM();
    private final PublishSubject<Boolean> videoStatus = PublishSubject.create();
    private final PublishSubject<IUserModel> presenterChange = PublishSubject.create();
    private final PublishSubject<CustomBroadcastModel> customBroadcast = PublishSubject.create();
    private final PublishSubject<LPResRoomNoticeModel> announcementChange = PublishSubject.create();
    private IBJYVideoPlayer player;
    private IBJYVideoPlayer cloudPlayer;
    private OnSwitchPlaybackListener switchPlaybackListener;
    private boolean quit;

    public PBRoom(long roomId, String token, DownloadModel offlineVideo) {
        this.roomId = roomId;
        this.token = token;
        this.offlineVideo = offlineVideo;
    }

    public void bindPlayer(IBJYVideoPlayer player) {
        this.player = player;
    }

    public void bindCloudVideoPlayer(IBJYVideoPlayer player) {
        cloudPlayer = player;
    }

    public IBJYVideoPlayer getPlayer() {
        return player;
    }

    /** Launches on the main thread after this returns, then starts the room's video. */
    public void enterRoom(LPLaunchListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (quit) {
                return;
            }
            listener.onLaunchSuccess(this);
            if (player != null) {
                if (offlineVideo != null) {
                    player.setupLocalVideoWithDownloadModel(offlineVideo);
                } else {
                    player.setupOnlineVideoWithId(roomId, token);
                }
                player.play();
            }
        });
    }

    public void quitRoom() {
        quit = true;
        if (player != null) {
            player.release();
        }
        if (cloudPlayer != null) {
            cloudPlayer.release();
        }
    }

    public long getRoomId() {
        return roomId;
    }

    public boolean isPlaybackOffline() {
        return offlineVideo != null;
    }

    public int getRecordType() {
        return 0;
    }

    public int getSmallCourseRecordType() {
        return 0;
    }

    public boolean isSmallCourseSignalPlayback() {
        return false;
    }

    /** The whiteboard is the main view; the video sits in the small window. */
    public boolean isVideoMain() {
        return false;
    }

    public LPConstants.TemplateType getTemplateType() {
        return LPConstants.TemplateType.NORMAL;
    }

    public IUserModel getCurrentPresenter() {
        return null;
    }

    public PartnerConfig getPartnerConfig() {
        return partnerConfig;
    }

    public PBRoomListener getPBRoomListener() {
        return new PBRoomListener();
    }

    public ChatVM getChatVM() {
        return chatVM;
    }

    public ToolBoxVM getToolBoxVM() {
        return toolBoxVM;
    }

    public Observable<Boolean> getObservableOfVideoStatus() {
        return videoStatus;
    }

    public Observable<IUserModel> getObservableOfPresenterChange() {
        return presenterChange;
    }

    public Observable<CustomBroadcastModel> getObservableOfCustomBroadcast() {
        return customBroadcast;
    }

    public Observable<LPResRoomNoticeModel> getObservableOfAnnouncementChange() {
        return announcementChange;
    }

    public void setOnSwitchPlaybackListener(OnSwitchPlaybackListener listener) {
        switchPlaybackListener = listener;
    }

    public static class PartnerConfig {
        public List<String> playbackFeatureTabs = new ArrayList<>(Collections.singletonList("chat"));
        public int roomType;
        public String teacherLabel;
        public String assistantLabel;
        /** "width,height" and "x,y" as fractions of the screen. */
        public String liveCustomWebpageSize = "0.6,0.6";
        public String liveCustomWebpageSizePortrait = "0.9,0.5";
        public String liveCustomWebpagePosition = "0.2,0.2";
        public String liveCustomWebpagePositionPortrait = "0.05,0.25";

        public float[] getLiveCustomWebpageSize(String value) {
            return parse(value);
        }

        public float[] getLiveCustomWebpagePosition(String value) {
            return parse(value);
        }

        private static float[] parse(String value) {
            String[] parts = value.split(",");
            return new float[]{Float.parseFloat(parts[0].trim()), Float.parseFloat(parts[1].trim())};
        }
    }

    public static class PBRoomListener {
        /** The stand-in has no question and answer records. */
        public boolean enablePlaybackQuestionAnswer() {
            return false;
        }
    }

    /** A custom broadcast signal: data holds key, value and offset_timestamp_ms. */
    public static class CustomBroadcastModel {
        public JsonObject data;
    }

    public static class ChatVM {
        private final PublishSubject<List<IMessageModel>> received = PublishSubject.create();

        public Observable<List<IMessageModel>> getObservableOfMessageReceived() {
            return received;
        }
    }

    public static class ToolBoxVM {
        private final PublishSubject<LPJsonModel> quizStart = PublishSubject.create();
        private final PublishSubject<LPAnswerModel> answerStart = PublishSubject.create();
        private final PublishSubject<List<LPJsonModel>> questionQueue = PublishSubject.create();

        public Observable<LPJsonModel> getObservableOfQuizStart() {
            return quizStart;
        }

        public Observable<LPAnswerModel> getObservableOfAnswerStart() {
            return answerStart;
        }

        public Observable<List<LPJsonModel>> getObservableOfQuestionQueue() {
            return questionQueue;
        }
    }
}
