/*
 * Serializable holder for a barrier id, two index values, a residue count, a people total and a
 * yearMonth value, each only stored and returned with no checks. No serialVersionUID is declared,
 * so the version id checked on deserializing is computed from the class structure. Adding,
 * removing or retyping a field therefore makes previously serialized copies unreadable.
 */
package com.drareza.xuejidao.model.course.barrier;

import java.io.Serializable;

public class StudentBarrierBean implements Serializable{

    private String barrierId;
    private int finalIndex;
    private int successIndex;
    private int residueDegree;
	private	int totalPeople;
	private long yearMonth;

	public String getBarrierId() {
		return barrierId;
	}

	public void setBarrierId(String barrierId) {
		this.barrierId = barrierId;
	}

	public int getFinalIndex() {
		return finalIndex;
	}

	public void setFinalIndex(int finalIndex) {
		this.finalIndex = finalIndex;
	}

	public int getSuccessIndex() {
		return successIndex;
	}

	public void setSuccessIndex(int successIndex) {
		this.successIndex = successIndex;
	}

	public int getResidueDegree() {
		return residueDegree;
	}

	public void setResidueDegree(int residueDegree) {
		this.residueDegree = residueDegree;
	}

	public int getTotalPeople() {
		return totalPeople;
	}

	public void setTotalPeople(int totalPeople) {
		this.totalPeople = totalPeople;
	}

	public long getYearMonth() {
		return yearMonth;
	}

	public void setYearMonth(long yearMonth) {
		this.yearMonth = yearMonth;
	}
}
