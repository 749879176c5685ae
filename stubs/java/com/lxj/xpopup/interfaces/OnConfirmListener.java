// Stand-in for XPopup (not served by any registry here): confirm button callback of asConfirm popups.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
