/*
 * Mutable data holder for one batch: identity and status strings, completed-and-total count pairs
 * for seven kinds of content, an overall progress number, a list of content entries, and two
 * references to single entries. Each BatchContentBean entry carries a ProgressBean whose seven
 * optional sub-beans match those same seven kinds, so a caller reads aggregate counts on the outer
 * bean and per-entry detail inside the list. Nothing in these types computes, validates or links
 * values; every getter returns exactly what its matching setter last stored, or the Java default
 * of null, 0 or false.
 */
package com.drareza.xuejidao.model.course;

import java.util.List;

/**
 * The outer type only stores values: no method derives anything from the count pairs or checks
 * that a completed count stays at or below its total, so a caller that sets videoNumber to 10 and
 * videoCompletedNumber to 12 reads back exactly 10 and 12.
 */
public class CurrentBatchContentBean {

    /**
     * Identity and status travel as strings; batchStatus is not an enum, so any text, null
     * included, is accepted and every comparison is left to the caller.
     */
    private String batchId;
    private String batchName;
    private String batchStatus;
    /**
     * Counts come in completed-and-total pairs for audio, file, train, paper, practice, video and
     * live; each int starts at 0, so an unset pair reads as 0 of 0 rather than as absent.
     */
    private int audioCompletedNumber;
    private int audioNumber;
    private int fileCompletedNumber;
    private int fileNumber;
    private int trainNumber;
    private int trainCompletedNumber;
    private int paperCompletedNumber;
    private int paperNumber;
    private int practiceCompletedNumber;
    private int practiceNumber;
    private int videoCompletedNumber;
    private int videoNumber;
    private int liveCompletedNumber;
    private int liveNumber;
    /**
     * Overall progress is its own int, not computed from the pairs above; setting the counts
     * leaves it unchanged, and setting it leaves the counts unchanged.
     */
    private int progress;
    /**
     * Holds whatever list object was passed to setBatchContent; it stays null until then, so
     * callers must guard before iterating.
     */
    private List<BatchContentBean> batchContent;
    /**
     * Two single-entry references of separate types with the same eight fields; either may be null
     * independently of the list, and neither is checked against any element of batchContent.
     */
    private CurrentBatchContent currentBatchContent;
    private LastMediaContentBean lastMediaContent;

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

    public String getBatchStatus() {
        return batchStatus;
    }

    public void setBatchStatus(String batchStatus) {
        this.batchStatus = batchStatus;
    }

    public int getAudioCompletedNumber() {
        return audioCompletedNumber;
    }

    public void setAudioCompletedNumber(int audioCompletedNumber) {
        this.audioCompletedNumber = audioCompletedNumber;
    }

    public int getAudioNumber() {
        return audioNumber;
    }

    public void setAudioNumber(int audioNumber) {
        this.audioNumber = audioNumber;
    }

    public int getFileCompletedNumber() {
        return fileCompletedNumber;
    }

    public void setFileCompletedNumber(int fileCompletedNumber) {
        this.fileCompletedNumber = fileCompletedNumber;
    }

    public int getFileNumber() {
        return fileNumber;
    }

    public void setFileNumber(int fileNumber) {
        this.fileNumber = fileNumber;
    }

    public int getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(int trainNumber) {
        this.trainNumber = trainNumber;
    }

    public int getTrainCompletedNumber() {
        return trainCompletedNumber;
    }

    public void setTrainCompletedNumber(int trainCompletedNumber) {
        this.trainCompletedNumber = trainCompletedNumber;
    }

    public int getPaperCompletedNumber() {
        return paperCompletedNumber;
    }

    public void setPaperCompletedNumber(int paperCompletedNumber) {
        this.paperCompletedNumber = paperCompletedNumber;
    }

    public int getPaperNumber() {
        return paperNumber;
    }

    public void setPaperNumber(int paperNumber) {
        this.paperNumber = paperNumber;
    }

    public int getPracticeCompletedNumber() {
        return practiceCompletedNumber;
    }

    public void setPracticeCompletedNumber(int practiceCompletedNumber) {
        this.practiceCompletedNumber = practiceCompletedNumber;
    }

    public int getPracticeNumber() {
        return practiceNumber;
    }

    public void setPracticeNumber(int practiceNumber) {
        this.practiceNumber = practiceNumber;
    }

    public int getVideoCompletedNumber() {
        return videoCompletedNumber;
    }

    public void setVideoCompletedNumber(int videoCompletedNumber) {
        this.videoCompletedNumber = videoCompletedNumber;
    }

    public int getVideoNumber() {
        return videoNumber;
    }

    public void setVideoNumber(int videoNumber) {
        this.videoNumber = videoNumber;
    }

    public int getLiveCompletedNumber() {
        return liveCompletedNumber;
    }

    public void setLiveCompletedNumber(int liveCompletedNumber) {
        this.liveCompletedNumber = liveCompletedNumber;
    }

    public int getLiveNumber() {
        return liveNumber;
    }

    public void setLiveNumber(int liveNumber) {
        this.liveNumber = liveNumber;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * what this bean holds.
     */
    public List<BatchContentBean> getBatchContent() {
        return batchContent;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getBatchContent; passing null clears the field.
     */
    public void setBatchContent(List<BatchContentBean> batchContent) {
        this.batchContent = batchContent;
    }

    public CurrentBatchContent getCurrentBatchContent() {
        return currentBatchContent;
    }

    public void setCurrentBatchContent(CurrentBatchContent currentBatchContent) {
        this.currentBatchContent = currentBatchContent;
    }

    public LastMediaContentBean getLastMediaContent() {
        return lastMediaContent;
    }

    public void setLastMediaContent(LastMediaContentBean lastMediaContent) {
        this.lastMediaContent = lastMediaContent;
    }

    /**
     * Shares its eight fields with LastMediaContentBean but is a distinct type, so an instance of
     * one cannot be assigned to the other; moving data between them means copying field by field
     * through the accessors.
     */
    public static class CurrentBatchContent {

        /**
         * Ids are kept as plain strings next to their names; nothing here checks that an id and
         * the name beside it belong together.
         */
        private String rootId;
        private String rootName;
        private String parentId;
        private String parentName;
        private String contentId;
        private String contentName;
        /**
         * No constants or checks here limit contentType, and the default 0 cannot be told apart
         * from an explicit 0.
         */
        private int contentType;
        private String contentSource;

        public String getRootId() {
            return rootId;
        }

        public void setRootId(String rootId) {
            this.rootId = rootId;
        }

        public String getRootName() {
            return rootName;
        }

        public void setRootName(String rootName) {
            this.rootName = rootName;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getParentName() {
            return parentName;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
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

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public String getContentSource() {
            return contentSource;
        }

        public void setContentSource(String contentSource) {
            this.contentSource = contentSource;
        }
    }

    /**
     * Holds the same eight fields as CurrentBatchContent; because the types differ, the objects in
     * currentBatchContent and lastMediaContent can never be the same instance, so setting one
     * never alters the other.
     */
    public static class LastMediaContentBean {

        private String rootId;
        private String rootName;
        private String parentId;
        private String parentName;
        private String contentId;
        private String contentName;
        private int contentType;
        private String contentSource;

        public String getRootId() {
            return rootId;
        }

        public void setRootId(String rootId) {
            this.rootId = rootId;
        }

        public String getRootName() {
            return rootName;
        }

        public void setRootName(String rootName) {
            this.rootName = rootName;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getParentName() {
            return parentName;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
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

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public String getContentSource() {
            return contentSource;
        }

        public void setContentSource(String contentSource) {
            this.contentSource = contentSource;
        }
    }

    /**
     * One element of batchContent: string ids, int layer, type and sort values, name and source
     * strings, and a ProgressBean. The list keeps whatever order the caller gave it; nothing here
     * sorts by contentSort.
     */
    public static class BatchContentBean {

        private String id;
        private String collectId;
        private String rootId;
        private String parentId;
        /**
         * No code here uses rootId, parentId, contentLayer or contentSort to build a tree or an
         * ordering, or checks that a parentId matches the id of another entry.
         */
        private int contentLayer;
        private int contentType;
        private int contentSort;
        private String contentName;
        private String contentSource;
        /**
         * Null until set, so callers reading per-kind detail must check it before calling its
         * getters.
         */
        private ProgressBean progress;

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
         * Carries one optional sub-bean per content kind, the same seven kinds counted on the
         * outer bean. The code neither requires exactly one to be set nor ties which one is set to
         * contentType, so readers must null-check each they use.
         */
        public static class ProgressBean {

            /**
             * Each reference starts null; the getters below return them unchanged, so an entry
             * with only video detail yields null from the other six.
             */
            private TrainProgressBean train;
            private FileProgressBean file;
            private PaperProgressBean paper;
            private PracticeProgressBean practice;
            private AudioProgressBean audio;
            private VideoProgressBean video;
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
             * Media playback state: a completion flag, a size held as a long, and three ints; no
             * relation among them is enforced, so progressMax may be larger than totalDuration or
             * playMax.
             */
            public static class VideoProgressBean {
                /**
                 * With accessors named isCompleted and setCompleted, JavaBeans naming gives this
                 * property the name completed, not isCompleted, which is the name any
                 * accessor-based tool will see.
                 */
                private boolean isCompleted;
                /**
                 * videoSize is a long while the other numbers are ints, so values past
                 * Integer.MAX_VALUE (2147483647) fit here but would not fit in the int fields.
                 */
                private long videoSize;
                private int progressMax;
                private int totalDuration;
                private int playMax;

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
             * Field for field the same as VideoProgressBean, videoSize name included, but a
             * separate type, so code that handles both must repeat its logic or copy through the
             * accessors.
             */
            public static class AudioProgressBean {
                private boolean isCompleted;
                private long videoSize;
                private int progressMax;
                private int totalDuration;
                private int playMax;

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
             * Exercise counts are ints and scores are doubles, so scores can be fractional;
             * testScore is not checked against totalScore, nor exerciseAnswer against
             * exerciseTotal.
             */
            public static class PaperProgressBean {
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
             * Shares the two exercise counts with PaperProgressBean but adds an int rightRatio
             * instead of scores; the ratio is stored as given, never computed from the counts, and
             * its range is not limited here.
             */
            public static class PracticeProgressBean {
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
             * Download state plus file details; unlike the media beans, fileSize is a String, so
             * any numeric use needs parsing and must cope with null or non-numeric text.
             */
            public static class FileProgressBean {
                /**
                 * Accessors isDownload and setDownload make the JavaBeans property name download
                 * rather than isDownload.
                 */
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
             * Training state: completedRatio and totalSection are ints, and the completion flag is
             * set on its own rather than derived from the ratio, so a ratio of 100 can sit beside
             * a false flag.
             */
            public static class TrainProgressBean {

                private int completedRatio;
                private boolean isCompleted;
                private int totalSection;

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

                /**
                 * Like the media beans, setCompleted writes the isCompleted field, so the
                 * accessor-visible property here is completed.
                 */
                public void setCompleted(boolean completed) {
                    isCompleted = completed;
                }


            }

            /**
             * Live session detail: completion and playback flags, teacher and status strings,
             * three long time values, an int progress and two more strings; nothing checks that
             * liveStart comes before liveEnd.
             */
            public static class LiveProgressBean {
                private boolean isCompleted;
                private String teacherId;
                private String teacherName;
                private String liveStatus;
                /**
                 * liveTime is stored, not computed from liveStart and liveEnd, so changing either
                 * bound leaves it as it was.
                 */
                private long liveStart;
                private long liveEnd;
                private long liveTime;
                /**
                 * This progress int belongs to one entry and is separate from the outer bean's
                 * progress; neither is updated when the other changes.
                 */
                private int progress;
                /**
                 * The accessor isPlayBack keeps the property name playBack, matching the field,
                 * whereas the isCompleted field yields the property completed.
                 */
                private boolean playBack;
                private String transcodeStatus;
                /**
                 * Held as a long, so any value passed in must fit a signed 64-bit range; it reads
                 * 0 until set.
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
}
