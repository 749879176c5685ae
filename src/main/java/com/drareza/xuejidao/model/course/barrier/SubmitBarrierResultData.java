/*
 * Request body for submitting a finished challenge level: course and level ids, the pass index,
 * time used and one AnswerData per exercise holding the chosen answers. passIndex and useTime are
 * strings, so counts and seconds have to be turned into text before they are set.
 */
package com.drareza.xuejidao.model.course.barrier;

import java.util.List;

/**
 * 闯关结果提交
 */
public class SubmitBarrierResultData {
    private String courseId;
    private String barrierId;
    private String passIndex;
    /**
     * Seconds as text, for example String.valueOf(90) for a minute and a half, unlike the int
     * useTime in BarrierLeaderboardData.
     */
    private String useTime; // 秒
    private List<AnswerData> answer;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getBarrierId() {
        return barrierId;
    }

    public void setBarrierId(String barrierId) {
        this.barrierId = barrierId;
    }

    public String getPassIndex() {
        return passIndex;
    }

    public void setPassIndex(String passIndex) {
        this.passIndex = passIndex;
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
        /**
         * A list so one exercise can carry several answers; an exercise with a single answer still
         * passes a list of one element.
         */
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
