/*
 * Describes per-agency app information: an id, an agency id, an int type plus a nested info object
 * for each of two platforms, a loginParent int and a codeLogo string. AndroidInfoBean and
 * IosInfoBean carry the same six fields, names included, but are unrelated classes. Code that
 * handles both must read each type separately or copy values across. No member validates a field
 * or links it to another.
 */
package com.drareza.xuejidao.model.school;

public class AgencyAppInfoBean {

    private String id;
    private String agencyId;
    /**
     * The int type and the info object beside it are set separately; setting a type value neither
     * creates nor clears androidInfo, and the same holds for iosType and iosInfo.
     */
    private int androidType;
    /**
     * This is null until set, so a reader of the nested fields must check it first; the same holds
     * for iosInfo.
     */
    private AndroidInfoBean androidInfo;
    private int iosType;
    private IosInfoBean iosInfo;
    /**
     * This is an int whose values are not interpreted anywhere in this class.
     */
    private int loginParent;
    private String codeLogo;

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

    public int getAndroidType() {
        return androidType;
    }

    public void setAndroidType(int androidType) {
        this.androidType = androidType;
    }

    public AndroidInfoBean getAndroidInfo() {
        return androidInfo;
    }

    public void setAndroidInfo(AndroidInfoBean androidInfo) {
        this.androidInfo = androidInfo;
    }

    public int getIosType() {
        return iosType;
    }

    public void setIosType(int iosType) {
        this.iosType = iosType;
    }

    public IosInfoBean getIosInfo() {
        return iosInfo;
    }

    public void setIosInfo(IosInfoBean iosInfo) {
        this.iosInfo = iosInfo;
    }

    public int getLoginParent() {
        return loginParent;
    }

    public void setLoginParent(int loginParent) {
        this.loginParent = loginParent;
    }

    public String getCodeLogo() {
        return codeLogo;
    }

    public void setCodeLogo(String codeLogo) {
        this.codeLogo = codeLogo;
    }

    public static class AndroidInfoBean {

        /**
         * appVersion is text, so any version comparison is left to the caller and is not numeric
         * here.
         */
        private String appName;
        private String appVersion;
        /**
         * Both URL fields are plain strings with no format check, and either may be null.
         */
        private String ossUrl;
        private String apkUrl;
        /**
         * appUpdate and loginCommon are ints stored as given; this class gives no meaning to any
         * particular value.
         */
        private int appUpdate;
        private int loginCommon;

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getOssUrl() {
            return ossUrl;
        }

        public void setOssUrl(String ossUrl) {
            this.ossUrl = ossUrl;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public void setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
        }

        public int getAppUpdate() {
            return appUpdate;
        }

        public void setAppUpdate(int appUpdate) {
            this.appUpdate = appUpdate;
        }

        public int getLoginCommon() {
            return loginCommon;
        }

        public void setLoginCommon(int loginCommon) {
            this.loginCommon = loginCommon;
        }
    }

    /**
     * This is field for field the same as AndroidInfoBean, including a field named apkUrl, yet it
     * is a separate type with no shared parent besides Object.
     */
    public static class IosInfoBean {

        private String appName;
        private String appVersion;
        private String ossUrl;
        private String apkUrl;
        private int appUpdate;
        private int loginCommon;

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getOssUrl() {
            return ossUrl;
        }

        public void setOssUrl(String ossUrl) {
            this.ossUrl = ossUrl;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public void setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
        }

        public int getAppUpdate() {
            return appUpdate;
        }

        public void setAppUpdate(int appUpdate) {
            this.appUpdate = appUpdate;
        }

        public int getLoginCommon() {
            return loginCommon;
        }

        public void setLoginCommon(int loginCommon) {
            this.loginCommon = loginCommon;
        }
    }
}
