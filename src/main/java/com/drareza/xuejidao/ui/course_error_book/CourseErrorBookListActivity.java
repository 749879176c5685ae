/*
 * Shows a student's wrong-answer book for one course inside a chosen goods item, with the mistakes
 * grouped either by source or by exercise type. Presenter results come back through the View
 * callbacks. studentWrongCollectHome fills the goods name, the total, the horizontal course strip
 * and the grouped list. wrongCollectList refreshes the list when the tab or course changes, and
 * goods decides whether content or the empty state is shown. Fields such as goodsId, courseId,
 * sourceExerciseType and the position counters are shared between these callbacks and three lazily
 * built bottom popups (switch goods, switch course, settings), whose confirm buttons start new
 * presenter requests.
 */
package com.drareza.xuejidao.ui.course_error_book;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.drareza.xuejidao.model.course.collect.StudentErrorListData;
import com.drareza.xuejidao.model.course.collect.StudentWrongCollectHomeBean;
import com.drareza.xuejidao.model.course.collect.StudentWrongCollectListBean;
import com.drareza.xuejidao.model.course.material.SettingBean;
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
 * Receives presenter results through the overridden contract callbacks and acts as the one click
 * listener for the title-bar and header views registered in bindingLayoutViewId.
 */
public class CourseErrorBookListActivity extends BaseActivity<CourseErrorBookListContract.Presenter> implements CourseErrorBookListContract.View, View.OnClickListener {
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private Intent mIntent;
    protected StatusBarHeightView mStatusBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle2;
    protected TextView mTvSubtitle2;
    protected LinearLayout mLlSubtitle2;
    protected ImageView mIvSubtitle1;
    protected TextView mTvSubtitle1;
    protected LinearLayout mLlSubtitle1;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvGoodsName;
    protected LinearLayout mLlGoodsName;
    protected RecyclerView mRecyclerViewCourse;
    protected ImageView mIvCourse;
    protected TextView mTvAllMistakes;
    protected LinearLayout mLlAllMistakes;
    protected CommonTabLayout mCommonTabLayout;
    protected RecyclerView mRecyclerView;
    protected RelativeLayout mRlCourse;
    protected LinearLayout mLlEmpty;
    /**
     * Tab index 0 maps to "SOURCE" and index 1 to "EXERCISE_TYPE" in the tab-select listener, so
     * the order of these titles must match that mapping.
     */
    private String[] mTitles = {"按来源", "按题型"};
    private StudentWrongCollectHomeBean mStudentWrongCollectHomeBean;
    private CourseErrorBookCourseListAdapter mCourseErrorBookCourseListAdapter;
    /**
     * Both result callbacks clear and refill this same list instance and then pass it to a new
     * list adapter, so item clicks index into whatever the latest result put here.
     */
    private List<StudentErrorListData> mStudentErrorListData = new ArrayList<>();
    /**
     * Each popup is created on its first opening and reused afterwards.
     */
    private XPopupBottom mXPopupBottomSwitchGoods, mXPopupBottomSwitchCourse, mXPopupBottomSetting;
    private List<GoodsBean> mGoodsBean;
    /**
     * goodsId starts empty and courseId starts null. Each home result replaces both with the
     * values the server returns.
     */
    private String goodsId, courseId;
    /**
     * total gates opening the all-mistakes screen. currentGoodsPosition is the highlighted goods
     * row, currentCoursePosition the committed course and coursePosition the course highlighted in
     * the course popup before confirm. wrongNumber holds the setting value, which the popup can
     * show as 0, 1, 3 or 5.
     */
    private int total = 0, currentGoodsPosition = 0, currentCoursePosition = 0, coursePosition = 0, wrongNumber = 0;
    /**
     * Sent as the grouping mode to wrongCollectList and forwarded to the detail screen. It stays
     * "SOURCE" until the second tab is picked.
     */
    private String sourceExerciseType = "SOURCE";

    @Override
    protected CourseErrorBookListContract.Presenter initPresenter() {
        return new CourseErrorBookListPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_error_book_list;
    }


    @Override
    protected void initView() {
        // The title bar gets its clear and settings actions here, but they are hidden again below
        // until goods() reports at least one goods item.
        mTvCenterTitle.setText("错题本");
        mLlSubtitle1.setVisibility(View.VISIBLE);
        mIvSubtitle1.setImageResource(R.drawable.icon_course_empty);
        mTvSubtitle1.setText("清空");
        mLlSubtitle2.setVisibility(View.VISIBLE);
        mIvSubtitle2.setImageResource(R.drawable.icon_course_setting);
        mTvSubtitle2.setText("设置");
        // The home request goes out with an empty goods id. studentWrongCollectHome then stores
        // the goodsId the response carries.
        goodsId = "";
        mPresenter.studentWrongCollectHome(goodsId);
        // The screen starts in the empty state; only a non-empty goods list switches it to
        // content.
        mLlEmpty.setVisibility(View.VISIBLE);
        mLlGoodsName.setVisibility(View.GONE);
        mRlCourse.setVisibility(View.GONE);
        mLlSubtitle1.setVisibility(View.GONE);
        mLlSubtitle2.setVisibility(View.GONE);
        // goods() and studentWrongCollectHome both run matchGoodsPosition once the goods list
        // exists, so whichever result lands second aligns currentGoodsPosition with goodsId.
        mPresenter.goods();

        // Builds one tab per title, in the order of mTitles.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 selects "SOURCE" and any other position selects "EXERCISE_TYPE". The
                // grouped list for the current course is then fetched again in that mode.
                if (position == 0) {
                    sourceExerciseType = "SOURCE";
                } else {
                    sourceExerciseType = "EXERCISE_TYPE";
                }
                mPresenter.wrongCollectList(courseId, sourceExerciseType);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void onRestart() {
        // Reloads the home data with the current goodsId whenever the activity comes back from
        // being stopped, so totals and groups reflect changes made on other screens.
        mPresenter.studentWrongCollectHome(goodsId);
        super.onRestart();
    }

    /**
     * Builds a new vertical adapter over the given list on every call. Tapping a group opens
     * CourseErrorBookActivity with the course id, that group's source and exerciseType, and the
     * current grouping mode.
     */
    private void initRecyclerView(List<StudentErrorListData> list) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        CourseErrorBookListAdapter courseErrorBookListAdapter = new CourseErrorBookListAdapter(R.layout.item_course_error_book_list, list);
        mRecyclerView.setAdapter(courseErrorBookListAdapter);
        // The inflated empty view, with its own icon and text, is shown by the adapter whenever
        // the list has no items.
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.item_base_empty_view, null);
        ((ImageView) emptyView.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_base_empty_list);
        ((TextView) emptyView.findViewById(R.id.tv_content)).setText("暂无错题数据");
        courseErrorBookListAdapter.setEmptyView(emptyView);
        courseErrorBookListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mIntent = new Intent(mActivity, CourseErrorBookActivity.class);
                mIntent.putExtra("courseId", courseId);
                // list is the captured argument, normally mStudentErrorListData, so position
                // indexes its current contents.
                mIntent.putExtra("source", list.get(position).getSource());
                mIntent.putExtra("exerciseType", list.get(position).getExerciseType());
                mIntent.putExtra("sourceExerciseType", sourceExerciseType);
                startActivity(mIntent);
            }
        });
    }

    /**
     * Finds the index of courseId in the course list. If several courses share the id the last
     * index wins, and with no match both positions keep their previous values. The strip
     * highlights by id through setSelectedId, not by index.
     */
    private void initRecyclerViewCourse(StudentWrongCollectHomeBean bean) {
        for (int i = 0; i < bean.getCourses().size(); i++) {
            if (bean.getCourses().get(i).getCourseId().equals(courseId)) {
                currentCoursePosition = i;
                coursePosition = i;
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        // The course strip scrolls sideways. The course popup's confirm button scrolls it with
        // smoothScrollToPosition.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewCourse.setLayoutManager(linearLayoutManager);
        mCourseErrorBookCourseListAdapter = new CourseErrorBookCourseListAdapter(R.layout.item_course_collect_course_list, bean.getCourses());
        mRecyclerViewCourse.setAdapter(mCourseErrorBookCourseListAdapter);
        mCourseErrorBookCourseListAdapter.setSelectedId(courseId);
        mCourseErrorBookCourseListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A strip tap commits both positions, so the course popup later opens with the
                // same course highlighted.
                currentCoursePosition = position;
                coursePosition = position;
                courseId = bean.getCourses().get(currentCoursePosition).getCourseId();
                mPresenter.wrongCollectList(courseId, sourceExerciseType);
                mCourseErrorBookCourseListAdapter.setSelectedId(courseId);
            }
        });
    }

    /**
     * Both onCreated and onShow run initXPopupSetting, so the radio check reflects the latest
     * wrongNumber each time the popup appears.
     */
    private void showXPopupSetting() {
        if (mXPopupBottomSetting == null) {
            mXPopupBottomSetting = (XPopupBottom) new XPopup.Builder(mActivity).setPopupCallback(new SimpleCallback() {
                @Override
                public void onCreated(BasePopupView popupView) {
                    super.onCreated(popupView);
                    initXPopupSetting(popupView);
                }

                @Override
                public void onShow(BasePopupView popupView) {
                    initXPopupSetting(popupView);
                }

                @Override
                public void onDismiss(BasePopupView popupView) {
                }

            }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_error_setting)).show();
        }
        mXPopupBottomSetting.show();
    }

    /**
     * Wires the settings popup. The back icon only dismisses it. The current wrongNumber
     * preselects a radio button, and any value other than 0, 1, 3 or 5 leaves the group's existing
     * check untouched.
     */
    private void initXPopupSetting(BasePopupView popupView) {
        RadioGroup rgNumber = popupView.findViewById(R.id.rg_number);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
            }
        });
        // Value-to-button mapping: 0 to rb_number0, 1 to rb_number1, 3 to rb_number3 and 5 to
        // rb_number5. The confirm handler applies the reverse mapping.
        switch (wrongNumber) {
            case 0:
                rgNumber.check(R.id.rb_number0);
                break;
            case 1:
                rgNumber.check(R.id.rb_number1);
                break;
            case 3:
                rgNumber.check(R.id.rb_number3);
                break;
            case 5:
                rgNumber.check(R.id.rb_number5);
                break;
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no button is checked the id is -1, none of the branches match, and
                // wrongNumber keeps its previous value.
                int rbId = rgNumber.getCheckedRadioButtonId();
                if (rbId == R.id.rb_number0) {
                    wrongNumber = 0;
                } else if (rbId == R.id.rb_number1) {
                    wrongNumber = 1;
                } else if (rbId == R.id.rb_number3) {
                    wrongNumber = 3;
                } else if (rbId == R.id.rb_number5) {
                    wrongNumber = 5;
                }
                //把所有的数据添加到map中
                Map<String, String> map = new HashMap<>();
                // Concatenating with "" stores the number as a string. Choosing rb_number3
                // therefore yields the JSON {"wrongNumber":"3"}, with a quoted 3.
                map.put("wrongNumber", "" + wrongNumber);
                String params = GsonUtils.toJson(map);
                //调接口
                mPresenter.setting(params);
                //关闭拉起的窗口
                popupView.smartDismiss();
            }
        });
    }

    /**
     * The goods popup is capped at two thirds of the screen height; for a 1920 px screen, 1920 /
     * 1.5 = 1280 px. Its contents are built only in onCreated, so the list adapter wraps the
     * mGoodsBean held at first opening.
     */
    private void showXPopupSwitchGoods() {
        if (mXPopupBottomSwitchGoods == null) {
            mXPopupBottomSwitchGoods = (XPopupBottom) new XPopup.Builder(mActivity).maxHeight((int) (ScreenUtils.getScreenHeight() / 1.5)).setPopupCallback(new SimpleCallback() {
                @Override
                public void onCreated(BasePopupView popupView) {
                    super.onCreated(popupView);
                    initXPopupSwitchGoods(popupView);
                }

                @Override
                public void onShow(BasePopupView popupView) {
                }

                @Override
                public void onDismiss(BasePopupView popupView) {
                }

            }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_switch_goods));
        }
        mXPopupBottomSwitchGoods.show();
    }

    /**
     * A row tap moves currentGoodsPosition and the highlight at once. Back dismisses without
     * reloading but leaves that position changed. Confirm reads the goods id at
     * currentGoodsPosition and reloads the home data.
     */
    private void initXPopupSwitchGoods(BasePopupView popupView) {
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        GoodsAdapter goodsAdapter = new GoodsAdapter(R.layout.item_popupwindow_goods, mGoodsBean);
        recyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                currentGoodsPosition = position;
                goodsAdapter.setSelected(position);
            }
        });
        // Reapplies the stored selection so the popup opens on the goods row that matches goodsId.
        goodsAdapter.setSelected(currentGoodsPosition);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
                // The reload goes through studentWrongCollectHome, which replaces goodsId and
                // courseId with the values in the response.
                goodsId = mGoodsBean.get(currentGoodsPosition).getGoodsId();
                mPresenter.studentWrongCollectHome(goodsId);
            }
        });
    }

    private void showXPopupSwitchCourse() {
        if (mXPopupBottomSwitchCourse == null) {
            // The course popup is capped at half the screen height using integer division; for a
            // 1920 px screen that is 960 px.
            mXPopupBottomSwitchCourse = (XPopupBottom) new XPopup.Builder(mActivity).maxHeight(ScreenUtils.getScreenHeight() / 2).setPopupCallback(new SimpleCallback() {
                @Override
                public void onCreated(BasePopupView popupView) {
                    super.onCreated(popupView);
                    initXPopupSwitchCourse(popupView);
                }

                @Override
                public void onShow(BasePopupView popupView) {
                    initXPopupSwitchCourse(popupView);
                }

                @Override
                public void onDismiss(BasePopupView popupView) {
                }

            }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_course));
        }
        mXPopupBottomSwitchCourse.show();
    }

    /**
     * Wires the course popup from the latest home result's courses. A tag tap only moves
     * coursePosition and redraws the highlight. Confirm commits the choice, fetches its grouped
     * list, syncs the strip selection and scrolls the strip to it. Back dismisses without
     * committing, but coursePosition keeps the tapped value, and onShow rebuilds the tags from it.
     */
    private void initXPopupSwitchCourse(BasePopupView popupView) {
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        TagFlowLayout tagFlowLayoutCourse = popupView.findViewById(R.id.tag_flow_layout_course);
        LayoutInflater inflater = LayoutInflater.from(this);
        TagAdapter tagAdapter = new TagAdapter<StudentWrongCollectHomeBean.CoursesBean>(mStudentWrongCollectHomeBean.getCourses()) {
            @Override
            public View getView(FlowLayout parent, int position, StudentWrongCollectHomeBean.CoursesBean mStudentCourseListHomeBean) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_tag_course, tagFlowLayoutCourse, false);
                tv.setText(mStudentCourseListHomeBean.getCourseName());
                // The tag at coursePosition gets orange text and the orange-bordered background;
                // every other tag gets black text and the plain background.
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
                // notifyDataChanged re-runs getView for every tag, which moves the highlight to
                // the tapped course.
                coursePosition = position;
                tagAdapter.notifyDataChanged();
                return false;
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupView.smartDismiss();
                // currentCoursePosition only changes here or through a strip tap, so closing with
                // back keeps the committed course.
                currentCoursePosition = coursePosition;
                courseId = mStudentWrongCollectHomeBean.getCourses().get(currentCoursePosition).getCourseId();
                mPresenter.wrongCollectList(courseId, sourceExerciseType);
                mCourseErrorBookCourseListAdapter.setSelectedId(courseId);
                mRecyclerViewCourse.smoothScrollToPosition(coursePosition);
            }
        });
    }

    /**
     * Result of the settings fetch started by the settings title action. The value is stored
     * before the popup opens, so initXPopupSetting preselects the server's current value.
     */
    @Override
    public void setting(SettingBean bean) {
        wrongNumber = bean.getWrongNumber();
        showXPopupSetting();
    }

    /**
     * The save result is not processed; the popup was already dismissed when confirm was pressed.
     */
    @Override
    public void setting(BaseEmptyBean bean) {
    }

    /**
     * A non-empty list reveals the content and the title actions, keeps the list for the goods
     * popup, and aligns currentGoodsPosition with goodsId. An empty list restores the empty state
     * and leaves mGoodsBean unchanged.
     */
    @Override
    public void goods(List<GoodsBean> list) {
        if (!list.isEmpty()) {
            mLlEmpty.setVisibility(View.GONE);
            mLlGoodsName.setVisibility(View.VISIBLE);
            mRlCourse.setVisibility(View.VISIBLE);
            mLlSubtitle1.setVisibility(View.VISIBLE);
            mLlSubtitle2.setVisibility(View.VISIBLE);
            mGoodsBean = list;
            matchGoodsPosition();
        } else {
            mLlEmpty.setVisibility(View.VISIBLE);
            mLlGoodsName.setVisibility(View.GONE);
            mRlCourse.setVisibility(View.GONE);
            mLlSubtitle1.setVisibility(View.GONE);
            mLlSubtitle2.setVisibility(View.GONE);
        }
    }

    /**
     * Points currentGoodsPosition at goodsId in the goods list.
     * If no goods id matches, currentGoodsPosition keeps its previous value.
     */
    private void matchGoodsPosition() {
        // The loop does not stop at the first match, so with duplicate ids the last matching index
        // is kept.
        for (int i = 0; i < mGoodsBean.size(); i++) {
            if (mGoodsBean.get(i).getGoodsId().equals(goodsId)) {
                currentGoodsPosition = i;
            }
        }
    }

    /**
     * Takes total, goodsId and courseId from the response's current course and goods. It converts
     * the course's statistics into list rows, with a null statistics list giving no rows. In
     * "SOURCE" mode these rows are shown directly. In "EXERCISE_TYPE" mode a second request
     * fetches the type grouping, which wrongCollectList then displays. The course strip is rebuilt
     * either way.
     */
    @Override
    public void studentWrongCollectHome(StudentWrongCollectHomeBean bean) {
        total = bean.getCurrentCourse().getTotal();
        goodsId = bean.getGoodsId();
        // The goods list may not have arrived yet; goods() performs this match itself when it
        // does.
        if (mGoodsBean != null) {
            matchGoodsPosition();
        }
        courseId = bean.getCurrentCourse().getCourseId();
        mStudentWrongCollectHomeBean = bean;
        mTvGoodsName.setText(bean.getGoodsName());
        mTvAllMistakes.setText("共" + total + "道题");
        mStudentErrorListData.clear();
        if (bean.getCurrentCourse().getWrongCollectStatistics() != null) {
            for (StudentWrongCollectHomeBean.CurrentCourseBean.WrongCollectStatisticsBean data : bean.getCurrentCourse().getWrongCollectStatistics()) {
                // The Gson round trip copies fields by JSON name from the statistics bean into
                // StudentErrorListData. Fields the target class does not declare are dropped.
                StudentErrorListData studentErrorListData = GsonUtils.fromJson(GsonUtils.toJson(data), StudentErrorListData.class);
                mStudentErrorListData.add(studentErrorListData);
            }
        }
        if (sourceExerciseType.equals("EXERCISE_TYPE")) {
            mPresenter.wrongCollectList(courseId, sourceExerciseType);
        } else {
            initRecyclerView(mStudentErrorListData);
        }
        initRecyclerViewCourse(bean);
    }

    /**
     * Replaces total and the "共N道题" header with this result's total, so a course with 7 mistakes
     * shows 共7道题. It then rebuilds the shared list from the exercise statistics and recreates the
     * list adapter.
     */
    @Override
    public void wrongCollectList(StudentWrongCollectListBean bean) {
        total = bean.getTotal();
        mTvAllMistakes.setText("共" + bean.getTotal() + "道题");
        mStudentErrorListData.clear();
        for (StudentWrongCollectListBean.ExerciseStatisticsBean data : bean.getExerciseStatistics()) {
            StudentErrorListData studentErrorListData = GsonUtils.fromJson(GsonUtils.toJson(data), StudentErrorListData.class);
            mStudentErrorListData.add(studentErrorListData);
        }
        initRecyclerView(mStudentErrorListData);
    }

    /**
     * Called after the clear request. Reloading the home data for the current goods refreshes the
     * total, the groups and the course strip.
     */
    @Override
    public void wrongCollect(BaseEmptyBean bean) {
        mPresenter.studentWrongCollectHome(goodsId);
    }

    /**
     * Binds the layout views to fields and registers this activity as the click handler for six of
     * them.
     */
    @Override
    public void bindingLayoutViewId() {
        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle2 = (ImageView) findViewById(R.id.iv_subtitle2);
        mTvSubtitle2 = (TextView) findViewById(R.id.tv_subtitle2);
        mLlSubtitle2 = (LinearLayout) findViewById(R.id.ll_subtitle2);
        mIvSubtitle1 = (ImageView) findViewById(R.id.iv_subtitle1);
        mTvSubtitle1 = (TextView) findViewById(R.id.tv_subtitle1);
        mLlSubtitle1 = (LinearLayout) findViewById(R.id.ll_subtitle1);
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
        mIvBack.setOnClickListener(this);
        mLlSubtitle2.setOnClickListener(this);
        mLlSubtitle1.setOnClickListener(this);
        mTvGoodsName.setOnClickListener(this);
        mIvCourse.setOnClickListener(this);
        mLlAllMistakes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; clicks from ids not listed here are ignored.
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.ll_subtitle1) {
            // Clearing runs only after the user confirms in the dialog. The request carries just
            // courseId, and its result arrives in wrongCollect.
            BaseDialog.showDialog("确定一键清空该课程所有错题？", "确定清空", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    mPresenter.wrongCollect(courseId);
                }
            });
        } else if (viewId == R.id.ll_subtitle2) {
            // Fetches the current setting first; the popup opens in setting(SettingBean) once it
            // arrives.
            mPresenter.setting();
        } else if (viewId == R.id.tv_goods_name) {
            showXPopupSwitchGoods();
        } else if (viewId == R.id.iv_course) {
            showXPopupSwitchCourse();
        } else if (viewId == R.id.ll_all_mistakes) {
            // With no mistakes counted, a toast is shown and the detail screen is not opened.
            if (total == 0) {
                BaseUtils.showToast("暂无错题题目");
                return;
            }
            // Unlike the per-group launch, this passes empty source and sourceExerciseType strings
            // and no exerciseType extra.
            mIntent = new Intent(mActivity, CourseErrorBookActivity.class);
            mIntent.putExtra("courseId", courseId);
            mIntent.putExtra("source", "");
            mIntent.putExtra("sourceExerciseType", "");
            startActivity(mIntent);
        }
    }
}
