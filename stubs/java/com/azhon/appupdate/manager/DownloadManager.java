// Stand-in for azhon AppUpdate (not served by any registry here): download() fetches apkUrl with OkHttp on a
// background thread into the app's external cache dir (internal cache if none) as apkName, reporting
// start / downloading(max, progress) / done(file) / error(e) to the listener on the main thread. A file
// already there whose MD5 equals apkMD5 is reported done without downloading. No notification is shown.
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.azhon.appupdate.listener.OnDownloadListener;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Builder b;

    private DownloadManager(Builder builder) {
        b = builder;
    }

    public void download() {
        File dir = b.activity.getExternalCacheDir() != null ? b.activity.getExternalCacheDir() : b.activity.getCacheDir();
        File apk = new File(dir, b.apkName);
        if (apk.exists() && b.apkMD5 != null && b.apkMD5.equalsIgnoreCase(FileUtils.getFileMD5ToString(apk))) {
            post(() -> b.listener.done(apk));
            return;
        }
        post(() -> b.listener.start());
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(b.apkUrl).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                int max = (int) body.contentLength();
                int progress = 0;
                int lastPercent = -1;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        progress += n;
                        int percent = max > 0 ? (int) (progress * 100L / max) : -1;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            int done = progress;
                            post(() -> b.listener.downloading(max, done));
                        }
                    }
                }
                post(() -> b.listener.done(apk));
            } catch (Exception e) {
                apk.delete();
                post(() -> b.listener.error(e));
            }
        }, "apk-download").start();
    }

    private void post(Runnable r) {
        if (b.listener != null) {
            main.post(r);
        }
    }

    public static class Builder {
        private final Activity activity;
        private String apkUrl;
        private String apkName = "update.apk";
        private String apkMD5;
        private OnDownloadListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder apkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        public Builder apkName(String apkName) {
            this.apkName = apkName;
            return this;
        }

        public Builder apkMD5(String apkMD5) {
            this.apkMD5 = apkMD5;
            return this;
        }

        /** Icon of the download notification, which this stand-in does not show. */
        public Builder smallIcon(int smallIcon) {
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            return this;
        }

        /** Forced upgrades only matter to the caller's own dialog here. */
        public Builder forcedUpgrade(boolean forcedUpgrade) {
            return this;
        }

        public Builder onDownloadListener(OnDownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
