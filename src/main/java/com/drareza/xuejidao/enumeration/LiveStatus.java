/*
 * Maps live-stream states between server codes and display names.
 */
package com.drareza.xuejidao.enumeration;

/**
 * 直播状态：服务端编码 → 显示名称
 */
public enum LiveStatus {
    NOT_START("未开始"),
    IN_PROGRESS("直播中"),
    FINISH("已结束"),
    /**
     * Shares the label 已结束 with FINISH, so a lookup by that display name returns FINISH, which is
     * declared first.
     */
    SETTL("已结束"),
    LOSE_EFFICACY("已失效"),
    UNKNOWN("");

    private final String liveStatus;

    LiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    /** 按服务端编码（或显示名称）查找，找不到时为 UNKNOWN（显示空） */
    public static LiveStatus setLiveStatus(String code) {
        // Either the code or the label matches; null or unmatched text gives UNKNOWN, which shows
        // nothing.
        for (LiveStatus value : values()) {
            if (value.name().equals(code) || value.liveStatus.equals(code)) {
                return value;
            }
        }
        return UNKNOWN;
    }

    public String getLiveStatus() {
        return liveStatus;
    }
}
