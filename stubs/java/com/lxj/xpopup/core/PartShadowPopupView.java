// Stand-in for XPopup (not served by any registry here): popup that covers only the window part below
// PopupInfo.atView, its full-width content at the top of that part; the area above stays usable.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void place(ViewGroup host, LayoutParams self, LayoutParams content) {
        self.topMargin = anchorIn(host).bottom;
        content.width = LayoutParams.MATCH_PARENT;
        content.gravity = Gravity.TOP;
    }
}
