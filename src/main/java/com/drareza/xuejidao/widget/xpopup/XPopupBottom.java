/*
 * Bottom popup whose content layout is chosen per instance by the layout id passed to the
 * constructor.
 */
package com.drareza.xuejidao.widget.xpopup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;

/**
 * 底部弹窗：内容为传入的布局，宽度铺满、贴在屏幕底部。
 */
public class XPopupBottom extends BottomPopupView {
    private final int layoutId;

    public XPopupBottom(@NonNull Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return layoutId;
    }
}
