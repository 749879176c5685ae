/*
 * Loads the face-verification settings once per process: the first getInstance parses
 * assets/console_config.json with Gson, and later calls return the same object. A missing file,
 * unreadable JSON or empty content each yield the defaults of a new ConsoleConfig.
 */
package com.drareza.xuejidao.common;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * 人脸认证配置：有 assets/console_config.json 时读取它（字段同 ConsoleConfig），否则用默认配置。
 */
public class ConsoleConfigManager {

    private static final String CONFIG_FILE = "console_config.json";

    private static ConsoleConfigManager instance;

    private final ConsoleConfig config;

    private ConsoleConfigManager(Context context) {
        ConsoleConfig loaded = null;
        // try-with-resources closes the stream even when parsing fails.
        try (Reader reader = new InputStreamReader(context.getAssets().open(CONFIG_FILE), StandardCharsets.UTF_8)) {
            loaded = new Gson().fromJson(reader, ConsoleConfig.class);
        } catch (Exception ignored) {
            // 没有配置文件时用默认配置
        }
        // Gson returns null for empty input, so that case also falls back to the defaults.
        config = loaded != null ? loaded : new ConsoleConfig();
    }

    public static synchronized ConsoleConfigManager getInstance(Context context) {
        if (instance == null) {
            // Only the application context is passed in, and it is used only while the object is
            // constructed.
            instance = new ConsoleConfigManager(context.getApplicationContext());
        }
        return instance;
    }

    public ConsoleConfig getConfig() {
        return config;
    }
}
