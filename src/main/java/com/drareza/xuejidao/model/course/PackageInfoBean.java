/*
 * Study package id, name and validity end. endValid reads 0 when missing from the data, which
 * compares as earlier than any real time value.
 */
package com.drareza.xuejidao.model.course;

/**
 * 学习包信息
 */
public class PackageInfoBean {
    private String packageId;
    private String packageName;
    private long endValid;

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
