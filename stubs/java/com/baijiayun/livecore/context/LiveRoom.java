// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.livecore.context;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPQuestionPubModel;
import com.baijiayun.livecore.models.LPQuestionPullReqModel;
import com.baijiayun.livecore.models.LPQuestionPullResItem;
import com.baijiayun.livecore.models.LPQuestionPullResModel;
import com.baijiayun.livecore.models.LPQuestionSendModel;
import com.baijiayun.livecore.models.imodels.ILoginConflictModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.wrapper.LPPlayer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * A live room held in memory. There is no live service: the class is on from entry, no teacher
 * publishes media, and what this user sends (chat, questions) comes back through the room's
 * streams as the service would echo it.
 */
public class LiveRoom {
    private final LPRoomStatusListener listener;
    private final LPUserModel self;
    private final RoomInfo roomInfo = new RoomInfo();
    private final LPPlayer player = new LPPlayer();
    private final ChatVM chatVM = new ChatVM();
    private final OnlineUserVM onlineUserVM = new OnlineUserVM();
    private final SpeakQueueVM speakQueueVM = new SpeakQueueVM();
    private final ToolBoxVM toolBoxVM = new ToolBoxVM();
    private final PublishSubject<Integer> classStart = PublishSubject.create();
    private final PublishSubject<Integer> classEnd = PublishSubject.create();
    private final PublishSubject<ILoginConflictModel> loginConflict = PublishSubject.create();
    private final BehaviorSubject<Long> realStartTime = BehaviorSubject.createDefault(System.currentTimeMillis());
    private boolean quit;

    public LiveRoom(LPSignEnterRoomModel model, LPRoomStatusListener listener) {
        this.listener = listener;
        this.self = model == null ? new LPUserModel("", "", "") : new LPUserModel(model.userNumber, model.userName, model.userAvatar);
    }

    public LPPlayer getPlayer() {
        return player;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public boolean isClassStarted() {
        return true;
    }

    public ChatVM getChatVM() {
        return chatVM;
    }

    public OnlineUserVM getOnlineUserVM() {
        return onlineUserVM;
    }

    public SpeakQueueVM getSpeakQueueVM() {
        return speakQueueVM;
    }

    public ToolBoxVM getToolBoxVM() {
        return toolBoxVM;
    }

    public Observable<Integer> getObservableOfClassStart() {
        return classStart;
    }

    public Observable<Integer> getObservableOfClassEnd() {
        return classEnd;
    }

    public Observable<ILoginConflictModel> getObservableOfLoginConflict() {
        return loginConflict;
    }

    public Observable<Long> getObservableOfRealStartTime() {
        return realStartTime;
    }

    /** Leaves the room once; the listener hears onQuitRoom. */
    public void quitRoom() {
        if (quit) {
            return;
        }
        quit = true;
        player.release();
        listener.onQuitRoom();
    }

    public static class RoomInfo {
        public String title = "";
        public String pcTemplateName = "";
        public CustomDecorate customDecorate = new CustomDecorate();

        public static class CustomDecorate {
            public String bgImg = "";
        }
    }

    public class ChatVM {
        private final List<IMessageModel> messages = new ArrayList<>();
        private final BehaviorSubject<List<IMessageModel>> dataChange = BehaviorSubject.createDefault(new ArrayList<>());
        private final BehaviorSubject<Boolean> selfForbid = BehaviorSubject.createDefault(false);

        public Observable<List<IMessageModel>> getObservableOfNotifyDataChange() {
            return dataChange;
        }

        public Observable<Boolean> getObservableOfIsSelfChatForbid() {
            return selfForbid;
        }

        public void sendMessage(String content) {
            messages.add(new Message(self, content));
            dataChange.onNext(new ArrayList<>(messages));
        }
    }

    public static class OnlineUserVM {
        private final PublishSubject<LPError> kickOut = PublishSubject.create();

        public Observable<LPError> getObservableOfKickOut() {
            return kickOut;
        }
    }

    public static class SpeakQueueVM {
        private final BehaviorSubject<List<IMediaModel>> activeUsers = BehaviorSubject.createDefault(new ArrayList<>());
        private final PublishSubject<IMediaModel> mediaPublish = PublishSubject.create();

        public Observable<List<IMediaModel>> getObservableOfActiveUsers() {
            return activeUsers;
        }

        public Observable<IMediaModel> getObservableOfMediaPublish() {
            return mediaPublish;
        }
    }

    public class ToolBoxVM {
        private final List<LPQuestionPullResItem> questions = new ArrayList<>();
        private final PublishSubject<LPQuestionPullResModel> pullRes = PublishSubject.create();
        private final PublishSubject<LPQuestionSendModel> sendRes = PublishSubject.create();
        private final PublishSubject<LPQuestionPubModel> questionPub = PublishSubject.create();
        private final BehaviorSubject<Boolean> questionForbid = BehaviorSubject.createDefault(false);
        private final PublishSubject<LPInteractionAwardModel> award = PublishSubject.create();
        private OnPhoneRollCallListener rollCallListener;

        public void requestQuestionSend(String content) {
            LPQuestionPullResItem item = new LPQuestionPullResItem();
            item.id = String.valueOf(questions.size() + 1);
            item.itemList.add(new LPQuestionPullResItem.Item(content, System.currentTimeMillis() / 1000, self));
            questions.add(item);
            sendRes.onNext(new LPQuestionSendModel(item.id, content));
        }

        /** Answers with the newest countPerPage questions matching the request. */
        public void requestQuestionPullReq(LPQuestionPullReqModel req) {
            List<LPQuestionPullResItem> list = new ArrayList<>();
            for (LPQuestionPullResItem item : questions) {
                boolean mine = self.userId != null && self.userId.equals(item.itemList.get(0).from.userId);
                if ((req.isSelf != 1 || mine) && (req.status & item.status) != 0) {
                    list.add(item);
                }
            }
            int from = Math.max(0, list.size() - Math.max(req.countPerPage, 0));
            pullRes.onNext(new LPQuestionPullResModel(new ArrayList<>(list.subList(from, list.size()))));
        }

        public Observable<LPQuestionPullResModel> getObservableOfQuestionPullRes() {
            return pullRes;
        }

        public Observable<LPQuestionSendModel> getObservableOfQuestionSendRes() {
            return sendRes;
        }

        public Observable<LPQuestionPubModel> getObservableOfQuestionPub() {
            return questionPub;
        }

        public Observable<Boolean> getObservableOfQuestionForbidStatus() {
            return questionForbid;
        }

        public Observable<LPInteractionAwardModel> getObservableOfAward() {
            return award;
        }

        public void setOnRollCallListener(OnPhoneRollCallListener listener) {
            rollCallListener = listener;
        }
    }

    /** A text chat message. */
    static class Message implements IMessageModel {
        private final IUserModel from;
        private final String content;
        private final Date timestamp = new Date();

        Message(IUserModel from, String content) {
            this.from = from;
            this.content = content;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public IUserModel getFrom() {
            return from;
        }

        @Override
        public LPConstants.MessageType getMessageType() {
            return LPConstants.MessageType.Text;
        }

        @Override
        public Date getTimestamp() {
            return timestamp;
        }

        @Override
        public String getUrl() {
            return null;
        }
    }
}
