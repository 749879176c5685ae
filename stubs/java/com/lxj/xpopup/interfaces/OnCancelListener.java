// Stand-in for XPopup (not served by any registry here): cancel button callback of asConfirm popups.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
