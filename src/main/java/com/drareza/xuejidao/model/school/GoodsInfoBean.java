/*
 * Holds the details of one goods item as mutable state: the top-level class carries scalar fields
 * plus references to nested holders for the cover, packages, provinces, per-field update flags and
 * services. Each field is private with a get/set or is/set pair that stores and returns the value
 * unchanged, with no validation, derivation or cross-field checks. The nested types are static, so
 * they are built on their own and joined only by passing them to the outer setters, which can be
 * called in any order. Until set, references read as null, numbers as 0 and flags as false.
 */
package com.drareza.xuejidao.model.school;

import java.util.List;

/**
 * 商品详情数据类
 */

public class GoodsInfoBean {

    /**
     * Every identifier here is a String, so compare them with equals rather than ==, and a missing
     * one reads back as null rather than as an empty string.
     */
    private String id;
    private String agencyId;
    /**
     * Stored apart from the fromType in each PackagesBean; setting one never changes the other, so
     * they can disagree.
     */
    private int fromType;
    private String fromId;
    private String goodsName;
    private String typeId;
    /**
     * coverType, courseCover, coverId and customCover are set independently and no setter clears
     * the others, so one bean can hold all four at once; the reader decides which one applies.
     */
    private int coverType;
    private CourseCoverBean courseCover;
    private String coverId;
    private String customCover;
    private int goodsCourse;
    private int goodsFree;
    /**
     * The three prices are plain ints with no check between them, so originalPrice may be lower
     * than salePrice. A new bean returns 0 from getSalePrice, which cannot be told apart from a
     * price explicitly set to 0.
     */
    private int salePrice;
    private int originalPrice;
    private int purchasePrice;
    private String pcBrief;
    private String mobileBrief;
    /**
     * validDay, realName and signAgreement are ints rather than booleans, so any int is accepted,
     * including negatives, and an unset one reads as 0.
     */
    private int validDay;
    private int realName;
    private int signAgreement;
    /**
     * Kept as a long with no unit or range enforced here; it reads 0 when never set.
     */
    private long addTime;
    private String typeName;
    private ProvincesBean provinces;
    /**
     * Null until set, so check it before calling its is methods.
     */
    private FieldsUpdateBean fieldsUpdate;
    /**
     * An int here, while FieldsUpdateBean has a boolean of the same name; the two are separate
     * values and updating one leaves the other unchanged.
     */
    private int goodsStatus;
    /**
     * The four list fields start as null, not empty. Their setters keep the reference they are
     * given, and the getters return that same list, so later changes to it through either side
     * show up in this bean.
     */
    private List<String> categoryIds;
    private List<String> labelIds;
    private List<PackagesBean> packages;
    private List<GoodsServicesBean> goodsServices;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAgencyId() {
        return agencyId;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getCoverType() {
        return coverType;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }

    public CourseCoverBean getCourseCover() {
        return courseCover;
    }

    public void setCourseCover(CourseCoverBean courseCover) {
        this.courseCover = courseCover;
    }

    public String getCoverId() {
        return coverId;
    }

    public void setCoverId(String coverId) {
        this.coverId = coverId;
    }

    public String getCustomCover() {
        return customCover;
    }

    public void setCustomCover(String customCover) {
        this.customCover = customCover;
    }

    public int getGoodsCourse() {
        return goodsCourse;
    }

    public void setGoodsCourse(int goodsCourse) {
        this.goodsCourse = goodsCourse;
    }

    public int getGoodsFree() {
        return goodsFree;
    }

    public void setGoodsFree(int goodsFree) {
        this.goodsFree = goodsFree;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(int purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public String getPcBrief() {
        return pcBrief;
    }

    public void setPcBrief(String pcBrief) {
        this.pcBrief = pcBrief;
    }

    public String getMobileBrief() {
        return mobileBrief;
    }

    public void setMobileBrief(String mobileBrief) {
        this.mobileBrief = mobileBrief;
    }

    public int getValidDay() {
        return validDay;
    }

    public void setValidDay(int validDay) {
        this.validDay = validDay;
    }

    public int getRealName() {
        return realName;
    }

    public void setRealName(int realName) {
        this.realName = realName;
    }

    public int getSignAgreement() {
        return signAgreement;
    }

    public void setSignAgreement(int signAgreement) {
        this.signAgreement = signAgreement;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public List<String> getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(List<String> labelIds) {
        this.labelIds = labelIds;
    }

    public List<PackagesBean> getPackages() {
        return packages;
    }

    public void setPackages(List<PackagesBean> packages) {
        this.packages = packages;
    }

    public ProvincesBean getProvinces() {
        return provinces;
    }

    public void setProvinces(ProvincesBean provinces) {
        this.provinces = provinces;
    }

    public FieldsUpdateBean getFieldsUpdate() {
        return fieldsUpdate;
    }

    public void setFieldsUpdate(FieldsUpdateBean fieldsUpdate) {
        this.fieldsUpdate = fieldsUpdate;
    }

    public List<GoodsServicesBean> getGoodsServices() {
        return goodsServices;
    }

    public void setGoodsServices(List<GoodsServicesBean> goodsServices) {
        this.goodsServices = goodsServices;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    /**
     * Holds two independent string lists, and nothing requires images and contexts to have the
     * same length or to line up by index. It is a distinct type from
     * LiveDetailBean.CourseCoverBean despite the same shape, so an instance of one cannot be
     * assigned to the other.
     */
    public static class CourseCoverBean {
        private List<String> images;
        private List<String> contexts;

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public List<String> getContexts() {
            return contexts;
        }

        public void setContexts(List<String> contexts) {
            this.contexts = contexts;
        }
    }

    /**
     * One entry of the packages list; its fields are only stored and returned, with no check that
     * courseId or packageId is non-null.
     */
    public static class PackagesBean {
        private String courseId;
        private String packageId;
        private int fromType;
        private String statusExplain;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getPackageId() {
            return packageId;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public int getFromType() {
            return fromType;
        }

        public void setFromType(int fromType) {
            this.fromType = fromType;
        }

        public String getStatusExplain() {
            return statusExplain;
        }

        public void setStatusExplain(String statusExplain) {
            this.statusExplain = statusExplain;
        }
    }

    /**
     * goodsId here is stored separately from the outer bean's id, and nothing keeps the two equal.
     */
    public static class ProvincesBean {
        private String goodsId;
        private List<OwnProvincesBean> ownProvinces;
        /**
         * Declared with a wildcard, so elements read back only as Object and no non-null element
         * can be added through the returned list; callers must cast to use its contents.
         */
        private List<?> referenceProvinces;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public List<OwnProvincesBean> getOwnProvinces() {
            return ownProvinces;
        }

        public void setOwnProvinces(List<OwnProvincesBean> ownProvinces) {
            this.ownProvinces = ownProvinces;
        }

        public List<?> getReferenceProvinces() {
            return referenceProvinces;
        }

        public void setReferenceProvinces(List<?> referenceProvinces) {
            this.referenceProvinces = referenceProvinces;
        }

        /**
         * Static, so it is created as new ProvincesBean.OwnProvincesBean() without needing a
         * ProvincesBean instance.
         */
        public static class OwnProvincesBean {
            private String provinceId;
            private String provinceName;

            public String getProvinceId() {
                return provinceId;
            }

            public void setProvinceId(String provinceId) {
                this.provinceId = provinceId;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }
        }
    }

    /**
     * One boolean for each of several outer fields, with province matching the outer provinces,
     * and every flag starts false. Nothing in this class reads or writes the matching outer field,
     * so the pairing exists only by name, and setting a flag to true changes no stored value.
     */
    public static class FieldsUpdateBean {
        private boolean goodsName;
        private boolean typeId;
        private boolean courseCover;
        private boolean coverType;
        private boolean salePrice;
        private boolean originalPrice;
        private boolean pcBrief;
        private boolean mobileBrief;
        private boolean signAgreement;
        private boolean goodsStatus;
        private boolean province;

        public boolean isGoodsName() {
            return goodsName;
        }

        public void setGoodsName(boolean goodsName) {
            this.goodsName = goodsName;
        }

        public boolean isTypeId() {
            return typeId;
        }

        public void setTypeId(boolean typeId) {
            this.typeId = typeId;
        }

        public boolean isCourseCover() {
            return courseCover;
        }

        public void setCourseCover(boolean courseCover) {
            this.courseCover = courseCover;
        }

        public boolean isCoverType() {
            return coverType;
        }

        public void setCoverType(boolean coverType) {
            this.coverType = coverType;
        }

        public boolean isSalePrice() {
            return salePrice;
        }

        public void setSalePrice(boolean salePrice) {
            this.salePrice = salePrice;
        }

        public boolean isOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(boolean originalPrice) {
            this.originalPrice = originalPrice;
        }

        public boolean isPcBrief() {
            return pcBrief;
        }

        public void setPcBrief(boolean pcBrief) {
            this.pcBrief = pcBrief;
        }

        public boolean isMobileBrief() {
            return mobileBrief;
        }

        public void setMobileBrief(boolean mobileBrief) {
            this.mobileBrief = mobileBrief;
        }

        public boolean isSignAgreement() {
            return signAgreement;
        }

        public void setSignAgreement(boolean signAgreement) {
            this.signAgreement = signAgreement;
        }

        public boolean isGoodsStatus() {
            return goodsStatus;
        }

        public void setGoodsStatus(boolean goodsStatus) {
            this.goodsStatus = goodsStatus;
        }

        public boolean isProvince() {
            return province;
        }

        public void setProvince(boolean province) {
            this.province = province;
        }
    }

    /**
     * One entry of the goodsServices list. Its goodsId is kept per service, apart from the outer
     * id, and serverType is a String, not a number.
     */
    public static class GoodsServicesBean {
        private String id;
        private String goodsId;
        private String serverName;
        private String serverType;
        /**
         * The counts and advisePrice are ints with no lower bound, and each reads as 0 when never
         * set.
         */
        private int textbookNumber;
        private int curriculumNumber;
        private int purchaseCard;
        private int advisePrice;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getServerName() {
            return serverName;
        }

        public void setServerName(String serverName) {
            this.serverName = serverName;
        }

        public String getServerType() {
            return serverType;
        }

        public void setServerType(String serverType) {
            this.serverType = serverType;
        }

        public int getTextbookNumber() {
            return textbookNumber;
        }

        public void setTextbookNumber(int textbookNumber) {
            this.textbookNumber = textbookNumber;
        }

        public int getCurriculumNumber() {
            return curriculumNumber;
        }

        public void setCurriculumNumber(int curriculumNumber) {
            this.curriculumNumber = curriculumNumber;
        }

        public int getPurchaseCard() {
            return purchaseCard;
        }

        public void setPurchaseCard(int purchaseCard) {
            this.purchaseCard = purchaseCard;
        }

        public int getAdvisePrice() {
            return advisePrice;
        }

        public void setAdvisePrice(int advisePrice) {
            this.advisePrice = advisePrice;
        }
    }
}
