/*
 * Carries one classmate comment on a question as received, plus two client-side values: the reply
 * list, filled in later through setStudentCommentReply, and the lookComment expand flag. Only
 * these two fields have setters; every other field is read-only here.
 */
package com.drareza.xuejidao.model.ask;

import java.util.List;

/** 答疑下的同学评论 */
public class StudentAskCommentBean {

    private String id;
    private String studentId;
    private String studentName;
    private String studentImage;
    private String commentContent;
    private List<String> commentImages;
    private long addTime;
    private int replyTotal;
    /** 展开时另行查询后填入 */
    private List<StudentCommentReplyBean> studentCommentReply;
    /** 本地状态：回复是否已展开 */
    private boolean lookComment;

    public String getId() {
        return id;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentImage() {
        return studentImage;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public List<String> getCommentImages() {
        return commentImages;
    }

    public long getAddTime() {
        return addTime;
    }

    public int getReplyTotal() {
        return replyTotal;
    }

    /**
     * Within this class the name StudentCommentReplyBean resolves to the nested subclass, not the
     * top-level class of the same name, so the list holds the nested type. It stays null until the
     * setter runs, even when replyTotal is above zero.
     */
    public List<StudentCommentReplyBean> getStudentCommentReply() {
        return studentCommentReply;
    }

    public void setStudentCommentReply(List<StudentCommentReplyBean> studentCommentReply) {
        this.studentCommentReply = studentCommentReply;
    }

    public boolean isLookComment() {
        return lookComment;
    }

    public void setLookComment(boolean lookComment) {
        this.lookComment = lookComment;
    }

    /** 与接口返回的回复结构相同 */
    public static class StudentCommentReplyBean extends com.drareza.xuejidao.model.ask.StudentCommentReplyBean {
    }
}
