/*
 * Describes one content item for the download feature: ids that place it under a root and a parent
 * at some layer, its kind, its sort position, its download status and a per-kind progress record.
 * Instances order themselves by contentSort, so sorting a list of them puts lower sort values
 * first. ProgressBean groups one optional progress object per content kind, and each of those is a
 * flat holder with no logic. Every class here implements Serializable, so a whole
 * BatchContentData, including its nested progress, goes through Java serialization as one object
 * graph.
 */
package com.drareza.xuejidao.model.course.download;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and bytes written before the change can no longer be read back.
 * Comparable is used for order only; equals and hashCode are not overridden.
 */
public class BatchContentData implements Serializable, Comparable<BatchContentData> {

    /**
     * id, collectId, rootId and parentId are independent Strings; nothing in this class checks
     * that rootId or parentId matches any other instance's id.
     */
    private String id;
    private String collectId;
    private String rootId;
    private String parentId;
    /**
     * contentLayer, contentType and contentSort are primitives, so they read as 0 when never set,
     * not null; nothing here limits their range.
     */
    private int contentLayer;
    private int contentType;
    private int contentSort;
    private String contentId;
    private String contentName;
    /**
     * Kept as a plain int with no constants or checks in this class; whatever codes callers use
     * are stored and returned unchanged.
     */
    private int downLoadStatus;
    /**
     * contentSource is stored as given; no format is checked.
     */
    private String contentSource;
    /**
     * Null until set, since no default is assigned; callers reading progress.getVideo() or similar
     * must check for null first.
     */
    private ProgressBean progress;

    public int getDownLoadStatus() {
        return downLoadStatus;
    }

    public void setDownLoadStatus(int downLoadStatus) {
        this.downLoadStatus = downLoadStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getRootId() {
        return rootId;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getContentLayer() {
        return contentLayer;
    }

    public void setContentLayer(int contentLayer) {
        this.contentLayer = contentLayer;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getContentSort() {
        return contentSort;
    }

    public void setContentSort(int contentSort) {
        this.contentSort = contentSort;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getContentSource() {
        return contentSource;
    }

    public void setContentSource(String contentSource) {
        this.contentSource = contentSource;
    }

    public ProgressBean getProgress() {
        return progress;
    }

    public void setProgress(ProgressBean progress) {
        this.progress = progress;
    }


    /**
     * Returns the difference of the two contentSort values, so only the sign matters for order.
     * Example: this=3 against other=5 gives -2, placing this first; 7 against 2 gives 5, placing
     * it after. Equal sort values give 0 whatever the ids, so a TreeSet or TreeMap ordered by this
     * method keeps only one of two items that share a contentSort. Passing null throws
     * NullPointerException from the getter call.
     */
    @Override
    public int compareTo(BatchContentData batchContentData) {
        return this.getContentSort()-batchContentData.getContentSort();
    }

    /**
     * One slot per content kind (video, audio, paper, practice, file, train, live); each starts
     * null, and nothing here ties a slot to contentType, so readers must check which slots are
     * filled.
     */
    public static class ProgressBean implements Serializable {

        private VideoProgressBean video;
        private AudioProgressBean audio;
        private PaperProgressBean paper;
        private PracticeProgressBean practice;
        private FileProgressBean file;
        private TrainProgressBean train;
        private LiveProgressBean live;

        public VideoProgressBean getVideo() {
            return video;
        }

        public void setVideo(VideoProgressBean video) {
            this.video = video;
        }

        public AudioProgressBean getAudio() {
            return audio;
        }

        public void setAudio(AudioProgressBean audio) {
            this.audio = audio;
        }

        public PaperProgressBean getPaper() {
            return paper;
        }

        public void setPaper(PaperProgressBean paper) {
            this.paper = paper;
        }

        public PracticeProgressBean getPractice() {
            return practice;
        }

        public void setPractice(PracticeProgressBean practice) {
            this.practice = practice;
        }

        public FileProgressBean getFile() {
            return file;
        }

        public void setFile(FileProgressBean file) {
            this.file = file;
        }

        public TrainProgressBean getTrain() {
            return train;
        }

        public void setTrain(TrainProgressBean train) {
            this.train = train;
        }

        public LiveProgressBean getLive() {
            return live;
        }

        public void setLive(LiveProgressBean live) {
            this.live = live;
        }

        /**
         * Durations and progress marks are int, while videoSize is long so sizes past 2^31 - 1
         * fit. The boolean field is named isCompleted, but its accessors isCompleted and
         * setCompleted follow bean naming for a property called completed.
         */
        public static class VideoProgressBean implements Serializable {

            private int progressMax;
            private int playMax;
            private int totalDuration;
            private long videoSize;
            private boolean isCompleted;

            public boolean isCompleted() {
                return isCompleted;
            }

            public void setCompleted(boolean completed) {
                isCompleted = completed;
            }

            public long getVideoSize() {
                return videoSize;
            }

            public void setVideoSize(long videoSize) {
                this.videoSize = videoSize;
            }

            public int getProgressMax() {
                return progressMax;
            }

            public void setProgressMax(int progressMax) {
                this.progressMax = progressMax;
            }

            public int getTotalDuration() {
                return totalDuration;
            }

            public void setTotalDuration(int totalDuration) {
                this.totalDuration = totalDuration;
            }

            public int getPlayMax() {
                return playMax;
            }

            public void setPlayMax(int playMax) {
                this.playMax = playMax;
            }
        }

        /**
         * Same field set and types as VideoProgressBean, including the videoSize field, but a
         * separate class, so one cannot be assigned or cast to the other.
         */
        public static class AudioProgressBean implements Serializable {

            private int progressMax;
            private int playMax;
            private int totalDuration;
            private long videoSize;
            private boolean isCompleted;

            public boolean isCompleted() {
                return isCompleted;
            }

            public void setCompleted(boolean completed) {
                isCompleted = completed;
            }

            public int getProgressMax() {
                return progressMax;
            }

            public void setProgressMax(int progressMax) {
                this.progressMax = progressMax;
            }

            public long getVideoSize() {
                return videoSize;
            }

            public void setVideoSize(long videoSize) {
                this.videoSize = videoSize;
            }

            public int getTotalDuration() {
                return totalDuration;
            }

            public void setTotalDuration(int totalDuration) {
                this.totalDuration = totalDuration;
            }

            public int getPlayMax() {
                return playMax;
            }

            public void setPlayMax(int playMax) {
                this.playMax = playMax;
            }
        }

        /**
         * Exercise counts are int and scores are double, so scores may be fractional; no relation
         * such as exerciseAnswer not exceeding exerciseTotal is enforced.
         */
        public static class PaperProgressBean implements Serializable {

            private int exerciseTotal;
            private int exerciseAnswer;
            private double totalScore;
            private double testScore;

            public int getExerciseTotal() {
                return exerciseTotal;
            }

            public void setExerciseTotal(int exerciseTotal) {
                this.exerciseTotal = exerciseTotal;
            }

            public int getExerciseAnswer() {
                return exerciseAnswer;
            }

            public void setExerciseAnswer(int exerciseAnswer) {
                this.exerciseAnswer = exerciseAnswer;
            }

            public double getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(double totalScore) {
                this.totalScore = totalScore;
            }

            public double getTestScore() {
                return testScore;
            }

            public void setTestScore(double testScore) {
                this.testScore = testScore;
            }
        }

        /**
         * Unlike PaperProgressBean it carries no scores; rightRatio is an int, so any ratio stored
         * here is a whole number.
         */
        public static class PracticeProgressBean implements Serializable {

            private int exerciseTotal;
            private int exerciseAnswer;
            private int rightRatio;

            public int getExerciseTotal() {
                return exerciseTotal;
            }

            public void setExerciseTotal(int exerciseTotal) {
                this.exerciseTotal = exerciseTotal;
            }

            public int getExerciseAnswer() {
                return exerciseAnswer;
            }

            public void setExerciseAnswer(int exerciseAnswer) {
                this.exerciseAnswer = exerciseAnswer;
            }

            public int getRightRatio() {
                return rightRatio;
            }

            public void setRightRatio(int rightRatio) {
                this.rightRatio = rightRatio;
            }


        }

        /**
         * fileSize is a String, not a number, so it must be parsed before any arithmetic or
         * comparison by size; isDownload uses the same naming split as isCompleted elsewhere,
         * exposing a property called download.
         */
        public static class FileProgressBean implements Serializable {

            private boolean isDownload;
            private String fileUrl;
            private String fileSize;
            private String fileType;

            public boolean isDownload() {
                return isDownload;
            }

            public void setDownload(boolean download) {
                isDownload = download;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }

            public String getFileSize() {
                return fileSize;
            }

            public void setFileSize(String fileSize) {
                this.fileSize = fileSize;
            }

            public String getFileType() {
                return fileType;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }
        }

        /**
         * completedRatio is an int with no range check; isCompleted follows the same field and
         * accessor naming as in VideoProgressBean.
         */
        public static class TrainProgressBean implements Serializable {

            private int totalSection;
            private int completedRatio;
            private boolean isCompleted;

            public int getTotalSection() {
                return totalSection;
            }

            public void setTotalSection(int totalSection) {
                this.totalSection = totalSection;
            }

            public int getCompletedRatio() {
                return completedRatio;
            }

            public void setCompletedRatio(int completedRatio) {
                this.completedRatio = completedRatio;
            }

            public boolean isCompleted() {
                return isCompleted;
            }

            public void setCompleted(boolean completed) {
                isCompleted = completed;
            }
        }

        /**
         * liveStart, liveEnd and liveTime are long, and liveStatus, transcodeStatus and saleType
         * are Strings; none is checked or derived from another, so liveTime is not computed from
         * liveStart and liveEnd here.
         */
        public static class LiveProgressBean implements Serializable {

            private String teacherId;
            private String teacherName;
            private String liveStatus;
            /**
             * playBack is a plain boolean field, so its accessors isPlayBack and setPlayBack map
             * to a property named playBack, unlike the isCompleted field beside it.
             */
            private boolean playBack;
            private long liveStart;
            private long liveEnd;
            private long liveTime;
            /**
             * An int, distinct from the outer BatchContentData progress field, which holds a
             * ProgressBean.
             */
            private int progress;
            private boolean isCompleted;
            private String transcodeStatus;
            /**
             * Stored as long, so it reads as 0 rather than null when never set.
             */
            private long baijiaRoom;
            private String saleType;

            public boolean isCompleted() {
                return isCompleted;
            }

            public void setCompleted(boolean completed) {
                isCompleted = completed;
            }

            public String getTeacherId() {
                return teacherId;
            }

            public void setTeacherId(String teacherId) {
                this.teacherId = teacherId;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public String getLiveStatus() {
                return liveStatus;
            }

            public void setLiveStatus(String liveStatus) {
                this.liveStatus = liveStatus;
            }

            public long getLiveStart() {
                return liveStart;
            }

            public void setLiveStart(long liveStart) {
                this.liveStart = liveStart;
            }

            public long getLiveEnd() {
                return liveEnd;
            }

            public void setLiveEnd(long liveEnd) {
                this.liveEnd = liveEnd;
            }

            public long getLiveTime() {
                return liveTime;
            }

            public void setLiveTime(long liveTime) {
                this.liveTime = liveTime;
            }

            public int getProgress() {
                return progress;
            }

            public void setProgress(int progress) {
                this.progress = progress;
            }

            public boolean isPlayBack() {
                return playBack;
            }

            public void setPlayBack(boolean playBack) {
                this.playBack = playBack;
            }

            public String getTranscodeStatus() {
                return transcodeStatus;
            }

            public void setTranscodeStatus(String transcodeStatus) {
                this.transcodeStatus = transcodeStatus;
            }

            public long getBaijiaRoom() {
                return baijiaRoom;
            }

            public void setBaijiaRoom(long baijiaRoom) {
                this.baijiaRoom = baijiaRoom;
            }

            public String getSaleType() {
                return saleType;
            }

            public void setSaleType(String saleType) {
                this.saleType = saleType;
            }
        }
    }
}
