/*
 * Carries one news item's title, its add time as a long and its HTML body, all read-only.
 */
package com.drareza.xuejidao.model.school;

/** 新闻详情 */
public class NewsDetailsBean {

    private String newsTitle;
    /**
     * The unit of addTime is not stated here.
     */
    private long addTime;
    /** HTML */
    private String newsContent;

    public String getNewsTitle() {
        return newsTitle;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getNewsContent() {
        return newsContent;
    }
}
