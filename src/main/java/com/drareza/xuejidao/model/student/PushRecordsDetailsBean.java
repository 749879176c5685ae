/*
 * A single push message with the same id, template name, content and push time as a
 * PushRecordsBean row but no readStatus, so a detail screen can show exactly what the list showed.
 */
package com.drareza.xuejidao.model.student;

/**
 * 单条推送消息详情
 */
public class PushRecordsDetailsBean {
    private String id;
    private String templateName;
    private String pushContent;
    private long pushTime;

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
}
