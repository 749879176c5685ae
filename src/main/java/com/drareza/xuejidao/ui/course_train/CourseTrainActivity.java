/*
 * Shows a course's training text one section per page, and records study progress through the
 * presenter. initView sends a JSON query built from the intent extras. The presenter's result
 * arrives in queryTrain, which downloads the section tree from the returned JSON URL on a
 * background thread and flattens every section's children into one page list for a ViewPager2; it
 * also starts a refresh of the record cache every 15 minutes. Page changes report a study record,
 * and the bottom-sheet directory moves the pager through UiMessageUtils message 202401. mPosition
 * and the flattened child list are shared by the pager, the page buttons, the directory and the
 * message handler, so their indexes must stay aligned.
 */
package com.drareza.xuejidao.ui.course_train;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.download.BatchContentData;
import com.drareza.xuejidao.model.course.material.CourseSecretTrainBean;
import com.drareza.xuejidao.model.course.material.QueryTrainBean;
import com.drareza.xuejidao.ui.course_train.three_recycler_view.Level1Item;
import com.drareza.xuejidao.ui.course_train.three_recycler_view.Level2Item;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.drareza.xuejidao.widget.xpopup.XPopupBottom;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CourseTrainActivity extends BaseActivity<CourseTrainContract.Presenter> implements CourseTrainContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected ViewPager2 mViewPager;
    protected TextView mTvPreviousPage;
    protected TextView mTvDirectory;
    protected TextView mTvNextPage;


    /**
     * Read from the intent in initView; its root, parent and content ids and its content source go
     * into the query payload.
     */
    private BatchContentData mBatchContentData;
    private String orderNo;
    private String goodsId;
    private String courseId;
    private String packageId;
    private String batchId;


    /**
     * Top-level sections parsed from the JSON URL; replaced as a whole by sendOkHttpURL and read
     * by generateData to build the directory.
     */
    private List<CourseSecretTrainBean> mCourseSecretTrainBeans = new ArrayList<>();
    /**
     * Children of all sections in section order, one per pager page, so a pager position is an
     * index into this list; CourseTrainAdapter is given this same list instance.
     */
    private List<CourseSecretTrainBean.ChildListBean> mCourseSecretTrainChildListBeans = new ArrayList<>();
    /**
     * Null until the presenter calls queryTrain; the back key and back icon test it to decide
     * whether to close at once.
     */
    private QueryTrainBean mQueryTrainBean;
    /**
     * JSON built in queryTrain; when non-empty it is resent on every 15-minute tick and sent as
     * the end record in onDestroy.
     */
    private String recordCacheData;
    /**
     * Handle of the 15-minute interval, kept so onDestroy can stop it.
     */
    private Disposable mDisposable;
    /**
     * Built on first use in showXPopupDirectory and reused afterwards.
     */
    private XPopupBottom mXPopupBottomDirectory;
    private CourseTrainDirectoryAdapter mCourseTrainDirectoryAdapter;
    /**
     * Current page index into mCourseSecretTrainChildListBeans; set on page selection, when
     * restoring the last section, and on a directory message.
     */
    private int mPosition = 0;

    @Override
    protected CourseTrainContract.Presenter initPresenter() {
        return new CourseTrainPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_train;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mViewPager = findViewById(R.id.view_pager);
        mTvPreviousPage = findViewById(R.id.tv_previous_page);
        mTvDirectory = findViewById(R.id.tv_directory);
        mTvNextPage = findViewById(R.id.tv_next_page);

        mIvBack.setOnClickListener(this);
        mTvPreviousPage.setOnClickListener(this);
        mTvDirectory.setOnClickListener(this);
        mTvNextPage.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // FLAG_SECURE keeps the window's content out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Registers for directory messages handled in handleMessage; removed again in onDestroy.
        UiMessageUtils.getInstance().addListener(this);

        mBatchContentData = (BatchContentData) getIntent().getSerializableExtra("batchContentData");

        orderNo = getIntent().getStringExtra("orderNo");
        goodsId = getIntent().getStringExtra("goodsId");
        courseId = getIntent().getStringExtra("courseId");
        packageId = getIntent().getStringExtra("packageId");
        batchId = getIntent().getStringExtra("batchId");


        // Payload keys: courseId, packageId and batchId from the extras, plus rootId, parentId,
        // contentId and fileId, where fileId holds the content source. The presenter's result
        // comes back through queryTrain(QueryTrainBean).
        Map<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("courseId", courseId);
        mHashMap.put("packageId", packageId);
        mHashMap.put("batchId", batchId);
        mHashMap.put("rootId", mBatchContentData.getRootId());
        mHashMap.put("parentId", mBatchContentData.getParentId());
        mHashMap.put("contentId", mBatchContentData.getContentId());
        mHashMap.put("fileId", mBatchContentData.getContentSource());
        String data = GsonUtils.toJson(mHashMap);

        mPresenter.queryTrain(data);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed first so that no directory message reaches a destroyed screen.
        UiMessageUtils.getInstance().removeListener(this);
        // Empty when queryTrain never ran, and then no end record is sent.
        if (!StringUtils.isEmpty(recordCacheData)) {
            mPresenter.endStudyRecord(recordCacheData);
        }
        // Stops the interval so refreshRecordCache is not called after the screen is gone.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    private void initViewPager() {
        // The adapter shares the flattened list, so this method only runs after sendOkHttpURL has
        // filled it.
        CourseTrainAdapter mCourseTrainAdapter = new CourseTrainAdapter(R.layout.item_course_train_page, mCourseSecretTrainChildListBeans);

        mViewPager.setAdapter(mCourseTrainAdapter);

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The 1-based number of the leftmost visible page. With 5 pages, position 0 greys
                // "previous" and position 4 greys "next"; other pages show both buttons in black.
                int i = position + 1;
                if (i == 1) {
                    mTvPreviousPage.setTextColor(getResources().getColor(R.color.gray_aaa));
                } else {
                    mTvPreviousPage.setTextColor(getResources().getColor(R.color.black));
                }

                if (i == mCourseSecretTrainChildListBeans.size()) {
                    mTvNextPage.setTextColor(getResources().getColor(R.color.gray_aaa));
                } else {
                    mTvNextPage.setTextColor(getResources().getColor(R.color.black));
                }
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Fires for taps, swipes and directory jumps alike, so every page change sends one
                // study record whose section is that child's index.
                mPosition = position;
                //学习记录上报
                Map<String, Object> mHashMap = new HashMap<>();
                mHashMap.put("orderNo", orderNo);
                mHashMap.put("goodsId", goodsId);
                mHashMap.put("id", mQueryTrainBean.getId());
                mHashMap.put("roundId", mQueryTrainBean.getRoundId());
                mHashMap.put("section", mCourseSecretTrainChildListBeans.get(position).getIndex());
                String data = GsonUtils.toJson(mHashMap);

                mPresenter.studyTrainRecord(data);
                //直接设置标题
                mTvCenterTitle.setText(mCourseSecretTrainChildListBeans.get(position).getTitle());
                mTvCenterTitle.setSelected(true);
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without mQueryTrainBean the screen closes here at once. Otherwise it is closed by
        // submitTrainRecord(BaseEmptyBean) once the presenter replies, not here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mQueryTrainBean == null) {
                finish();
                return true;
            }
            // Same four keys the back icon sends: orderNo and goodsId from the extras, and id and
            // roundId from the query result.
            Map<String, Object> mHashMap = new HashMap<>();
            mHashMap.put("orderNo", orderNo);
            mHashMap.put("goodsId", goodsId);
            mHashMap.put("id", mQueryTrainBean.getId());
            mHashMap.put("roundId", mQueryTrainBean.getRoundId());
            String data = GsonUtils.toJson(mHashMap);

            mPresenter.submitTrainRecord(data);
        }
        return false;
    }

    private void showXPopupDirectory() {
        // Built only once, so initXPopupDirectory and its adapter run only on the first show.
        if (mXPopupBottomDirectory == null) {
            // The height is capped at two-thirds of the screen; for a 1920 px screen, 1920 / 1.5
            // gives 1280 px.
            mXPopupBottomDirectory = (XPopupBottom) new XPopup.Builder(mActivity)
                    .maxHeight((int) (ScreenUtils.getScreenHeight() / 1.5))
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupDirectory(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                            // Runs on every show, so the highlight follows pages changed while the
                            // directory was hidden.
                            mCourseTrainDirectoryAdapter.setSelected(mCourseSecretTrainChildListBeans.get(mPosition).getIndex());
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }
                    }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_secret_train));
        }
        mXPopupBottomDirectory.show();
    }

    private void initXPopupDirectory(BasePopupView popupView) {
        RecyclerView mRecyclerView = popupView.findViewById(R.id.recycler_view);
        ImageView mImageView = popupView.findViewById(R.id.iv_back);

        //列表
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Assigns the field that onShow later uses to re-highlight.
        mRecyclerView.setAdapter(mCourseTrainDirectoryAdapter = new CourseTrainDirectoryAdapter(generateData()));
        mCourseTrainDirectoryAdapter.setSelected(mCourseSecretTrainChildListBeans.get(mPosition).getIndex());

        //返回图标关闭目录
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });

    }

    /**
     * 根据层级生成数据
     */
    private ArrayList<MultiItemEntity> generateData() {
        // One Level1Item per section, each holding a Level2Item per child, in the same order as
        // the flattened page list.
        ArrayList<MultiItemEntity> res = new ArrayList<>();

        for (int i = 0; i < mCourseSecretTrainBeans.size(); i++) {
            Level1Item level1Item = new Level1Item(mCourseSecretTrainBeans.get(i));
            for (int j = 0; j < mCourseSecretTrainBeans.get(i).getChildList().size(); j++) {
                Level2Item level2Item = new Level2Item(mCourseSecretTrainBeans.get(i).getChildList().get(j));
                level1Item.addSubItem(level2Item);
            }
            res.add(level1Item);
        }
        return res;
    }

    /**
     * Runs a blocking OkHttp GET on a new thread, parses the body as a list of sections, then sets
     * up the pager on the UI thread.
     */
    private void sendOkHttpURL(final String jsonUrl) {
        //开启子线程来发起网络请求
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = null;
                try {
                    OkHttpClient client = new OkHttpClient();

                    Request request = new Request.Builder().url(jsonUrl).build();
                    response = client.newCall(request).execute();
                    String responseData = response.body().string();

                    Type arrayBean = new TypeToken<List<CourseSecretTrainBean>>() {
                    }.getType();
                    // The body must be a JSON array of sections; a parse error is handled like a
                    // network error in the catch.
                    mCourseSecretTrainBeans = GsonUtils.fromJson(responseData, arrayBean);

                    // Appends the children to the existing page list rather than replacing it.
                    for (int i = 0; i < mCourseSecretTrainBeans.size(); i++) {
                        mCourseSecretTrainChildListBeans.addAll(mCourseSecretTrainBeans.get(i).getChildList());
                    }

                    // View work has to run on the main thread, so pager setup and positioning are
                    // posted there.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initViewPager();

                            // Finds the child whose index equals the last studied section, keeping
                            // the last match. If none matches, mPosition keeps its value, which is
                            // 0 on first load.
                            for (int i = 0; i < mCourseSecretTrainChildListBeans.size(); i++) {
                                if (mCourseSecretTrainChildListBeans.get(i).getIndex().equals(mQueryTrainBean.getLastSection())) {
                                    mPosition = i;
                                }
                            }

                            // Passing false jumps straight to the restored page without animation.
                            mViewPager.setCurrentItem(mPosition, false);

                            mTvCenterTitle.setText(mCourseSecretTrainChildListBeans.get(mPosition).getTitle());
                            mTvCenterTitle.setSelected(true);
                        }
                    });
                } catch (Exception e) {
                    // On any failure the pager gets no adapter, so the directory button stays
                    // inactive and only a toast is shown.
                    e.printStackTrace();
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseUtils.showToast("加载失败，请稍后重试");
                        }
                    });
                } finally {
                    // Closed in finally so the response is released on both success and failure.
                    if (response != null) {
                        try {
                            response.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();

    }

    @Override
    public void queryTrain(QueryTrainBean queryTrainBean) {
        // Stored before the download starts, because the UI-thread step reads its last section.
        mQueryTrainBean = queryTrainBean;
        //请求jsonURL对应的数据
        sendOkHttpURL(queryTrainBean.getJsonUrl());

        //刷新记录缓存
        Map<String, Object> mHashMap = new HashMap<>();
        // Payload sent periodically and on destroy: studyId and roundId from the result, and
        // contentType as the constant "6".
        mHashMap.put("studyId", queryTrainBean.getId());
        mHashMap.put("roundId", queryTrainBean.getRoundId());
        mHashMap.put("contentType", "6");
        recordCacheData = GsonUtils.toJson(mHashMap);

        // 延迟 15 分钟，每 15 分钟执行一次
        mDisposable = Observable.interval(15, 15, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        mPresenter.refreshRecordCache(recordCacheData);
                    }
                });
    }

    /**
     * The results of the end record, cache refresh and study record need no action on this screen.
     */
    @Override
    public void endStudyRecord(BaseEmptyBean baseEmptyBean) {

    }

    @Override
    public void refreshRecordCache(BaseEmptyBean baseEmptyBean) {

    }

    @Override
    public void submitTrainRecord(BaseEmptyBean baseEmptyBean) {
        // The back key and back icon close the screen only from here, so the screen stays open
        // until this result arrives.
        finish();
    }

    @Override
    public void studyTrainRecord(BaseEmptyBean eBookTrainStudyRecordBean) {

    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // 202401 is the id CourseTrainDirectoryAdapter sends with a child's index when a child row
        // is tapped.
        if (message.getId() == 202401) {
            if (mXPopupBottomDirectory != null) {
                mXPopupBottomDirectory.dismiss();
            }

            // Maps the index back to a page position, keeping the last match; with no match
            // mPosition is unchanged.
            for (int i = 0; i < mCourseSecretTrainChildListBeans.size(); i++) {
                if (message.getObject().toString().equals(mCourseSecretTrainChildListBeans.get(i).getIndex())) {
                    mPosition = i;
                }
            }

            if (mViewPager != null) {
                // Animates to the page; onPageSelected then sends the study record and sets the
                // title.
                mViewPager.setCurrentItem(mPosition);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Does what the back key does: closes at once without mQueryTrainBean, else sends the same
        // payload and finish() waits for the reply.
        if (id == R.id.iv_back) {
            if (mQueryTrainBean == null) {
                finish();
                return;
            }
            Map<String, Object> mHashMap = new HashMap<>();
            mHashMap.put("orderNo", orderNo);
            mHashMap.put("goodsId", goodsId);
            mHashMap.put("id", mQueryTrainBean.getId());
            mHashMap.put("roundId", mQueryTrainBean.getRoundId());
            String data = GsonUtils.toJson(mHashMap);

            mPresenter.submitTrainRecord(data);
        } else if (id == R.id.tv_previous_page) {
            // On the first page (mPosition 0) only the toast is shown.
            if (mPosition - 1 >= 0) {
                mViewPager.setCurrentItem(mPosition - 1);
            } else {
                BaseUtils.showToast("已经到第一页了，亲！");
            }
        } else if (id == R.id.tv_directory) {
            // The pager has an adapter only after the section JSON has loaded, so the directory
            // cannot open with no data.
            if (mViewPager.getAdapter() != null) {
                showXPopupDirectory();
            }
        } else if (id == R.id.tv_next_page) {
            // With 5 pages, mPosition 4 gives 4 + 1 == 5, so only the toast is shown.
            if (mPosition + 1 == mCourseSecretTrainChildListBeans.size()) {
                BaseUtils.showToast("已经到最后一页了，亲！");
            } else {
                mViewPager.setCurrentItem(mPosition + 1);
            }
        }
    }
}
