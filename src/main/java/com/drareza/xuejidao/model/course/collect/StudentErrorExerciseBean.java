/*
 * Holds one exercise as a mutable record: its content, options, correct answers, submitted answers
 * and images, scoring fields, flags, and one level of child exercises. Accessors only read or
 * replace fields, with no derivation or validation, so each value comes back exactly as it was
 * set. Reference fields are null and primitives are 0 or false until assigned.
 * StudentCollectExerciseBean has the same layout, but the nested classes differ by type, so an
 * instance of one cannot be used where the other is expected.
 */
package com.drareza.xuejidao.model.course.collect;

import com.drareza.xuejidao.model.course.material.PracticeRecordBean;

import java.util.List;

/**
 * Not Serializable, so it cannot pass through an ObjectOutputStream without a
 * NotSerializableException.
 */
public class StudentErrorExerciseBean {

    private String exerciseType;
    /**
     * Primitive int, so a missing sort shows up as 0, the same as a real 0.
     */
    private int exerciseSort;
    private String exerciseId;
    private String exerciseContent;
    private String exerciseAnalysis;
    private String exerciseStatus;
    /**
     * Any int is accepted, with no bounds applied.
     */
    private int answerStar;

    /**
     * Placed before the field it reads, which Java allows for fields. It gives null until a score
     * is set.
     */
    public String getAnswerScore() {
        return answerScore;
    }

    public void setAnswerScore(String answerScore) {
        this.answerScore = answerScore;
    }

    /**
     * Text, while totalScore is a double, so numeric work on it needs parsing by the caller.
     */
    private String answerScore;
    private boolean answerDisorder;
    private String scoreType;
    private String partScore;
    /**
     * Double precision is enough for fractional scores like 1.5, but a sum such as 0.1 + 0.2 comes
     * out as 0.30000000000000004, so equality checks need a tolerance.
     */
    private double totalScore;
    /**
     * Boolean at this level but String inside ChildExercises, so the two do not copy across
     * directly.
     */
    private boolean collect;
    private boolean mark;
    /**
     * Holds this file's option type, which stores only label and text.
     */
    private List<ExerciseOptionBean> exerciseOption;
    private List<String> exerciseAnswer;
    private List<String> submitAnswer;
    private List<String> submitImages;
    /**
     * Each child lacks mark and a further child list, so the tree is at most two levels deep.
     */
    private List<ChildExercises> childExercises;

    public String getExerciseType() {
        return exerciseType;
    }

    public void setExerciseType(String exerciseType) {
        this.exerciseType = exerciseType;
    }

    public int getExerciseSort() {
        return exerciseSort;
    }

    public void setExerciseSort(int exerciseSort) {
        this.exerciseSort = exerciseSort;
    }

    public String getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(String exerciseId) {
        this.exerciseId = exerciseId;
    }

    public String getExerciseContent() {
        return exerciseContent;
    }

    public void setExerciseContent(String exerciseContent) {
        this.exerciseContent = exerciseContent;
    }

    public List<ExerciseOptionBean> getExerciseOption() {
        return exerciseOption;
    }

    /**
     * The list object itself is stored, not a copy. Edits made later through the caller's
     * reference are visible here.
     */
    public void setExerciseOption(List<ExerciseOptionBean> exerciseOption) {
        this.exerciseOption = exerciseOption;
    }

    public List<String> getExerciseAnswer() {
        return exerciseAnswer;
    }

    public void setExerciseAnswer(List<String> exerciseAnswer) {
        this.exerciseAnswer = exerciseAnswer;
    }

    public String getExerciseAnalysis() {
        return exerciseAnalysis;
    }

    public void setExerciseAnalysis(String exerciseAnalysis) {
        this.exerciseAnalysis = exerciseAnalysis;
    }

    public String getExerciseStatus() {
        return exerciseStatus;
    }

    public void setExerciseStatus(String exerciseStatus) {
        this.exerciseStatus = exerciseStatus;
    }

    public int getAnswerStar() {
        return answerStar;
    }

    public void setAnswerStar(int answerStar) {
        this.answerStar = answerStar;
    }

    public boolean isAnswerDisorder() {
        return answerDisorder;
    }

    public void setAnswerDisorder(boolean answerDisorder) {
        this.answerDisorder = answerDisorder;
    }

    public String getScoreType() {
        return scoreType;
    }

    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
    }

    public String getPartScore() {
        return partScore;
    }

    public void setPartScore(String partScore) {
        this.partScore = partScore;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public List<String> getSubmitAnswer() {
        return submitAnswer;
    }

    /**
     * Keeps the given reference unchanged. A null argument makes getSubmitAnswer return null.
     */
    public void setSubmitAnswer(List<String> submitAnswer) {
        this.submitAnswer = submitAnswer;
    }

    public List<String> getSubmitImages() {
        return submitImages;
    }

    public void setSubmitImages(List<String> submitImages) {
        this.submitImages = submitImages;
    }

    public boolean isMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }

    public List<ChildExercises> getChildExercises() {
        return childExercises;
    }

    public void setChildExercises(List<ChildExercises> childExercises) {
        this.childExercises = childExercises;
    }

    /**
     * Option label and text only. The select flag exists only on
     * ChildExercises.ExerciseOptionBean.
     */
    public static class ExerciseOptionBean {

        private String content;
        private String option;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }
    }

    /**
     * Mirrors the parent's per-exercise fields except mark and childExercises. Here collect is
     * text and options use PracticeRecordBean's nested type.
     */
    public static class ChildExercises {

        private String exerciseType;
        private int exerciseSort;
        private String exerciseId;
        private String exerciseContent;
        private String exerciseAnalysis;
        private String exerciseStatus;
        private int answerStar;
        private String answerScore;
        private boolean answerDisorder;
        private String scoreType;
        private String partScore;
        private double totalScore;
        /**
         * Null while unset, so string comparisons must guard against null.
         */
        private String collect;
        /**
         * Uses PracticeRecordBean.ExercisesBean.ChildExercises.ExerciseOptionBean, not the
         * ExerciseOptionBean declared inside this class.
         */
        private List<PracticeRecordBean.ExercisesBean.ChildExercises.ExerciseOptionBean> exerciseOption;
        private List<String> exerciseAnswer;
        private List<String> submitAnswer;
        private List<String> submitImages;

        public String getExerciseType() {
            return exerciseType;
        }

        public void setExerciseType(String exerciseType) {
            this.exerciseType = exerciseType;
        }

        public int getExerciseSort() {
            return exerciseSort;
        }

        public void setExerciseSort(int exerciseSort) {
            this.exerciseSort = exerciseSort;
        }

        public String getExerciseId() {
            return exerciseId;
        }

        public void setExerciseId(String exerciseId) {
            this.exerciseId = exerciseId;
        }

        public String getExerciseContent() {
            return exerciseContent;
        }

        public void setExerciseContent(String exerciseContent) {
            this.exerciseContent = exerciseContent;
        }

        public List<PracticeRecordBean.ExercisesBean.ChildExercises.ExerciseOptionBean> getExerciseOption() {
            return exerciseOption;
        }

        public void setExerciseOption(List<PracticeRecordBean.ExercisesBean.ChildExercises.ExerciseOptionBean> exerciseOption) {
            this.exerciseOption = exerciseOption;
        }

        public List<String> getExerciseAnswer() {
            return exerciseAnswer;
        }

        public void setExerciseAnswer(List<String> exerciseAnswer) {
            this.exerciseAnswer = exerciseAnswer;
        }

        public String getExerciseAnalysis() {
            return exerciseAnalysis;
        }

        public void setExerciseAnalysis(String exerciseAnalysis) {
            this.exerciseAnalysis = exerciseAnalysis;
        }

        public String getExerciseStatus() {
            return exerciseStatus;
        }

        public void setExerciseStatus(String exerciseStatus) {
            this.exerciseStatus = exerciseStatus;
        }

        public int getAnswerStar() {
            return answerStar;
        }

        public void setAnswerStar(int answerStar) {
            this.answerStar = answerStar;
        }

        /**
         * Null until setAnswerScore is called for this child.
         */
        public String getAnswerScore() {
            return answerScore;
        }

        public void setAnswerScore(String answerScore) {
            this.answerScore = answerScore;
        }

        public boolean isAnswerDisorder() {
            return answerDisorder;
        }

        public void setAnswerDisorder(boolean answerDisorder) {
            this.answerDisorder = answerDisorder;
        }

        public String getScoreType() {
            return scoreType;
        }

        public void setScoreType(String scoreType) {
            this.scoreType = scoreType;
        }

        public String getPartScore() {
            return partScore;
        }

        public void setPartScore(String partScore) {
            this.partScore = partScore;
        }

        public double getTotalScore() {
            return totalScore;
        }

        /**
         * No check is applied, so negative values and NaN are stored as given.
         */
        public void setTotalScore(double totalScore) {
            this.totalScore = totalScore;
        }

        public String getCollect() {
            return collect;
        }

        public void setCollect(String collect) {
            this.collect = collect;
        }

        public List<String> getSubmitAnswer() {
            return submitAnswer;
        }

        public void setSubmitAnswer(List<String> submitAnswer) {
            this.submitAnswer = submitAnswer;
        }

        public List<String> getSubmitImages() {
            return submitImages;
        }

        public void setSubmitImages(List<String> submitImages) {
            this.submitImages = submitImages;
        }

        /**
         * Adds a select flag to label and text. The flag is false until set.
         */
        public static class ExerciseOptionBean {

            private String content;
            private String option;
            private boolean select;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getOption() {
                return option;
            }

            public void setOption(String option) {
                this.option = option;
            }

            /**
             * False for any option never marked selected.
             */
            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
