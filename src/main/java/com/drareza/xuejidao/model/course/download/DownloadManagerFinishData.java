/*
 * Groups the finished download tasks of one goods entry with the goods name, type name, cover
 * settings and a selection flag. Equality and hash code use goodsId alone, so two entries for the
 * same goods compare equal whatever their tasks or selection, and hash-based collections keep one
 * per goods.
 */
package com.drareza.xuejidao.model.course.download;

import com.baijiayun.download.DownloadTask;
import com.drareza.xuejidao.model.course.GoodsBean;

import java.util.List;

/**
 * 已下载列表项：同一商品的已完成任务
 */
public class DownloadManagerFinishData {
    private boolean select;
    private String goodsId;
    private String goodsName;
    private String typeName;
    private int coverType;
    private String customCover;
    private GoodsBean.CourseCoverBean courseCover;
    /**
     * Null until set; equals and hashCode ignore it.
     */
    private List<DownloadTask> downloadTask;

    /**
     * An entry with null goodsId equals nothing, not even itself, because goodsId must be non-null
     * before it is compared.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof DownloadManagerFinishData && goodsId != null && goodsId.equals(((DownloadManagerFinishData) o).goodsId);
    }

    /**
     * Null goodsId hashes to 0; changing goodsId while the entry sits in a HashSet or as a HashMap
     * key leaves it under the old hash, so lookups miss it.
     */
    @Override
    public int hashCode() {
        return goodsId == null ? 0 : goodsId.hashCode();
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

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

    public GoodsBean.CourseCoverBean getCourseCover() {
        return courseCover;
    }

    public void setCourseCover(GoodsBean.CourseCoverBean courseCover) {
        this.courseCover = courseCover;
    }

    public List<DownloadTask> getDownloadTask() {
        return downloadTask;
    }

    public void setDownloadTask(List<DownloadTask> downloadTask) {
        this.downloadTask = downloadTask;
    }
}
