/*
 * Shows a student's monthly "answer emigrated" challenge for one course: the days left in the
 * month, the level reached, the participant count and the remaining attempts. The launching Intent
 * supplies courseId, courseCode and courseName. initView asks the presenter for the student's
 * barrier data and for the course list of the goodsId kept in shared preferences. Results come
 * back through studentBarrier and goodsCourseList, which fill the views and store
 * mStudentBarrierBean and mGoodsCourseListBean. The course-switch popup opens only after a course
 * list has arrived, and the ranking screen only after barrier data has arrived. Confirming a
 * course in the popup replaces the course fields and requests barrier data again.
 */
package com.drareza.xuejidao.ui.course_answer_emigrated;

import android.content.Intent;
import android.icu.util.Calendar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bryant.selectorlibrary.SelectorView;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.course.GoodsCourseListBean;
import com.drareza.xuejidao.model.course.barrier.BarrierLeaderboardBean;
import com.drareza.xuejidao.model.course.barrier.StudentBarrierBean;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.drareza.xuejidao.widget.xpopup.XPopupBottom;
import com.drareza.xuejidao.widget.xpopup.XPopupCenter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题移民活动月
 */
public class CourseAnswerEmigratedMonthActivity extends BaseActivity<CourseAnswerEmigratedDetailsContract.Presenter> implements CourseAnswerEmigratedDetailsContract.View, View.OnClickListener {
    /**
     * These start from the Intent extras and are replaced when a course switch is confirmed.
     * courseId is what studentBarrier requests and what the details screen receives.
     */
    private String courseId, courseCode, courseName;
    private Intent mIntent;
    /**
     * Stays null until the first goodsCourseList callback, and onClick checks that before opening
     * the course-switch popup.
     */
    private List<GoodsCourseListBean> mGoodsCourseListBean;//答题移民活动课程列表
    private List<String> mCourseNameList = new ArrayList<>();
    private XPopupBottom mXPopupBottomSwitchCourse;//答题移民活动切换课程弹出框
    /**
     * Index into mGoodsCourseListBean. goodsCourseList sets it to the current course, selector
     * moves change it, and the confirm button reads it.
     */
    private int coursePosition = 0;//答题移民活动切换课程定位
    private XPopupCenter mXPopupCenterActivityRules;//答题移民活动规则弹出框
    /**
     * Stays null until studentBarrier delivers data, and the ranking click is ignored until then.
     */
    private StudentBarrierBean mStudentBarrierBean;


    protected StatusBarHeightView mStatusBar;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected ImageView mIvBack;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvActivityRule;
    protected TextView mTvMonth;
    protected TextView mTvResidueTime;
    protected TextView mTvCourseName;
    protected LinearLayout mLlHead;
    protected TextView mTvEmigratedState;
    protected TextView mTvYearMonth;
    protected TextView mTvTotalPeople;
    protected TextView mTvFinalIndex;
    protected TextView mTvResidueDegree;
    protected TextView mTvRanking;
    protected TextView mTvEmigrated;

    @Override
    protected CourseAnswerEmigratedDetailsContract.Presenter initPresenter() {
        return new CourseAnswerEmigratedDetailsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_answer_emigrated_month;
    }

    @Override
    protected void bindingLayoutViewId() {

        mStatusBar = (StatusBarHeightView) findViewById(R.id.status_bar);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvActivityRule = (TextView) findViewById(R.id.tv_activity_rule);
        mTvMonth = (TextView) findViewById(R.id.tv_month);
        mTvResidueTime = (TextView) findViewById(R.id.tv_residue_time);
        mTvCourseName = (TextView) findViewById(R.id.tv_course_name);
        mLlHead = (LinearLayout) findViewById(R.id.ll_head);
        mTvEmigratedState = (TextView) findViewById(R.id.tv_emigrated_state);
        mTvYearMonth = (TextView) findViewById(R.id.tv_year_month);
        mTvTotalPeople = (TextView) findViewById(R.id.tv_total_people);
        mTvFinalIndex = (TextView) findViewById(R.id.tv_final_index);
        mTvResidueDegree = (TextView) findViewById(R.id.tv_residue_degree);
        mTvRanking = (TextView) findViewById(R.id.tv_ranking);
        mTvEmigrated = (TextView) findViewById(R.id.tv_emigrated);

        // All five clickable views share the single onClick below, which branches on view id.
        mIvBack.setOnClickListener(this);
        mTvActivityRule.setOnClickListener(this);
        mTvCourseName.setOnClickListener(this);
        mTvRanking.setOnClickListener(this);
        mTvEmigrated.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        courseId = getIntent().getStringExtra("courseId");
        courseCode = getIntent().getStringExtra("courseCode");
        courseName = getIntent().getStringExtra("courseName");

        mTvCourseName.setText("[" + courseCode + "]" + courseName);

        // Both requests return through the studentBarrier and goodsCourseList callbacks further
        // down.
        mPresenter.studentBarrier(courseId);
        mPresenter.goodsCourseList(SPStaticUtils.getString("goodsId"));


        //计算本月共有多少天以及第几天
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);//日
        // Calendar.MONTH is zero-based, so 1 is added to get the calendar month number.
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int allDay = BaseTimeUtils.getMonthOfDay(year, month);

        mTvMonth.setText("距" + month + "月活动结束还有 ");
        // Days left is allDay minus today's day, with allDay being the month's day count per the
        // comment above. For example, the 10th of a 30-day month shows 20.
        mTvResidueTime.setText((allDay - day) + "");

    }

    @Override
    protected void onRestart() {
        // Requests the barrier data again when the user returns from another screen, such as the
        // ranking or details screen opened in onClick, so the shown numbers reflect any new
        // progress.
        mPresenter.studentBarrier(courseId);
        super.onRestart();
    }

    //答题移民活动规则
    private void showXPopupActivityRules() {
        // The rules popup is built on first use and kept, so later taps only call show again.
        if (mXPopupCenterActivityRules == null) {
            mXPopupCenterActivityRules = (XPopupCenter) new XPopup.Builder(mActivity)
                    .maxHeight(ScreenUtils.getScreenHeight())//弹出框的最大高度
                    .maxWidth(ScreenUtils.getScreenWidth())//弹出框的最大宽度
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    }).asCustom(new XPopupCenter(mActivity, R.layout.item_popupwindow_answer_emigrated));
        }
        mXPopupCenterActivityRules.show();
    }

    //切换课程
    private void showXPopupSwitchCourse() {
        // Built once; its onCreated hook runs initXPopupSwitchCourse, so the selector is wired
        // when the popup's view is first created rather than on every show.
        if (mXPopupBottomSwitchCourse == null) {
            mXPopupBottomSwitchCourse = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupSwitchCourse(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    }).asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_switch_course));
        }
        mXPopupBottomSwitchCourse.show();

    }

    /**
     * Finds the selector, confirm and back views inside the popup, fills the selector with
     * mCourseNameList, and links selector moves and confirm taps to coursePosition.
     */
    private void initXPopupSwitchCourse(BasePopupView popupView) {
        SelectorView mPopupSwitchCourseSelectorView = (SelectorView) popupView.findViewById(R.id.selector_view);
        TextView mPopupSwitchCourseConfirm = (TextView) popupView.findViewById(R.id.tv_confirm);
        ImageView mPopupSwitchCourseBack = (ImageView) popupView.findViewById(R.id.iv_back);

        mPopupSwitchCourseSelectorView.setOffset(1);
        // Preselects the course that goodsCourseList matched to courseId, or whatever position was
        // last chosen.
        mPopupSwitchCourseSelectorView.setSeletion(coursePosition);
        mPopupSwitchCourseSelectorView.setTextSize(14);
        /**
         * 文字被选状态的颜色
         */
        mPopupSwitchCourseSelectorView.setTextcolor_selection(getResources().getColor(R.color.orange));
        /**
         * 文字未被选择的状态颜色
         */
        mPopupSwitchCourseSelectorView.setTextcolor_unchecked(getResources().getColor(R.color.gray));
        /**
         * 渐变的颜色
         */
        mPopupSwitchCourseSelectorView.setGradual_color(getResources().getColor(R.color.orange));

        mPopupSwitchCourseSelectorView.setFining(true);
        mPopupSwitchCourseSelectorView.setItems(mCourseNameList);

        //移动时的监听
        mPopupSwitchCourseSelectorView.setOnMoveViewListener(new SelectorView.OnMoveViewListener() {
            @Override
            public void onSelected(int offset, String item) {
                // The code treats the reported offset as one more than the list index, so an
                // offset of 3 selects course index 2.
                coursePosition = offset - 1;
            }
        });
        //点击时的监听
        mPopupSwitchCourseSelectorView.setOnClickViewListener(new SelectorView.OnClickViewListener() {
            @Override
            public void onClickView(int offset, String item) {

            }
        });

        mPopupSwitchCourseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
            }

        });

        mPopupSwitchCourseConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies whatever position was last set. If the selector was never moved, that is
                // the index matched in goodsCourseList, or the initial 0 if no course matched.
                popupView.smartDismiss();
                // An empty course list would make get(coursePosition) throw, so confirming then
                // only closes the popup.
                if (mGoodsCourseListBean.isEmpty()) {
                    return;
                }
                courseId = mGoodsCourseListBean.get(coursePosition).getCourseId();
                courseCode = mGoodsCourseListBean.get(coursePosition).getCourseCode();
                courseName = mGoodsCourseListBean.get(coursePosition).getCourseName();
                mTvCourseName.setText("当前课程：[" + courseCode + "]" + courseName);
                // Reloads barrier data for the newly chosen course; the studentBarrier callback
                // then redraws the numbers.
                mPresenter.studentBarrier(courseId);
            }
        });
    }

    @Override
    public void goodsCourseList(List<GoodsCourseListBean> dataInfo) {
        // Rebuilds the name list in the same order as the beans, so a selector index maps directly
        // to a bean index.
        mGoodsCourseListBean = dataInfo;
        mCourseNameList.clear();
        for (int i = 0; i < dataInfo.size(); i++) {
            mCourseNameList.add(dataInfo.get(i).getCourseName());
            if (dataInfo.get(i).getCourseId().equals(courseId)) {
                // If no course matches courseId, coursePosition keeps its previous value. If
                // several match, the last one wins.
                coursePosition = i;
            }
        }
    }

    @Override
    public void studentBarrier(StudentBarrierBean dataInfo) {
        // Kept so that the ranking click can read its barrierId.
        mStudentBarrierBean = dataInfo;
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);//日
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int allDay = BaseTimeUtils.getMonthOfDay(year, month);

        String dayString = BaseTimeUtils.timestampToString(dataInfo.getYearMonth(), "MM月dd日");
        // The range runs from the timestamp's own day to allDay in the timestamp's month. For
        // example, a 1 March timestamp and allDay 31 gives "03月01日-03月31日". allDay comes from the
        // current month, not from the timestamp.
        dayString += "-" + BaseTimeUtils.timestampToString(dataInfo.getYearMonth(), "MM月") + allDay + "日";
        mTvYearMonth.setText(dayString);
        // The level total of 15 is a fixed literal here, matching the 15 used in the checks below.
        mTvTotalPeople.setText("共15关 | 参与人数 " + dataInfo.getTotalPeople() + "人");
        mTvResidueDegree.setText(dataInfo.getResidueDegree() + "");


        // Chooses the level to show. With success and final equal, 15 shows 15 and 4 shows 5, the
        // next level. With final above 15, success is shown: success 14 and final 16 gives 14.
        // Otherwise final is shown: success 3 and final 5 gives 5.
        if (dataInfo.getSuccessIndex() == dataInfo.getFinalIndex()) {
            if (dataInfo.getSuccessIndex() == 15) {
                mTvFinalIndex.setText(dataInfo.getSuccessIndex() + "");
            } else {
                mTvFinalIndex.setText((dataInfo.getFinalIndex() + 1) + "");
            }
        } else if (dataInfo.getFinalIndex() > 15) {
            mTvFinalIndex.setText(dataInfo.getSuccessIndex() + "");
        } else {
            mTvFinalIndex.setText((dataInfo.getFinalIndex()) + "");
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the view clicked, one branch for each of the five listeners set
        // in bindingLayoutViewId.
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_activity_rule) {
            showXPopupActivityRules();
        } else if (id == R.id.tv_course_name) {
            if (mGoodsCourseListBean != null) {
                showXPopupSwitchCourse();
            }
        } else if (id == R.id.tv_ranking) {
            //月排行榜
            if (mStudentBarrierBean != null) {
                mIntent = new Intent(mActivity, CourseAnswerEmigratedRankingActivity.class);
                // The ranking screen is keyed by the barrier id from the latest barrier data, not
                // by the course id.
                mIntent.putExtra("barrierId", mStudentBarrierBean.getBarrierId());
                startActivity(mIntent);
            }
        } else if (id == R.id.tv_emigrated) {
            //答题移民
            mIntent = new Intent(mActivity, CourseAnswerEmigratedDetailsActivity.class);
            // Passes the current courseId, which reflects the last confirmed course switch.
            mIntent.putExtra("courseId", courseId);
            startActivity(mIntent);
        }
    }

    @Override
    public void barrierLeaderboard(BarrierLeaderboardBean data) {

    }

    @Override
    public void studentCurrentBarrierLeaderboard(String dataInfo) {

    }
}
