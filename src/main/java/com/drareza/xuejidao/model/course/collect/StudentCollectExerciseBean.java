/*
 * Holds one exercise as a mutable record: its content, options, correct answers, submitted answers
 * and images, scoring fields, flags, and a list of child exercises. No method computes or checks
 * anything. Each getter returns its field and each setter replaces it, so callers may fill fields
 * in any order and read back exactly what they set. Object and list fields start null, and
 * primitives start at 0 or false. StudentErrorExerciseBean has the same shape, but its nested
 * types are separate classes, so values move between the two only by copying field by field.
 */
package com.drareza.xuejidao.model.course.collect;

import com.drareza.xuejidao.model.course.material.PracticeRecordBean;

import java.util.List;

/**
 * Does not implement Serializable, so default Java object serialization rejects an instance with
 * NotSerializableException.
 */
public class StudentCollectExerciseBean {

    private String exerciseType;
    /**
     * Held as an int, so an unset sort reads as 0 and looks the same as a sort explicitly set to
     * 0.
     */
    private int exerciseSort;
    private String exerciseId;
    private String exerciseContent;
    private String exerciseAnalysis;
    private String exerciseStatus;
    /**
     * No range check is applied, so any int, negatives included, is stored as given.
     */
    private int answerStar;

    /**
     * This getter is declared before its field. Java resolves fields across the whole class body,
     * so the order changes nothing. It returns null until setAnswerScore runs.
     */
    public String getAnswerScore() {
        return answerScore;
    }

    public void setAnswerScore(String answerScore) {
        this.answerScore = answerScore;
    }

    /**
     * Stored as text, unlike the double totalScore. A caller that compares or adds the two must
     * parse this first, and text that is not a number fails in that parse, not here.
     */
    private String answerScore;
    /**
     * Defaults to false when never set.
     */
    private boolean answerDisorder;
    private String scoreType;
    /**
     * Also text, and nothing here relates it to totalScore or scoreType.
     */
    private String partScore;
    /**
     * A double, so a score such as 2.5 fits. Binary rounding still applies: 0.1 + 0.2 gives
     * 0.30000000000000004, so compare scores with a tolerance, not with ==.
     */
    private double totalScore;
    /**
     * A boolean here but a String in ChildExercises, so copying this flag between a parent and a
     * child needs a conversion.
     */
    private boolean collect;
    private boolean mark;
    /**
     * Holds this file's top-level option type, which has no select flag.
     */
    private List<ExerciseOptionBean> exerciseOption;
    private List<String> exerciseAnswer;
    private List<String> submitAnswer;
    private List<String> submitImages;
    /**
     * Child entries have no mark field and no childExercises list of their own, so nesting stops
     * at one level below this bean.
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
     * Keeps the caller's list reference as is, so later changes to that list show through
     * getExerciseOption. Pass a copy to keep them apart.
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
     * Stores the list reference unchanged. Passing null clears the answers, and getSubmitAnswer
     * then returns null.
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

    /**
     * The list is kept by reference, and its entries are not checked for null or duplicate ids.
     */
    public void setChildExercises(List<ChildExercises> childExercises) {
        this.childExercises = childExercises;
    }

    /**
     * Pairs an option label with its text. Unlike ChildExercises.ExerciseOptionBean it has no
     * select flag, so selection is not kept on top-level options themselves.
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
     * Repeats the parent's exercise fields without mark and childExercises. Its collect is a
     * String, and its option list holds PracticeRecordBean's nested option type rather than this
     * file's.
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
         * Text rather than a boolean, and null while unset, so check for null before comparing it.
         */
        private String collect;
        /**
         * Elements are PracticeRecordBean.ExercisesBean.ChildExercises.ExerciseOptionBean, a
         * different class from the ExerciseOptionBean nested just below.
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
         * Returns the stored text, or null if setAnswerScore was never called on this child.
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
         * Stores any double, including negative or NaN values, without a check.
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
         * Carries a select flag in addition to label and text. The flag starts false.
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
             * Reads false for any option whose selection was never set.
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
