// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Shows a gift image, then fades it out. */
public class CustomerGiftView extends ImageView {
    public CustomerGiftView(Context context) {
        super(context);
    }

    public CustomerGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String url) {
        Glide.with(getContext()).load(url).into(this);
    }

    public void startAnim() {
        setAlpha(1f);
        animate().alpha(0f).setDuration(3000).withEndAction(() -> setVisibility(GONE)).start();
    }
}
