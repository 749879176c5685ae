// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.playback.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class PBJsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T parseJsonObject(JsonObject json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
