/*
 * Has the same id, name and endValid fields as PackageInfoBean but is a separate type. With
 * endValid in milliseconds it compares directly with System.currentTimeMillis(), and a missing
 * value reads 0, which is always in the past.
 */
package com.drareza.xuejidao.model.course;

/**
 * 学员课程下的学习包
 */
public class StudentCoursePackageBean {
    private String packageId;
    private String packageName;
    private long endValid; // 有效期截止（毫秒）

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getEndValid() {
        return endValid;
    }

    public void setEndValid(long endValid) {
        this.endValid = endValid;
    }
}
