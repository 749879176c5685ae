/*
 * Holds the details of one live session as mutable state, with two static nested holders: one for
 * the cover lists and one for a set of three code strings. Each field is private with a get/set or
 * is/set pair that stores and returns the value as given, with no validation or derived values, so
 * the setters can be called in any order. Booleans start false, ints and longs 0, and Strings and
 * nested references null until set.
 */
package com.drareza.xuejidao.model.source_live;

import java.util.List;

public class LiveDetailBean {

    private String id;
    private String agencyId;
    /**
     * Like every boolean here, this starts false, so a flag that was never set looks the same as
     * one set to false.
     */
    private boolean platformUse;
    private String liveName;
    /**
     * liveMode and the three auth fields are ints, so any value is accepted and an unset one reads
     * as 0.
     */
    private int liveMode;
    private int authGoods;
    private int authStudent;
    private int authGroup;
    /**
     * liveStart, liveTime and liveEnd are three separate longs. No code here derives one from the
     * others or checks their order, so a bean with liveStart 100 and liveEnd 50 stores both
     * unchanged.
     */
    private long liveStart;
    private long liveTime;
    private long liveEnd;
    private String teacherName;
    private String teacherId;
    private String roomId;
    private int maxPeople;
    /**
     * The field carries an is prefix, but its accessors are isCategory and setCategory, so bean
     * introspection names the property category. Code that maps by field name sees isCategory
     * instead.
     */
    private boolean isCategory;
    private int coverType;
    private CourseCoverBean courseCover;
    private String coverId;
    private String customCover;
    /**
     * The pc and h5 groups are parallel sets of details, image and image id. Each setter touches
     * only its own field, so updating pcImage leaves pcImageId and the h5 fields as they were.
     */
    private String pcDetails;
    private String pcImage;
    private String pcImageId;
    private String h5Details;
    private String h5Image;
    private String h5ImageId;
    private boolean playBack;
    /**
     * saleType is free text and salePrice an int, and nothing here ties a price of 0 to any
     * particular sale type.
     */
    private String saleType;
    private int salePrice;
    private boolean preventRecord;
    private boolean onlineList;
    private String baijiaRoom;
    /**
     * Null until set, so check it before reading its codes.
     */
    private BaijiaCodeBean baijiaCode;
    private boolean aloneWatch;
    private boolean haveForm;
    private String fromId;
    /**
     * liveStatus and transcodeStatus are Strings, so callers compare them by text, and an unset
     * one reads as null.
     */
    private String liveStatus;
    private boolean haveShare;
    private String transcodeStatus;
    private String shareId;
    /**
     * A String rather than a boolean, so it is tested by string comparison. Because its getter is
     * getIsDelete, its bean property name keeps the is prefix, unlike isCategory.
     */
    private String isDelete;
    private long addTime;
    private boolean canwatch;
    private boolean subscribe;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAgencyId() {
        return agencyId;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public boolean isPlatformUse() {
        return platformUse;
    }

    public void setPlatformUse(boolean platformUse) {
        this.platformUse = platformUse;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public int getLiveMode() {
        return liveMode;
    }

    public void setLiveMode(int liveMode) {
        this.liveMode = liveMode;
    }

    public long getLiveStart() {
        return liveStart;
    }

    public void setLiveStart(long liveStart) {
        this.liveStart = liveStart;
    }

    public long getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(long liveTime) {
        this.liveTime = liveTime;
    }

    public long getLiveEnd() {
        return liveEnd;
    }

    public void setLiveEnd(long liveEnd) {
        this.liveEnd = liveEnd;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getMaxPeople() {
        return maxPeople;
    }

    public void setMaxPeople(int maxPeople) {
        this.maxPeople = maxPeople;
    }

    public boolean isCategory() {
        return isCategory;
    }

    /**
     * The parameter is named category, so the assignment can reach the field without this;
     * renaming the parameter to isCategory would make it assign to itself.
     */
    public void setCategory(boolean category) {
        isCategory = category;
    }

    public int getCoverType() {
        return coverType;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }

    public CourseCoverBean getCourseCover() {
        return courseCover;
    }

    public void setCourseCover(CourseCoverBean courseCover) {
        this.courseCover = courseCover;
    }

    public String getCoverId() {
        return coverId;
    }

    public void setCoverId(String coverId) {
        this.coverId = coverId;
    }

    public String getCustomCover() {
        return customCover;
    }

    public void setCustomCover(String customCover) {
        this.customCover = customCover;
    }

    public String getPcDetails() {
        return pcDetails;
    }

    public void setPcDetails(String pcDetails) {
        this.pcDetails = pcDetails;
    }

    public String getPcImage() {
        return pcImage;
    }

    public void setPcImage(String pcImage) {
        this.pcImage = pcImage;
    }

    public String getPcImageId() {
        return pcImageId;
    }

    public void setPcImageId(String pcImageId) {
        this.pcImageId = pcImageId;
    }

    public String getH5Details() {
        return h5Details;
    }

    public void setH5Details(String h5Details) {
        this.h5Details = h5Details;
    }

    public String getH5Image() {
        return h5Image;
    }

    public void setH5Image(String h5Image) {
        this.h5Image = h5Image;
    }

    public String getH5ImageId() {
        return h5ImageId;
    }

    public void setH5ImageId(String h5ImageId) {
        this.h5ImageId = h5ImageId;
    }

    public boolean isPlayBack() {
        return playBack;
    }

    public void setPlayBack(boolean playBack) {
        this.playBack = playBack;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }

    public int getAuthGoods() {
        return authGoods;
    }

    public void setAuthGoods(int authGoods) {
        this.authGoods = authGoods;
    }

    public int getAuthStudent() {
        return authStudent;
    }

    public void setAuthStudent(int authStudent) {
        this.authStudent = authStudent;
    }

    public int getAuthGroup() {
        return authGroup;
    }

    public void setAuthGroup(int authGroup) {
        this.authGroup = authGroup;
    }

    public boolean isPreventRecord() {
        return preventRecord;
    }

    public void setPreventRecord(boolean preventRecord) {
        this.preventRecord = preventRecord;
    }

    public boolean isOnlineList() {
        return onlineList;
    }

    public void setOnlineList(boolean onlineList) {
        this.onlineList = onlineList;
    }

    public String getBaijiaRoom() {
        return baijiaRoom;
    }

    public void setBaijiaRoom(String baijiaRoom) {
        this.baijiaRoom = baijiaRoom;
    }

    public BaijiaCodeBean getBaijiaCode() {
        return baijiaCode;
    }

    public void setBaijiaCode(BaijiaCodeBean baijiaCode) {
        this.baijiaCode = baijiaCode;
    }

    public boolean isAloneWatch() {
        return aloneWatch;
    }

    public void setAloneWatch(boolean aloneWatch) {
        this.aloneWatch = aloneWatch;
    }

    public boolean isHaveForm() {
        return haveForm;
    }

    public void setHaveForm(boolean haveForm) {
        this.haveForm = haveForm;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public boolean isHaveShare() {
        return haveShare;
    }

    public void setHaveShare(boolean haveShare) {
        this.haveShare = haveShare;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getTranscodeStatus() {
        return transcodeStatus;
    }

    public void setTranscodeStatus(String transcodeStatus) {
        this.transcodeStatus = transcodeStatus;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public boolean isCanwatch() {
        return canwatch;
    }

    public void setCanwatch(boolean canwatch) {
        this.canwatch = canwatch;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    /**
     * Same shape as GoodsInfoBean.CourseCoverBean but a separate type, so neither can be passed
     * where the other is expected. Nothing requires images and contexts to match in length.
     */
    public static class CourseCoverBean {
        private List<String> images;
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
     * The three codes are stored as separate Strings with no relation enforced among them, and
     * each reads null until set.
     */
    public static class BaijiaCodeBean {
        private String adminCode;
        private String teacherCode;
        private String studentCode;

        public String getAdminCode() {
            return adminCode;
        }

        public void setAdminCode(String adminCode) {
            this.adminCode = adminCode;
        }

        public String getTeacherCode() {
            return teacherCode;
        }

        public void setTeacherCode(String teacherCode) {
            this.teacherCode = teacherCode;
        }

        public String getStudentCode() {
            return studentCode;
        }

        public void setStudentCode(String studentCode) {
            this.studentCode = studentCode;
        }
    }
}
