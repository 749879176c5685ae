// Stand-in for XPopup (not served by any registry here): a full-window view laid over the current
// Activity's content. show() inflates the implementation layout once (then SimpleCallback.onCreated), adds
// the popup synchronously and calls onShow; dismiss() removes it and calls onDismiss. A tap on the area
// around the content, or the back key, dismisses it when the PopupInfo allows. No animations.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    /** Holds the inflated implementation view; clicks inside it never count as "outside". */
    protected final FrameLayout contentBox;
    private boolean created;
    private boolean showing;

    public BasePopupView(@NonNull Context context) {
        super(context);
        contentBox = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(limit(widthSpec, popupInfo.maxWidth), limit(heightSpec, popupInfo.maxHeight));
            }
        };
        contentBox.setClickable(true);
        addView(contentBox);
        setOnClickListener(v -> {
            if (popupInfo.isDismissOnTouchOutside) {
                dismiss();
            }
        });
        setFocusableInTouchMode(true);
    }

    private static int limit(int spec, int max) {
        int mode = MeasureSpec.getMode(spec);
        if (max <= 0 || (mode != MeasureSpec.UNSPECIFIED && MeasureSpec.getSize(spec) <= max)) {
            return spec;
        }
        return MeasureSpec.makeMeasureSpec(max, mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected View createImplView() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentBox, false);
    }

    /** Called once after the implementation view is inflated, before SimpleCallback.onCreated. */
    protected void onCreate() {
    }

    /** Sets where the popup (self) and its content sit in the host; default: content centred. */
    protected void place(ViewGroup host, LayoutParams self, LayoutParams content) {
        content.gravity = Gravity.CENTER;
    }

    /** Bounds of PopupInfo.atView in the host's coordinates. */
    protected Rect anchorIn(ViewGroup host) {
        View at = popupInfo.atView;
        int[] a = new int[2];
        int[] h = new int[2];
        at.getLocationInWindow(a);
        host.getLocationInWindow(h);
        int left = a[0] - h[0];
        int top = a[1] - h[1];
        return new Rect(left, top, left + at.getWidth(), top + at.getHeight());
    }

    private ViewGroup host() {
        Context c = getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        Activity activity = c instanceof Activity ? (Activity) c : ActivityUtils.getTopActivity();
        return activity.findViewById(android.R.id.content);
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        ViewGroup host = host();
        if (!created) {
            created = true;
            contentBox.addView(createImplView());
            onCreate();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onCreated(this);
            }
        }
        LayoutParams self = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams content = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        place(host, self, content);
        contentBox.setLayoutParams(content);
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
        host.addView(this, self);
        showing = true;
        EditText input = popupInfo.autoOpenSoftInput ? firstEditText(contentBox) : null;
        if (input != null) {
            input.requestFocus();
            imm().showSoftInput(input, 0);
        } else {
            requestFocus();
        }
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow(this);
        }
        return this;
    }

    private static EditText firstEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            EditText found = child instanceof EditText ? (EditText) child
                    : child instanceof ViewGroup ? firstEditText((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private InputMethodManager imm() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
    }

    /** Hides the soft keyboard first if it is open for this popup, then dismisses. */
    public void smartDismiss() {
        imm().hideSoftInputFromWindow(getWindowToken(), 0);
        dismiss();
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (showing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.isDismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
