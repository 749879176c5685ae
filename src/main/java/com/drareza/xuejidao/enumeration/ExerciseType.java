/*
 * Converts question-type codes to display names for showing questions.
 */
package com.drareza.xuejidao.enumeration;

/**
 * 题型：服务端编码（如 SINGLE_CHOICE）→ 显示名称。显示名称本身也能查回同一题型，
 * 所以对结果再映射一次得到的仍是显示名称。
 */
public enum ExerciseType {
    SINGLE_CHOICE("单选题"),
    MULTI_CHOICE("多选题"),
    INDEFINITE_CHOICE("不定项选择题"),
    JUDGMENT("判断题"),
    COMPLETION("填空题"),
    QUESTION_ANSWER("问答题"),
    MATERIAL("材料题"),
    UNKNOWN("其他题型");

    private final String exerciseType;

    ExerciseType(String exerciseType) {
        this.exerciseType = exerciseType;
    }

    public static ExerciseType setExerciseType(String type) {
        // Matches either the code or the display name, so "JUDGMENT" gives 判断题; null or unknown
        // input gives UNKNOWN, shown as 其他题型.
        for (ExerciseType value : values()) {
            if (value.name().equals(type) || value.exerciseType.equals(type)) {
                return value;
            }
        }
        return UNKNOWN;
    }

    public String getExerciseType() {
        return exerciseType;
    }
}
