/*
 * Holds one entry of a flat category list, where parentId links an entry to its parent. id,
 * categoryName and categoryLayer have setters so callers can build entries themselves, while
 * parentId can only be read.
 */
package com.drareza.xuejidao.model.source_live;

/** 分类（直播 / 商品 / 老师共用），扁平列表，按 parentId 组成三级 */
public class LiveAllCategoryBean {

    private String id;
    private String parentId;
    private String categoryName;
    /** 取值见 enumeration.CategoryLayer */
    private String categoryLayer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryLayer() {
        return categoryLayer;
    }

    /**
     * Stored as a String; nothing here checks it against the allowed values.
     */
    public void setCategoryLayer(String categoryLayer) {
        this.categoryLayer = categoryLayer;
    }
}
