/*
 * Request body for submitting a daily practice: the course id, time used as a string of seconds
 * and one AnswerData per exercise. Its AnswerData has the same fields as
 * SubmitBarrierResultData.AnswerData but is a separate type, so a list built for one cannot be
 * passed to the other.
 */
package com.drareza.xuejidao.model.course.barrier;

import java.util.List;

/**
 * 每日一练提交
 */
public class SubmitStudyDayData {
    private String courseId;
    /**
     * Seconds as text, so an int count is converted first, for example 300 becomes "300" for five
     * minutes.
     */
    private String useTime; // 秒
    private List<AnswerData> answer;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public List<AnswerData> getAnswer() {
        return answer;
    }

    public void setAnswer(List<AnswerData> answer) {
        this.answer = answer;
    }

    public static class AnswerData {
        private String exerciseId;
        private String exerciseType;
        private List<String> submitAnswer;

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
    }
}
