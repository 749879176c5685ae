/*
 * Holds nested course, batch and progress data as plain mutable beans, with a getter/setter pair
 * for each field and no other logic. The root splits into two branches. course describes the
 * course with its packages and cover. currentPackage holds the batch list, one current batch in
 * full with its content list, and the last media content item. Two separate ProgressBean trees,
 * one under CurrentBatchContentBean and one under BatchContentBean, hold progress for video,
 * audio, paper, practice, file, live and train content. Nothing is computed, validated or linked,
 * and unset fields keep Java defaults of null, false or 0.
 */
package com.drareza.xuejidao.model.course;

import java.util.List;

/***********************************************************
 * Class_ShortName:  (EnterStudyBean.java) 用于进入学习
 * Remarks:           用于进入学习
 ***********************************************************/
public class EnterStudyBean {

    /**
     * course : {"packages":[{"packageId":"DBA5F805-875A-4B45-B6DE-924811D86E7D","packageName":"专用","endTime":1610380800000},{"packageId":"10C585AB-0BDE-4D2E-A139-0012FE32C8F7","packageName":"测试","endTime":1610380800000},{"packageId":"23DE629C-0B9D-4DC9-91EB-252B1BCAE726","packageName":"风控卡-50","endTime":1610380800000},{"packageId":"D17D4136-7405-4BA8-A170-15C058E8823D","packageName":"APP直播限制规则包","endTime":1610380800000},{"packageId":"4242028F-5CA2-4498-9FCF-6E7D0360DE35","packageName":"APP录播限制规则包","endTime":1610380800000}],"courseCover":{"images":["129648484631673"],"contexts":[]},"defaultId":"BAC7E04A-93D4-4D4C-9D32-8D8652E8959D","coverType":1,"courseName":"12.10青少-圆3 年包-拖动口罩功能","courseCode":"101666","customCover":"129131818433569","courseId":"E6A5C63D-873F-4656-82DC-06832CC69E33","barrierExercise":true,"dayExercise":true}
     * currentPackage : {"batch":[{"batchId":"32D485BA-1306-46E5-8880-B71BD56A3AFE","batchName":"1802 赠送包(2018-8-31)"},{"batchId":"C18C6FC7-A557-4C91-BAD7-C3EE745917C5","batchName":"1911 3张一组包-5-18"},{"batchId":"D38B190F-52C4-4091-B354-6522641EC448","batchName":"1902-100节内容包"}],"currentPackageId":"","currentBatch":{"batchId":"32D485BA-1306-46E5-8880-B71BD56A3AFE","batchName":"1802 赠送包(2018-8-31)","batchStatus":"未开始","price":0,"videoNumber":158,"videoCompletedNumber":0,"practiceNumber":0,"practiceCompletedNumber":0,"paperNumber":3,"paperCompletedNumber":0,"fileNumber":1,"fileCompletedNumber":1,"audioNumber":840,"audioCompletedNumber":5,"members":[],"teachers":[],"batchContent":[{"id":"1234","collectId":"56789","rootId":"37533666669287","parentId":"30482180776426","contentType":17,"contentSort":1,"contentName":"1214练习2","contentSource":"6E3334579828436B9A38F7314343E532","contentLayer":2},{"id":"DD8B3E30DCAF4683B7979E3EACE4C9A4","collectId":"3250E20A2A38474081A72CBB6EB16DC6","rootId":"BBFA4484E0F94160A951CF6ABFBC2520","parentId":"9001CBF59D99466F813BCB27E0A2CDEA","contentType":17,"contentSort":2,"contentName":"测试教师回显 图片 学生作答是否完成按钮有问题","contentSource":"634469403454972","contentLayer":2}],"currentBatchContent":{"progress":{"video":{"isCompleted":false,"playMax":20,"videoSize":42800404,"progressMax":22,"totalDuration":634},"audio":{"isCompleted":false,"playMax":20,"videoSize":42800404,"progressMax":22,"totalDuration":634},"paper":{"totalScore":10.0,"testScore":10.0},"practice":{"exerciseAnswer":4,"exerciseTotal":12,"rightRatio":30},"file":{"fileUrl":"测试附件 图片.jpg?x-oss-process=image/resize,l_300","fileSize":"5.9KB","isDownload":true,"fileType":"JPG"}},"rootId":"ECD9718D7167466C924A7836B8DEDC6F","rootName":"练习考试打包","parentId":"E954004D86E44E9C86926466BD73F4B1","parentName":"练习（顺序/乱序）","contentId":"BA8F6ADEC9094E13926DB59D2E540D64","contentName":"件拼装","contentSource":"653487618457955","contentType":13},"progress":85}}
     */

    private CourseBean course;
    /**
     * Second branch of the root: the batch list, the current batch in detail and the last media
     * content. It stays null until setCurrentPackage is called or the field is filled some other
     * way, so a caller walking down to batch content must check it first.
     */
    private CurrentPackageBean currentPackage;

    /**
     * Returns the stored CourseBean reference itself. Changes a caller makes through it are seen
     * by every other holder of this EnterStudyBean, and the result is null when nothing was set.
     */
    public CourseBean getCourse() {
        return course;
    }

    /**
     * Replaces the whole course branch at once. No check guards the assignment, so passing null is
     * accepted and getCourse then returns null.
     */
    public void setCourse(CourseBean course) {
        this.course = course;
    }

    /**
     * Returns the same CurrentPackageBean instance that was set, not a copy, or null if none was.
     */
    public CurrentPackageBean getCurrentPackage() {
        return currentPackage;
    }

    /**
     * Like setCourse, this swaps the entire branch. Nested beans reached through the old value are
     * no longer linked to this root.
     */
    public void setCurrentPackage(CurrentPackageBean currentPackage) {
        this.currentPackage = currentPackage;
    }

    /**
     * Course-level description: identity strings, feature switches held as primitive booleans,
     * cover settings and the list of packages. The booleans default to false and coverType to 0
     * when not set, so an absent switch reads the same as one sent as false.
     */
    public static class CourseBean {
        /**
         * packages : [{"packageId":"DBA5F805-875A-4B45-B6DE-924811D86E7D","packageName":"专用","endTime":1610380800000},{"packageId":"10C585AB-0BDE-4D2E-A139-0012FE32C8F7","packageName":"测试","endTime":1610380800000},{"packageId":"23DE629C-0B9D-4DC9-91EB-252B1BCAE726","packageName":"风控卡-50","endTime":1610380800000},{"packageId":"D17D4136-7405-4BA8-A170-15C058E8823D","packageName":"APP直播限制规则包","endTime":1610380800000},{"packageId":"4242028F-5CA2-4498-9FCF-6E7D0360DE35","packageName":"APP录播限制规则包","endTime":1610380800000}]
         * courseCover : {"images":["129648484631673"],"contexts":[]}
         * defaultId : BAC7E04A-93D4-4D4C-9D32-8D8652E8959D
         * coverType : 1
         * courseName : 12.10青少-圆3 年包-拖动口罩功能
         * courseCode : 101666
         * customCover : 129131818433569
         * courseId : E6A5C63D-873F-4656-82DC-06832CC69E33
         * barrierExercise : true
         * dayExercise : true
         */
        private String courseCode;
        /**
         * courseId and courseCode are both String identifiers. The sample courseCode is all digits
         * but is stored as text, so comparisons must use equals, and any leading zeros in a code
         * survive where parsing to int would drop them.
         */
        private String courseId;
        private String courseName;

        /**
         * 带操练习，需要是先可以显示
         */
        private boolean barrierExercise;

        /**
         * Primitive boolean, so an absent value and an explicit false look the same here: both
         * leave it false. Its accessor is isDayExercise, following the JavaBean is-prefix for
         * booleans.
         */
        private boolean dayExercise;

        /**
         * Read through isInfromations and written through setInfromations. The sample JSON above
         * has no key of this name, so for such a response the field keeps its default false.
         */
        private boolean infromations;

        /**
         * 人工智能评分开关
         */
        private boolean aiScore;


        /**
         * 1自定义,2默认
         */
        private int coverType;

        /**
         * Nothing in this class checks coverType against customCover or defaultId. All three are
         * independent, so a coverType of 1 can arrive with customCover null, and a caller choosing
         * a cover must handle that combination itself.
         */
        private String customCover;

        private String defaultId;
        /**
         * May be null when the key is absent, or empty when the course has no packages, so
         * iterating code must guard against both. getPackages hands out this same list, so adding
         * or removing entries through it changes the bean.
         */
        private List<PackagesBean> packages;
        /**
         * Cover data as two string lists. It is null unless set, and independent of coverType and
         * customCover.
         */
        private CourseCoverBean courseCover;

        public String getCourseCode() {
            return courseCode;
        }

        public void setCourseCode(String courseCode) {
            this.courseCode = courseCode;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public List<PackagesBean> getPackages() {
            return packages;
        }

        public void setPackages(List<PackagesBean> packages) {
            this.packages = packages;
        }

        public CourseCoverBean getCourseCover() {
            return courseCover;
        }

        public void setCourseCover(CourseCoverBean courseCover) {
            this.courseCover = courseCover;
        }

        public String getCustomCover() {
            return customCover;
        }

        public void setCustomCover(String customCover) {
            this.customCover = customCover;
        }

        /**
         * Returns 0 when coverType was never set, which is outside the two documented codes, so a
         * switch on this result needs a default branch.
         */
        public int getCoverType() {
            return coverType;
        }

        public void setCoverType(int coverType) {
            this.coverType = coverType;
        }

        public String getDefaultId() {
            return defaultId;
        }

        public void setDefaultId(String defaultId) {
            this.defaultId = defaultId;
        }

        /**
         * The boolean getters in this class use the is prefix while the fields lack it, so
         * JavaBean tools see properties named dayExercise, barrierExercise and so on, matching the
         * field names and the sample keys.
         */
        public boolean isDayExercise() {
            return dayExercise;
        }

        public void setDayExercise(boolean dayExercise) {
            this.dayExercise = dayExercise;
        }

        public boolean isBarrierExercise() {
            return barrierExercise;
        }

        public void setBarrierExercise(boolean barrierExercise) {
            this.barrierExercise = barrierExercise;
        }

        public boolean isInfromations() {
            return infromations;
        }

        public void setInfromations(boolean infromations) {
            this.infromations = infromations;
        }

        /**
         * One package of the course: an id, a display name and an end time. The sample gives all
         * five packages the same endTime, so that field alone cannot put them in a distinct order.
         */
        public static class PackagesBean {
            /**
             * packageId : DBA5F805-875A-4B45-B6DE-924811D86E7D
             * packageName : 专用
             * endTime : 1610380800000
             */
            private String packageId;
            private String packageName;
            /**
             * Kept as long because the sample value has 13 digits, far above Integer.MAX_VALUE of
             * 2147483647; reading it into an int would overflow. It defaults to 0 when absent.
             */
            private long endTime;

            /**
             * Returns the raw number with no unit conversion; any formatting is left to the
             * caller.
             */
            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public String getPackageId() {
                return packageId;
            }

            public void setPackageId(String packageId) {
                this.packageId = packageId;
            }

            public String getPackageName() {
                return packageName;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }
        }

        /**
         * Cover content as two string lists, images and contexts. The sample fills images with one
         * numeric-looking string and leaves contexts empty, so the two lists need not have the
         * same length, and this class does not pair them by index.
         */
        public static class CourseCoverBean {
            /**
             * images : ["129648484631673"]
             * contexts : []
             */
            private List<String> images;
            /**
             * Empty in the sample. If the key is missing, the field stays null rather than holding
             * an empty list, so callers should test for null before calling size().
             */
            private List<String> contexts;

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }

            public List<String> getContexts() {
                return contexts;
            }

            public void setContexts(List<String> contexts) {
                this.contexts = contexts;
            }
        }

        /**
         * Sits after the nested classes but belongs to CourseBean. It reads the aiScore field
         * declared with the other switches and returns false when that value was not supplied.
         */
        public boolean isAiScore() {
            return aiScore;
        }

        public void setAiScore(boolean aiScore) {
            this.aiScore = aiScore;
        }
    }

    /**
     * Current study position inside the course: the available batches as id/name pairs, the
     * current batch in full, and the last media content item. In the sample, currentBatch's
     * batchId equals the first batch entry's id, but nothing here enforces that the current batch
     * appears in the batch list.
     */
    public static class CurrentPackageBean {
        /**
         * batch : [{"batchId":"32D485BA-1306-46E5-8880-B71BD56A3AFE","batchName":"1802 赠送包(2018-8-31)"},{"batchId":"C18C6FC7-A557-4C91-BAD7-C3EE745917C5","batchName":"1911 3张一组包-5-18"},{"batchId":"D38B190F-52C4-4091-B354-6522641EC448","batchName":"1902-100节内容包"}]
         * currentPackageId :
         * currentBatch : {"batchId":"32D485BA-1306-46E5-8880-B71BD56A3AFE","batchName":"1802 赠送包(2018-8-31)","batchStatus":"未开始","price":0,"videoNumber":158,"videoCompletedNumber":0,"practiceNumber":0,"practiceCompletedNumber":0,"paperNumber":3,"paperCompletedNumber":0,"fileNumber":1,"fileCompletedNumber":1,"audioNumber":840,"audioCompletedNumber":5,"members":[],"teachers":[],"batchContent":[{"id":"1234","collectId":"56789","rootId":"37533666669287","parentId":"30482180776426","contentType":17,"contentSort":1,"contentName":"1214练习2","contentSource":"6E3334579828436B9A38F7314343E532","contentLayer":2},{"id":"DD8B3E30DCAF4683B7979E3EACE4C9A4","collectId":"3250E20A2A38474081A72CBB6EB16DC6","rootId":"BBFA4484E0F94160A951CF6ABFBC2520","parentId":"9001CBF59D99466F813BCB27E0A2CDEA","contentType":17,"contentSort":2,"contentName":"测试教师回显 图片 学生作答是否完成按钮有问题","contentSource":"634469403454972","contentLayer":2}],"currentBatchContent":{"progress":{"video":{"isCompleted":false,"playMax":20,"videoSize":42800404,"progressMax":22,"totalDuration":634},"audio":{"isCompleted":false,"playMax":20,"videoSize":42800404,"progressMax":22,"totalDuration":634},"paper":{"totalScore":10,"testScore":10},"practice":{"exerciseAnswer":4,"exerciseTotal":12,"rightRatio":30},"file":{"fileUrl":"测试附件 图片.jpg?x-oss-process=image/resize,l_300","fileSize":"5.9KB","isDownload":true,"fileType":"JPG"}},"rootId":"ECD9718D7167466C924A7836B8DEDC6F","rootName":"练习考试打包","parentId":"E954004D86E44E9C86926466BD73F4B1","parentName":"练习（顺序/乱序）","contentId":"BA8F6ADEC9094E13926DB59D2E540D64","contentName":"件拼装","contentSource":"653487618457955","contentType":13},"progress":85}
         */
        private String currentPackageId;
        /**
         * Full detail for one batch, with its counters, its content list and the content now being
         * studied. It is null until set.
         */
        private CurrentBatchBean currentBatch;
        /**
         * Lightweight list of batches, each holding only an id and a name; the sample has three.
         * getBatch returns it by reference.
         */
        private List<BatchBean> batch;
        /**
         * Last media item as a flat record without progress. The sample at the top of the class
         * has no lastMediaContent key, so such a response leaves this null, and callers must check
         * it before reading its fields.
         */
        private LastMediaContentBean lastMediaContent;

        /**
         * Returned as stored. No code here relates this id to the packages list held in
         * CourseBean.
         */
        public String getCurrentPackageId() {
            return currentPackageId;
        }

        public void setCurrentPackageId(String currentPackageId) {
            this.currentPackageId = currentPackageId;
        }

        /**
         * Gives out the stored list itself, so sorting or filtering it in place reorders the data
         * every other reader sees.
         */
        public List<BatchBean> getBatch() {
            return batch;
        }

        public void setBatch(List<BatchBean> batch) {
            this.batch = batch;
        }

        public CurrentBatchBean getCurrentBatch() {
            return currentBatch;
        }

        public void setCurrentBatch(CurrentBatchBean currentBatch) {
            this.currentBatch = currentBatch;
        }

        public LastMediaContentBean getLastMediaContent() {
            return lastMediaContent;
        }

        public void setLastMediaContent(LastMediaContentBean lastMediaContent) {
            this.lastMediaContent = lastMediaContent;
        }

        /**
         * Slim batch entry carrying only batchId and batchName. It is a separate type from
         * CurrentBatchBean even though both hold these two fields, so the two cannot be assigned
         * to each other, and matching them has to go through batchId.
         */
        public static class BatchBean {
            /**
             * batchId : 32D485BA-1306-46E5-8880-B71BD56A3AFE
             * batchName : 1802 赠送包(2018-8-31)
             */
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

        /**
         * Flat record of one content item: content id, name, source and type, plus root and parent
         * id/name pairs. It has the same field names and types as CurrentBatchContentBean except
         * that it lacks progress. The two classes are unrelated, so copying between them must be
         * done field by field.
         */
        public static class LastMediaContentBean {

            /**
             * contentId : F05A0E5D6127425584908C6CDC79AE21
             * contentName : 第7节
             * contentSource : 29
             * contentType : 3
             * rootId : 8E736C2FB08A4D50B0AD39296433C5FD
             * rootName : 自定义分类01
             * parentId : FD50BF6AD5884F96BFC8B745B540BEC1
             * parentName : 自定义分类02
             */

            private String contentId;
            private String contentName;
            /**
             * Kept as a String. The sample here is short digits, but the same key elsewhere in
             * this file's samples carries longer text, so this value should be treated as text,
             * not parsed as a number.
             */
            private String contentSource;
            /**
             * Integer content kind code; the samples show 3, 13 and 17. No table in this class
             * maps codes to meanings, so callers must supply that mapping.
             */
            private int contentType;
            /**
             * The ids and names of the two enclosing levels are stored in separate fields with no
             * check that each name matches its id. Updating one without the other leaves them out
             * of step.
             */
            private String rootId;
            private String rootName;
            private String parentId;
            private String parentName;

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

            public String getContentSource() {
                return contentSource;
            }

            public void setContentSource(String contentSource) {
                this.contentSource = contentSource;
            }

            /**
             * Returns 0 when unset, a value not among the codes seen in the samples.
             */
            public int getContentType() {
                return contentType;
            }

            public void setContentType(int contentType) {
                this.contentType = contentType;
            }
        }

        /**
         * Complete view of one batch: identity and status, five pairs of total and completed
         * counters, a batch-wide progress number, the content list and the content now open. Every
         * counter is a primitive int, so a missing counter reads as 0.
         */
        public static class CurrentBatchBean {
            /**
             * batchId : 32D485BA-1306-46E5-8880-B71BD56A3AFE
             * batchName : 1802 赠送包(2018-8-31)
             * batchStatus : 未开始
             * price : 0
             * videoNumber : 158
             * videoCompletedNumber : 0
             * practiceNumber : 0
             * practiceCompletedNumber : 0
             * paperNumber : 3
             * paperCompletedNumber : 0
             * fileNumber : 1
             * fileCompletedNumber : 1
             * audioNumber : 840
             * audioCompletedNumber : 5
             * members : []
             * teachers : []
             * batchContent : [{"id":"1234","collectId":"56789","rootId":"37533666669287","parentId":"30482180776426","contentType":17,"contentSort":1,"contentName":"1214练习2","contentSource":"6E3334579828436B9A38F7314343E532","contentLayer":2},{"id":"DD8B3E30DCAF4683B7979E3EACE4C9A4","collectId":"3250E20A2A38474081A72CBB6EB16DC6","rootId":"BBFA4484E0F94160A951CF6ABFBC2520","parentId":"9001CBF59D99466F813BCB27E0A2CDEA","contentType":17,"contentSort":2,"contentName":"测试教师回显 图片 学生作答是否完成按钮有问题","contentSource":"634469403454972","contentLayer":2}]
             * currentBatchContent : {"progress":{"video":{"isCompleted":false,"playMax":20,"videoSize":42800404,"progressMax":22,"totalDuration":634},"audio":{"isCompleted":false,"playMax":20,"videoSize":42800404,"progressMax":22,"totalDuration":634},"paper":{"totalScore":10,"testScore":10},"practice":{"exerciseAnswer":4,"exerciseTotal":12,"rightRatio":30},"file":{"fileUrl":"测试附件 图片.jpg?x-oss-process=image/resize,l_300","fileSize":"5.9KB","isDownload":true,"fileType":"JPG"}},"rootId":"ECD9718D7167466C924A7836B8DEDC6F","rootName":"练习考试打包","parentId":"E954004D86E44E9C86926466BD73F4B1","parentName":"练习（顺序/乱序）","contentId":"BA8F6ADEC9094E13926DB59D2E540D64","contentName":"件拼装","contentSource":"653487618457955","contentType":13}
             * progress : 85
             */
            private String batchId;
            private String batchName;
            /**
             * Status is free text, not an enum or numeric code; the sample holds a localized
             * label. Checks against it must compare exact strings and do not match if the wording
             * differs.
             */
            private String batchStatus;
            /**
             * Totals and completed counts come in pairs per kind, such as videoNumber with
             * videoCompletedNumber, and nothing enforces completed not exceeding total. In the
             * sample, audio has 5 completed of 840, so a caller computing 5 * 100 / 840 in int
             * arithmetic gets 0, not 0.6; cast to double first if a fraction is needed.
             */
            private int videoNumber;
            private int videoCompletedNumber;
            /**
             * practiceNumber is 0 in the sample, so dividing practiceCompletedNumber by it in int
             * arithmetic would throw ArithmeticException. Ratio code needs a zero guard.
             */
            private int practiceNumber;
            private int practiceCompletedNumber;
            private int paperNumber;
            private int paperCompletedNumber;
            /**
             * fileNumber and fileCompletedNumber are both 1 in the sample, so that kind is fully
             * complete at 1 of 1.
             */
            private int fileNumber;
            private int fileCompletedNumber;
            private int audioNumber;
            private int audioCompletedNumber;
            /**
             * Batch-wide progress number, 85 in the sample. It shares its name with
             * CurrentBatchContentBean.progress, which is a ProgressBean object, so getProgress on
             * the two classes returns different types.
             */
            private int progress;
            /**
             * progress : {"video":{"isCompleted":false,"playMax":20,"videoSize":42800404,"progressMax":22,"totalDuration":634},"audio":{"isCompleted":false,"playMax":20,"videoSize":42800404,"progressMax":22,"totalDuration":634},"paper":{"totalScore":10,"testScore":10},"practice":{"exerciseAnswer":4,"exerciseTotal":12,"rightRatio":30},"file":{"fileUrl":"测试附件 图片.jpg?x-oss-process=image/resize,l_300","fileSize":"5.9KB","isDownload":true,"fileType":"JPG"}}
             * rootId : ECD9718D7167466C924A7836B8DEDC6F
             * rootName : 练习考试打包
             * parentId : E954004D86E44E9C86926466BD73F4B1
             * parentName : 练习（顺序/乱序）
             * contentId : BA8F6ADEC9094E13926DB59D2E540D64
             * contentName : 件拼装
             * contentSource : 653487618457955
             * contentType : 13
             */
            private CurrentBatchContentBean currentBatchContent;
            /**
             * Content items of the batch, each with its own contentSort and its own ProgressBean.
             * The list is returned by reference and is not sorted by this class.
             */
            private List<BatchContentBean> batchContent;

            /**
             * Returns the content item currently open in this batch. In the sample its contentId
             * is not among the batchContent ids, so callers should not assume it is one of the
             * listed entries.
             */
            public CurrentBatchContentBean getCurrentBatchContent() {
                return currentBatchContent;
            }

            public void setCurrentBatchContent(CurrentBatchContentBean currentBatchContent) {
                this.currentBatchContent = currentBatchContent;
            }

            public List<BatchContentBean> getBatchContent() {
                return batchContent;
            }

            public void setBatchContent(List<BatchContentBean> batchContent) {
                this.batchContent = batchContent;
            }

            /**
             * This batchId is the key for finding this batch among CurrentPackageBean's batch
             * list; the bean itself does no such lookup.
             */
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

            /**
             * Returns the batch-level int progress, not the per-content progress object found in
             * CurrentBatchContentBean.
             */
            public int getProgress() {
                return progress;
            }

            public void setProgress(int progress) {
                this.progress = progress;
            }

            /**
             * Content item currently being studied, located by root and parent id/name pairs and
             * carrying per-kind progress. The sample fills the video, audio, paper, practice and
             * file slots at once, so having one kind set does not exclude the others.
             */
            public static class CurrentBatchContentBean {
                /**
                 * Holds one slot per content kind. Any slot may be null, and the class does not
                 * use contentType to pick which slot is meaningful.
                 */
                private ProgressBean progress;
                private String rootId;
                private String rootName;
                private String parentId;
                private String parentName;
                private String contentId;
                private String contentName;
                private String contentSource;
                /**
                 * 13 in the sample. The bean stores no link between a type code and a progress
                 * slot, so callers must read the two together themselves.
                 */
                private int contentType;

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

                public String getContentSource() {
                    return contentSource;
                }

                public void setContentSource(String contentSource) {
                    this.contentSource = contentSource;
                }

                public int getContentType() {
                    return contentType;
                }

                public void setContentType(int contentType) {
                    this.contentType = contentType;
                }

                /**
                 * Returns the ProgressBean nested in this class. Despite the same simple name, it
                 * is a different type from BatchContentBean.ProgressBean, so a file using both
                 * must qualify at least one of them.
                 */
                public ProgressBean getProgress() {
                    return progress;
                }

                public void setProgress(ProgressBean progress) {
                    this.progress = progress;
                }

                /**
                 * Container with one nullable slot per content kind. The sample response gives
                 * video, audio, paper, practice and file but no live or train, so those two stay
                 * null for it and must be checked before use.
                 */
                public static class ProgressBean {
                    /**
                     * video : {"isCompleted":false,"playMax":20,"videoSize":42800404,"progressMax":22,"totalDuration":634}
                     * audio : {"isCompleted":false,"playMax":20,"videoSize":42800404,"progressMax":22,"totalDuration":634}
                     * paper : {"totalScore":10,"testScore":10}
                     * practice : {"exerciseAnswer":4,"exerciseTotal":12,"rightRatio":30}
                     * file : {"fileUrl":"测试附件 图片.jpg?x-oss-process=image/resize,l_300","fileSize":"5.9KB","isDownload":true,"fileType":"JPG"}
                     */
                    private VideoProgressBean video; //视频
                    private AudioProgressBean audio; //音频
                    private PaperProgressBean paper;  //试卷
                    private PracticeProgressBean practice;   //练习
                    private FileProgressBean file;  //文件
                    private LiveProgressBean live; //直播
                    private TrainProgressBean train; //带操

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
                     * Media playback state: completion flag, farthest play position, file size,
                     * progress-bar value and total length. The sample has playMax 20 and
                     * progressMax 22 against a totalDuration of 634. The class neither derives one
                     * value from another nor keeps them within totalDuration.
                     */
                    public static class VideoProgressBean {
                        /**
                         * isCompleted : false  是否完成
                         * playMax : 20  最大播放位置
                         * videoSize : 42800404  视频文件大小
                         * progressMax : 22  进度条
                         * totalDuration : 634  视频总时长
                         */

                        private boolean isCompleted;
                        private int playMax;
                        /**
                         * long because media file sizes can pass Integer.MAX_VALUE of 2147483647
                         * bytes, about 2 GiB. The sample's 42800404 would fit either type.
                         */
                        private long videoSize;
                        private int progressMax;
                        private int totalDuration;

                        /**
                         * The field is named isCompleted but the accessors are isCompleted and
                         * setCompleted. A tool working from accessors therefore sees a property
                         * named completed, while the field and the sample key both read
                         * isCompleted.
                         */
                        public boolean isCompleted() {
                            return isCompleted;
                        }

                        /**
                         * The parameter is named completed, so the assignment reaches the field
                         * isCompleted without a this qualifier.
                         */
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
                     * Audio progress with exactly the fields of VideoProgressBean, including one
                     * named videoSize; the sample gives both beans identical numbers. The two
                     * classes are unrelated, so a helper written for one cannot take the other.
                     */
                    public static class AudioProgressBean {
                        /**
                         * isCompleted : false
                         * playMax : 20
                         * videoSize : 42800404
                         * progressMax : 22
                         * totalDuration : 634
                         */

                        private boolean isCompleted;
                        private int playMax;
                        private long videoSize;
                        private int progressMax;
                        private int totalDuration;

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
                     * A paper's scores as doubles plus its exercise counts as ints. The sample
                     * sends only totalScore and testScore, 10 and 10, so the two counts stay 0 for
                     * it, and a caller computing answered over total from them would divide by
                     * zero in int arithmetic.
                     */
                    public static class PaperProgressBean {
                        /**
                         * totalScore : 10
                         * testScore : 10
                         * 习题总量
                         */

                        private int exerciseTotal;
                        /**
                         * 已作答题目
                         */
                        private int exerciseAnswer;
                        /**
                         * 总分
                         */
                        private double totalScore;
                        /**
                         * 考试分数
                         */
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

                        /**
                         * double lets fractional scores through. The first sample writes 10.0 and
                         * the nested one writes 10, and both hold 10.0 once stored in this field.
                         */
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
                     * Practice state: total exercises, answered count and rightRatio. With the
                     * sample's 4 answered of 12, a caller's int percentage is 4 * 100 / 12 = 33.
                     * rightRatio, 30 in the sample, is stored separately; nothing here derives it
                     * or bounds it to 0–100.
                     */
                    public static class PracticeProgressBean {
                        /**
                         * exerciseAnswer : 4
                         * exerciseTotal : 12
                         * rightRatio : 30
                         */

                        private int exerciseTotal;//习题总量
                        private int exerciseAnswer;//已作答题目
                        /**
                         * int, so any fractional ratio is lost before it reaches this bean. It
                         * defaults to 0 when absent, which reads the same as a true zero.
                         */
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
                     * Attachment state: location text, size text, download flag and type text.
                     * fileSize is display text such as 5.9KB, not a number, so comparing sizes
                     * needs parsing. The sample fileUrl contains a space and non-ASCII characters,
                     * which must be percent-encoded before the text is used as a URL.
                     */
                    public static class FileProgressBean {
                        /**
                         * fileUrl : 测试附件 图片.jpg?x-oss-process=image/resize,l_300
                         * fileSize : 5.9KB
                         * isDownload : true
                         * fileType : JPG
                         */

                        private String fileUrl;
                        private String fileSize;
                        /**
                         * Field isDownload pairs with accessors isDownload and setDownload, so
                         * JavaBean tools see a property named download.
                         */
                        private boolean isDownload;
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

                        /**
                         * Upper-case text, JPG, in the sample. Callers comparing it against file
                         * extensions should normalise case first.
                         */
                        public String getFileType() {
                            return fileType;
                        }

                        public void setFileType(String fileType) {
                            this.fileType = fileType;
                        }
                    }

                    /**
                     * Train progress: a completion ratio, a completion flag and a section count.
                     * All three are primitives and no sample is shown, so absent data reads as 0,
                     * false and 0.
                     */
                    public static class TrainProgressBean {
                        /**
                         * Integer ratio with no bound checked here. The practice bean keeps its
                         * ratio in rightRatio instead, so code reading a ratio must pick the field
                         * by progress kind.
                         */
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

                        public void setCompleted(boolean completed) {
                            isCompleted = completed;
                        }
                    }

                    /**
                     * Live session state: teacher id and name, status text, three long timestamps,
                     * progress, a replay flag, transcode status, a room id, a completion flag and
                     * saleType. Besides the numbers and flags, every field here is a String,
                     * including transcodeStatus, baijiaRoom and saleType whose sample values are
                     * digits, so comparisons must use string equality such as
                     * "1".equals(saleType).
                     */
                    public static class LiveProgressBean {

                        /**
                         * teacherId : 3584倒萨嘎嘎嘎嘎嘎
                         * teacherName : 哦汉服这风格好看电饭锅
                         * liveStatus : 未开始
                         * liveStart : 1580091127000
                         * liveEnd : 1580091127000
                         * liveTime : 1580091127000
                         * progress : 0
                         * playBack : true
                         * transcodeStatus : 1
                         * baijiaRoom : 878879
                         * isCompleted : true
                         * saleType:1或4
                         */

                        private String teacherId;
                        private String teacherName;
                        private String liveStatus;
                        /**
                         * liveStart, liveEnd and liveTime are long because the sample values have
                         * 13 digits, above the int limit of 2147483647. The sample gives all three
                         * the same value, so a caller's liveEnd minus liveStart would come to 0.
                         */
                        private long liveStart;
                        private long liveEnd;
                        private long liveTime;
                        /**
                         * int progress, 0 in the sample. This class stores it without bounds or
                         * any tie to liveStatus.
                         */
                        private int progress;
                        private boolean playBack;
                        /**
                         * A String although the sample value is the digit 1. Compare with equals,
                         * not ==, because == on String compares references.
                         */
                        private String transcodeStatus;
                        /**
                         * Held as a String here, whereas BatchContentBean.LiveProgressBean holds
                         * the same key as a long. Moving a value between the two classes needs
                         * conversion such as Long.parseLong, which throws NumberFormatException on
                         * non-digit text.
                         */
                        private String baijiaRoom;
                        private boolean isCompleted;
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

                        /**
                         * Field playBack with accessor isPlayBack gives the JavaBean property
                         * playBack, unlike isCompleted, where the field name itself keeps the is
                         * prefix.
                         */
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

                        public String getBaijiaRoom() {
                            return baijiaRoom;
                        }

                        public void setBaijiaRoom(String baijiaRoom) {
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

            /**
             * One entry of the batch content list: ids for the item, its collection, root and
             * parent, a layer number, a type code, a sort order, name, source and its own
             * ProgressBean. Unlike CurrentBatchContentBean, it carries only ids for root and
             * parent, with no names.
             */
            public static class BatchContentBean {
                /**
                 * id : 1234
                 * collectId : 56789
                 * rootId : 37533666669287
                 * parentId : 30482180776426
                 * contentType : 17
                 * contentSort : 1
                 * contentName : 1214练习2
                 * contentSource : 6E3334579828436B9A38F7314343E532
                 * contentLayer : 2
                 * progress : {}
                 */

                private String id;
                /**
                 * collectId is separate from id, and both sample entries set them to different
                 * values, so code looking up an entry must know which of the two ids it holds.
                 */
                private String collectId;
                private String rootId;
                private String parentId;
                /**
                 * Layer depth as an int; both sample entries give 2. No check links it to whether
                 * rootId or parentId is set.
                 */
                private int contentLayer;
                private int contentType;
                /**
                 * Position within the batch, 1 and 2 in the sample. The list keeps whatever order
                 * it was set in, so sorting by contentSort is the caller's job, and duplicate or
                 * missing numbers are not detected.
                 */
                private int contentSort;
                private String contentName;
                private String contentSource;
                /**
                 * Per-entry progress of type BatchContentBean.ProgressBean, not the one under
                 * CurrentBatchContentBean. It is null when not set.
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
                 * Same seven slots as the ProgressBean under CurrentBatchContentBean, but its
                 * nested types are separate classes, and some of their fields differ. Its video
                 * bean has progress instead of playMax, and its live bean keeps baijiaRoom as a
                 * long.
                 */
                public static class ProgressBean {

                    private VideoProgressBean video; //视频
                    private AudioProgressBean audio; //音频
                    private PaperProgressBean paper;  //试卷
                    private PracticeProgressBean practice;   //练习
                    private FileProgressBean file;  //文件
                    private LiveProgressBean live; //直播
                    private TrainProgressBean train; //带操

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
                     * Video state for a list entry. Unlike the video bean under
                     * CurrentBatchContentBean, it has no playMax and adds an int progress
                     * alongside progressMax, so code written for one cannot read the other's play
                     * position.
                     */
                    public static class VideoProgressBean {

                        /**
                         * isCompleted : false  是否完成
                         * videoSize : 42800404  视频文件大小
                         * progress:22  进度条
                         * totalDuration : 634  视频总时长
                         */
                        private boolean isCompleted;
                        /**
                         * 1：直播过期时间（一小时）
                         * 2：直播时长，end-begin
                         * 3：如果视频的时长，result.totalTime这个字段是时长，这样就可以去比较了
                         * 4：重放时长，与2的一样
                         * 5：题库时长，自己栏目服务器一个接口，可以查询到，用户的答案结果时长），用正确率的答案，累加正确题时长
                         */
                        private int totalDuration;
                        /**
                         * 媒体文件大小
                         */
                        private long videoSize;
                        /**
                         * 课程进度
                         */
                        private int progressMax;

                        /**
                         * 进度条
                         */
                        private int progress;

                        /**
                         * Returns progress, which is a separate field from progressMax; neither is
                         * computed from totalDuration here.
                         */
                        public int getProgress() {
                            return progress;
                        }

                        public void setProgress(int progress) {
                            this.progress = progress;
                        }

                        public int getProgressMax() {
                            return progressMax;
                        }

                        public void setProgressMax(int progressMax) {
                            this.progressMax = progressMax;
                        }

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

                        /**
                         * Returns totalDuration as an int; the code states no unit for it, and the
                         * sample value is 634.
                         */
                        public int getTotalDuration() {
                            return totalDuration;
                        }

                        public void setTotalDuration(int totalDuration) {
                            this.totalDuration = totalDuration;
                        }

                    }

                    /**
                     * Same fields and accessors as the AudioProgressBean under
                     * CurrentBatchContentBean, but a distinct class, so instances cannot be passed
                     * between the two trees.
                     */
                    public static class AudioProgressBean {

                        /**
                         * isCompleted : false
                         * playMax : 20
                         * videoSize : 42800404
                         * progressMax : 22
                         * totalDuration : 634
                         */

                        private boolean isCompleted;
                        private int playMax;
                        private long videoSize;
                        private int progressMax;
                        private int totalDuration;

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
                     * Paper state for a list entry, matching the current-content paper bean field
                     * for field. The exercise counts default to 0 when a response sends only
                     * scores, as the sample does.
                     */
                    public static class PaperProgressBean {

                        /**
                         * totalScore : 10
                         * testScore : 10
                         * 习题总量
                         */

                        private int exerciseTotal;
                        /**
                         * 已作答题目
                         */
                        private int exerciseAnswer;

                        /**
                         * double, so a score such as 7.5 is kept. It defaults to 0.0, and a caller
                         * dividing testScore by it must guard that zero: double division gives
                         * Infinity for 10.0 / 0.0 and NaN for 0.0 / 0.0 rather than throwing.
                         */
                        private double totalScore;
                        /**
                         * 考试分数
                         */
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
                     * Practice state for a list entry, with the same three ints as the
                     * current-content practice bean. If exerciseTotal is 0, an int division by it
                     * throws ArithmeticException, so ratio code must check it first.
                     */
                    public static class PracticeProgressBean {

                        /**
                         * exerciseTotal:12:练习总量
                         * exerciseAnswer : 4  已完成几题
                         * rightRatio : 30    正确率
                         */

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
                     * Attachment state for a list entry, field for field the same as the
                     * current-content file bean. fileSize stays display text, so no numeric size
                     * is available without parsing it.
                     */
                    public static class FileProgressBean {
                        /**
                         * fileUrl : 测试附件 图片.jpg?x-oss-process=image/resize,l_300
                         * fileSize : 5.9KB
                         * isDownload : true
                         * fileType : JPG
                         */

                        private String fileUrl;
                        private String fileSize;
                        private boolean isDownload;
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
                     * Train state for a list entry, with the same three primitives as its
                     * counterpart. Absent data reads as ratio 0, not completed and 0 sections.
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

                        public void setCompleted(boolean completed) {
                            isCompleted = completed;
                        }
                    }

                    /**
                     * Live state for a list entry. It mirrors the current-content live bean except
                     * for baijiaRoom, which is a long here, so a missing value reads as 0 rather
                     * than null.
                     */
                    public static class LiveProgressBean {

                        /**
                         * teacherId : 3584倒萨嘎嘎嘎嘎嘎
                         * teacherName : 哦汉服这风格好看电饭锅
                         * liveStatus : 未开始
                         * liveStart : 1580091127000
                         * liveEnd : 1580091127000
                         * liveTime : 1580091127000
                         * progress : 0
                         * playBack : true
                         * transcodeStatus : 1
                         * baijiaRoom : 878879
                         * isCompleted : true
                         * saleType:1或4
                         */

                        private String teacherId;
                        private String teacherName;
                        private String liveStatus;
                        private long liveStart;
                        private long liveEnd;
                        private long liveTime;
                        private int progress;
                        private boolean playBack;
                        private String transcodeStatus;
                        /**
                         * long room id. The sample value 878879 fits, but this field cannot hold
                         * non-numeric text for this key.
                         */
                        private long baijiaRoom;
                        private boolean isCompleted;
                        /**
                         * 直播状态必须用isCompleted这个参数
                         * 1是直播
                         * 4是录播
                         */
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

                        /**
                         * Returns 0 when unset. Because the field is primitive, 0 is the only
                         * marker of a missing room in this class.
                         */
                        public long getBaijiaRoom() {
                            return baijiaRoom;
                        }

                        public void setBaijiaRoom(long baijiaRoom) {
                            this.baijiaRoom = baijiaRoom;
                        }

                        /**
                         * Returns saleType as text. The documented codes 1 and 4 are strings here,
                         * so checks must use equals, and the result is null when the value was
                         * never set.
                         */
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
    }

}
