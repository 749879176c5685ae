// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.download;

import android.content.Context;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.constant.TaskStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;

/**
 * Keeps the video download tasks in memory and in files/bjy_download/tasks.json. A video is
 * fetched from {videoUrlBase}{videoId}?token={token}; the host (stubs/server AppRun) sets the base with setVideoUrlBase.
 */
public class DownloadManager {
    static final OkHttpClient CLIENT = new OkHttpClient();
    private static DownloadManager instance;
    private static String videoUrlBase = "";
    private final Gson gson = new Gson();
    private final File folder;
    private final File store;
    private final List<DownloadTask> tasks = new ArrayList<>();
    private List<VideoDefinition> preferredDefinitions = new ArrayList<>();

    private DownloadManager(Context context) {
        folder = new File(context.getFilesDir(), "bjy_download");
        folder.mkdirs();
        store = new File(folder, "tasks.json");
        load();
    }

    /** One manager per app files folder. */
    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null || !instance.folder.equals(new File(context.getFilesDir(), "bjy_download"))) {
            instance = new DownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Where videos are fetched from, e.g. "http://host/video/". */
    public static void setVideoUrlBase(String base) {
        videoUrlBase = base == null ? "" : base;
    }

    public List<DownloadTask> getAllTasks() {
        return tasks;
    }

    public void setPreferredDefinitionList(List<VideoDefinition> definitions) {
        preferredDefinitions = new ArrayList<>(definitions);
    }

    /** The task for this video: the one already kept, or a new one (not started). */
    public Observable<DownloadTask> newVideoDownloadTask(String name, long videoId, String token, String extraInfo) {
        for (DownloadTask task : tasks) {
            if (task.getVideoDownloadInfo().videoId == videoId) {
                return Observable.just(task);
            }
        }
        DownloadModel model = new DownloadModel();
        model.videoId = videoId;
        model.videoName = name;
        model.videoToken = token;
        model.extraInfo = extraInfo;
        model.definition = preferredDefinitions.isEmpty() ? null : preferredDefinitions.get(0);
        model.targetFolder = folder.getPath();
        model.targetName = videoId + ".mp4";
        DownloadTask task = new DownloadTask(this, model);
        tasks.add(task);
        save();
        return Observable.just(task);
    }

    /** Starts every task that is not finished or running. */
    public void startAllTasks() {
        for (DownloadTask task : new ArrayList<>(tasks)) {
            task.start();
        }
    }

    public void pauseAllTasks() {
        for (DownloadTask task : new ArrayList<>(tasks)) {
            task.pause();
        }
    }

    String urlOf(DownloadModel model) {
        return videoUrlBase + model.videoId + "?token=" + (model.videoToken == null ? "" : model.videoToken);
    }

    void remove(DownloadTask task) {
        tasks.remove(task);
        save();
    }

    synchronized void save() {
        List<DownloadModel> models = new ArrayList<>();
        for (DownloadTask task : new ArrayList<>(tasks)) {
            models.add(task.getVideoDownloadInfo());
        }
        try (Writer out = new FileWriter(store)) {
            gson.toJson(models, out);
        } catch (Exception ignored) {
            // The list is written again on the next change.
        }
    }

    /** Tasks cut off while downloading come back paused. */
    private void load() {
        if (!store.exists()) {
            return;
        }
        try (Reader in = new FileReader(store)) {
            List<DownloadModel> models = gson.fromJson(in, new TypeToken<List<DownloadModel>>() {
            }.getType());
            if (models == null) {
                return;
            }
            for (DownloadModel model : models) {
                if (model.status == TaskStatus.Downloading) {
                    model.status = TaskStatus.Pause;
                }
                tasks.add(new DownloadTask(this, model));
            }
        } catch (Exception ignored) {
            // An unreadable list starts empty.
        }
    }
}
