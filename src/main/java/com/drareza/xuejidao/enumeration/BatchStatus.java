/*
 * Maps batch study states between server codes and display names.
 */
package com.drareza.xuejidao.enumeration;

/**
 * 批次学习状态：服务端编码 → 显示名称（服务端也可能直接给出显示名称，如“未开始”）
 */
public enum BatchStatus {
    NOT_START("未开始"),
    IN_PROGRESS("学习中"),
    FINISH("已学完"),
    UNKNOWN("");

    private final String batchStatus;

    BatchStatus(String batchStatus) {
        this.batchStatus = batchStatus;
    }

    /** 按服务端编码（或显示名称）查找，找不到时为 UNKNOWN（显示空） */
    public static BatchStatus setBatchStatus(String code) {
        // Matches either the code or the display name, so "IN_PROGRESS" and "学习中" both give
        // IN_PROGRESS; null, empty or unmatched input gives UNKNOWN, whose label is empty.
        for (BatchStatus value : values()) {
            if (value.name().equals(code) || value.batchStatus.equals(code)) {
                return value;
            }
        }
        return UNKNOWN;
    }

    public String getBatchStatus() {
        return batchStatus;
    }
}
