/*
 * Turns a question-type code into the numeric item type of the question list.
 */
package com.drareza.xuejidao.enumeration;

/**
 * 题型编码 → 列表的 item type（与 BasePractiseAdapter 注册的布局对应，ExerciseTypeString 反向映射）
 */
public enum ExerciseTypeInt {
    SINGLE_CHOICE(1),
    MULTI_CHOICE(2),
    INDEFINITE_CHOICE(3),
    JUDGMENT(4),
    COMPLETION(5),
    QUESTION_ANSWER(6),
    MATERIAL(7),
    UNKNOWN(0);

    private final int exerciseType;

    ExerciseTypeInt(int exerciseType) {
        this.exerciseType = exerciseType;
    }

    public static ExerciseTypeInt setExerciseType(String type) {
        for (ExerciseTypeInt value : values()) {
            // Matches constant names only, so a display name such as 单选题, or null, gives UNKNOWN
            // with item type 0.
            if (value.name().equals(type)) {
                return value;
            }
        }
        return UNKNOWN;
    }

    public int getExerciseType() {
        // 1..7 for known types and 0 otherwise.
        return exerciseType;
    }
}
