/*
 * Turns the server's numeric content type into a value with a display name.
 */
package com.drareza.xuejidao.enumeration;

/**
 * 学习内容类型：服务端的数字编码 → 显示名称
 */
public enum ContentType {
    VIDEO(1, "视频"),
    AUDIO(2, "音频"),
    PAPER(3, "试卷"),
    PRACTICE(4, "练习"),
    FILE(5, "文件"),
    TRAIN(6, "实训"),
    LIVE(7, "直播"),
    UNKNOWN(0, "其他");

    private final int code;
    private final String contentType;

    ContentType(int code, String contentType) {
        this.code = code;
        this.contentType = contentType;
    }

    /** 未知编码返回 UNKNOWN */
    public static ContentType setContentType(int code) {
        // Example: 3 gives PAPER, shown as 试卷; 0 and any code outside 1..7 give UNKNOWN, shown as
        // 其他.
        for (ContentType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * The number that was looked up, except that unmatched codes come back as 0.
     */
    public int getCode() {
        return code;
    }

    public String getContentType() {
        return contentType;
    }
}
