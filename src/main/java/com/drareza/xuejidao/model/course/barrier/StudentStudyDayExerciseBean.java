/*
 * Carries one study day's totals and its exercise list. dayId, the total, right and wrong counts,
 * and the use time are all strings, and the ExercisesBean entries repeat the fields of
 * BarrierExerciseBean one for one. Each accessor only reads or writes its field, and the list
 * getters return the stored list objects themselves. The nested ExercisesBean and its
 * ExerciseOptionBean are types separate from BarrierExerciseBean and its option class, so moving
 * data between them means copying field by field.
 */
package com.drareza.xuejidao.model.course.barrier;

import java.util.List;

public class StudentStudyDayExerciseBean {

	private String dayId;
	/**
	 * The counts and useTime are strings here, so summing or comparing them needs parsing, and
	 * Integer.parseInt on a null or non-numeric value throws. Compare the int counts in
	 * StudentStudyDayBean.CurrentMonthBean.
	 */
	private String totalNumber;
	private String rightNumber;
	private String wrongNumber;
	private String useTime;
	/**
	 * This field is null until setExercises is called, so code iterating the result of
	 * getExercises must handle null.
	 */
	private List<ExercisesBean> exercises;

	public String getDayId() {
		return dayId;
	}

	public void setDayId(String dayId) {
		this.dayId = dayId;
	}

	public String getTotalNumber() {
		return totalNumber;
	}

	public void setTotalNumber(String totalNumber) {
		this.totalNumber = totalNumber;
	}

	public String getRightNumber() {
		return rightNumber;
	}

	public void setRightNumber(String rightNumber) {
		this.rightNumber = rightNumber;
	}

	public String getWrongNumber() {
		return wrongNumber;
	}

	public void setWrongNumber(String wrongNumber) {
		this.wrongNumber = wrongNumber;
	}

	public String getUseTime() {
		return useTime;
	}

	public void setUseTime(String useTime) {
		this.useTime = useTime;
	}

	public List<ExercisesBean> getExercises() {
		return exercises;
	}

	public void setExercises(List<ExercisesBean> exercises) {
		this.exercises = exercises;
	}

	/**
	 * Declares the same eighteen fields as BarrierExerciseBean, with exerciseOption listed before
	 * exerciseAnswer. A field added to or retyped in one class is not reflected in the other, so
	 * both need editing to stay aligned.
	 */
	public static class ExercisesBean {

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
		/**
		 * totalScore is a double while answerScore and partScore are strings, so combining them
		 * needs the strings parsed first.
		 */
		private double totalScore;
		private boolean collect;
		private boolean mark;
		private List<ExerciseOptionBean> exerciseOption;
		private List<String> exerciseAnswer;
		/**
		 * The answer and image lists are stored by reference: the getters return the same list
		 * objects, and changes made through them alter this entry.
		 */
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
		 * Has the same two string fields as BarrierExerciseBean.ExerciseOptionBean but is a
		 * different type, so a List of one is not assignable to a List of the other.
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
}
