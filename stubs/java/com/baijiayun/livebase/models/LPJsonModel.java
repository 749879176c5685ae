// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.livebase.models;

import com.google.gson.JsonObject;

/** A signal carrying a raw JSON body (a quiz, for example). */
public class LPJsonModel {
    public JsonObject data;
}
