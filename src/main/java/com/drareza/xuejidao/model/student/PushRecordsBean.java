/*
 * Holds one page of push-message rows. The wrapper keeps only the records list, so no paging
 * counters are read from this type. Each RecordsBean has an id, a template name, content, a long
 * push time and a read status string.
 */
package com.drareza.xuejidao.model.student;

import java.util.List;

/**
 * 消息推送记录（分页）
 */
public class PushRecordsBean {
    /**
     * Gson leaves this null when the key is absent, so an empty page can arrive as null rather
     * than as an empty list.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public static class RecordsBean {
        private String id;
        private String templateName;
        private String pushContent;
        private long pushTime;
        /**
         * A string rather than a boolean, so compare it with equals against the values noted here;
         * == would test identity. setReadStatus lets a screen mark a row locally without
         * refetching.
         */
        private String readStatus; // UNREAD / READ

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public String getPushContent() {
            return pushContent;
        }

        public void setPushContent(String pushContent) {
            this.pushContent = pushContent;
        }

        public long getPushTime() {
            return pushTime;
        }

        public void setPushTime(long pushTime) {
            this.pushTime = pushTime;
        }

        public String getReadStatus() {
            return readStatus;
        }

        public void setReadStatus(String readStatus) {
            this.readStatus = readStatus;
        }
    }
}
