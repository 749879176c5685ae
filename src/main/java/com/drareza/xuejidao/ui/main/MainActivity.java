/*
 * Runs the main screen: a bottom tab bar over one frame that holds a fragment per tab. initView
 * asks the presenter for credentials and student details, and the student-details reply stores the
 * student in preferences and then requests domains, the footer, app info and agency config. The
 * footer reply builds two parallel lists, tab data and fragments, in the same index order; if it
 * fails, a footer cached by an earlier reply or four built-in tabs are used instead. A tab tap
 * shows the fragment at the tapped index, and UiMessageUtils messages carry tab reselects out and
 * course-tab switches in.
 */
package com.drareza.xuejidao.ui.main;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.videoplayer.bean.VideoItem;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.application.MyApplication;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.TabBean;
import com.drareza.xuejidao.model.common.CredentialsBean;
import com.drareza.xuejidao.model.school.AgencyAppInfoBean;
import com.drareza.xuejidao.model.school.ConfigBean;
import com.drareza.xuejidao.model.school.FooterBean;
import com.drareza.xuejidao.model.student.StudentDetailsBean;
import com.drareza.xuejidao.ui.javascript.WebViewFragment;
import com.drareza.xuejidao.ui.main.fragment.CourseFragment;
import com.drareza.xuejidao.ui.main.fragment.GoodsFragment;
import com.drareza.xuejidao.ui.main.fragment.HomeFragment;
import com.drareza.xuejidao.ui.main.fragment.LiveFragment;
import com.drareza.xuejidao.ui.main.fragment.NewsFragment;
import com.drareza.xuejidao.ui.main.fragment.TeacherFragment;
import com.drareza.xuejidao.ui.main.fragment.UserFragment;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseXPopup;
import com.drareza.xuejidao.util.OSSUtils;
import com.drareza.xuejidao.widget.CustomizeTabLayout;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity<MainContract.Presenter> implements MainContract.View, UiMessageUtils.UiMessageCallback {
    protected CustomizeTabLayout mCustomizeTab;
    protected FrameLayout mFrameLayout;
    /**
     * Static handle to this screen's tab bar so code outside the activity can reach it; set in
     * initView and cleared in onDestroy only while it still points at this instance's view.
     */
    public static CustomizeTabLayout customizeTab;
    /**
     * Tab data and fragments are parallel: the tab at index i shows the fragment at index i, so
     * both lists must be appended in step, as setFooter and the built-in fallback do.
     */
    private ArrayList<TabBean> mTabBeans = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private Fragment mCurrentFragment;//当前显示的fragment
    /**
     * Fallback tab data, used only when no footer is available; the four arrays are read by the
     * same index, so they must keep equal length and the same order as the fragments added in
     * footerError.
     */
    private String[] mTitles = {"首页", "直播", "课程学习", "我的"};
    private String[] mJumpType = {"home", "live", "goods", "user"};
    private int[] mUnSelectIcons = new int[]{R.drawable.icon_main_home_default, R.drawable.icon_main_course_default, R.drawable.icon_main_course_default, R.drawable.icon_main_me_default};
    private int[] mSelectIcons = new int[]{R.drawable.icon_main_home_pressed, R.drawable.icon_main_course_pressed, R.drawable.icon_main_course_pressed, R.drawable.icon_main_me_pressed};

    /**
     * Scratch value set by whichever branch of setFooter picks the fragment, then copied into that
     * entry's TabBean.
     */
    private String jumpType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs' fragments are built anew from the footer reply, so none are restored from
        // saved state: a restored one would show through under the new tabs.
        super.onCreate(null);
    }

    @Override
    protected MainContract.Presenter initPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void bindingLayoutViewId() {
        mFrameLayout = findViewById(R.id.frame_layout);
        mCustomizeTab = findViewById(R.id.customize_tab);
    }

    @Override
    protected void initView() {
        // Registered here and removed in onDestroy, so handleMessage receives UI messages only
        // while the activity lives.
        UiMessageUtils.getInstance().addListener(this);
        customizeTab = mCustomizeTab;
        // Only these two requests start here; the other four are issued from the studentDetail
        // reply, after the student data has been stored.
        mPresenter.credentials();
        mPresenter.studentDetail();
        // Counts tasks whose status is anything but Finish, e.g. five tasks with two finished give
        // 3, the number shown in the dialog; no dialog appears when the count stays at zero.
        int taskCount = 0;
        for (int i = 0; i < MyApplication.mDownloadManager.getAllTasks().size(); i++) {
            if (MyApplication.mDownloadManager.getAllTasks().get(i).getTaskStatus() != TaskStatus.Finish) {
                taskCount++;
            }
        }
        if (taskCount > 0) {
            // Both branches offer the same action, MyApplication.startDownload on confirm; only
            // the wording differs, warning about mobile data when Wi-Fi is off.
            if (NetworkUtils.isWifiConnected()) {
                BaseDialog.showDialog("检测到有(" + taskCount + "个)视频下载任务，\n是否继续下载？", "继续下载", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        MyApplication.startDownload();
                    }
                });
            } else {
                BaseDialog.showDialog("检测到有(" + taskCount + "个)视频下载任务，\n当前非WiFi网络，\n是否使用流量继续下载？", "继续下载", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        MyApplication.startDownload();
                    }
                });
            }
        }
    }

    protected void onDestroy() {
        UiMessageUtils.getInstance().removeListener(this);
        // A newer MainActivity may already have replaced the static reference; comparing first
        // keeps this instance's teardown from clearing that newer tab bar.
        if (customizeTab == mCustomizeTab) {
            customizeTab = null;
        }
        super.onDestroy();
    }

    // 定义一个变量，来标识是否退出
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Inside a web tab, back first steps through the shared WebView's history; it falls
        // through to the exit logic once the page can't go back or another tab is showing.
        if (null != WebViewFragment.webView && mCustomizeTab.getCurrentTabJumpType().equals("web") && keyCode == KeyEvent.KEYCODE_BACK && WebViewFragment.webView.canGoBack()) {
            WebViewFragment.webView.goBack();//返回上一页面
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Two back presses within 2000 ms are needed: a press at time t shows the toast and
            // records t, a press at t+1500 then sends the task to the background instead of
            // finishing the activity, and a press at t+2500 only shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                moveTaskToBack(true);
            }
            // Both branches consume the key, so the default back handling never finishes this
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 切换fragment
     */
    private void switchFragment(int position) {
        // position indexes mFragments and must be in range, or get throws; it matches the tab
        // index only while the two lists stay in step.
        Fragment to = mFragments.get(position);
        int frameId = R.id.frame_layout;
        if (to != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Fragments are added once and afterwards only hidden and shown, so each tab keeps its
            // view and state across switches; the first visit adds it to the frame.
            if (to.isAdded()) {
                if (mCurrentFragment != null) {
                    transaction.hide(mCurrentFragment).show(to);
                } else {
                    transaction.show(to);
                }
            } else {
                if (mCurrentFragment != null) {
                    transaction.hide(mCurrentFragment).add(frameId, to);
                } else {
                    transaction.add(frameId, to);
                }
            }
            mCurrentFragment = to;
            // commitAllowingStateLoss lets a switch run even after the state has been saved, at
            // the cost that such a change may not be restored.
            transaction.commitAllowingStateLoss();
        }
    }

    //底部导航数据处理
    private void setFooter(FooterBean footerBean) {
        // For each footer entry the first selected key picks the page kind, and for popular the
        // link id picks one of seven built-in pages; an entry without a link, an unknown key or an
        // unknown id gets a WebViewFragment labelled 自定义链接. Only element 0 of the selected keys is
        // read, so an empty list throws.
        for (int i = 0; i < footerBean.getParam().size(); i++) {
            if (footerBean.getParam().get(i).getLink() != null) {
                switch (footerBean.getParam().get(i).getLink().getSelectedKeys().get(0)) {
                    case "popular":
                        switch (footerBean.getParam().get(i).getLink().getId()) {
                            case "1":
                                jumpType = "home";
                                mFragments.add(new HomeFragment(""));
                                break;
                            case "2":
                                jumpType = "user";
                                mFragments.add(new UserFragment());
                                break;
                            case "3":
                                jumpType = "course";
                                mFragments.add(new CourseFragment());
                                break;
                            case "4":
                                jumpType = "goods";
                                mFragments.add(new GoodsFragment(""));
                                break;
                            case "5":
                                jumpType = "teacher";
                                mFragments.add(new TeacherFragment(""));
                                break;
                            case "6":
                                jumpType = "new";
                                mFragments.add(new NewsFragment(""));
                                break;
                            case "7":
                                jumpType = "live";
                                mFragments.add(new LiveFragment(""));
                                break;
                            default:
                                jumpType = "web";
                                mFragments.add(new WebViewFragment("", "", "自定义链接"));
                                break;
                        }
                        break;
                    case "link":
                        jumpType = "web";
                        // A custom link passes the entry's title and the link's title to the web
                        // page.
                        mFragments.add(new WebViewFragment(footerBean.getParam().get(i).getTitle(), footerBean.getParam().get(i).getLink().getTitle(), "自定义链接"));
                        break;
                    // Category entries pass the link id to the matching list fragment, e.g. a
                    // liveCategory link with id 12 yields LiveFragment("12") under jump type live.
                    case "liveCategory":
                        jumpType = "live";
                        mFragments.add(new LiveFragment(footerBean.getParam().get(i).getLink().getId()));
                        break;
                    case "newsCategory":
                        jumpType = "new";
                        mFragments.add(new NewsFragment(footerBean.getParam().get(i).getLink().getId()));
                        break;
                    case "goodsCategory":
                        jumpType = "goods";
                        mFragments.add(new GoodsFragment(footerBean.getParam().get(i).getLink().getId()));
                        break;
                    // A page link reuses HomeFragment with the link id but is tagged with jump
                    // type mini rather than home.
                    case "page":
                        jumpType = "mini";
                        mFragments.add(new HomeFragment(footerBean.getParam().get(i).getLink().getId()));
                        break;
                    default:
                        jumpType = "web";
                        mFragments.add(new WebViewFragment("", "", "自定义链接"));
                        break;
                }
            } else {
                jumpType = "web";
                mFragments.add(new WebViewFragment("", "", "自定义链接"));
            }
            // The tab is added right after its fragment so the indices line up; its icons come
            // from the entry's image URLs, so the local icon ids stay 0, and selected and
            // unselected text use orange and gray.
            mTabBeans.add(new TabBean(footerBean.getParam().get(i).getTitle(), jumpType, footerBean.getParam().get(i).getIconInfo().getImageSelect(), footerBean.getParam().get(i).getIconInfo().getImage(), getResources().getColor(R.color.orange), getResources().getColor(R.color.gray), 0, 0));
        }
    }

    @Override
    public void agencyIdConfig(ConfigBean configBean) {
        // Saved in preferences under mediaDown.
        SPStaticUtils.put("mediaDown", configBean.isMediaDown());
        // A fresh watermark object replaces the SDK-wide one on each reply; a position string
        // outside the four cases leaves pos unset here, while the URL is always assigned.
        BJYPlayerSDK.waterMark = new VideoItem.WaterMark();
        String watermarkPosition = configBean.getWatermarkPosition();
        switch (watermarkPosition) {
            case "UPPER_RIGHT":
                BJYPlayerSDK.waterMark.pos = LPConstants.LPPosition.RIGHT_TOP;
                break;
            case "LOWER_RIGHT":
                BJYPlayerSDK.waterMark.pos = LPConstants.LPPosition.RIGHT_BOTTOM;
                break;
            case "UPPER_LEFT":
                BJYPlayerSDK.waterMark.pos = LPConstants.LPPosition.LEFT_TOP;
                break;
            case "LOWER_LEFT":
                BJYPlayerSDK.waterMark.pos = LPConstants.LPPosition.LEFT_BOTTOM;
                break;
        }
        BJYPlayerSDK.waterMark.url = configBean.getWatermarkUrl();
    }

    @Override
    public void agencyAppInfo(AgencyAppInfoBean agencyAppInfoBean) {
        // The update popup is skipped when Android info is missing or appUpdate equals 3; any
        // other value shows it with the argument "1".
        if (agencyAppInfoBean.getAndroidInfo() != null && agencyAppInfoBean.getAndroidInfo().getAppUpdate() != 3) {
            BaseXPopup.showXPopupUpdate(this, agencyAppInfoBean, "1");
        }
    }

    @Override
    public void credentials(CredentialsBean credentialsBean) {
        SPStaticUtils.put("credentialsBean", GsonUtils.toJson(credentialsBean));
        SPStaticUtils.put("ossHead", ("http://" + credentialsBean.getBucket() + ".oss-" + credentialsBean.getRegion() + ".aliyuncs.com/"));
        OSSUtils.initOSS();
    }

    @Override
    public void domains(List<String> list) {
        if (!list.isEmpty()) {
            if (list.get(0).contains("192.168.1")) {
                SPStaticUtils.put("domain", list.get(0) + ":3001/");
            } else {
                SPStaticUtils.put("domain", list.get(0) + "/");
            }
        }
    }

    @Override
    public void footerDefault(FooterBean footerBean) {
        // A reply without an id is handled as a failure, so the cached or built-in tabs are used
        // instead.
        if (StringUtils.isEmpty(footerBean.getId())) {
            footerError();
            return;
        }
        mTabBeans.clear();
        // The reply is cached so footerError can rebuild the same tabs when a later footer request
        // fails.
        SPStaticUtils.put("footerBean", GsonUtils.toJson(footerBean));
        setFooter(footerBean);
        //设置默认显示
        switchFragment(0);
        // The first fragment is already shown before the tab bar gets its data, so tab 0 and the
        // visible page agree from the start.
        mCustomizeTab.setTabDate(mTabBeans);
        mCustomizeTab.setListener(new CustomizeTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switchFragment(position);
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting a tab broadcasts message 202501 with the current tab's jump type;
                // any page listening for it decides what to do.
                UiMessageUtils.getInstance().send(202501, mCustomizeTab.getCurrentTabJumpType());
            }
        });
    }

    @Override
    public void footerError() {
        mTabBeans.clear();
        // Falls back to the footer cached by footerDefault; when fromJson yields null, the four
        // built-in tabs are used.
        FooterBean footerBean = GsonUtils.fromJson(SPStaticUtils.getString("footerBean"), FooterBean.class);
        if (footerBean == null) {
            // Built-in tabs use local icon resources and no image URLs; the fragments below are
            // added in the same order as the titles.
            for (int i = 0; i < mTitles.length; i++) {
                mTabBeans.add(new TabBean(mTitles[i], mJumpType[i], null, null, getResources().getColor(R.color.orange), getResources().getColor(R.color.gray), mSelectIcons[i], mUnSelectIcons[i]));
            }
            mFragments.add(new HomeFragment(""));
            mFragments.add(new LiveFragment(""));
            mFragments.add(new CourseFragment());
            mFragments.add(new UserFragment());
            //设置默认显示
            switchFragment(0);
            mCustomizeTab.setTabDate(mTabBeans);
            mCustomizeTab.setListener(new CustomizeTabLayout.OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    switchFragment(position);
                }

                @Override
                public void onTabReselect(int position) {
                    UiMessageUtils.getInstance().send(202501, mCustomizeTab.getCurrentTabJumpType());
                }
            });
        } else {
            // The cached footer goes through the same setFooter path, so the tabs match the last
            // successful reply.
            setFooter(footerBean);
            //设置默认显示
            switchFragment(0);
            mCustomizeTab.setTabDate(mTabBeans);
            mCustomizeTab.setListener(new CustomizeTabLayout.OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    switchFragment(position);
                }

                @Override
                public void onTabReselect(int position) {
                    UiMessageUtils.getInstance().send(202501, mCustomizeTab.getCurrentTabJumpType());
                }
            });
        }
    }

    @Override
    public void studentDetail(StudentDetailsBean studentDetailsBean) {
        // The student is saved to preferences before the four follow-up requests below are issued.
        SPStaticUtils.put("studentDetailsBean", GsonUtils.toJson(studentDetailsBean));
        SPStaticUtils.put("studentAgencyId", studentDetailsBean.getAgencyId());
        SPStaticUtils.put("studentRealed", studentDetailsBean.isStudentRealed());
        SPStaticUtils.put("studentImage", studentDetailsBean.getStudentImage());
        mPresenter.domains();
        mPresenter.footerDefault();
        mPresenter.agencyAppInfo();
        mPresenter.agencyIdConfig();
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // Message 202502 carries a value whose string form is passed to switchCourseTab; other ids
        // are ignored.
        switch (message.getId()) {
            case 202502:
                mCustomizeTab.switchCourseTab(message.getObject().toString());
                break;
        }

    }

}
