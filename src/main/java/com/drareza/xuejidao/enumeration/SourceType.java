/*
 * Maps question sources between server codes and display names.
 */
package com.drareza.xuejidao.enumeration;

/**
 * 题目来源：服务端编码 → 显示名称
 */
public enum SourceType {
    PRACTICE("练习"),
    PAPER("试卷"),
    DAY_EXERCISE("每日一练"),
    BARRIER("答题闯关"),
    UNKNOWN("");

    private final String sourceType;

    SourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /** 按服务端编码（或显示名称）查找，找不到时为 UNKNOWN（显示空） */
    public static SourceType setSourceType(String code) {
        // Either the code or the display name matches, so "BARRIER" and "答题闯关" both give BARRIER;
        // anything else, null included, gives UNKNOWN, shown as empty.
        for (SourceType value : values()) {
            if (value.name().equals(code) || value.sourceType.equals(code)) {
                return value;
            }
        }
        return UNKNOWN;
    }

    public String getSourceType() {
        return sourceType;
    }
}
