/*
 * Holds a course identifier together with the list of teaching materials attached to it, each
 * material carried as a MaterialsBean of plain strings. Values go in and out only through the
 * setters and getters, with no checks, copies or defaults.
 */
package com.drareza.xuejidao.model.course.detail;

import java.util.List;

public class CourseMaterialListBean {

    private String courseId;
    /**
     * Stays null until setMaterials is called; the getter returns the same list instance it was
     * given, so changes a caller makes to that list show up here too.
     */
    private List<MaterialsBean> materials;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public List<MaterialsBean> getMaterials() {
        return materials;
    }

    public void setMaterials(List<MaterialsBean> materials) {
        this.materials = materials;
    }

    /**
     * Static nested, so an instance needs no enclosing CourseMaterialListBean; every field is a
     * String that starts as null, including materialVersion, which is not typed as a number.
     */
    public static class MaterialsBean {

        private String id;
        private String materialName;
        private String materialCover;
        private String materialPress;
        private String materialVersion;
        private String materialAuthor;
        private String materialDescribe;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public String getMaterialCover() {
            return materialCover;
        }

        public void setMaterialCover(String materialCover) {
            this.materialCover = materialCover;
        }

        public String getMaterialPress() {
            return materialPress;
        }

        public void setMaterialPress(String materialPress) {
            this.materialPress = materialPress;
        }

        public String getMaterialVersion() {
            return materialVersion;
        }

        public void setMaterialVersion(String materialVersion) {
            this.materialVersion = materialVersion;
        }

        public String getMaterialAuthor() {
            return materialAuthor;
        }

        public void setMaterialAuthor(String materialAuthor) {
            this.materialAuthor = materialAuthor;
        }

        public String getMaterialDescribe() {
            return materialDescribe;
        }

        public void setMaterialDescribe(String materialDescribe) {
            this.materialDescribe = materialDescribe;
        }
    }
}
