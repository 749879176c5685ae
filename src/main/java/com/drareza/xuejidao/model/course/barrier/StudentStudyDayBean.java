/*
 * Groups a rightRatio and a studyDays count with a list of per-day CurrentMonthBean entries, each
 * carrying a day date, right, wrong and total counts, and a use time. Setters store values as
 * given. Nothing derives rightRatio or studyDays from the list, or totalNumber from rightNumber
 * plus wrongNumber, so whoever fills the bean must keep these consistent.
 */
package com.drareza.xuejidao.model.course.barrier;

import java.util.List;

public class StudentStudyDayBean {

	private int rightRatio;
	private int studyDays;
	private List<CurrentMonthBean> currentMonth;

	public List<CurrentMonthBean> getCurrentMonth() {
		return currentMonth;
	}

	public void setCurrentMonth(List<CurrentMonthBean> currentMonth) {
		this.currentMonth = currentMonth;
	}

	public int getRightRatio() {
		return rightRatio;
	}

	public void setRightRatio(int rightRatio) {
		this.rightRatio = rightRatio;
	}

	public int getStudyDays() {
		return studyDays;
	}

	public void setStudyDays(int studyDays) {
		this.studyDays = studyDays;
	}

	/**
	 * Its counts are ints and its date and time are longs, unlike the string counts and time in
	 * StudentStudyDayExerciseBean.
	 */
	public static class CurrentMonthBean {

		private long dayDate;
		private int rightNumber;
		private int wrongNumber;
		private int totalNumber;
		private long useTime;

		public long getDayDate() {
			return dayDate;
		}

		public void setDayDate(long dayDate) {
			this.dayDate = dayDate;
		}

		public int getRightNumber() {
			return rightNumber;
		}

		public void setRightNumber(int rightNumber) {
			this.rightNumber = rightNumber;
		}

		public int getWrongNumber() {
			return wrongNumber;
		}

		public void setWrongNumber(int wrongNumber) {
			this.wrongNumber = wrongNumber;
		}

		public int getTotalNumber() {
			return totalNumber;
		}

		public void setTotalNumber(int totalNumber) {
			this.totalNumber = totalNumber;
		}

		public long getUseTime() {
			return useTime;
		}

		public void setUseTime(long useTime) {
			this.useTime = useTime;
		}
	}
}
