/*
 * Opens the camera or the image gallery through PictureSelector once the needed permission is
 * granted. Each public entry point checks the permission first; if it is missing, it shows an
 * explanation dialog, requests the permission on confirm, and launches the picker only from
 * onGranted, so a denial ends the flow. The private camera and select helpers build the picker,
 * and each one plugs in the same Luban compression engine. Variants without a listener deliver
 * results through the activity's onActivityResult under fixed request codes, while listener
 * variants return them to the given callback.
 */
package com.drareza.xuejidao.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.blankj.utilcode.util.PermissionUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * Holds no state; every method is static.
 */
public class CameraUtils {

    /**
     * 拍照
     *
     * @param activity
     */
    public static void openCamera(Activity activity) {
        //判断权限
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            // If the permission is already granted, the camera opens at once and no dialog is
            // shown.
            camera(activity);
        } else {
            //提示框
            BaseDialog.showDialog("为了您的能够正常使用拍照功能，需要同意\n“相机权限”", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // The system permission request starts only from the explanation dialog's
                    // confirm callback.
                    PermissionUtils.permission(Manifest.permission.CAMERA).callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> granted) {
                            camera(activity);
                        }

                        @Override
                        public void onDenied(List<String> deniedForever, List<String> denied) {

                        }
                    }).request();
                }
            });
        }
    }

    /**
     * 拍照
     *
     * @param activity
     */
    public static void openCamera(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        //判断权限
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            // Same permission flow as the overload above, but the captured photo goes to listener
            // instead of onActivityResult.
            camera(activity, listener);
        } else {
            //提示框
            BaseDialog.showDialog("为了您的能够正常使用拍照功能，需要同意\n“相机权限”", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    PermissionUtils.permission(Manifest.permission.CAMERA).callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> granted) {
                            camera(activity, listener);
                        }

                        @Override
                        public void onDenied(List<String> deniedForever, List<String> denied) {

                        }
                    }).request();
                }
            });
        }
    }

    private static void camera(Activity activity) {
        // Without a listener, the photo comes back through the activity's onActivityResult under
        // request code 909, so the calling activity must handle that code.
        PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        // ignoreBy(100) is the size in kilobytes below which Luban leaves an image
                        // uncompressed; each result is reported back keyed by its source.
                        Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                            @Override
                            public void onStart() {
                                // 压缩开始前调用
                            }

                            @Override
                            public void onSuccess(String source, File compressFile) {
                                // call can be null, so it is checked before the compressed file's
                                // absolute path is reported.
                                if (call != null)
                                    call.onCallback(source, compressFile.getAbsolutePath());
                            }

                            @Override
                            public void onError(String source, Throwable e) {
                                // On failure the source is still reported, with a null path,
                                // instead of being dropped.
                                if (call != null)
                                    call.onCallback(source, null);
                            }
                        }).launch();
                    }
                })
                .forResultActivity(
                        909
                );
    }

    /**
     * Same as camera(activity) except the result goes to listener; the compression engine is
     * repeated unchanged.
     */
    private static void camera(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                            @Override
                            public void onStart() {
                                // 压缩开始前调用
                            }

                            @Override
                            public void onSuccess(String source, File compressFile) {
                                if (call != null)
                                    call.onCallback(source, compressFile.getAbsolutePath());
                            }

                            @Override
                            public void onError(String source, Throwable e) {
                                if (call != null)
                                    call.onCallback(source, null);
                            }
                        }).launch();
                    }
                })
                .forResultActivity(listener);

    }

    //单选
    public static void selectImage(Activity activity) {
        // From Android 13 (TIRAMISU) image access is requested with READ_MEDIA_IMAGES, and older
        // versions use READ_EXTERNAL_STORAGE. Apart from that, both branches follow the same
        // check, dialog, request order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //判断权限
            if (PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_IMAGES)) {
                select(activity);
            } else {
                //提示框
                BaseDialog.showDialog("为了您的能够正常使用头像上传功能能，需要同意\n“媒体权限”", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        PermissionUtils.permission(Manifest.permission.READ_MEDIA_IMAGES).callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> granted) {
                                select(activity);
                            }

                            @Override
                            public void onDenied(List<String> deniedForever, List<String> denied) {

                            }
                        }).request();
                    }
                });
            }
        } else {
            //判断权限
            if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                select(activity);
            } else {
                //提示框
                BaseDialog.showDialog("为了您的能够正常使用头像上传功能能，需要同意\n“媒体权限”", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE).callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> granted) {
                                select(activity);
                            }

                            @Override
                            public void onDenied(List<String> deniedForever, List<String> denied) {

                            }
                        }).request();
                    }
                });
            }
        }
    }

    //可多选
    public static void selectImage(Activity activity, OnResultCallbackListener<LocalMedia> listener, int maxSelectNum) {
        // Same version split as the single-image overload; maxSelectNum is passed to the picker
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //判断权限
            if (PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_IMAGES)) {
                select(activity, listener, maxSelectNum);
            } else {
                //提示框
                BaseDialog.showDialog("为了您的能够正常使用头像上传功能能，需要同意\n“媒体权限”", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        PermissionUtils.permission(Manifest.permission.READ_MEDIA_IMAGES).callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> granted) {
                                select(activity, listener, maxSelectNum);
                            }

                            @Override
                            public void onDenied(List<String> deniedForever, List<String> denied) {

                            }
                        }).request();
                    }
                });
            }
        } else {
            //判断权限
            if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                select(activity, listener, maxSelectNum);
            } else {
                //提示框
                BaseDialog.showDialog("为了您的能够正常使用头像上传功能能，需要同意\n“媒体权限”", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE).callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> granted) {
                                select(activity, listener, maxSelectNum);
                            }

                            @Override
                            public void onDenied(List<String> deniedForever, List<String> denied) {

                            }
                        }).request();
                    }
                });
            }
        }
    }

    //单选
    public static void selectImage(Activity activity, OnResultCallbackListener<LocalMedia> listener) {
        // Runs the multi-select path capped at one image, so it uses MULTIPLE selection mode, not
        // the SINGLE mode of selectImage(activity).
        selectImage(activity, listener, 1);
    }

    private static void select(Activity activity) {
        // Single selection in a four-column grid, with Glide loading the thumbnails; the result
        // comes back through onActivityResult under request code 188.
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setImageSpanCount(4)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        // Same Luban engine as the camera helpers: images under 100 KB are left as
                        // they are, and a failure reports a null path.
                        Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                            @Override
                            public void onStart() {
                                // 压缩开始前调用
                            }

                            @Override
                            public void onSuccess(String source, File compressFile) {
                                if (call != null)
                                    call.onCallback(source, compressFile.getAbsolutePath());
                            }

                            @Override
                            public void onError(String source, Throwable e) {
                                if (call != null)
                                    call.onCallback(source, null);
                            }
                        }).launch();
                    }
                })
                .forResult(
                        188
                );
    }

    /**
     * maxSelectNum caps how many images can be ticked; with 3, for example, the user may pick up
     * to three, each run through the compression engine before listener receives them.
     */
    private static void select(Activity activity, OnResultCallbackListener<LocalMedia> listener, int maxSelectNum) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(maxSelectNum)
                .setImageSpanCount(4)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        Luban.with(context).load(source).ignoreBy(100).setCompressListener(new OnNewCompressListener() {
                            @Override
                            public void onStart() {
                                // 压缩开始前调用
                            }

                            @Override
                            public void onSuccess(String source, File compressFile) {
                                if (call != null)
                                    call.onCallback(source, compressFile.getAbsolutePath());
                            }

                            @Override
                            public void onError(String source, Throwable e) {
                                if (call != null)
                                    call.onCallback(source, null);
                            }
                        }).launch();
                    }
                })
                .forResult(
                        listener
                );
    }

}
