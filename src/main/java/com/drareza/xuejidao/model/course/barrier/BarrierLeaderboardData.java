/*
 * One leaderboard row: rank, student identity and avatar, levels passed and time used. Every value
 * is a plain field with a setter and none is computed here, so the rank comes as supplied.
 */
package com.drareza.xuejidao.model.course.barrier;

/**
 * 闯关排行榜的一行
 */
public class BarrierLeaderboardData {
    private int index; // 名次
    private String studentId;
    private String studentName;
    private String studentImage;
    private int successIndex; // 已过关数
    /**
     * Whole seconds as an int; to show minutes and seconds, 125 splits into 125 / 60 = 2 minutes
     * and 125 % 60 = 5 seconds.
     */
    private int useTime; // 用时（秒）

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentImage() {
        return studentImage;
    }

    public void setStudentImage(String studentImage) {
        this.studentImage = studentImage;
    }

    public int getSuccessIndex() {
        return successIndex;
    }

    public void setSuccessIndex(int successIndex) {
        this.successIndex = successIndex;
    }

    public int getUseTime() {
        return useTime;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }
}
