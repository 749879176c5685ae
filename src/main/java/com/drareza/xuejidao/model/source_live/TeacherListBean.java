/*
 * Read-only teacher entry with an id, a display name, an image address and a teacherSuperiority
 * text. It has no setters, so it is populated only by deserialization.
 */
package com.drareza.xuejidao.model.source_live;

/** 直播 / 商品关联的老师 */
public class TeacherListBean {

    private String id;
    private String teacherName;
    private String imageUrl;
    private String teacherSuperiority;

    public String getId() {
        return id;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTeacherSuperiority() {
        return teacherSuperiority;
    }
}
