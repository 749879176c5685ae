/*
 * Describes one goods item linked to a live session, read-only apart from typeName. It holds two
 * integer prices and two possible covers, the nested course-cover images and a customCover string,
 * with coverType telling a screen which of the two to show.
 */
package com.drareza.xuejidao.model.source_live;

import java.util.List;

/** 直播关联的商品 */
public class LiveGoodsListBean {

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
     * Parsed as a nested object holding an images list; it stays null when the JSON has no
     * courseCover key.
     */
    private CourseCoverBean courseCover;
    /**
     * A standalone cover address, kept apart from courseCover; coverType decides which of the two
     * a screen shows.
     */
    private String customCover;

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

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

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

    public static class CourseCoverBean {

        private List<String> images;

        public List<String> getImages() {
            return images;
        }
    }
}
