/*
 * Holds one page of news list rows, each with id, title, cover address and add time. A row carries
 * no body, unlike NewsDetailsBean, which holds the HTML content.
 */
package com.drareza.xuejidao.model.school;

import java.util.List;

/** 新闻分页列表 */
public class NewsPageListBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {

        private String id;
        private String newsTitle;
        private String coverUrl;
        /**
         * A long that reads as 0 when absent.
         */
        private long addTime;

        public String getId() {
            return id;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public long getAddTime() {
            return addTime;
        }
    }
}
