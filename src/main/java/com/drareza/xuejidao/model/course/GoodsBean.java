/*
 * Describes one purchased goods item with its display name, type name and cover. coverType picks
 * which cover field applies: 1 means the layered courseCover images, and any other value means the
 * single customCover string. CourseCoverBean is Serializable while GoodsBean is not, so only the
 * cover object can go through Java serialization on its own.
 */
package com.drareza.xuejidao.model.course;

import java.io.Serializable;
import java.util.List;

/**
 * 学员已购商品（收藏、错题、答疑的商品切换）
 */
public class GoodsBean {
    private String goodsId;
    private String goodsName;
    private String typeName;
    private int coverType; // 1:三层图片封面 其它:自定义封面
    private String customCover;
    /**
     * Read this when coverType is 1; for any other coverType value customCover is the cover.
     */
    private CourseCoverBean courseCover;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getCoverType() {
        return coverType;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }

    public String getCustomCover() {
        return customCover;
    }

    public void setCustomCover(String customCover) {
        this.customCover = customCover;
    }

    public CourseCoverBean getCourseCover() {
        return courseCover;
    }

    public void setCourseCover(CourseCoverBean courseCover) {
        this.courseCover = courseCover;
    }

    /**
     * 三层封面图：背景、内容、文字
     */
    public static class CourseCoverBean implements Serializable {
        private List<String> images;

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
