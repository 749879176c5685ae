/*
 * Holds a practice round: record id, round id, last exercise id and a flat list of exercises.
 * BaseExerciseBean gathers every field a question or sub-question carries: content and options,
 * the exercise's answer and analysis, status, AI and manual star and score, scoring settings,
 * collect and mark flags, and the submitted answers and images. ExercisesBean adds the child list
 * for material questions; ChildExercises adds no fields and only hosts the option type, which
 * BaseExerciseBean refers to through that nested path. All types implement Serializable, so
 * serializing a record walks every exercise, child and option.
 */
package com.drareza.xuejidao.model.course.material;

import java.io.Serializable;
import java.util.List;

/**
 * 练习记录：本轮题目（字段与 BaseCoursePractiseData 同名，可经 Gson 转换）
 */
public class PracticeRecordBean implements Serializable {
    private String id;
    private String roundId;
    /**
     * An exercise id as text; nothing here checks that it names an entry in exercises.
     */
    private String lastExercise;
    /**
     * Null until set; PaperRecordBean splits the same kind of entries into modules instead.
     */
    private List<ExercisesBean> exercises;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public String getLastExercise() {
        return lastExercise;
    }

    public void setLastExercise(String lastExercise) {
        this.lastExercise = lastExercise;
    }

    public List<ExercisesBean> getExercises() {
        return exercises;
    }

    public void setExercises(List<ExercisesBean> exercises) {
        this.exercises = exercises;
    }

    /**
     * 题目与子题共有的字段
     */
    public static class BaseExerciseBean implements Serializable {
        /**
         * Free text; nothing here restricts its values.
         */
        private String exerciseType;
        /**
         * A primitive int, 0 when never set; nothing here reorders the exercises list by it.
         */
        private int exerciseSort;
        private String exerciseId;
        private String exerciseContent;
        /**
         * The element type is nested inside ExercisesBean.ChildExercises, a subclass of this
         * class, so moving or renaming that nested class also changes this field.
         */
        private List<ExercisesBean.ChildExercises.ExerciseOptionBean> exerciseOption;
        /**
         * Answer belonging to the exercise, kept apart from the user's submitAnswer; both are
         * string lists.
         */
        private List<String> exerciseAnswer;
        private String exerciseAnalysis;
        private String exerciseStatus;
        /**
         * Both stars are ints that stay 0 when never set, so an unset star cannot be told from a
         * zero; SubmitWrongCollectData.ExerciseBean and CoursePractiseSubmitData use Integer for
         * star.
         */
        private int answerAiStar;
        private int answerStar;
        /**
         * Both scores are Strings, unlike the double totalScore, so numeric use needs parsing,
         * which throws on null or non-numeric text.
         */
        private String answerAiScore;
        private String answerScore;
        private boolean answerDisorder;
        private String scoreType;
        /**
         * Also a String, next to the double totalScore.
         */
        private String partScore;
        private double totalScore;
        /**
         * Primitive flag that starts false and changes only through setCollect.
         */
        private boolean collect;
        /**
         * mark and isMark are two separate fields: setMark and isMark() touch mark, setIsMark and
         * isIsMark() touch isMark, so setting one leaves the other unchanged.
         */
        private boolean mark;
        private boolean isMark;
        private String markRemark;
        private List<String> submitAnswer;
        /**
         * Image answers kept apart from the text answers in submitAnswer; either can be null
         * independently.
         */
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

        public List<ExercisesBean.ChildExercises.ExerciseOptionBean> getExerciseOption() {
            return exerciseOption;
        }

        public void setExerciseOption(List<ExercisesBean.ChildExercises.ExerciseOptionBean> exerciseOption) {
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

        public int getAnswerAiStar() {
            return answerAiStar;
        }

        public void setAnswerAiStar(int answerAiStar) {
            this.answerAiStar = answerAiStar;
        }

        public int getAnswerStar() {
            return answerStar;
        }

        public void setAnswerStar(int answerStar) {
            this.answerStar = answerStar;
        }

        public String getAnswerAiScore() {
            return answerAiScore;
        }

        public void setAnswerAiScore(String answerAiScore) {
            this.answerAiScore = answerAiScore;
        }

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

        public void setTotalScore(double totalScore) {
            this.totalScore = totalScore;
        }

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }

        /**
         * Getter for mark; despite its name it does not read the isMark field.
         */
        public boolean isMark() {
            return mark;
        }

        public void setMark(boolean mark) {
            this.mark = mark;
        }

        /**
         * Getter for the isMark field, not for mark.
         */
        public boolean isIsMark() {
            return isMark;
        }

        public void setIsMark(boolean isMark) {
            this.isMark = isMark;
        }

        public String getMarkRemark() {
            return markRemark;
        }

        public void setMarkRemark(String markRemark) {
            this.markRemark = markRemark;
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
    }

    /**
     * A top-level question; of these types only it carries children, which ChildExercises cannot.
     */
    public static class ExercisesBean extends BaseExerciseBean {
        private List<ChildExercises> childExercises; // 材料题的子题

        public List<ChildExercises> getChildExercises() {
            return childExercises;
        }

        public void setChildExercises(List<ChildExercises> childExercises) {
            this.childExercises = childExercises;
        }

        /**
         * Adds no fields to BaseExerciseBean, so a sub-question has options and answers but no
         * further children.
         */
        public static class ChildExercises extends BaseExerciseBean {
            /**
             * One option: two strings and a select flag that starts false; nothing here ties
             * select to submitAnswer.
             */
            public static class ExerciseOptionBean implements Serializable {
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

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }
            }
        }
    }
}
