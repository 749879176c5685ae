package com.drareza.xuejidao.model.course.collect;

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
        private Integer star;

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
