// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.videoplayer.ui.playback.ppt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The animated-PPT error dialog, as a plain AlertDialog. */
public class PPTErrorDialogPlayBack {
    private final AlertDialog dialog;

    private PPTErrorDialogPlayBack(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        private final AlertDialog.Builder builder;
        private String description = "";
        private String suggestion = "";

        public Builder(Context context, int recordType) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setDescriptionText(String text) {
            description = text;
            return this;
        }

        public Builder setSuggestionText(String text) {
            suggestion = text;
            return this;
        }

        public Builder setNegative(String text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public Builder setPositive(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public PPTErrorDialogPlayBack create() {
            return new PPTErrorDialogPlayBack(builder.setMessage(description + "\n" + suggestion).create());
        }
    }
}
