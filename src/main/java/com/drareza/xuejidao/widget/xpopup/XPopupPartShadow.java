/*
 * Part-shadow popup whose content layout comes from the constructor's layout id; the XPopup base
 * class inflates whatever getImplLayoutId returns.
 */
package com.drareza.xuejidao.widget.xpopup;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.PartShadowPopupView;

/**
 * 局部阴影弹窗：内容为传入的布局，显示在 atView 下方，只遮住其下方区域。
 */
public class XPopupPartShadow extends PartShadowPopupView {
    private final int layoutId;

    public XPopupPartShadow(@NonNull Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return layoutId;
    }
}
