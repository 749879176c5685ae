// Stand-in for the Baidu face SDK (not served by any registry here): a plain stand-in that lets the app's code run; it opens no camera, checks no licence and reports only the outcome a run has set.
package com.baidu.idl.face.api.manager;

public interface LogicInitCallback {
    /** code 0 = ready. */
    void onCallback(int code, String message);
}
