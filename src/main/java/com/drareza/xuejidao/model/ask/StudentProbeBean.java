/*
 * Holds one follow-up question on an answered question: its status, text, images and HTML answer.
 * Status, text and images have setters, so client code can build or update a probe, while id and
 * answerContent are read-only here.
 */
package com.drareza.xuejidao.model.ask;

import java.util.List;

/** 追问 */
public class StudentProbeBean {

    private String id;
    /** WAIT_ANSWER | IGNORE_ANSWER | ANSWER | WAIT_ANSWER_PROCESSED */
    private String askStatus;
    private String askContent;
    private List<String> askImages;
    /** HTML */
    private String answerContent;

    public String getId() {
        return id;
    }

    public String getAskStatus() {
        return askStatus;
    }

    public void setAskStatus(String askStatus) {
        this.askStatus = askStatus;
    }

    public String getAskContent() {
        return askContent;
    }

    public void setAskContent(String askContent) {
        this.askContent = askContent;
    }

    public List<String> getAskImages() {
        return askImages;
    }

    public void setAskImages(List<String> askImages) {
        this.askImages = askImages;
    }

    public String getAnswerContent() {
        return answerContent;
    }
}
