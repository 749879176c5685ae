/*
 * Wraps XPopup for two uses: confirm dialogs and a tap-to-close image viewer. Every showDialog
 * overload passes through show(), which builds the confirm popup on BaseUtils.mContext and keeps
 * it in mBasePopupView so dismissDialog can close it later. Image popups use their own context and
 * are not tracked, so dismissDialog leaves them open.
 */
package com.drareza.xuejidao.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.drareza.xuejidao.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * 通用确认弹窗（布局 item_popupwindow_dialog），建在当前页面 BaseUtils.mContext 上。
 * 只有内容的弹窗只显示确定按钮；给出按钮文字的弹窗带取消按钮。
 */
public class BaseDialog {

    /**
     * Used by each overload that takes no title.
     */
    private static final String DEFAULT_TITLE = "温馨提示";

    /**
     * Holds only the newest confirm popup. A second dialog replaces the reference, so
     * dismissDialog cannot close the earlier one.
     */
    private static BasePopupView mBasePopupView;

    public static void showDialog(String content) {
        // Passing null for both button texts with isHideCancel true gives a confirm-only dialog
        // that has no listener.
        show(DEFAULT_TITLE, content, null, null, null, null, true);
    }

    public static void showDialog(String content, OnConfirmListener confirmListener) {
        show(DEFAULT_TITLE, content, null, null, confirmListener, null, true);
    }

    public static void showDialog(String content, String confirmText, OnConfirmListener confirmListener) {
        // Supplies "取消" as the cancel text so callers only give the confirm label.
        show(DEFAULT_TITLE, content, "取消", confirmText, confirmListener, null, false);
    }

    public static void showDialog(String content, String cancelText, String confirmText, OnConfirmListener confirmListener) {
        show(DEFAULT_TITLE, content, cancelText, confirmText, confirmListener, null, false);
    }

    public static void showDialog(String content, String cancelText, String confirmText,
                                  OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        show(DEFAULT_TITLE, content, cancelText, confirmText, confirmListener, cancelListener, false);
    }

    public static void showDialog(String title, String content, String cancelText, String confirmText,
                                  OnConfirmListener confirmListener) {
        show(title, content, cancelText, confirmText, confirmListener, null, false);
    }

    public static void showDialog(String title, String content, String cancelText, String confirmText,
                                  OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        show(title, content, cancelText, confirmText, confirmListener, cancelListener, false);
    }

    private static void show(String title, String content, String cancelText, String confirmText,
                             OnConfirmListener confirmListener, OnCancelListener cancelListener, boolean isHideCancel) {
        // With no current page, nothing is shown and mBasePopupView still points at the previous
        // popup.
        if (BaseUtils.mContext == null) {
            return;
        }
        // Outside touches and the back key are ignored, so the dialog closes only through its
        // buttons or dismissDialog.
        mBasePopupView = new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asConfirm(title, content, cancelText, confirmText, confirmListener, cancelListener, isHideCancel,
                        R.layout.item_popupwindow_dialog)
                .show();
    }

    /**
     * 关闭最近一次显示的弹窗
     */
    public static void dismissDialog() {
        if (mBasePopupView != null) {
            mBasePopupView.dismiss();
            // Clearing the field makes a second call a no-op.
            mBasePopupView = null;
        }
    }

    /**
     * 大图查看，点击关闭
     */
    public static void showXPopupImage(ImageView srcView, String url) {
        // Takes the context from the image view, so this overload works even when
        // BaseUtils.mContext is null.
        showImage(srcView.getContext(), url);
    }

    public static void showXPopupImage(String url) {
        // With no current page, the image is silently not shown.
        if (BaseUtils.mContext != null) {
            showImage(BaseUtils.mContext, url);
        }
    }

    private static void showImage(Context context, String url) {
        // The screen-sized limits let a large image fill the display; FIT_CENTER in the view keeps
        // its aspect ratio.
        new XPopup.Builder(context)
                .maxWidth(ScreenUtils.getScreenWidth())
                .maxHeight(ScreenUtils.getScreenHeight())
                .asCustom(new ImagePopupView(context, url))
                .show();
    }

    /**
     * A content view built in code rather than from a layout, holding a single image.
     */
    private static class ImagePopupView extends CenterPopupView {
        private final String url;

        ImagePopupView(@NonNull Context context, String url) {
            super(context);
            this.url = url;
        }

        @Override
        protected View createImplView() {
            ImageView imageView = new ImageView(getContext());
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The image is loaded when XPopup builds the content view, so the popup may open
            // before the image appears.
            Glide.with(getContext()).load(url).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the image closes the popup; there is no other close control.
                    dismiss();
                }
            });
            return imageView;
        }
    }
}
