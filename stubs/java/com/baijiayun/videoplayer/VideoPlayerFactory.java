// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.listeners.OnPlayerErrorListener;
import com.baijiayun.videoplayer.listeners.OnPlayerStatusChangeListener;
import com.baijiayun.videoplayer.listeners.OnPlayingTimeChangeListener;
import com.baijiayun.videoplayer.listeners.OnSeekCompleteListener;
import com.baijiayun.videoplayer.player.PlayerStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a Player that keeps only the looping flag and the lifecycle, and releases the player when
 * that lifecycle reaches ON_DESTROY. In this stub the context, background audio, break-point play,
 * preferred definitions, user info and mixed playback settings are accepted and then ignored. The
 * SDK's builder applies these options to the player it builds. The Player renders no frames; it
 * only counts one second per second on the main looper until the end of the video.
 */
public class VideoPlayerFactory {

    public static class Builder {
        private boolean looping;
        private Lifecycle lifecycle;

        public Builder setContext(Context context) {
            return this;
        }

        public Builder setLifecycle(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
            return this;
        }

        public Builder setSupportLooping(boolean looping) {
            this.looping = looping;
            return this;
        }

        public Builder setSupportBackgroundAudio(boolean support) {
            return this;
        }

        public Builder setSupportBreakPointPlay(boolean support) {
            return this;
        }

        public Builder setPreferredDefinitions(List<VideoDefinition> definitions) {
            return this;
        }

        public Builder setUserInfo(String userName, String userId) {
            return this;
        }

        public Builder setMixedPlayback(boolean mixed) {
            return this;
        }

        public IBJYVideoPlayer build() {
            Player player = new Player(looping);
            if (lifecycle != null) {
                lifecycle.addObserver((LifecycleEventObserver) (owner, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        player.release();
                    }
                });
            }
            return player;
        }
    }

    /**
     * A clock instead of a decoder: while started it advances one second per second on the main
     * looper and reports the time, then completes at the end of the video.
     */
    static class Player implements IBJYVideoPlayer {
        /** Length given to a video whose real length the stand-in cannot read (10 minutes). */
        static final int DEFAULT_DURATION = 600;
        private final boolean looping;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<OnPlayerStatusChangeListener> statusListeners = new ArrayList<>();
        private final List<OnPlayingTimeChangeListener> timeListeners = new ArrayList<>();
        private final List<OnSeekCompleteListener> seekListeners = new ArrayList<>();
        private final List<OnPlayerErrorListener> errorListeners = new ArrayList<>();
        private PlayerStatus status = PlayerStatus.STATE_IDLE;
        private VideoItem video;
        private int position;
        private boolean released;
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                position = Math.min(position + 1, video.getDuration());
                for (OnPlayingTimeChangeListener l : new ArrayList<>(timeListeners)) {
                    l.onPlayingTimeChange(position, video.getDuration());
                }
                if (status != PlayerStatus.STATE_STARTED) {
                    return;
                }
                if (position < video.getDuration()) {
                    handler.postDelayed(this, 1000);
                } else if (looping) {
                    position = 0;
                    handler.postDelayed(this, 1000);
                } else {
                    setStatus(PlayerStatus.STATE_PLAYBACK_COMPLETED);
                }
            }
        };

        Player(boolean looping) {
            this.looping = looping;
        }

        @Override
        public void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener) {
            statusListeners.add(listener);
        }

        @Override
        public void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener listener) {
            timeListeners.add(listener);
        }

        @Override
        public void addOnSeekCompleteListener(OnSeekCompleteListener listener) {
            seekListeners.add(listener);
        }

        @Override
        public void addOnPlayerErrorListener(OnPlayerErrorListener listener) {
            errorListeners.add(listener);
        }

        /**
         * The video id and token are ignored in this stub, which loads a blank title with the
         * 600-second default length. The SDK instead loads the online video identified by that id
         * and token.
         */
        @Override
        public void setupOnlineVideoWithId(long videoId, String token) {
            setup(new VideoItem("", DEFAULT_DURATION));
        }

        @Override
        public void setupLocalVideoWithDownloadModel(DownloadModel model) {
            setup(new VideoItem(model == null ? "" : model.videoName,
                    model == null || model.videoDuration <= 0 ? DEFAULT_DURATION : model.videoDuration));
        }

        /** A position sought before the first video keeps; a later video starts from 0. */
        private void setup(VideoItem item) {
            handler.removeCallbacks(tick);
            if (video != null) {
                position = 0;
            }
            video = item;
            position = Math.min(position, item.getDuration());
            setStatus(PlayerStatus.STATE_INITIALIZED);
            setStatus(PlayerStatus.STATE_PREPARED);
        }

        @Override
        public void play() {
            if (video == null || released) {
                return;
            }
            if (position >= video.getDuration()) {
                position = 0;
            }
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
            setStatus(PlayerStatus.STATE_STARTED);
        }

        @Override
        public void pause() {
            if (status == PlayerStatus.STATE_STARTED) {
                handler.removeCallbacks(tick);
                setStatus(PlayerStatus.STATE_PAUSED);
            }
        }

        @Override
        public void stop() {
            handler.removeCallbacks(tick);
            position = 0;
            setStatus(PlayerStatus.STATE_STOPPED);
        }

        @Override
        public void seek(int target) {
            int before = position;
            position = Math.max(0, video == null ? target : Math.min(target, video.getDuration()));
            for (OnSeekCompleteListener l : new ArrayList<>(seekListeners)) {
                l.onSeekComplete(before, position);
            }
        }

        @Override
        public void release() {
            if (released) {
                return;
            }
            handler.removeCallbacks(tick);
            status = PlayerStatus.STATE_STOPPED;
            released = true;
            statusListeners.clear();
            timeListeners.clear();
            seekListeners.clear();
            errorListeners.clear();
        }

        @Override
        public int getCurrentPosition() {
            return position;
        }

        @Override
        public int getDuration() {
            return video == null ? 0 : video.getDuration();
        }

        @Override
        public boolean isPlaying() {
            return status == PlayerStatus.STATE_STARTED;
        }

        @Override
        public PlayerStatus getPlayerStatus() {
            return status;
        }

        @Override
        public VideoItem getVideoInfo() {
            return video;
        }

        private void setStatus(PlayerStatus newStatus) {
            status = newStatus;
            for (OnPlayerStatusChangeListener l : new ArrayList<>(statusListeners)) {
                l.onStatusChange(newStatus);
            }
        }
    }
}
