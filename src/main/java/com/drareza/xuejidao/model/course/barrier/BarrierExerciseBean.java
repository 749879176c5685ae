/*
 * Holds one exercise's data as plain fields with getters and setters: its text, options, correct
 * answers, the submitted answers and images, and scoring and flag values. The nested option type
 * pairs an option label with its content. No method computes or checks anything: each setter
 * stores its argument as given, and each getter returns the stored value. Until set, object fields
 * are null, the ints and the double are 0, and the booleans are false.
 */
package com.drareza.xuejidao.model.course.barrier;

import java.util.List;

public class BarrierExerciseBean {

	private String exerciseType;
	private int exerciseSort;
	private String exerciseId;
	private String exerciseContent;
	private String exerciseAnalysis;
	private String exerciseStatus;
	private int answerStar;
	/**
	 * answerScore, scoreType and partScore are kept as strings while totalScore is a double. Any
	 * arithmetic that mixes them needs the strings parsed first, and nothing here ensures they
	 * hold numbers.
	 */
	private String answerScore;
	private boolean answerDisorder;
	private String scoreType;
	private String partScore;
	private double totalScore;
	private boolean collect;
	private boolean mark;
	/**
	 * Each of the four list fields holds whatever list reference its setter received. The getter
	 * hands back that same object, so adding to or clearing the returned list changes this bean
	 * too.
	 */
	private List<String> exerciseAnswer;
	private List<String> submitAnswer;
	private List<String> submitImages;
	private List<ExerciseOptionBean> exerciseOption;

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

	public int getAnswerStar() {
		return answerStar;
	}

	public void setAnswerStar(int answerStar) {
		this.answerStar = answerStar;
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
	 * This is a different type from the nested option class inside
	 * StudentStudyDayExerciseBean.ExercisesBean, despite the same simple name and fields.
	 * Instances of one cannot go into a list typed for the other without copying.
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
}
