/*
 * Base for every page: onCreate builds the presenter, sets the layout, binds views and then runs
 * initView, in that order, so subclasses can use mPresenter while binding and initializing. It
 * keeps BaseUtils.mContext pointing at the page in front, owns one loading dialog built on first
 * use, and tracks orientation through onConfigurationChanged and requestLayout. Video pages can
 * add an account-name marquee that restarts at a random height after each pass, and an ongoing
 * notification whose play-state icon updatePlayState refreshes. onDestroy tears all of these down.
 */
package com.drareza.xuejidao.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.util.BaseUtils;

import java.util.Random;

/**
 * Activity 基类：onCreate 依次创建 Presenter、设置布局、绑定控件、初始化页面；
 * 状态栏透明（布局里的 StatusBarHeightView 占位），并提供加载框。
 * 视频页面另有：播放器 bjyVideoPlayer、横竖屏切换 requestLayout、防录屏跑马灯、后台播放通知、Fragment 操作。
 */
public abstract class BaseActivity<P extends BaseContract.IPresenter> extends AppCompatActivity implements BaseContract.IView {

    /**
     * Built by initPresenter in onCreate before any view code runs; it may be null for pages that
     * return none.
     */
    protected P mPresenter;

    protected AppCompatActivity mActivity;

    /** 视频播放器（视频页面创建） */
    protected IBJYVideoPlayer bjyVideoPlayer;

    /** 当前是否横屏 */
    protected boolean isLandscape;

    /** 跑马灯所在的视频区域，为空时显示在整个页面上 */
    protected ViewGroup baseVideoView;

    /**
     * Channel id shared by checkOrCreateNotificationChannel and the builder in createNotification.
     */
    private static final String CHANNEL_ID = "video_play";
    /**
     * Fixed id, so each notify replaces the one notification and onDestroy can cancel it.
     */
    private static final int NOTIFICATION_ID = 1001;
    /**
     * Marks the marquee TextView so that initHorseLamp can find an existing one and not add a
     * second.
     */
    private static final String HORSE_LAMP_TAG = "horse_lamp";

    /**
     * Built on the first showLoading and reused afterwards; mTvLoading is its label and is created
     * at the same time.
     */
    private Dialog mLoadingDialog;
    private TextView mTvLoading;
    /**
     * Non-null only after createNotification; updatePlayState and onDestroy use it to tell whether
     * a notification was posted.
     */
    private NotificationCompat.Builder mNotificationBuilder;
    /**
     * The current marquee animator; each initHorseLamp call that adds a lamp replaces it, and
     * onDestroy cancels it.
     */
    private ObjectAnimator mHorseLampAnimator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Set before the layout is built, so dialogs opened during initView already have a page to
        // use.
        BaseUtils.mContext = this;
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, true);
        // The presenter comes first, then the layout, because bindingLayoutViewId and initView may
        // call into mPresenter.
        mPresenter = initPresenter();
        setContentView(setActivityLayoutId());
        bindingLayoutViewId();
        initView();
    }

    @Override
    protected void onResume() {
        // This runs each time the page returns to the front, so a page resumed after another one
        // closes takes mContext back.
        super.onResume();
        // 弹窗统一使用当前显示的页面
        BaseUtils.mContext = this;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This is only reached when the activity handles orientation changes itself; otherwise
        // Android recreates the page instead.
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        requestLayout(isLandscape);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so that its window does not outlive the
        // activity.
        hideLoading();
        if (mHorseLampAnimator != null) {
            // cancel sets the listener's cancelled flag, so onAnimationEnd does not start another
            // pass.
            mHorseLampAnimator.cancel();
        }
        // Only cancelled if this page ever posted a notification.
        if (mNotificationBuilder != null) {
            NotificationManagerCompat.from(this).cancel(NOTIFICATION_ID);
        }
        // Cleared only if no other page has taken mContext since, for example when this page is
        // destroyed after a newer one has resumed.
        if (BaseUtils.mContext == this) {
            BaseUtils.mContext = null;
        }
        super.onDestroy();
    }

    /**
     * 创建 Presenter（无网络请求的页面返回 null）
     */
    protected abstract P initPresenter();

    /**
     * 页面布局
     */
    protected abstract int setActivityLayoutId();

    /**
     * 绑定控件
     */
    protected abstract void bindingLayoutViewId();

    /**
     * 初始化页面与数据
     */
    protected abstract void initView();

    @Override
    public void showLoading() {
        showLoading("加载中...");
    }

    @Override
    public void showLoading(String text) {
        // A dialog cannot be shown on the window of a finishing or destroyed activity, so the call
        // is dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Built once: a centred vertical box with a spinner above a label, on a rounded,
        // 80%-opaque black background.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            int padding = SizeUtils.dp2px(20);
            layout.setPadding(padding, padding, padding, padding);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xCC000000);
            bg.setCornerRadius(SizeUtils.dp2px(8));
            layout.setBackground(bg);
            layout.addView(new ProgressBar(this));
            mTvLoading = new TextView(this);
            mTvLoading.setTextColor(Color.WHITE);
            mTvLoading.setPadding(0, SizeUtils.dp2px(10), 0, 0);
            layout.addView(mTvLoading);
            mLoadingDialog.setContentView(layout);
            // Touching outside does not close it; back still can, because setCancelable keeps its
            // default.
            mLoadingDialog.setCanceledOnTouchOutside(false);
            if (mLoadingDialog.getWindow() != null) {
                mLoadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        // The text is updated on every call, so a second showLoading while the dialog is visible
        // only changes the label.
        mTvLoading.setText(text);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing if the dialog was never built or is already closed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 横竖屏切换后调整布局（视频页面重写）；横屏时全屏显示
     */
    protected void requestLayout(boolean isLandscape) {
        // Also stores the flag, so a subclass may call this directly without a configuration
        // change.
        this.isLandscape = isLandscape;
        if (isLandscape) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 订阅播放器事件：视频页面在创建播放器后调用并重写，基类不订阅任何事件
     */
    protected void subscribe() {
    }

    /**
     * 是否在多窗口（分屏、平行视界）中显示
     */
    protected boolean isInMagicWindow() {
        return isInMultiWindowMode();
    }

    /**
     * 防录屏跑马灯：学员账号在视频区域内横向滚动，每滚完一次换一个高度
     *
     * @param show      是否显示
     * @param videoView 视频区域，为空时用整个页面
     */
    protected void initHorseLamp(boolean show, ViewGroup videoView) {
        final ViewGroup container = videoView != null ? videoView : (ViewGroup) findViewById(android.R.id.content);
        // Returns early when the lamp is hidden, when there is no container, or when a lamp tagged
        // HORSE_LAMP_TAG already exists, so repeated calls never stack a second marquee.
        if (!show || container == null || container.findViewWithTag(HORSE_LAMP_TAG) != null) {
            return;
        }
        final TextView tvLamp = new TextView(this);
        tvLamp.setTag(HORSE_LAMP_TAG);
        tvLamp.setText(SPStaticUtils.getString("studentAccount"));
        tvLamp.setTextColor(0x66FFFFFF);
        tvLamp.setTextSize(14);
        tvLamp.setShadowLayer(2, 1, 1, 0x66000000);
        container.addView(tvLamp, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final Random random = new Random();
        // Stops any earlier marquee before replacing the field, so only the newest animator runs.
        if (mHorseLampAnimator != null) {
            mHorseLampAnimator.cancel();
        }
        // The range is a placeholder; startHorseLamp sets the real start and end once sizes are
        // known.
        mHorseLampAnimator = ObjectAnimator.ofFloat(tvLamp, "translationX", 0, 0);
        mHorseLampAnimator.setDuration(12 * 1000);
        mHorseLampAnimator.setInterpolator(new LinearInterpolator());
        mHorseLampAnimator.addListener(new AnimatorListenerAdapter() {
            // Each animator has its own flag. cancel() calls onAnimationCancel and then
            // onAnimationEnd, and this flag keeps that end from restarting the loop.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A lamp that has been removed from the window, for example when the page closes,
                // also ends the loop.
                if (!cancelled && tvLamp.isAttachedToWindow()) {
                    startHorseLamp(container, tvLamp, random);
                }
            }
        });
        // Posted so the container and lamp are laid out and report real sizes; read right away,
        // they could still be 0.
        container.post(new Runnable() {
            @Override
            public void run() {
                startHorseLamp(container, tvLamp, random);
            }
        });
    }

    private void startHorseLamp(ViewGroup container, TextView tvLamp, Random random) {
        // nextInt needs a positive bound, so the range is at least 1. Example: a 600 px container
        // and a 40 px lamp give a height from 0 to 559; a lamp taller than its container always
        // gets 0.
        int range = Math.max(container.getHeight() - tvLamp.getHeight(), 1);
        tvLamp.setTranslationY(random.nextInt(range));
        // The lamp runs from the container's right edge until it is fully past the left edge. For
        // example, a width of 1080 and a 200 px lamp mean 1280 px per 12 s pass at constant speed.
        mHorseLampAnimator.setFloatValues(container.getWidth(), -tvLamp.getWidth());
        mHorseLampAnimator.start();
    }

    /**
     * 后台播放通知渠道
     */
    protected void checkOrCreateNotificationChannel() {
        // Notification channels exist only from Android 8.0; on earlier versions the notification
        // is posted without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Created once; later calls find the channel and skip creating it.
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "视频播放", NotificationManager.IMPORTANCE_LOW));
            }
        }
    }

    /**
     * 后台播放时显示的通知，点击回到播放页面
     *
     * @param duration      时长（毫秒）
     * @param position      当前位置（毫秒）
     * @param playStateIcon 播放/暂停状态图标
     */
    protected void createNotification(String title, String content, long duration, long position, int largeIcon,
                                      int smallIcon, int playStateIcon, Class<?> activityClass) {
        checkOrCreateNotificationChannel();
        // SINGLE_TOP makes a tap reuse the page when it is already on top, instead of stacking a
        // new one.
        Intent intent = new Intent(this, activityClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one PendingIntent and
        // replaces its intent; FLAG_IMMUTABLE is required from Android 12.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mNotificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon != 0 ? smallIcon : R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
        if (largeIcon != 0) {
            mNotificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), largeIcon));
        }
        // Guards the division; without a duration the progress bar is left out.
        if (duration > 0) {
            // Progress is scaled to 0..1000; for example, position 30000 ms of 120000 ms gives
            // 250.
            mNotificationBuilder.setProgress(1000, (int) (position * 1000 / duration), false);
        }
        // Posts the notification; nothing is shown until this call runs.
        updatePlayState(playStateIcon);
    }

    /**
     * 更新通知上的播放/暂停图标
     */
    protected void updatePlayState(int playStateIcon) {
        // Does nothing until createNotification has built the notification.
        if (mNotificationBuilder == null) {
            return;
        }
        // Clears earlier actions so that only one play-state icon remains.
        mNotificationBuilder.clearActions().addAction(playStateIcon, "", null);
        // Uses the same id, so this updates the visible notification rather than adding one;
        // setOnlyAlertOnce keeps the update silent.
        NotificationManagerCompat.from(this).notify(NOTIFICATION_ID, mNotificationBuilder.build());
    }

    protected void addFragment(int containerId, Fragment fragment) {
        // commitAllowingStateLoss does not throw once the state is saved, but such a change can be
        // lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    protected void addFragment(int containerId, Fragment fragment, boolean addToBackStack, String tag) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag);
        // With a back stack entry named after the tag, the back key removes the fragment again.
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    protected void removeFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    protected void showDialogFragment(DialogFragment dialogFragment) {
        // Skips a dialog that is already added; its tag is the simple name of its class.
        if (!dialogFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(dialogFragment, dialogFragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        }
    }
}
