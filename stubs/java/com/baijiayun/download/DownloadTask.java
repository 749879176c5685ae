// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.download;

import android.os.Handler;
import android.os.Looper;

import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.network.HttpException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one video file with OkHttp on its own thread, resuming a partial file with a Range
 * request. Listener calls arrive on the main thread.
 */
public class DownloadTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final DownloadManager manager;
    private final DownloadModel model;
    private volatile DownloadListener listener;
    private volatile boolean running;
    private volatile long speed;
    private volatile Call call;
    /** Bumped on every start, so a thread left over from an earlier start stops. */
    private volatile int generation;

    DownloadTask(DownloadManager manager, DownloadModel model) {
        this.manager = manager;
        this.model = model;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public DownloadModel getVideoDownloadInfo() {
        return model;
    }

    public TaskStatus getTaskStatus() {
        return model.status;
    }

    public long getDownloadedLength() {
        return model.downloadLength;
    }

    public long getTotalLength() {
        return model.totalLength;
    }

    /** Bytes per second over the last half second. */
    public long getSpeed() {
        return speed;
    }

    public int getVideoDuration() {
        return model.videoDuration;
    }

    public void start() {
        if (running || model.status == TaskStatus.Finish) {
            return;
        }
        running = true;
        model.status = TaskStatus.Downloading;
        manager.save();
        post(() -> listener.onStarted(this));
        int gen = ++generation;
        new Thread(() -> download(gen), "download-" + model.videoId).start();
    }

    public void pause() {
        if (!running) {
            return;
        }
        stopRunning();
        model.status = TaskStatus.Pause;
        speed = 0;
        manager.save();
        post(() -> listener.onPaused(this));
    }

    /** Stops the task, deletes its file and forgets it. */
    public void deleteFiles() {
        stopRunning();
        model.getVideoFile().delete();
        manager.remove(this);
        post(() -> listener.onDeleted(this));
    }

    private void stopRunning() {
        running = false;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    private void download(int gen) {
        File file = model.getVideoFile();
        long have = file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(manager.urlOf(model));
        if (have > 0) {
            request.header("Range", "bytes=" + have + "-");
        }
        try {
            call = DownloadManager.CLIENT.newCall(request.build());
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new HttpException(response.code(), response.message());
                }
                boolean append = have > 0 && response.code() == 206;
                ResponseBody body = response.body();
                model.downloadLength = append ? have : 0;
                model.totalLength = body.contentLength() < 0 ? 0 : model.downloadLength + body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    long markTime = System.currentTimeMillis();
                    long markBytes = model.downloadLength;
                    int n;
                    while (active(gen) && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        model.downloadLength += n;
                        long now = System.currentTimeMillis();
                        if (now - markTime >= 500) {
                            speed = (model.downloadLength - markBytes) * 1000 / (now - markTime);
                            markTime = now;
                            markBytes = model.downloadLength;
                            post(() -> listener.onProgress(this));
                        }
                    }
                }
            }
            if (!active(gen)) {
                return;
            }
            running = false;
            model.totalLength = model.downloadLength;
            model.status = TaskStatus.Finish;
            speed = 0;
            manager.save();
            post(() -> {
                listener.onProgress(this);
                listener.onFinish(this);
            });
        } catch (Exception e) {
            if (!active(gen)) {
                return;
            }
            running = false;
            model.status = TaskStatus.Error;
            speed = 0;
            manager.save();
            HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(-1, String.valueOf(e.getMessage()));
            post(() -> listener.onError(this, error));
        }
    }

    private boolean active(int gen) {
        return running && gen == generation;
    }

    /** Runs on the main thread if a listener is set (at once when already there). */
    private void post(Runnable r) {
        Runnable safe = () -> {
            if (listener != null) {
                r.run();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            safe.run();
        } else {
            MAIN.post(safe);
        }
    }
}
