// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.bjyutils.kt;

import android.content.res.Resources;

public class UtilsKt {
    public static int getDp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Masks the middle four digits of an 11-digit phone number; other names stay as they are. */
    public static String getEncodePhoneNumber(String name) {
        if (name != null && name.matches("\\d{11}")) {
            return name.substring(0, 3) + "****" + name.substring(7);
        }
        return name;
    }
}
