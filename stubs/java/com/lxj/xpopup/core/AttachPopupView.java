// Stand-in for XPopup (not served by any registry here): popup placed next to PopupInfo.atView, below it
// (above for PopupPosition.Top), aligned to the anchor's left or right edge, whichever side the anchor is on;
// offsetX shifts it horizontally.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void place(ViewGroup host, LayoutParams self, LayoutParams content) {
        Rect r = anchorIn(host);
        boolean right = r.centerX() > host.getWidth() / 2;
        boolean above = popupInfo.popupPosition == PopupPosition.Top;
        content.gravity = (above ? Gravity.BOTTOM : Gravity.TOP) | (right ? Gravity.RIGHT : Gravity.LEFT);
        if (above) {
            content.bottomMargin = host.getHeight() - r.top;
        } else {
            content.topMargin = r.bottom;
        }
        if (right) {
            content.rightMargin = host.getWidth() - r.right - popupInfo.offsetX;
        } else {
            content.leftMargin = r.left + popupInfo.offsetX;
        }
    }
}
