package com.drareza.xuejidao.model.ask;

import java.util.List;

/** 我的提问（分页） */
public class StudentAskQuestionBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {

        private String id;
        /** 取值见 enumeration.AskType */
        private String askType;
        /** WAIT_ANSWER | IGNORE_ANSWER | ANSWER | WAIT_ANSWER_PROCESSED */
        private String askStatus;
        private String askContent;
        private List<String> askImages;
        /** HTML */
        private String answerContent;
        private String studentName;
        private String studentImage;
        private long addTime;
        private int commentTotal;
        /** 是否有追问 */
        private boolean followUp;
        private LocationBean location;
        /** 最近一次追问 */
        private StudentProbeBean lastProbe;
        /** 展开时另行查询后填入 */
        private List<StudentProbeBean> studentProbe;
        /** 本地状态：追问是否已展开 */
        private boolean lookAsk;

        public String getId() {
            return id;
        }

        public String getAskType() {
            return askType;
        }

        public String getAskStatus() {
            return askStatus;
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

        public String getStudentName() {
            return studentName;
        }

        public String getStudentImage() {
            return studentImage;
        }

        public long getAddTime() {
            return addTime;
        }

        public int getCommentTotal() {
            return commentTotal;
        }

        public boolean isFollowUp() {
            return followUp;
        }

        public LocationBean getLocation() {
            return location;
        }

        public StudentProbeBean getLastProbe() {
            return lastProbe;
        }

        public List<StudentProbeBean> getStudentProbe() {
            return studentProbe;
        }

        public void setStudentProbe(List<StudentProbeBean> studentProbe) {
            this.studentProbe = studentProbe;
        }

        public boolean isLookAsk() {
            return lookAsk;
        }

        public void setLookAsk(boolean lookAsk) {
            this.lookAsk = lookAsk;
        }

        /** 提问所在的位置 */
        public static class LocationBean {

            private String courseId;
            private String courseName;
            private String packageId;
            private String packageName;
            private String batchId;
            private String batchName;
            private String contentId;
            private String contentName;
            private String videoId;
            /** 视频提问时的播放位置（秒） */
            private long askTime;

            public String getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getPackageId() {
                return packageId;
            }

            public String getPackageName() {
                return packageName;
            }

            public String getBatchId() {
                return batchId;
            }

            public String getBatchName() {
                return batchName;
            }

            public String getContentId() {
                return contentId;
            }

            public String getContentName() {
                return contentName;
            }

            public String getVideoId() {
                return videoId;
            }

            public long getAskTime() {
                return askTime;
            }
        }

        /** 与接口返回的追问结构相同 */
        public static class StudentProbeBean extends com.drareza.xuejidao.model.ask.StudentProbeBean {
        }
    }
}
