/*
 * Models one exercise for display and answering: its content, options, answer and analysis fields,
 * the learner's submitted answers and images, scoring fields and a set of screen-state flags. It
 * implements the adapter library's MultiItemEntity, so a multi-type list adapter calls getItemType
 * to choose a layout, and that value is derived from the exerciseType string through
 * ExerciseTypeInt. A question may carry one ChildExerciseBean, which repeats the question and
 * answer fields and reports its own item type the same way. The parent and the child each use
 * their own ExerciseOptionBean class for options.
 */
package com.drareza.xuejidao.model.course.material;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.drareza.xuejidao.enumeration.ExerciseTypeInt;

import java.io.Serializable;
import java.util.List;

/**
 * 实践 数据实体类
 */

public class BaseCoursePractiseData implements Serializable, MultiItemEntity {
    /**
     * exerciseType is the only input to getItemType, so changing it changes which layout an
     * adapter picks for this item.
     */
    private String exerciseType;
    /**
     * exerciseSort is an int defaulting to 0; nothing in this class sorts by it.
     */
    private int exerciseSort;
    private String exerciseId;
    private String exerciseContent;
    /**
     * Inside this class the name resolves to BaseCoursePractiseData.ExerciseOptionBean, while the
     * child's list uses ChildExerciseBean.ExerciseOptionBean; the two have identical fields but
     * are unrelated types, so options must be copied field by field to move between parent and
     * child.
     */
    private List<ExerciseOptionBean> exerciseOption;
    /**
     * exerciseAnswer, submitAnswer and submitImages are Lists of Strings that start null; because
     * they are declared as List, they serialize only if the list assigned is itself serializable,
     * as ArrayList is.
     */
    private List<String> exerciseAnswer;
    /**
     * exerciseAnalysis, exerciseContent and exerciseStatus are stored as given, with no format or
     * value checks.
     */
    private String exerciseAnalysis;
    private String exerciseStatus;

    /**
     * Star counts are int, while answerAiScore, answerScore and partScore are Strings and
     * totalScore is a double, so comparing or adding scores needs parsing first.
     */
    private int answerAiStar;
    private int answerStar;
    private String answerAiScore;
    private String answerScore;
    /**
     * answerDisorder is a plain flag stored as given; this class does no answer comparison with
     * it.
     */
    private boolean answerDisorder;
    private String scoreType;
    private String partScore;
    private double totalScore;
    private boolean collect;
    /**
     * Holds at most one child, and ChildExerciseBean has no childExercise field of its own, so
     * nesting stops one level down.
     */
    private ChildExerciseBean childExercise;
    private List<String> submitAnswer;
    private List<String> submitImages;
    /**
     * mark and isMark are two independent flags. Their accessors are isMark/setMark for mark and
     * isIsMark/setIsMark for isMark; the doubled Is keeps the two accessor pairs from clashing.
     */
    private boolean mark;
    private boolean isMark;
    private String markRemark;
    /**
     * The screen-state flags from submitExercise through lookAnswer have no counterpart in
     * ChildExerciseBean, so for a question with a child they are kept only on the parent.
     */
    private boolean submitExercise;//该题是否已提交
    private boolean thisTimeUpdate;//该题在答题界面修改
    private boolean thisTimeUpdateStar;//改星
    private boolean previewExercise;//预览
    private boolean showRecord;//显示答题卡
    private boolean lookAnswer;//看答案

    private boolean selected;//是否被选中
    /**
     * total and rightNumber are plain ints with no relation enforced; rightNumber is not counted
     * from submitAnswer here.
     */
    private int total;
    private int rightNumber;
    /**
     * Named isAiScore, but its accessors isAiScore and setAiScore follow bean naming for a
     * property called aiScore.
     */
    private boolean isAiScore;

    public boolean isAiScore() {
        return isAiScore;
    }

    public void setAiScore(boolean aiScore) {
        isAiScore = aiScore;
    }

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

    public ChildExerciseBean getChildExercise() {
        return childExercise;
    }

    public void setChildExercise(ChildExerciseBean childExercise) {
        this.childExercise = childExercise;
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

    public boolean isMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }

    /**
     * Reads the isMark field, not mark; isMark() above reads mark.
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

    public boolean isSubmitExercise() {
        return submitExercise;
    }

    public void setSubmitExercise(boolean submitExercise) {
        this.submitExercise = submitExercise;
    }

    public boolean isThisTimeUpdate() {
        return thisTimeUpdate;
    }

    public void setThisTimeUpdate(boolean thisTimeUpdate) {
        this.thisTimeUpdate = thisTimeUpdate;
    }

    public boolean isThisTimeUpdateStar() {
        return thisTimeUpdateStar;
    }

    public void setThisTimeUpdateStar(boolean thisTimeUpdateStar) {
        this.thisTimeUpdateStar = thisTimeUpdateStar;
    }

    public boolean isPreviewExercise() {
        return previewExercise;
    }

    public void setPreviewExercise(boolean previewExercise) {
        this.previewExercise = previewExercise;
    }

    public boolean isShowRecord() {
        return showRecord;
    }

    public void setShowRecord(boolean showRecord) {
        this.showRecord = showRecord;
    }

    public boolean isLookAnswer() {
        return lookAnswer;
    }

    public void setLookAnswer(boolean lookAnswer) {
        this.lookAnswer = lookAnswer;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getRightNumber() {
        return rightNumber;
    }

    public void setRightNumber(int rightNumber) {
        this.rightNumber = rightNumber;
    }

    /**
     * Computed on each call, not cached: exerciseType goes to ExerciseTypeInt.setExerciseType, and
     * getExerciseType on the returned value gives the int. Adapters of that library look up the
     * layout registered for this int.
     */
    @Override
    public int getItemType() {
        return ExerciseTypeInt.setExerciseType(exerciseType).getExerciseType();
    }

    /**
     * Static nested and Serializable, so it is stored inside the parent's serialized form. It
     * carries the parent's question, answer, scoring and mark fields but none of the screen-state
     * or tally fields, and it implements MultiItemEntity itself so it can be placed directly in a
     * multi-type list.
     */
    public static class ChildExerciseBean implements Serializable, MultiItemEntity {
        private String exerciseType;
        private int exerciseSort;
        private String exerciseId;
        private String exerciseContent;
        /**
         * Resolves to ChildExerciseBean.ExerciseOptionBean, the nearer declaration, not to the
         * outer class of the same name.
         */
        private List<ExerciseOptionBean> exerciseOption;
        private List<String> exerciseAnswer;
        private String exerciseAnalysis;
        private String exerciseStatus;
        private int answerAiStar;
        private int answerStar;
        private String answerAiScore;
        private String answerScore;
        private boolean answerDisorder;
        private String scoreType;
        private String partScore;
        private double totalScore;
        private boolean collect;
        private List<String> submitAnswer;
        /**
         * The same pair of independent flags as on the parent, with the same isMark/isIsMark
         * accessor split.
         */
        private boolean mark;
        private boolean isMark;
        private String markRemark;
        private List<String> submitImages;
        private boolean isAiScore;

        public boolean isAiScore() {
            return isAiScore;
        }

        public void setAiScore(boolean aiScore) {
            isAiScore = aiScore;
        }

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

        public boolean isMark() {
            return mark;
        }

        public void setMark(boolean mark) {
            this.mark = mark;
        }

        /**
         * As on the parent, this reads the isMark field while isMark() reads mark.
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

        /**
         * Derives the type exactly as the parent does, so a child and a parent with the same
         * exerciseType report the same item type.
         */
        @Override
        public int getItemType() {
            return ExerciseTypeInt.setExerciseType(exerciseType).getExerciseType();
        }

        /**
         * A separate class from the outer ExerciseOptionBean despite identical content, option and
         * select fields; select is a per-object flag, so choosing an option means setting it on
         * that option object.
         */
        public static class ExerciseOptionBean implements Serializable {

            private String content;
            private String option;
            private boolean select;//是否选中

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

    /**
     * Option type for the parent's exerciseOption list; content, option and select start as null,
     * null and false.
     */
    public static class ExerciseOptionBean implements Serializable {

        private String content;
        private String option;
        private boolean select;//是否选中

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
