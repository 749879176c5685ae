/*
 * Carries what a question refers to, as ids set by the caller; there are no getters, and ids that
 * are never set stay null.
 */
package com.drareza.xuejidao.model.ask;

/** 提问的来源（提交提问时发给服务端） */
public class SourceData {

    private String exerciseId;
    private String parentId;
    private String videoId;

    public void setExerciseId(String exerciseId) {
        this.exerciseId = exerciseId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
