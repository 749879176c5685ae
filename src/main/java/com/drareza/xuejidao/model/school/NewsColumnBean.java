/*
 * Holds a flat list of news columns, each pointing to its parent through parentId. Nothing is
 * nested, so any tree must be built by matching parentId to another entry's id. id, columnName and
 * columnLayer have setters, while parentId can only be read.
 */
package com.drareza.xuejidao.model.school;

import java.util.List;

/** 新闻栏目 */
public class NewsColumnBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String parentId;
        private String columnName;
        /** 1..3 */
        private int columnLayer;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getParentId() {
            return parentId;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public int getColumnLayer() {
            return columnLayer;
        }

        /**
         * No check keeps the value inside the documented range.
         */
        public void setColumnLayer(int columnLayer) {
            this.columnLayer = columnLayer;
        }
    }
}
