/*
 * Holds one question on a content item or exercise, with its answer, asker and comment count, plus
 * follow-up data: followUp and lastProbe come with the question, while the full probe list is set
 * later through setStudentProbe and lookAsk records whether it is expanded.
 * StudentAskQuestionBean.RecordsBean extends this class and inherits every field.
 */
package com.drareza.xuejidao.model.ask;

import java.util.List;

/** 某个学习内容 / 题目下的答疑 */
public class StudentSourceAskBean {

    private String id;
    /** 取值见 enumeration.AskType */
    private String askType;
    /** WAIT_ANSWER | IGNORE_ANSWER | ANSWER | WAIT_ANSWER_PROCESSED */
    private String askStatus;
    private String askContent;
    private List<String> askImages;
    /** HTML */
    private String answerContent;
    private String studentName;
    private String studentImage;
    private long addTime;
    /**
     * A count supplied with the question; it is not derived from any list held here.
     */
    private int commentTotal;
    /** 是否有追问 */
    private boolean followUp;
    /** 最近一次追问 */
    private StudentProbeBean lastProbe;
    /** 展开时另行查询后填入 */
    private List<StudentProbeBean> studentProbe;
    /** 本地状态：追问是否已展开 */
    private boolean lookAsk;

    public String getId() {
        return id;
    }

    public String getAskType() {
        return askType;
    }

    public String getAskStatus() {
        return askStatus;
    }

    public String getAskContent() {
        return askContent;
    }

    public void setAskContent(String askContent) {
        this.askContent = askContent;
    }

    public List<String> getAskImages() {
        return askImages;
    }

    public void setAskImages(List<String> askImages) {
        this.askImages = askImages;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentImage() {
        return studentImage;
    }

    public long getAddTime() {
        return addTime;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public boolean isFollowUp() {
        return followUp;
    }

    public StudentProbeBean getLastProbe() {
        return lastProbe;
    }

    /**
     * The element type is the nested StudentProbeBean declared below, which shadows the top-level
     * class of the same name; the list is null until setStudentProbe runs.
     */
    public List<StudentProbeBean> getStudentProbe() {
        return studentProbe;
    }

    public void setStudentProbe(List<StudentProbeBean> studentProbe) {
        this.studentProbe = studentProbe;
    }

    public boolean isLookAsk() {
        return lookAsk;
    }

    public void setLookAsk(boolean lookAsk) {
        this.lookAsk = lookAsk;
    }

    /** 与接口返回的追问结构相同 */
    public static class StudentProbeBean extends com.drareza.xuejidao.model.ask.StudentProbeBean {
    }
}
