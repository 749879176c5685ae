/*
 * Holds one reply in a comment thread: rootId ties it to the top comment and parentId to the
 * comment or reply it answers, so a reply to a reply keeps the same rootId but a different
 * parentId. All fields are read-only here.
 */
package com.drareza.xuejidao.model.ask;

import java.util.List;

/** 评论的回复 */
public class StudentCommentReplyBean {

    private String id;
    /** 所属评论 id */
    private String rootId;
    /** 被回复的评论 / 回复 id */
    private String parentId;
    private String studentId;
    private String studentName;
    private String studentImage;
    /**
     * The parent entry's author name comes with the reply, so it can be shown without resolving
     * parentId.
     */
    private String parentStudentName;
    private String commentContent;
    private List<String> commentImages;
    private long addTime;

    public String getId() {
        return id;
    }

    public String getRootId() {
        return rootId;
    }

    public String getParentId() {
        return parentId;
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

    public String getParentStudentName() {
        return parentStudentName;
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
}
