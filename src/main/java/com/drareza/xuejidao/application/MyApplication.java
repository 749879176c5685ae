/*
 * Sets up the app process: initializes the utility and LaTeX libraries, writes the default server
 * address, H5 address and agency id on first run, and gets the download manager. Values already
 * stored win over the defaults, so a value saved later under the same key survives restarts.
 * initSDK and startDownload rely on instance and mDownloadManager, which onCreate sets.
 */
package com.drareza.xuejidao.application;

import android.app.Application;

import com.baijiayun.download.DownloadManager;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;

import ru.noties.jlatexmath.JLatexMathAndroid;

/**
 * 应用入口：初始化工具库，首次运行时写入默认接口地址和机构；同意隐私政策后再初始化视频下载。
 */
public class MyApplication extends Application {

    /**
     * 默认（正式环境）接口地址、H5 地址和机构
     */
    private static final String DEFAULT_BASE_URL = "https://api.campus.example/api/";
    private static final String DEFAULT_DOMAIN = "https://h5.campus.example/";
    private static final String DEFAULT_AGENCY_ID = "2";

    /**
     * Set in onCreate and passed to the download manager by initSDK, so initSDK must not run
     * before the application is created.
     */
    private static MyApplication instance;

    /**
     * 视频下载管理
     */
    public static DownloadManager mDownloadManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        JLatexMathAndroid.init(this);
        // Only an empty or missing value is replaced; for example, a stored baseUrl that points at
        // another server is kept.
        if (StringUtils.isEmpty(SPStaticUtils.getString("baseUrl"))) {
            SPStaticUtils.put("baseUrl", DEFAULT_BASE_URL);
        }
        if (StringUtils.isEmpty(SPStaticUtils.getString("domain"))) {
            SPStaticUtils.put("domain", DEFAULT_DOMAIN);
        }
        if (StringUtils.isEmpty(SPStaticUtils.getString("agencyId"))) {
            SPStaticUtils.put("agencyId", DEFAULT_AGENCY_ID);
        }
        // 下载任务列表只在本机保存，首页启动时就要读取
        mDownloadManager = DownloadManager.getInstance(this);
        // 之前已同意隐私政策
        if (!SPStaticUtils.getBoolean("isFirst_Privacy", true)) {
            // The flag defaults to true, so on a fresh install with no stored answer this call is
            // skipped.
            initSDK();
        }
    }

    /**
     * 同意隐私政策后初始化视频下载
     */
    public static void initSDK() {
        mDownloadManager = DownloadManager.getInstance(instance);
    }

    /**
     * 开始所有未完成的下载任务
     */
    public static void startDownload() {
        mDownloadManager.startAllTasks();
    }
}
