// Stand-in for XPopup (not served by any registry here): popup life-cycle callbacks, all no-ops.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {
    /** Once, after the popup's layout has been inflated. */
    public void onCreated(BasePopupView popupView) {
    }

    /** Each time the popup has been added over the activity. */
    public void onShow(BasePopupView popupView) {
    }

    /** Each time the popup has been removed. */
    public void onDismiss(BasePopupView popupView) {
    }
}
