// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.videoplayer.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.R;

/** Views of layout bjy_pb_layout_gift_header. */
public class BjyPbLayoutGiftHeaderBinding {
    public final View root;
    public final View giftBgContainer;
    public final ImageView ivGift;
    public final TextView tvName;

    private BjyPbLayoutGiftHeaderBinding(View root) {
        this.root = root;
        giftBgContainer = root.findViewById(R.id.gift_bg_container);
        ivGift = root.findViewById(R.id.iv_gift);
        tvName = root.findViewById(R.id.tv_name);
    }

    public static BjyPbLayoutGiftHeaderBinding bind(View root) {
        return new BjyPbLayoutGiftHeaderBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
