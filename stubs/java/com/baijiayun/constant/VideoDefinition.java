// Stand-in for the Baijiayun live/playback/video/download SDK (not served by any registry here): a plain stand-in that lets the app's code run; it renders no video.
package com.baijiayun.constant;

public enum VideoDefinition { Audio, SD, HD, SHD, _720P, _1080P }
