/*
 * Builds the request sent when wrong-question or favourite practice is submitted: the course,
 * source and exercise type, plus one ExerciseBean per page. ExerciseBean.of fills an entry from a
 * BaseCoursePractiseData page, taking a material page's single child in place of the page itself.
 * All other fields are filled by setters with no checks.
 */
package com.drareza.xuejidao.model.course.collect;

import com.drareza.xuejidao.model.course.material.BaseCoursePractiseData;

import java.util.List;

/**
 * 错题/收藏练习提交；star 未设置时为 null，Gson 不输出
 */
public class SubmitWrongCollectData {
    private String courseId;
    private String source;
    private String exerciseType;
    private List<ExerciseBean> exercise;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getExerciseType() {
        return exerciseType;
    }

    public void setExerciseType(String exerciseType) {
        this.exerciseType = exerciseType;
    }

    public List<ExerciseBean> getExercise() {
        return exercise;
    }

    public void setExercise(List<ExerciseBean> exercise) {
        this.exercise = exercise;
    }

    public static class ExerciseBean {
        private String exerciseId;
        private String exerciseType;
        private List<String> submitAnswer;
        /**
         * Boxed, so an absent star and a star of 0 stay distinct.
         */
        private Integer star;

        /**
         * The entry for a page changed this session. A MATERIAL page is sent as its child's id,
         * type and answer; a star goes only with a QUESTION_ANSWER.
         */
        public static ExerciseBean of(BaseCoursePractiseData item) {
            ExerciseBean exerciseBean = new ExerciseBean();
            // equals is called on the page's type, so a null exercise type throws
            // NullPointerException here.
            if (item.getExerciseType().equals("MATERIAL")) {
                // A material page yields one child object; if getChildExercise returns null, the
                // next line throws NullPointerException.
                BaseCoursePractiseData.ChildExerciseBean child = item.getChildExercise();
                exerciseBean.setExerciseId(child.getExerciseId());
                exerciseBean.setExerciseType(child.getExerciseType());
                exerciseBean.setSubmitAnswer(child.getSubmitAnswer());
                // The star test uses the child's own type, so a material page whose child is
                // QUESTION_ANSWER sends the child's answerStar, and the parent's star is never
                // read.
                if (child.getExerciseType().equals("QUESTION_ANSWER")) {
                    exerciseBean.setStar(child.getAnswerStar());
                }
            } else {
                exerciseBean.setExerciseId(item.getExerciseId());
                exerciseBean.setExerciseType(item.getExerciseType());
                exerciseBean.setSubmitAnswer(item.getSubmitAnswer());
                // getAnswerStar is read only when this test passes; for any other type star keeps
                // its null.
                if (item.getExerciseType().equals("QUESTION_ANSWER")) {
                    exerciseBean.setStar(item.getAnswerStar());
                }
            }
            // Each call returns a new entry, which holds the same answer list reference that was
            // passed to setSubmitAnswer.
            return exerciseBean;
        }

        public String getExerciseId() {
            return exerciseId;
        }

        public void setExerciseId(String exerciseId) {
            this.exerciseId = exerciseId;
        }

        public String getExerciseType() {
            return exerciseType;
        }

        public void setExerciseType(String exerciseType) {
            this.exerciseType = exerciseType;
        }

        public List<String> getSubmitAnswer() {
            return submitAnswer;
        }

        public void setSubmitAnswer(List<String> submitAnswer) {
            this.submitAnswer = submitAnswer;
        }

        public Integer getStar() {
            return star;
        }

        public void setStar(Integer star) {
            this.star = star;
        }
    }
}
