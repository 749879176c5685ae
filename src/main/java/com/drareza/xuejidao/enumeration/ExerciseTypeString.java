/*
 * Turns a numeric item type back into its question-type code by way of ExerciseTypeInt.
 */
package com.drareza.xuejidao.enumeration;

/**
 * item type → 题型编码，ExerciseTypeInt 的反向映射；未知的 item type 得到空字符串
 */
public enum ExerciseTypeString {
    SINGLE_CHOICE,
    MULTI_CHOICE,
    INDEFINITE_CHOICE,
    JUDGMENT,
    COMPLETION,
    QUESTION_ANSWER,
    MATERIAL,
    UNKNOWN;

    public static ExerciseTypeString setExerciseType(int itemType) {
        for (ExerciseTypeInt value : ExerciseTypeInt.values()) {
            if (value.getExerciseType() == itemType) {
                // valueOf by name needs both enums to declare the same constant names; otherwise
                // it throws IllegalArgumentException. For example, 2 gives MULTI_CHOICE.
                return valueOf(value.name());
            }
        }
        return UNKNOWN;
    }

    public String getExerciseType() {
        return this == UNKNOWN ? "" : name();
    }
}
