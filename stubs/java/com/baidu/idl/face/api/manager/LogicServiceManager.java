// Stand-in for the Baidu face SDK (not served by any registry here): a plain stand-in that lets the app's code run; it opens no camera, checks no licence and reports only the outcome a run has set.
package com.baidu.idl.face.api.manager;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Face recognition entry. No camera or licence is available, so init fails and a recognition is
 * cancelled unless a run has set the next outcome with setNextResult.
 */
public class LogicServiceManager {
    /** Reported when no outcome was set. */
    public static final int CODE_UNAVAILABLE = -1;
    private static final LogicServiceManager INSTANCE = new LogicServiceManager();
    private static Integer nextCode;
    private static Map<String, Object> nextResult;

    public static LogicServiceManager getInstance() {
        return INSTANCE;
    }

    /** Sets what the next startFaceRecognize reports: code 0 with "resultJson", or an error code with "resultMsg". */
    public static synchronized void setNextResult(int code, Map<String, Object> result) {
        nextCode = code;
        nextResult = result == null ? new HashMap<>() : new HashMap<>(result);
    }

    public static synchronized void release() {
    }

    /** The licence id and file stay unused; init succeeds only when a run has set an outcome. */
    public void init(Context context, String licenseId, String licenseFileName, LogicInitCallback callback) {
        boolean ready;
        synchronized (LogicServiceManager.class) {
            ready = nextCode != null;
        }
        if (ready) {
            callback.onCallback(0, "ready (outcome set by the run)");
        } else {
            callback.onCallback(CODE_UNAVAILABLE, "no face licence here");
        }
    }

    /** Reports the outcome set by the run once, or a cancelled recognition. */
    public void startFaceRecognize(Activity activity, Map<String, Object> params, LogicServiceCallbck callback) {
        int code;
        Map<String, Object> result;
        synchronized (LogicServiceManager.class) {
            code = nextCode == null ? CODE_UNAVAILABLE : nextCode;
            result = nextResult == null ? new HashMap<>() : nextResult;
            nextCode = null;
            nextResult = null;
        }
        if (code != 0 && !result.containsKey("resultMsg")) {
            result.put("resultMsg", "人脸识别不可用");
        }
        callback.onCallback(code, result);
    }
}
