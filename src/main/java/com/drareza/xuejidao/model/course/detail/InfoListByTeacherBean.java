/*
 * Pairs a teacher id with the packages and batches that teacher is linked to in a course, each
 * given as a pair of names.
 */
package com.drareza.xuejidao.model.course.detail;

import java.util.List;

/**
 * 老师在课程中负责的学习内容
 */
public class InfoListByTeacherBean {
    private String teacherId;
    /**
     * Null until set; one entry per package and batch pair.
     */
    private List<RelationInfosBean> relationInfos;

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public List<RelationInfosBean> getRelationInfos() {
        return relationInfos;
    }

    public void setRelationInfos(List<RelationInfosBean> relationInfos) {
        this.relationInfos = relationInfos;
    }

    /**
     * Carries names but no ids, so nothing in it identifies a package or batch on its own.
     */
    public static class RelationInfosBean {
        private String packageName;
        private String batchName;

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getBatchName() {
            return batchName;
        }

        public void setBatchName(String batchName) {
            this.batchName = batchName;
        }
    }
}
