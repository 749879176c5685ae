/*
 * Maps question locations between server codes and display names; lookup accepts either form.
 */
package com.drareza.xuejidao.enumeration;

/**
 * 提问类型（提问所在位置）：服务端编码 → 显示名称
 */
public enum AskType {
    VIDEO("视频"),
    PRACTICE("练习"),
    PAPER("试卷"),
    DAY_EXERCISE("每日一练"),
    WRONG_COLLECT("错题本"),
    BARRIER("答题闯关"),
    COLLECT("收藏的题目"),
    UNKNOWN("");

    private final String askType;

    AskType(String askType) {
        this.askType = askType;
    }

    /** 按服务端编码（或显示名称）查找，找不到时为 UNKNOWN（显示空） */
    public static AskType setAskType(String code) {
        // Checks each value's code and then its display name, in declared order. For example,
        // "PAPER" and "试卷" both give PAPER, while null or an unmatched string ends at UNKNOWN.
        for (AskType value : values()) {
            if (value.name().equals(code) || value.askType.equals(code)) {
                return value;
            }
        }
        return UNKNOWN;
    }

    public String getAskType() {
        return askType;
    }
}
