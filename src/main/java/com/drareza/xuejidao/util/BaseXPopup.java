/*
 * Shows three kinds of centered XPopup dialogs: a face-verification result, an app-update prompt
 * that downloads and installs an APK, and a slider captcha. Each show method builds a popup from
 * the shared BaseUtils.mContext that outside touches and the back key cannot close. In its
 * onCreated callback, each one passes the popup to a matching init method, which looks up the
 * views and wires the buttons. Two static fields carry state between calls: the downloaded APK,
 * used when the update button is tapped again, and the latest captcha popup, so
 * dismissXPopupCaptcha can close it from outside.
 */
package com.drareza.xuejidao.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.model.school.AgencyAppInfoBean;
import com.drareza.xuejidao.widget.SlideImageView;
import com.drareza.xuejidao.widget.xpopup.XPopupCenter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.io.File;

public class BaseXPopup {

    /**
     * Set in the download done callback and read by the install branch of the update button; being
     * static, it outlives the popup that set it.
     */
    private static File updateFile;

    /**
     * Holds only the most recently shown captcha popup; each showXPopupCaptcha call replaces it,
     * and dismissXPopupCaptcha closes whichever one is stored.
     */
    private static XPopupCenter mXPopupCenterCaptcha;

    /**
     * 弹窗
     *
     * @param isData            识别是否成功，true成功，false失败
     * @param myOnClickListener 点击事件
     */
    public static void showVerifiedDialog(boolean isData, MyOnClickListener myOnClickListener) {
        // With outside touches and the back key both disabled, the confirm button in the layout is
        // the only way to close this dialog; max width and height are raised to the full screen
        // size.
        new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .maxWidth(ScreenUtils.getScreenWidth())
                .maxHeight(ScreenUtils.getScreenHeight())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        // Views are looked up here, once the popup has been created and its custom
                        // layout can be searched, rather than before show.
                        initXPopupVerifiedDialog(popupView, isData, myOnClickListener);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupCenter(BaseUtils.mContext, R.layout.item_popupwindow_dialog_image)).show();
    }

    /**
     * 弹窗初始化操作
     *
     * @param popupView         弹框
     * @param isData            识别是否成功，true成功，false失败
     * @param myOnClickListener 点击事件
     */
    public static void initXPopupVerifiedDialog(BasePopupView popupView, boolean isData, MyOnClickListener myOnClickListener) {
        ImageView ivImage = popupView.findViewById(R.id.iv_image);
        TextView tvContent = popupView.findViewById(R.id.tv_content);
        TextView tvContent2 = popupView.findViewById(R.id.tv_content2);
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);

        // This dialog only ever shows the confirm button; the cancel view of the shared layout is
        // hidden.
        tvCancel.setVisibility(View.GONE);
        if (isData) {
            ivImage.setImageResource(R.drawable.icon_user_exam_verified_success);
            tvContent.setText("识别成功，请继续考试");
            tvConfirm.setText("继续学习");
        } else {
            ivImage.setImageResource(R.drawable.icon_user_exam_verified_fail);
            tvContent.setText("识别失败，请重新识别");
            tvConfirm.setText("重新识别");
        }

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed in both outcomes, but the listener runs only on failure,
                // so the caller hears confirm() when the user asks to retry recognition and gets
                // no callback after a success.
                popupView.smartDismiss();
                if (!isData) {
                    myOnClickListener.confirm();
                }
            }
        });
    }

    /**
     * 点击事件
     */
    public interface MyOnClickListener {
        /**
         * Called by the verification dialog only when recognition failed and the user taps the
         * retry button.
         */
        void confirm();
    }

    /**
     * 检测更新弹窗
     *
     * @param activity
     * @param bean
     * @param updateType 检测更新类型（2-手动检测更新，无新版本时提示）
     */
    public static void showXPopupUpdate(Activity activity, AgencyAppInfoBean bean, String updateType) {
        //判断是否获取到了版本号
        if (!StringUtils.isEmpty(bean.getAndroidInfo().getAppVersion())) {
            //数据库版本号
            Integer dataVersionCode = Integer.parseInt(bean.getAndroidInfo().getAppVersion().replace(".", ""));
            //当前版本号
            Integer currentVersionCode = Integer.parseInt(AppUtils.getAppVersionName().replace(".", ""));

            // Both versions are compared as the integers left after removing every dot, so 2.1.3
            // becomes 213 and 2.1.2 becomes 212; the popup opens only when the server number is
            // strictly greater. Each version string must hold only digits and dots, or parseInt
            // throws.
            if (dataVersionCode > currentVersionCode) {
                // This popup ignores outside touches and the back key, so only the buttons wired
                // in initXPopupUpdate can close it or leave the app.
                new XPopup.Builder(BaseUtils.mContext)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onCreated(BasePopupView popupView) {
                                super.onCreated(popupView);
                                initXPopupUpdate(popupView, activity, bean);
                            }

                            @Override
                            public void onShow(BasePopupView popupView) {

                            }

                            @Override
                            public void onDismiss(BasePopupView popupView) {

                            }
                        })
                        .asCustom(new XPopupCenter(BaseUtils.mContext, R.layout.item_popupwindow_main_app_update))
                        .show();
            } else {
                // With no newer version, only a manual check (update type "2") tells the user;
                // other types stay silent. An empty server version skips both branches and shows
                // nothing.
                if (updateType.equals("2")) {
                    BaseUtils.showToast("当前已是最新版本，无需更新！");
                }
            }
        }
    }

    /**
     * 弹窗初始化操作
     *
     * @param popupView
     * @param activity
     * @param bean
     */
    public static void initXPopupUpdate(BasePopupView popupView, Activity activity, AgencyAppInfoBean bean) {

        TextView tvAppName = popupView.findViewById(R.id.tv_app_name);
        TextView tvAppVersion = popupView.findViewById(R.id.tv_app_version);
        TextView tvUpdateContent = popupView.findViewById(R.id.tv_update_content);
        LinearLayout llConstraintPrompt = popupView.findViewById(R.id.ll_constraint_prompt);
        ProgressBar progressUpdate = popupView.findViewById(R.id.progress_update);
        TextView tvUpdateSucceed = popupView.findViewById(R.id.tv_update_succeed);
        TextView tvUpdateDone = popupView.findViewById(R.id.tv_update_done);
        LinearLayout llUpdate = popupView.findViewById(R.id.ll_update);
        TextView tvLater = popupView.findViewById(R.id.tv_later);
        TextView tvUpdate = popupView.findViewById(R.id.tv_update);

        tvAppName.setText(AppUtils.getAppName());
        tvAppVersion.setText("V" + bean.getAndroidInfo().getAppVersion());
        // Update mode 2 shows the prompt row and turns the later button into an exit button; any
        // other value hides the row with INVISIBLE, which keeps its space in the layout.
        if (bean.getAndroidInfo().getAppUpdate() == 2) {
            llConstraintPrompt.setVisibility(View.VISIBLE);
            tvLater.setText("关闭APP");
        } else {
            llConstraintPrompt.setVisibility(View.INVISIBLE);
            tvLater.setText("暂不更新");
        }
        tvUpdateContent.setText("学迹岛最新版来啦，马上更新体验吧！");
        tvLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Under mode 2 the later button exits the whole app instead of closing the popup,
                // so the popup cannot be closed while keeping the app open.
                if (bean.getAndroidInfo().getAppUpdate() == 2) {
                    AppUtils.exitApp();
                } else {
                    popupView.smartDismiss();
                }
            }
        });

        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果已经下载完成则去安装
                if (tvUpdate.getText().toString().equals("立即安装") && updateFile != null) {
                    AppUtils.installApp(updateFile);
                } else {
                    DownloadManager manager = new DownloadManager.Builder(activity).
                            apkMD5("学迹岛.apk").
                            apkName("学迹岛.apk").
                            apkUrl(bean.getAndroidInfo().getApkUrl()).
                            smallIcon(R.mipmap.ic_launcher).
                            showNotification(true).
                            forcedUpgrade(true).
                            onDownloadListener(new OnDownloadListener() {
                                @Override
                                public void start() {
                                    // When the download starts, the progress bar and its status
                                    // text replace the button row.
                                    progressUpdate.setVisibility(View.VISIBLE);
                                    tvUpdateDone.setVisibility(View.VISIBLE);
                                    llUpdate.setVisibility(View.GONE);
                                }

                                @Override
                                public void downloading(int max, int progress) {
                                    //更新进度
                                    double percentage = progress * 1.0 / max * 100;
                                    // Progress is scaled to a whole percentage from 0 to 100; for
                                    // example 512 of 2048 gives 25.0, and the bar is set to 25.
                                    progressUpdate.setProgress((int) percentage);
                                }

                                @Override
                                public void done(File apk) {
                                    // Completion brings the button row back and relabels the
                                    // update button with the text the click handler checks. It
                                    // also keeps the APK in updateFile, so the next tap installs
                                    // it instead of downloading again.
                                    tvUpdateSucceed.setVisibility(View.VISIBLE);
                                    tvUpdateDone.setVisibility(View.GONE);
                                    llUpdate.setVisibility(View.VISIBLE);
                                    tvUpdate.setText("立即安装");
                                    updateFile = apk;
                                }

                                @Override
                                public void cancel() {
                                }

                                @Override
                                public void error(Throwable e) {
                                }
                            }).
                            build();
                    manager.download();
                }
            }
        });

    }

    /**
     * 验证码弹窗
     *
     * @param bitmapImgBg               背景
     * @param bitmapImgHole             洞
     * @param y                         洞坐标高度
     * @param onStopTrackingTouchCaptcha
     */
    public static void showXPopupCaptcha(Bitmap bitmapImgBg, Bitmap bitmapImgHole, int y, OnStopTrackingTouchCaptcha onStopTrackingTouchCaptcha) {
        // The popup is stored in the static field before show, so dismissXPopupCaptcha can close
        // it later.
        mXPopupCenterCaptcha = (XPopupCenter) new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupCaptcha(popupView, bitmapImgBg, bitmapImgHole, y, onStopTrackingTouchCaptcha);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                })
                .asCustom(new XPopupCenter(BaseUtils.mContext, R.layout.item_popupwindow_user_captcha));
        mXPopupCenterCaptcha.show();
    }

    /**
     * 弹窗初始化
     *
     * @param popupView
     * @param bitmapImgBg
     * @param bitmapImgHole
     * @param y
     * @param onStopTrackingTouchCaptcha
     */
    private static void initXPopupCaptcha(BasePopupView popupView, Bitmap bitmapImgBg, Bitmap bitmapImgHole, int y, OnStopTrackingTouchCaptcha onStopTrackingTouchCaptcha) {
        ImageView ivShutDown = popupView.findViewById(R.id.iv_shut_down);
        SlideImageView slideImageView = popupView.findViewById(R.id.siv_img_bg);
        SeekBar dragBar = popupView.findViewById(R.id.dragBar);//滚动条

        ivShutDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });

        // The background, the hole image and its vertical position y are handed to the slide view
        // together; the seek bar only drives the horizontal move.
        slideImageView.setImageBitmap(bitmapImgBg, bitmapImgHole, y);
        //dragBar最大值
        dragBar.setMax(80);
        // Removing the padding and thumb offset lines the bar's track up with the view's own
        // edges.
        dragBar.setPadding(0, 0, 0, 0);
        dragBar.setThumbOffset(0);
        // Progress is reset to 0 each time the popup is created, so the slide view first receives
        // a move of 0.
        dragBar.setProgress(0);
        dragBar.setEnabled(true);
        dragBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Notification that the progress level has changed
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //滑动的百分比
                double move = progress * 0.01;
                // With max 80, progress runs from 0 to 80 and becomes a fraction from 0.0 to 0.8;
                // progress 40, for example, passes 0.4 to setMove.
                slideImageView.setMove(move);
            }

            // Notification that the user has started a touch gesture
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Notification that the user has finished a touch gesture
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The answer is sent when the finger lifts, not in onStopTrackingTouch. Returning false
        // leaves the event to the SeekBar, so dragging still works. The reported value is the
        // slide view's moveX, not the bar's progress.
        dragBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int moveX = slideImageView.getMoveX();
                    LogUtils.e("滑动距离：" + moveX);
                    onStopTrackingTouchCaptcha.completeCaptcha(moveX);
                }
                return false;
            }
        });
    }

    /**
     * 关闭验证码弹窗
     */
    public static void dismissXPopupCaptcha() {
        // Does nothing before any captcha has been shown.
        if (mXPopupCenterCaptcha != null) {
            mXPopupCenterCaptcha.smartDismiss();
        }
    }

    /**
     * 滑块回调接口
     */
    public interface OnStopTrackingTouchCaptcha {
        /**
         * Receives the distance read from the slide view each time a finger lifts off the drag
         * bar, so it can fire more than once per popup.
         */
        void completeCaptcha(int moveX);
    }

}
