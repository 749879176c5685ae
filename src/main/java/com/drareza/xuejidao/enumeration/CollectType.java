/*
 * Turns a row of the collection list into the type code sent to the server.
 */
package com.drareza.xuejidao.enumeration;

/**
 * 收藏类型：“我的收藏”列表的行号（0..5）→ 服务端编码
 */
public enum CollectType {
    VIDEO(0),
    AUDIO(1),
    EXERCISE(2),
    PRACTICE(3),
    PAPER(4),
    FILE(5);

    private final int index;

    CollectType(int index) {
        this.index = index;
    }

    /** 未知序号时取第一个 */
    public static CollectType setCollectType(int index) {
        // Row 4 gives PAPER; any row outside 0..5 gives VIDEO, so the result is never null.
        for (CollectType value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return values()[0];
    }

    /** 发给服务端的编码 */
    public String getCollectType() {
        // Returns the constant's name, such as "FILE".
        return name();
    }
}
