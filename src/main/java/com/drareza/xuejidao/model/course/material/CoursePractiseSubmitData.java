/*
 * Carries one answer to a single question: the record, round, order, goods, paper and module ids,
 * the question id and type, text and image answers, and an optional star and score. For a question
 * inside a material question, parentExercise links it to that material. star and score are boxed,
 * so an absent value and zero stay apart.
 */
package com.drareza.xuejidao.model.course.material;

import java.util.List;

/**
 * 单题作答提交；star/score 未设置时为 null，Gson 不输出
 */
public class CoursePractiseSubmitData {
    /**
     * Every id field is a String stored as given; none is checked or defaulted.
     */
    private String id;
    private String roundId;
    private String orderNo;
    private String goodsId;
    private String paperId;
    private String moduleId;
    private String parentExercise; // 材料题的父题 id
    private String exerciseId;
    private String exerciseType;
    /**
     * Text answers and image answers are separate lists; either may be null or empty on its own.
     */
    private List<String> submitAnswer;
    private List<String> submitImages;
    /**
     * Integer here, but int in PracticeRecordBean.BaseExerciseBean.
     */
    private Integer star;
    /**
     * A Double here, while PracticeRecordBean.BaseExerciseBean holds answerScore as a String and
     * totalScore as a double; nothing in this class converts between them.
     */
    private Double score;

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

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getParentExercise() {
        return parentExercise;
    }

    public void setParentExercise(String parentExercise) {
        this.parentExercise = parentExercise;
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

    public List<String> getSubmitImages() {
        return submitImages;
    }

    public void setSubmitImages(List<String> submitImages) {
        this.submitImages = submitImages;
    }

    public Integer getStar() {
        return star;
    }

    public void setStar(Integer star) {
        this.star = star;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }
}
