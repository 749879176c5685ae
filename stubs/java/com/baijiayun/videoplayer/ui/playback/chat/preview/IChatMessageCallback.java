// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.videoplayer.ui.playback.chat.preview;

public interface IChatMessageCallback {
    void displayImage(String imageUrl);

    void showSaveImageDialog(String url);
}
