/*
 * Maps online exam states between server codes and display names.
 */
package com.drareza.xuejidao.enumeration;

/**
 * 在线考试状态：服务端编码 → 显示名称
 */
public enum OnlineExamState {
    NOT_START("未开始"),
    RUN("进行中"),
    END("已截止"),
    STOP("已停止"),
    MARK("批阅中"),
    MARK_END("批阅完成"),
    UNKNOWN("");

    private final String onlineExamState;

    OnlineExamState(String onlineExamState) {
        this.onlineExamState = onlineExamState;
    }

    /** 按服务端编码（或显示名称）查找，找不到时为 UNKNOWN（显示空） */
    public static OnlineExamState setOnlineExamState(String code) {
        // Tries each value in declared order against the code and the display name, so "MARK_END"
        // or "批阅完成" gives MARK_END; null or unmatched text gives UNKNOWN with an empty label.
        for (OnlineExamState value : values()) {
            if (value.name().equals(code) || value.onlineExamState.equals(code)) {
                return value;
            }
        }
        return UNKNOWN;
    }

    public String getOnlineExamState() {
        return onlineExamState;
    }
}
