/*
 * Center popup whose content layout is not fixed in the class but chosen per instance by the
 * layout id passed to the constructor.
 */
package com.drareza.xuejidao.widget.xpopup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * 居中弹窗：内容为传入的布局，callers 在 SimpleCallback.onCreated 里 findViewById 绑定。
 */
public class XPopupCenter extends CenterPopupView {
    private final int layoutId;

    public XPopupCenter(@NonNull Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return layoutId;
    }
}
