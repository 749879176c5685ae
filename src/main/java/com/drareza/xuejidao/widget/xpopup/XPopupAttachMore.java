/*
 * Attach-style popup whose content is one fixed menu layout; the XPopup base class places it
 * beside the view it is shown at.
 */
package com.drareza.xuejidao.widget.xpopup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.drareza.xuejidao.R;
import com.lxj.xpopup.core.AttachPopupView;

/**
 * 首页右上角“更多”菜单：依附在 atView 旁边，布局为 item_popupwindow_home_meun（tv_course/tv_question/tv_user）。
 */
public class XPopupAttachMore extends AttachPopupView {

    public XPopupAttachMore(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.item_popupwindow_home_meun;
    }
}
