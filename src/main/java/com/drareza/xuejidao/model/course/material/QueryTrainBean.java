/*
 * Holds one training study record: the record id, the round it belongs to, the address of its JSON
 * content and the last section reached. Every field is a plain String with a getter and setter and
 * no checks, so null passes through unchanged.
 */
package com.drareza.xuejidao.model.course.material;

/**
 * 密训学习记录：内容 json 地址与上次学到的小节
 */
public class QueryTrainBean {
    private String id;
    private String roundId;
    private String jsonUrl;
    private String lastSection;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public String getLastSection() {
        return lastSection;
    }

    public void setLastSection(String lastSection) {
        this.lastSection = lastSection;
    }
}
