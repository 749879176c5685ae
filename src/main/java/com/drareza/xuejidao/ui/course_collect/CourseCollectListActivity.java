/*
 * Shows a student's saved ("collected") items of one type, taken from the launching intent, for a
 * chosen goods entry and course. initView asks the presenter for the goods list and the collect
 * home data. The contract's view methods of the same names take the results. studentCollectHome
 * fixes goodsId and courseId, rebuilds the horizontal course strip and requests per-course
 * statistics. studentCourseCollect then chooses one of three list requests by collectType, and the
 * result fills mRecyclerView. Tapping a non-exercise row builds the shared mIntent and requests an
 * order number; studentOrderNo adds that number and starts the screen. Two bottom popups switch
 * the goods entry or the course, and each re-runs part of this chain.
 */
package com.drareza.xuejidao.ui.course_collect;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.base.TabEntity;
import com.drareza.xuejidao.model.course.GoodsBean;
import com.drareza.xuejidao.model.course.collect.StudentCollectBean;
import com.drareza.xuejidao.model.course.collect.StudentCollectHomeBean;
import com.drareza.xuejidao.model.course.collect.StudentCourseCollectBean;
import com.drareza.xuejidao.model.course.collect.StudentExerciseCollectBean;
import com.drareza.xuejidao.model.course.download.BatchContentData;
import com.drareza.xuejidao.ui.course_data.CourseDataActivity;
import com.drareza.xuejidao.ui.course_error_book.GoodsAdapter;
import com.drareza.xuejidao.ui.course_paper.CoursePaperActivity;
import com.drareza.xuejidao.ui.course_practise.CoursePractiseActivity;
import com.drareza.xuejidao.ui.course_train.CourseTrainActivity;
import com.drareza.xuejidao.ui.course_video.CourseVideoActivity;
import com.drareza.xuejidao.ui.live_details.LiveDetailsActivity;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.drareza.xuejidao.widget.xpopup.XPopupBottom;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collect rows and exercise groups share one mRecyclerView; each response swaps in a new adapter,
 * so the list always shows whichever response arrived last.
 */
public class CourseCollectListActivity extends BaseActivity<CourseCollectListContract.Presenter> implements CourseCollectListContract.View, View.OnClickListener {

    @Override
    protected CourseCollectListContract.Presenter initPresenter() {
        return new CourseCollectListPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_collect_list;
    }

    protected StatusBarHeightView mStatusBar;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected ImageView mIvBack;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvGoodsName;
    protected LinearLayout mLlGoodsName;
    protected LinearLayout mLlEmpty;
    protected RecyclerView mRecyclerViewCourse;
    protected ImageView mIvCourse;
    protected TextView mTvAllMistakes;
    protected LinearLayout mLlAllMistakes;
    protected CommonTabLayout mCommonTabLayout;
    protected RecyclerView mRecyclerView;
    protected RelativeLayout mRlCourse;
    /**
     * Filled once in initView, and only for the EXERCISE type; other types leave it empty and hide
     * the tab bar.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab index 0 maps to the SOURCE grouping and index 1 to EXERCISE_TYPE in the tab listener.
     */
    private String[] mTitles = {"按来源", "按题型"};
    /**
     * Shared between building and launching: a row click creates it and studentOrderNo finishes
     * and starts it. The exercise and all-mistakes paths build and start it at once.
     */
    private Intent mIntent;
    /**
     * Cleared in initView. It is then overwritten by each home response and by the goods popup's
     * confirm button, and every home request sends it.
     */
    private String goodsId;
    /**
     * Set from the home response's current course, from a course-strip tap, or from the course
     * popup's confirm. Every per-course request and the clear action use it.
     */
    private String courseId;
    private String collectType;
    private String collectTypeName;
    /**
     * These three hold the ids of the last tapped collect row; the exercise intents pass whatever
     * values they hold at that moment.
     */
    private String packageId;
    private String batchId;
    private String contentId;
    private String orderNo;
    /**
     * Exercise count for the current course, taken from the statistics response; while it is 0 the
     * all-mistakes entry shows a toast instead of opening.
     */
    private int total = 0;

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        mLlGoodsName = (LinearLayout) findViewById(R.id.ll_goods_name);
        mLlEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        mRecyclerViewCourse = (RecyclerView) findViewById(R.id.recycler_view_course);
        mIvCourse = (ImageView) findViewById(R.id.iv_course);
        mTvAllMistakes = (TextView) findViewById(R.id.tv_all_mistakes);
        mLlAllMistakes = (LinearLayout) findViewById(R.id.ll_all_mistakes);
        mCommonTabLayout = (CommonTabLayout) findViewById(R.id.common_tab_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRlCourse = (RelativeLayout) findViewById(R.id.rl_course);
        // All five views go to the one onClick switch below, which tells them apart by view id.
        mLlSubtitle.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvGoodsName.setOnClickListener(this);
        mIvCourse.setOnClickListener(this);
        mLlAllMistakes.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Reset before the first home request; studentCollectHome later replaces it with the goods
        // id from the response.
        goodsId = "";
        // The intent must carry collectType: a null here would make the equals check below throw.
        collectType = getIntent().getStringExtra("collectType");
        collectTypeName = getIntent().getStringExtra("collectTypeName");
        mTvCenterTitle.setText(collectTypeName);
        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setImageResource(R.drawable.icon_course_empty);
        mTvSubtitle.setText("清空");
        // Starts in the empty state with goods name, course strip and clear button hidden. goods()
        // reveals them only when a non-empty goods list arrives.
        mLlEmpty.setVisibility(View.VISIBLE);
        mLlGoodsName.setVisibility(View.GONE);
        mRlCourse.setVisibility(View.GONE);
        mLlSubtitle.setVisibility(View.GONE);
        // Both requests go out together and their replies may arrive in either order. That is why
        // matchGoodsPosition is called from both callbacks.
        mPresenter.goods();
        mPresenter.studentCollectHome(goodsId);
        // Only the exercise type shows the grouping tabs and the "all questions" entry; every
        // other type lists rows directly.
        if (collectType.equals("EXERCISE")) {
            mLlAllMistakes.setVisibility(View.VISIBLE);
            mCommonTabLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < mTitles.length; i++) {
                mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
            }
            mCommonTabLayout.setTabData(mTabEntities);
            mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Changing tabs switches the grouping and reloads the exercise list for the
                    // current course. The chosen value is also passed on when an exercise group is
                    // opened.
                    if (position == 0) {
                        sourceExerciseType = "SOURCE";
                    } else {
                        sourceExerciseType = "EXERCISE_TYPE";
                    }
                    mPresenter.studentExerciseCollect(courseId, sourceExerciseType);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
        } else {
            mLlAllMistakes.setVisibility(View.GONE);
            mCommonTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Coming back from a stopped state reloads the home data for the current goodsId. That re-runs
     * the full chain of course strip, statistics and list, so the list is rebuilt from fresh data.
     */
    @Override
    protected void onRestart() {
        mPresenter.studentCollectHome(goodsId);
        super.onRestart();
    }

    /**
     * Stays null until goods() receives a non-empty list; the goods popup and matchGoodsPosition
     * both read it.
     */
    private List<GoodsBean> mGoodsBean;
    private StudentCollectHomeBean mStudentCollectHomeBean;
    /**
     * currentCoursePosition is the committed course index. coursePosition is the index highlighted
     * inside the course popup, and it is copied into currentCoursePosition only on confirm.
     */
    private int currentGoodsPosition = 0;
    private int currentCoursePosition = 0;
    private int coursePosition = 0;
    /**
     * Both popups are built on first use and then reused by later clicks.
     */
    private XPopupBottom mXPopupBottomSwitchGoods;
    private XPopupBottom mXPopupBottomSwitchCourse;
    private CourseCollectCourseListAdapter mCourseCollectCourseListAdapter;
    /**
     * Starts at SOURCE to match tab 0, the tab CommonTabLayout selects first.
     */
    private String sourceExerciseType = "SOURCE";

    /**
     * 初始化收藏列表的RecyclerView
     */
    private void initRecyclerView(List<StudentCollectBean> bean) {
        // Called on every list response, so each refresh builds a new adapter rather than updating
        // the old one's data.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        CourseCollectListAdapter adapter = new CourseCollectListAdapter(R.layout.item_course_collect_list, bean, collectType);
        mRecyclerView.setAdapter(adapter);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_base_empty_view, null);
        ((ImageView) view.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_base_empty_list);
        ((TextView) view.findViewById(R.id.tv_content)).setText("暂无收藏数据");
        // The adapter shows this view instead of rows when the list is empty.
        adapter.setEmptyView(view);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                packageId = bean.get(position).getPackageId();
                batchId = bean.get(position).getBatchId();
                contentId = bean.get(position).getContentId();
                // mIntent is not started here. studentOrderNo later puts the order number on it
                // and starts it, so the intent built in the switch below is the one that launches.
                mPresenter.studentOrderNo(courseId, packageId);
                // The Gson round trip copies the row into a BatchContentData by matching JSON
                // field names. Fields with no counterpart are dropped, and target fields with no
                // source stay at their defaults.
                BatchContentData mBatchContentData = GsonUtils.fromJson(GsonUtils.toJson(bean.get(position)), BatchContentData.class);
                // collectType picks the target screen and the numeric content type (the codes are
                // in the inline comments). A type not listed here leaves mIntent as it was before
                // the tap.
                switch (collectType) {
                    case "AUDIO":
                    case "VIDEO":
                        if (collectType.equals("VIDEO")) {
                            mBatchContentData.setContentType(1);  //1点播视频
                        } else {
                            mBatchContentData.setContentType(2);  //2点播音频
                        }
                        // The collect id is taken from the converted row's id before it travels to
                        // the video screen.
                        mBatchContentData.setCollectId(mBatchContentData.getId());
                        mIntent = new Intent(mActivity, CourseVideoActivity.class);
                        mIntent.putExtra("goodsId", goodsId);
                        mIntent.putExtra("courseId", courseId);
                        mIntent.putExtra("packageId", packageId);
                        mIntent.putExtra("batchId", batchId);
                        mIntent.putExtra("packageName", bean.get(position).getPackageName());
                        mIntent.putExtra("batchName", bean.get(position).getBatchName());
                        mIntent.putExtra("batchContentData", mBatchContentData);
                        break;
                    case "PRACTICE":  //模拟测试
                        mBatchContentData.setContentType(4);  //4模拟测试
                        mIntent = new Intent(mActivity, CoursePractiseActivity.class);
                        mIntent.putExtra("goodsId", goodsId);
                        mIntent.putExtra("courseId", courseId);
                        mIntent.putExtra("packageId", packageId);
                        mIntent.putExtra("batchId", batchId);
                        mIntent.putExtra("batchContentData", mBatchContentData);
                        break;
                    case "PAPER":
                        mBatchContentData.setContentType(3);  //3试题
                        mIntent = new Intent(mActivity, CoursePaperActivity.class);
                        mIntent.putExtra("goodsId", goodsId);
                        mIntent.putExtra("courseId", courseId);
                        mIntent.putExtra("packageId", packageId);
                        mIntent.putExtra("batchId", batchId);
                        mIntent.putExtra("batchContentData", mBatchContentData);
                        break;
                    case "FILE":  //文档和实训
                        // For FILE the list comes from the batch query of both FILE and TRAIN
                        // rows. So the row's own type decides the screen: FILE rows open the
                        // document screen and any other row opens training.
                        if (bean.get(position).getCollectType().equals("FILE")) {
                            mBatchContentData.setContentType(5);  //5文档
                            mIntent = new Intent(mActivity, CourseDataActivity.class);
                        } else {
                            mBatchContentData.setContentType(6);  //6实训
                            mIntent = new Intent(mActivity, CourseTrainActivity.class);
                        }
                        mIntent.putExtra("goodsId", goodsId);
                        mIntent.putExtra("courseId", courseId);
                        mIntent.putExtra("packageId", packageId);
                        mIntent.putExtra("batchId", batchId);
                        mIntent.putExtra("batchContentData", mBatchContentData);
                        break;
                    case "LIVE":
                        mBatchContentData.setContentType(7);  //7直播
                        mIntent = new Intent(mActivity, LiveDetailsActivity.class);
                        // Live rows pass only the live id, read from contentSource, and none of
                        // the course ids above.
                        mIntent.putExtra("liveId", bean.get(position).getContentSource());
                        break;
                }
            }
        });
    }

    /**
     * 初始化收藏题目列表的RecyclerView
     */
    private void initRecyclerViewExercise(List<StudentExerciseCollectBean> bean) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Exercise groups use the error-book row layout. A tap opens the question screen directly,
        // without the order-number step.
        CourseCollectListExerciseAdapter adapter = new CourseCollectListExerciseAdapter(R.layout.item_course_error_book_list, bean);
        mRecyclerView.setAdapter(adapter);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_base_empty_view, null);
        ((ImageView) view.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_base_empty_list);
        ((TextView) view.findViewById(R.id.tv_content)).setText("暂无收藏题目");
        adapter.setEmptyView(view);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The course, package, batch and content ids come from fields; only source and
                // exerciseType come from the tapped group.
                mIntent = new Intent(mActivity, CourseCollectActivity.class);
                mIntent.putExtra("courseId", courseId);
                mIntent.putExtra("packageId", packageId);
                mIntent.putExtra("batchId", batchId);
                mIntent.putExtra("contentId", contentId);
                mIntent.putExtra("source", bean.get(position).getSource());
                mIntent.putExtra("exerciseType", bean.get(position).getExerciseType());
                mIntent.putExtra("sourceExerciseType", sourceExerciseType);  //按 SOURCE来源,EXERCISE_TYPE题型
                startActivity(mIntent);
            }
        });
    }

    /**
     * 初始化课程的RecyclerView
     */
    private void initRecyclerViewCourse(StudentCollectHomeBean bean) {
        // Finds the index of courseId in the new course list; with duplicates the last match wins.
        // If nothing matches, the previous index is kept.
        for (int i = 0; i < bean.getCourses().size(); i++) {
            if (bean.getCourses().get(i).getCourseId().equals(courseId)) {
                currentCoursePosition = i;
            }
        }
        // Resets the popup's highlighted index to the committed one, so the next course popup
        // opens on the current course.
        coursePosition = currentCoursePosition;
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerViewCourse.setLayoutManager(manager);
        mCourseCollectCourseListAdapter = new CourseCollectCourseListAdapter(R.layout.item_course_collect_course_list, bean.getCourses());
        mRecyclerViewCourse.setAdapter(mCourseCollectCourseListAdapter);
        // Highlighting is by course id, not position, so it still follows the course after the
        // list is rebuilt.
        mCourseCollectCourseListAdapter.setSelectedId(courseId);
        mCourseCollectCourseListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A strip tap commits at once: it updates both indexes and the course id, reloads
                // statistics and moves the highlight.
                currentCoursePosition = position;
                coursePosition = position;
                courseId = bean.getCourses().get(currentCoursePosition).getCourseId();
                mPresenter.studentCourseCollect(courseId);
                mCourseCollectCourseListAdapter.setSelectedId(courseId);
            }
        });
    }

    private void showXPopupSwitchGoods() {
        if (mXPopupBottomSwitchGoods == null) {
            // Capped at two-thirds of screen height; for example, a 1920 px screen gives 1920 /
            // 1.5 = 1280 px.
            mXPopupBottomSwitchGoods = (XPopupBottom) new XPopup.Builder(mActivity)
                    .maxHeight((int) (ScreenUtils.getScreenHeight() / 1.5))
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            // The goods popup is wired only in onCreated, so its list adapter is
                            // built from mGoodsBean as it stood when the popup was first created.
                            initXPopupSwitchGoods(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }
                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_switch_goods));
        }
        mXPopupBottomSwitchGoods.show();
    }

    private void initXPopupSwitchGoods(BasePopupView popupView) {
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Needs mGoodsBean to be non-null. The goods name that opens this popup is only made
        // visible by goods() after a non-empty list arrives.
        GoodsAdapter goodsAdapter = new GoodsAdapter(R.layout.item_popupwindow_goods, mGoodsBean);
        recyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap moves currentGoodsPosition right away. goodsId changes only on
                // confirm, so closing with back keeps the old goods but the new highlight index.
                currentGoodsPosition = position;
                goodsAdapter.setSelected(currentGoodsPosition);
            }
        });
        goodsAdapter.setSelected(currentGoodsPosition);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
                // Confirm reloads the home data for the chosen goods entry, which rebuilds the
                // course strip and the list.
                goodsId = mGoodsBean.get(currentGoodsPosition).getGoodsId();
                mPresenter.studentCollectHome(goodsId);
            }
        });
    }

    private void showXPopupSwitchCourse() {
        if (mXPopupBottomSwitchCourse == null) {
            // Capped at half the screen height; for example, 1920 px gives 960 px.
            mXPopupBottomSwitchCourse = (XPopupBottom) new XPopup.Builder(mActivity)
                    .maxHeight(ScreenUtils.getScreenHeight() / 2)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupSwitchCourse(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                            // Unlike the goods popup, this one also rebuilds its tags on every
                            // show. The tags therefore reflect the latest mStudentCollectHomeBean
                            // and coursePosition.
                            initXPopupSwitchCourse(popupView);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }
                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_course));
        }
        mXPopupBottomSwitchCourse.show();
    }

    private void initXPopupSwitchCourse(BasePopupView popupView) {
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        TagFlowLayout tagFlowLayoutCourse = popupView.findViewById(R.id.tag_flow_layout_course);
        final LayoutInflater inflater = LayoutInflater.from(this);
        // Each tag is drawn orange when its index equals coursePosition and black otherwise; that
        // is the only selection mark.
        TagAdapter tagAdapter = new TagAdapter<StudentCollectHomeBean.CoursesBean>(mStudentCollectHomeBean.getCourses()) {
            @Override
            public View getView(FlowLayout parent, int position, StudentCollectHomeBean.CoursesBean bean) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_tag_course, tagFlowLayoutCourse, false);
                tv.setText(bean.getCourseName());
                if (position == coursePosition) {
                    tv.setTextColor(getResources().getColor(R.color.orange));
                    tv.setBackgroundResource(R.drawable.shape_bg_white_orange_05dp);
                } else {
                    tv.setTextColor(getResources().getColor(R.color.black));
                    tv.setBackgroundResource(R.drawable.shape_bg_course_package);
                }
                return tv;
            }
        };
        tagFlowLayoutCourse.setAdapter(tagAdapter);
        tagFlowLayoutCourse.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only the highlighted index changes here, and notifyDataChanged redraws the tags
                // to move the orange mark. Returning false leaves the tag layout's own click
                // handling in place.
                coursePosition = position;
                tagAdapter.notifyDataChanged();
                return false;
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
                // Confirm commits the highlighted course, reloads its statistics and highlights it
                // in the strip. It also scrolls the strip to that position.
                currentCoursePosition = coursePosition;
                courseId = mStudentCollectHomeBean.getCourses().get(currentCoursePosition).getCourseId();
                mPresenter.studentCourseCollect(courseId);
                mCourseCollectCourseListAdapter.setSelectedId(courseId);
                mRecyclerViewCourse.smoothScrollToPosition(coursePosition);
            }
        });
    }

    @Override
    public void goods(List<GoodsBean> goodsBeanList) {
        // A non-empty list reveals the goods, course and clear controls and stores the list. An
        // empty list shows the empty state again.
        if (!goodsBeanList.isEmpty()) {
            mLlEmpty.setVisibility(View.GONE);
            mLlGoodsName.setVisibility(View.VISIBLE);
            mRlCourse.setVisibility(View.VISIBLE);
            mLlSubtitle.setVisibility(View.VISIBLE);
            mGoodsBean = goodsBeanList;
            matchGoodsPosition();
        } else {
            mLlEmpty.setVisibility(View.VISIBLE);
            mLlGoodsName.setVisibility(View.GONE);
            mRlCourse.setVisibility(View.GONE);
            mLlSubtitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void studentOrderNo(String orderNo) {
        this.orderNo = orderNo;
        mIntent.putExtra("orderNo", orderNo);
        startActivity(mIntent);
    }

    /**
     * Points currentGoodsPosition at goodsId in the goods list.
     * Matches by id; with no match currentGoodsPosition stays unchanged.
     */
    private void matchGoodsPosition() {
        for (int i = 0; i < mGoodsBean.size(); i++) {
            // With duplicate ids the last matching index is kept.
            if (mGoodsBean.get(i).getGoodsId().equals(goodsId)) {
                currentGoodsPosition = i;
            }
        }
    }

    @Override
    public void studentCollectHome(StudentCollectHomeBean studentCollectHomeBean) {
        // The server's goods id replaces the local one. After the first call, the goodsId that
        // initView cleared now names a real entry.
        goodsId = studentCollectHomeBean.getGoodsId();
        // The goods list may not have arrived yet; in that case goods() does the matching when it
        // does arrive.
        if (mGoodsBean != null) {
            matchGoodsPosition();
        }
        courseId = studentCollectHomeBean.getCurrentCourse().getCourseId();
        mStudentCollectHomeBean = studentCollectHomeBean;
        mTvGoodsName.setText(studentCollectHomeBean.getGoodsName());
        // The statistics request goes out before the strip is rebuilt. Its reply then starts the
        // list request for this course.
        mPresenter.studentCourseCollect(courseId);
        initRecyclerViewCourse(studentCollectHomeBean);
    }

    @Override
    public void studentCourseCollect(StudentCourseCollectBean studentCourseCollectBean) {
        // Only the statistics entry whose type equals this screen's collectType starts a request.
        // If no entry matches, no list request goes out and the list keeps its previous contents.
        for (int i = 0; i < studentCourseCollectBean.getCollectStatistics().size(); i++) {
            if (studentCourseCollectBean.getCollectStatistics().get(i).getCollectType().equals(collectType)) {
                if (collectType.equals("EXERCISE")) {
                    total = studentCourseCollectBean.getCollectStatistics().get(i).getTotal();
                    // Shows the count in the label "共N道题", e.g. "共12道题" for a total of 12.
                    mTvAllMistakes.setText("共" + studentCourseCollectBean.getCollectStatistics().get(i).getTotal() + "道题");
                    mPresenter.studentExerciseCollect(courseId, sourceExerciseType);
                } else if (collectType.equals("FILE")) {
                    // Builds a JSON body such as {"courseId":"…","collectTypes":["FILE","TRAIN"]},
                    // so the FILE screen lists documents and training items together.
                    Map mMap = new HashMap();
                    List<String> mCollectTypes = new ArrayList<>();
                    mCollectTypes.add("FILE");
                    mCollectTypes.add("TRAIN");
                    mMap.put("courseId", courseId);
                    mMap.put("collectTypes", mCollectTypes);
                    String paramJson = GsonUtils.toJson(mMap);
                    mPresenter.batchQueryStudentCollect(paramJson);
                } else {
                    mPresenter.studentCollect(courseId, collectType);
                }
            }
        }
    }

    @Override
    public void studentCollectDelete(BaseEmptyBean baseEmptyBean) {
        // After a clear, reloads from the home request so the course strip, statistics and list
        // all refresh.
        mPresenter.studentCollectHome(goodsId);
    }

    @Override
    public void studentCollect(List<StudentCollectBean> studentCollectBeanList) {
        // The plain per-type query and the FILE/TRAIN batch query feed the same list builder.
        initRecyclerView(studentCollectBeanList);
    }

    @Override
    public void studentExerciseCollect(List<StudentExerciseCollectBean> studentExerciseCollectBeanList) {
        initRecyclerViewExercise(studentExerciseCollectBeanList);
    }

    @Override
    public void batchQueryStudentCollect(List<StudentCollectBean> studentCollectBeanList) {
        initRecyclerView(studentCollectBeanList);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_subtitle:
                // Clearing needs a confirm in the dialog and removes this collect type for the
                // current course only.
                BaseDialog.showDialog("确定一键清空该课程所有收藏？", "确定清空", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        mPresenter.studentCollectDelete(courseId, collectType);
                    }
                });
                break;
            case R.id.tv_goods_name:
                showXPopupSwitchGoods();
                break;
            case R.id.iv_course:
                showXPopupSwitchCourse();
                break;
            case R.id.ll_all_mistakes:
                // Blocked while the last statistics reported no collected exercises.
                if (total == 0) {
                    BaseUtils.showToast("暂无收藏题目");
                    return;
                }
                mIntent = new Intent(mActivity, CourseCollectActivity.class);
                mIntent.putExtra("courseId", courseId);
                mIntent.putExtra("packageId", packageId);
                mIntent.putExtra("batchId", batchId);
                mIntent.putExtra("contentId", contentId);
                // Empty source and grouping values, unlike the per-group taps, which pass both.
                mIntent.putExtra("source", "");
                mIntent.putExtra("sourceExerciseType", "");
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Both cancel callbacks are empty, so a cancel result changes nothing on this screen.
     */
    @Override
    public void cancelStudentCollect(BaseEmptyBean baseEmptyBean) {

    }

    @Override
    public void cancelStudentExerciseCollect(BaseEmptyBean baseEmptyBean) {

    }
}
