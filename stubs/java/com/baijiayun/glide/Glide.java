// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.glide;

import android.content.Context;

import com.bumptech.glide.RequestManager;

/** The SDK's repackaged Glide: here a facade over the served Glide. */
public class Glide {
    public static RequestManager with(Context context) {
        return com.bumptech.glide.Glide.with(context);
    }
}
