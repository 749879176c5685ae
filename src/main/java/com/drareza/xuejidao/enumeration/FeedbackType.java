/*
 * Turns the selected feedback option into the code sent to the server.
 */
package com.drareza.xuejidao.enumeration;

/**
 * 意见反馈类型：单选按钮的序号（1 异常、2 建议、3 课程、4 其他）→ 服务端编码
 */
public enum FeedbackType {
    ABNORMAL(1),
    ADVICE(2),
    COURSE(3),
    OTHER(4);

    private final int index;

    FeedbackType(int index) {
        this.index = index;
    }

    /** 未知序号时取第一个 */
    public static FeedbackType setFeedbackType(int index) {
        // Example: 3 gives COURSE; any number outside 1..4, including 0, gives ABNORMAL.
        for (FeedbackType value : values()) {
            if (value.index == index) {
                return value;
            }
        }
        return values()[0];
    }

    /** 发给服务端的编码 */
    public String getFeedbackType() {
        return name();
    }
}
