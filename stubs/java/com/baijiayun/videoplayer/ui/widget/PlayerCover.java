// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.R;

/** The player cover: a top bar with the controller views the app looks up by id, and a centred notice. */
final class PlayerCover {
    static final int[] TOP_BAR = {R.id.cover_player_controller_image_view_back_icon,
            R.id.cover_player_controller_text_view_video_title, R.id.cover_player_controller_rate,
            R.id.cover_player_controller_gesture_switch, R.id.cover_player_controller_pip,
            R.id.cover_player_controller_image_view_switch_screen};

    /** Adds the cover to parent; click receives every cover view's clicks. */
    static void build(FrameLayout parent, View.OnClickListener click) {
        Context c = parent.getContext();
        int size = Math.round(36 * c.getResources().getDisplayMetrics().density);
        LinearLayout top = new LinearLayout(c);
        top.setId(R.id.cover_player_controller_top_container);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(0x66000000);
        for (int id : TOP_BAR) {
            boolean text = id == R.id.cover_player_controller_text_view_video_title || id == R.id.cover_player_controller_rate;
            View v = text ? new TextView(c) : new ImageView(c);
            if (text) {
                ((TextView) v).setTextColor(Color.WHITE);
                ((TextView) v).setSingleLine();
            }
            v.setId(id);
            v.setOnClickListener(click);
            boolean title = id == R.id.cover_player_controller_text_view_video_title;
            top.addView(v, new LinearLayout.LayoutParams(title ? 0 : size, ViewGroup.LayoutParams.WRAP_CONTENT, title ? 1 : 0));
        }
        ((TextView) top.findViewById(R.id.cover_player_controller_rate)).setText("1.0x");
        parent.addView(top, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size, Gravity.TOP));
        TextView notice = new TextView(c);
        notice.setId(R.id.cover_player_controller_room_outline);
        notice.setTextColor(Color.WHITE);
        notice.setVisibility(View.GONE);
        notice.setOnClickListener(click);
        parent.addView(notice, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Keeps the cover above views added later (from a layout, or swapped in). */
    static void bringToFront(FrameLayout parent) {
        parent.bringChildToFront(parent.findViewById(R.id.cover_player_controller_top_container));
        parent.bringChildToFront(parent.findViewById(R.id.cover_player_controller_room_outline));
    }

    /** The event a cover view's click sends, or 0. */
    static int eventOf(View v) {
        int id = v.getId();
        if (id == R.id.cover_player_controller_image_view_back_icon) {
            return -80007;
        } else if (id == R.id.cover_player_controller_image_view_switch_screen) {
            return -80006;
        } else if (id == R.id.cover_player_controller_pip) {
            return -80048;
        }
        return 0;
    }
}
