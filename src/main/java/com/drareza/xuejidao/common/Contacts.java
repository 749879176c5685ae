/*
 * Builds the app's storage directory paths once, when the class is first loaded.
 */
package com.drareza.xuejidao.common;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;

/**
 * 常量
 */
public class Contacts {

    /**
     * 课件、资料的下载目录（应用自己的下载目录，以 / 结尾）
     */
    public static final String DOWNLOAD_LINK = appDir(PathUtils.getExternalAppDownloadPath(), "download");

    /**
     * 生成的图片（如协议签名截图）的保存目录
     */
    public static final String DOWNLOAD_IMG = appDir(PathUtils.getExternalAppPicturesPath(), "images");

    /**
     * 百度人脸识别 License（未配置）
     */
    public static final String licenseID_XueJi = "";
    public static final String licenseFileName_XueJi = "";

    private static String appDir(String externalPath, String internalName) {
        // An empty external path falls back to the internal files directory plus the given name,
        // such as files/download. The trailing slash lets callers append a file name directly.
        String path = StringUtils.isEmpty(externalPath) ? PathUtils.getInternalAppFilesPath() + "/" + internalName : externalPath;
        return path + "/";
    }
}
