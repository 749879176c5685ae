// Stand-in for XPopup (not served by any registry here): animation names (accepted, no animation is played).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter, ScrollAlphaFromRightTop
}
