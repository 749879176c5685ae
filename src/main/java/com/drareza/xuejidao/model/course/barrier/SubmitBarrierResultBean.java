/*
 * Serializable result of a barrier submission, holding a success flag, an int rightRatio, and
 * string counts of people and exercises, each only stored and returned.
 */
package com.drareza.xuejidao.model.course.barrier;

import java.io.Serializable;

public class SubmitBarrierResultBean implements Serializable {
    /**
     * Because the accessors are named isSuccess and setSuccess, JavaBeans introspection sees a
     * property called success, not isSuccess. Renaming either accessor changes or breaks that
     * property.
     */
    private boolean isSuccess;//是否通关
    private int rightRatio;//答题的正确率
    /**
     * These counts are strings, unlike the int rightRatio. Nothing here ties totalPeople to
     * successPeople plus defeatPeople, or totalNumber to rightNumber plus wrongNumber, so any such
     * relation must be kept by whatever sets them.
     */
    private String successPeople;//闯关成功人数
    private String defeatPeople;//闯关失败人数
    private String totalPeople;//总闯关人数
    private String totalNumber;//总题数
    private String rightNumber;//总正确题数
    private String wrongNumber;//总错误题数

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public int getRightRatio() {
        return rightRatio;
    }

    public void setRightRatio(int rightRatio) {
        this.rightRatio = rightRatio;
    }

    public String getSuccessPeople() {
        return successPeople;
    }

    public void setSuccessPeople(String successPeople) {
        this.successPeople = successPeople;
    }

    public String getDefeatPeople() {
        return defeatPeople;
    }

    public void setDefeatPeople(String defeatPeople) {
        this.defeatPeople = defeatPeople;
    }

    public String getTotalPeople() {
        return totalPeople;
    }

    public void setTotalPeople(String totalPeople) {
        this.totalPeople = totalPeople;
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
}
