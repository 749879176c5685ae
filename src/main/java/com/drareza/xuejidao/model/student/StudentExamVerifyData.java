/*
 * Request body for identity verification before an exam: the exam id, a verifyType string, and a
 * nested app block with real name, studentIdentity, a verify image and verifyMate. Every field has
 * a setter, so the caller fills it in before sending. When it is sent as a body through the Gson
 * converter, AppBean becomes a nested JSON object under the key app.
 */
package com.drareza.xuejidao.model.student;

/**
 * 考试人脸核验提交数据
 */
public class StudentExamVerifyData {
    private String id;
    private String verifyType;
    private AppBean app;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public AppBean getApp() {
        return app;
    }

    public void setApp(AppBean app) {
        this.app = app;
    }

    /**
     * Leaving app unset (null) makes Gson omit the block by default, so the server then receives
     * only id and verifyType.
     */
    public static class AppBean {
        private String realName;
        private String studentIdentity;
        private String verifyImage;
        private String verifyMate;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getStudentIdentity() {
            return studentIdentity;
        }

        public void setStudentIdentity(String studentIdentity) {
            this.studentIdentity = studentIdentity;
        }

        public String getVerifyImage() {
            return verifyImage;
        }

        public void setVerifyImage(String verifyImage) {
            this.verifyImage = verifyImage;
        }

        public String getVerifyMate() {
            return verifyMate;
        }

        public void setVerifyMate(String verifyMate) {
            this.verifyMate = verifyMate;
        }
    }
}
