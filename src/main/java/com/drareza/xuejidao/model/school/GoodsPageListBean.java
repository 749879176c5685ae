/*
 * Holds one page of goods records, each with name, type, prices, cover choice, provinces and
 * teacher ids. Most fields are read-only; typeName and teacherList have setters so the caller can
 * fill them in after loading. It carries only the records, with no page totals.
 */
package com.drareza.xuejidao.model.school;

import java.util.List;

/** 商品分页列表 */
public class GoodsPageListBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {

        private String id;
        private String goodsName;
        private String typeId;
        private String typeName;
        /** 分 */
        private int salePrice;
        /** 分 */
        private int originalPrice;
        /** 1：使用课程封面 */
        private int coverType;
        /**
         * courseCover and customCover are both carried and either may be null; coverType decides
         * which one applies.
         */
        private CourseCoverBean courseCover;
        private String customCover;
        /**
         * Nested wrapper: provinces holds ownProvinces, and each of those exposes only a province
         * name.
         */
        private ProvincesBean provinces;
        /**
         * Only ids arrive here; teacherList stays null until setTeacherList is called, so readers
         * must handle null.
         */
        private List<String> teacherIds;
        /** 按 teacherIds 另行查询后填入 */
        private List<TeacherListBean> teacherList;

        public String getId() {
            return id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        /**
         * Lets the caller overwrite the type name, for example with a name resolved from typeId.
         */
        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        /**
         * Returns the price in cents unchanged, so 1999 stands for 19.99 yuan. Divide by 100 only
         * for display to avoid rounding. Both a free item and a missing value read as 0.
         */
        public int getSalePrice() {
            return salePrice;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public int getCoverType() {
            return coverType;
        }

        public CourseCoverBean getCourseCover() {
            return courseCover;
        }

        public String getCustomCover() {
            return customCover;
        }

        public ProvincesBean getProvinces() {
            return provinces;
        }

        public List<String> getTeacherIds() {
            return teacherIds;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public void setTeacherList(List<TeacherListBean> teacherList) {
            this.teacherList = teacherList;
        }

        public static class CourseCoverBean {

            private List<String> images;

            public List<String> getImages() {
                return images;
            }
        }

        public static class ProvincesBean {

            private List<OwnProvincesBean> ownProvinces;

            public List<OwnProvincesBean> getOwnProvinces() {
                return ownProvinces;
            }

            public static class OwnProvincesBean {

                private String provinceName;

                public String getProvinceName() {
                    return provinceName;
                }
            }
        }

        public static class TeacherListBean {

            private String id;
            private String teacherName;
            private String imageUrl;

            public String getId() {
                return id;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }
}
