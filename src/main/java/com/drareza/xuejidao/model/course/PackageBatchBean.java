/*
 * A batch under a study package, held as an id and a display name; both are mutable strings with
 * plain getters and setters.
 */
package com.drareza.xuejidao.model.course;

/**
 * 学习包下的批次
 */
public class PackageBatchBean {
    private String batchId;
    private String batchName;

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }
}
