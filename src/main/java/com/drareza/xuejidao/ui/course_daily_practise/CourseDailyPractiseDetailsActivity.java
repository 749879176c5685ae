/*
 * Shows a student's daily-practice record for one course: total study days, overall correct ratio,
 * and a month calendar that marks each day with a record. Tapping a day fills a panel with that
 * day's accuracy, question count and time. Depending on the day, the screen offers to start or
 * redo practice, or to view the analysis of a past day. initView reads the course from the intent
 * extras and asks the presenter for study-day data and for the course list. The presenter's
 * answers arrive through the View callbacks, which keep courseId, mStudentStudyDayBean and
 * currentPosition as shared state. The start button's label text then decides which action a tap
 * takes.
 */
package com.drareza.xuejidao.ui.course_daily_practise;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bryant.selectorlibrary.SelectorView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.GoodsCourseListBean;
import com.drareza.xuejidao.model.course.barrier.StudentStudyDayBean;
import com.drareza.xuejidao.model.course.barrier.StudentStudyDayExerciseBean;
import com.drareza.xuejidao.model.course.material.BaseCoursePractiseData;
import com.drareza.xuejidao.model.course.material.SettingBean;
import com.drareza.xuejidao.ui.course_look_analysis.CourseLookAnalysisActivity;
import com.drareza.xuejidao.util.BaseTimeUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.widget.RoundProgressBar;
import com.drareza.xuejidao.widget.StatusBarHeightView;
import com.drareza.xuejidao.widget.xpopup.XPopupBottom;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the contract View for the presenter and as listener for calendar selection, calendar
 * view-mode changes and clicks on its own views; all of these are wired in bindingLayoutViewId and
 * initView.
 */
public class CourseDailyPractiseDetailsActivity extends BaseActivity<CourseDailyPractiseDetailsContract.Presenter> implements CourseDailyPractiseDetailsContract.View, CalendarView.OnCalendarSelectListener, CalendarView.OnViewChangeListener, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected ImageView mIvBack;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvCourseName;
    protected TextView mTvStudyDays;
    protected TextView mTvRightRatio;
    protected ImageView mIvFold;
    protected LinearLayout mLlClock;
    protected CalendarView mCalendarView;
    protected RoundProgressBar mProgressCorrectRate;
    protected TextView mTvCorrectRate;
    protected TextView mTvPractiseCount;
    protected TextView mTvPractiseTime;
    protected LinearLayout mLlCorrectRate;
    protected TextView mTvNotPractise;
    protected LinearLayout mLlNotPractise;
    protected TextView mTvStartPractise;
    protected NestedScrollView mScrollView;
    protected CalendarLayout mCalendarLayout;

    private Intent mIntent;
    /**
     * Start from the intent extras and are replaced when another course is confirmed in the switch
     * popup; courseId goes with every study-day request and every practice launch.
     */
    private String courseId, courseCode, courseName;
    /**
     * Course names kept in the same order as mGoodsCourseListBean, so an index chosen in the
     * selector also indexes the bean list.
     */
    private List<String> mCourseNameList = new ArrayList<>();
    /**
     * Index of the shown course in mGoodsCourseListBean; set by goodsCourseList when the ids
     * match, and by the selector while scrolling.
     */
    private int coursePosition = 0;
    private List<GoodsCourseListBean> mGoodsCourseListBean;
    private StudentStudyDayBean mStudentStudyDayBean;
    /**
     * Index into getCurrentMonth() of the record for the tapped calendar day, or -1 after a
     * reload; the "查看解析" click uses it to pick the dayDate to request.
     */
    private int currentPosition;

    /**
     * Built on first use and then reused for every later show.
     */
    private XPopupBottom mXPopupBottomSetting;
    /**
     * Daily question count; the values 1, 3, 5 and 10 match the radio buttons, and
     * setting(SettingBean) overwrites the default with the server's value.
     */
    private int dayNumber = 10;
    private XPopupBottom mXPopupBottomSwitchCourse;


    @Override
    protected CourseDailyPractiseDetailsContract.Presenter initPresenter() {
        // The presenter gets this activity so it can call the View methods below with its results.
        return new CourseDailyPractiseDetailsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_daily_practise_details;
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
        mTvCourseName = (TextView) findViewById(R.id.tv_course_name);
        mTvStudyDays = (TextView) findViewById(R.id.tv_study_days);
        mTvRightRatio = (TextView) findViewById(R.id.tv_right_ratio);
        mIvFold = (ImageView) findViewById(R.id.iv_fold);
        mLlClock = (LinearLayout) findViewById(R.id.ll_clock);
        mCalendarView = (CalendarView) findViewById(R.id.calendar_view);
        mProgressCorrectRate = (RoundProgressBar) findViewById(R.id.progress_correct_rate);
        mTvCorrectRate = (TextView) findViewById(R.id.tv_correct_rate);
        mTvPractiseCount = (TextView) findViewById(R.id.tv_practise_count);
        mTvPractiseTime = (TextView) findViewById(R.id.tv_practise_time);
        mLlCorrectRate = (LinearLayout) findViewById(R.id.ll_correct_rate);
        mTvNotPractise = (TextView) findViewById(R.id.tv_not_practise);
        mLlNotPractise = (LinearLayout) findViewById(R.id.ll_not_practise);
        mTvStartPractise = (TextView) findViewById(R.id.tv_start_practise);
        mScrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        mCalendarLayout = (CalendarLayout) findViewById(R.id.calendar_layout);
        // All five clickable views share onClick, which tells them apart by view id.
        mLlSubtitle.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvCourseName.setOnClickListener(this);
        mIvFold.setOnClickListener(this);
        mTvStartPractise.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Turns the title bar's right-hand slot into the settings entry ("设置"), which onClick
        // routes to the settings request.
        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setImageResource(R.drawable.icon_course_setting);
        mTvSubtitle.setText("设置");

        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnViewChangeListener(this);

        courseId = getIntent().getStringExtra("courseId");
        courseCode = getIntent().getStringExtra("courseCode");
        courseName = getIntent().getStringExtra("courseName");
        // Title reads as the bracketed course code followed by the name, for example "[C01]Math".
        mTvCourseName.setText("[" + courseCode + "]" + courseName);

        // Both requests run independently; the course list must arrive before the switch-course
        // popup can open, because onClick checks mGoodsCourseListBean for null. goodsId is read
        // from the default SharedPreferences store.
        mPresenter.studentStudyDay(courseId);
        mPresenter.goodsCourseList(SPStaticUtils.getString("goodsId"));

    }

    @Override
    protected void onRestart() {
        // Reloads on return from another screen, such as a finished practice, so calendar marks
        // and ratios include the new result.
        mPresenter.studentStudyDay(courseId);
        super.onRestart();
    }

    private void showXPopupSetting() {


        // On first use the popup is built with a callback; later calls only show the cached
        // instance.
        if (mXPopupBottomSetting == null) {
            mXPopupBottomSetting = (XPopupBottom) new XPopup.Builder(mActivity)

                    .setPopupCallback(new SimpleCallback() {

                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            // Binds the popup's views once it is inflated.
                            initXPopupSetting(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                            // Runs again on every show so the radio selection reflects the current
                            // dayNumber; setOnClickListener replaces the earlier listeners rather
                            // than adding more.
                            initXPopupSetting(popupView);
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }

                    })

                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_daily_practise_setting));
        }
        mXPopupBottomSetting.show();

    }

    /**
     * Wires the settings popup: back closes it, and confirm turns the checked radio button into
     * dayNumber and sends it to the presenter.
     */
    private void initXPopupSetting(BasePopupView popupView) {

        RadioGroup rgNumber = popupView.findViewById(R.id.rg_number);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupView.smartDismiss();
            }
        });

        // Preselects the radio button for dayNumber; any other value leaves the group's selection
        // unchanged.
        switch (dayNumber) {
            case 1:
                rgNumber.check(R.id.rb_number1);
                break;
            case 3:
                rgNumber.check(R.id.rb_number3);
                break;
            case 5:
                rgNumber.check(R.id.rb_number5);
                break;
            case 10:
                rgNumber.check(R.id.rb_number10);
                break;
        }

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If no button is checked, the id is -1, no branch matches, and the previous
                // dayNumber is sent again.
                int radioButtonId = rgNumber.getCheckedRadioButtonId();

                if (radioButtonId == R.id.rb_number1) {
                    dayNumber = 1;
                } else if (radioButtonId == R.id.rb_number3) {
                    dayNumber = 3;
                } else if (radioButtonId == R.id.rb_number5) {
                    dayNumber = 5;
                } else if (radioButtonId == R.id.rb_number10) {
                    dayNumber = 10;
                }

                // The count is sent as a string inside a JSON object, so choosing 5 sends
                // {"dayNumber":"5"}.
                Map<String, String> map = new HashMap<>();
                map.put("dayNumber", dayNumber + "");
                String jsonString = GsonUtils.toJson(map);

                mPresenter.setting(jsonString);

                popupView.smartDismiss();
            }
        });
    }

    /**
     * Builds the course selector popup once; its views are set up only in onCreated, so the
     * selector gets the course list and position as they stand at first show.
     */
    private void showXPopupSwitchCourse() {

        if (mXPopupBottomSwitchCourse == null) {
            mXPopupBottomSwitchCourse = (XPopupBottom) new XPopup.Builder(mActivity)

                    .setPopupCallback(new SimpleCallback() {

                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupSwitchCourse(popupView);

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {

                        }

                        @Override
                        public void onShow(BasePopupView popupView) {

                        }
                    })

                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_switch_course));
        }
        mXPopupBottomSwitchCourse.show();

    }

    /**
     * Fills the wheel selector with course names and, on confirm, switches the whole screen to the
     * course chosen.
     */
    private void initXPopupSwitchCourse(BasePopupView popupView) {

        SelectorView selectorView = popupView.findViewById(R.id.selector_view);
        TextView tvConfirm = popupView.findViewById(R.id.tv_confirm);
        ImageView ivBack = popupView.findViewById(R.id.iv_back);

        // With an offset of 1, the selector is started at coursePosition and styled orange for the
        // selected item and gray for the others.
        selectorView.setOffset(1);
        selectorView.setSeletion(coursePosition);
        selectorView.setTextSize(14);
        selectorView.setTextcolor_selection(getResources().getColor(R.color.orange));
        selectorView.setTextcolor_unchecked(getResources().getColor(R.color.gray));
        selectorView.setGradual_color(getResources().getColor(R.color.orange));
        selectorView.setFining(true);
        selectorView.setItems(mCourseNameList);
        selectorView.setOnMoveViewListener(new SelectorView.OnMoveViewListener() {
            @Override
            public void onSelected(int i, String s) {
                // The reported index is reduced by one before storing, so the confirm handler can
                // use coursePosition directly as a list index.
                coursePosition = i - 1;
            }
        });

        selectorView.setOnClickViewListener(new SelectorView.OnClickViewListener() {
            @Override
            public void onClickView(int i, String s) {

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

                // Moves the calendar back to today before the new course's data loads;
                // studentStudyDay then rebuilds the marks and resets currentPosition.
                mCalendarView.scrollToCurrent(true);
                // Takes id, code and name from the same bean, so all three always describe one
                // course.
                courseId = mGoodsCourseListBean.get(coursePosition).getCourseId();
                courseCode = mGoodsCourseListBean.get(coursePosition).getCourseCode();
                courseName = mGoodsCourseListBean.get(coursePosition).getCourseName();

                mTvCourseName.setText("[" + courseCode + "]" + courseName);
                mPresenter.studentStudyDay(courseId);
            }
        });

    }

    /**
     * 日历 标记日期
     */
    private Calendar getSchemeCalendar(int year, int month, int day) {
        // Only year, month and day are set; studentStudyDay uses the object's toString as the map
        // key and setSchemeDate marks those dates.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }


    @Override
    public void setting(SettingBean bean) {
        // The popup opens only after this response, so its radio preselection shows the stored
        // count rather than the default of 10.
        dayNumber = bean.getDayNumber();

        showXPopupSetting();
    }

    @Override
    public void setting(BaseEmptyBean bean) {
        // The toast says the new count is saved and takes effect the next day.
        BaseUtils.showToast("设置成功,明日生效！");
    }

    /**
     * 获取课程列表
     */
    @Override
    public void goodsCourseList(List<GoodsCourseListBean> bean) {
        // Rebuilds the name list and finds the shown course by id; if no id matches,
        // coursePosition keeps its earlier value (0 at first).
        mGoodsCourseListBean = bean;
        mCourseNameList.clear();

        for (int i = 0; i < bean.size(); i++) {
            mCourseNameList.add(bean.get(i).getCourseName());
            if (bean.get(i).getCourseId().equals(courseId)) {
                coursePosition = i;
            }
        }
    }

    @Override
    public void studentStudyDay(StudentStudyDayBean bean) {

        // A reload drops any earlier day selection, so the panel below shows today's record.
        currentPosition = -1;
        mStudentStudyDayBean = bean;

        //已累计学习
        mTvStudyDays.setText(bean.getStudyDays() + "天");
        //正确率
        mTvRightRatio.setText(bean.getRightRatio() + "%");

        // With no data for the month, the screen shows the "not practised" state, clears the
        // calendar marks and returns.
        if (bean.getCurrentMonth() == null) {
            mCalendarView.setSchemeDate(new HashMap<>());
            mTvStartPractise.setVisibility(View.VISIBLE);
            mTvStartPractise.setText("开始练习");
            mLlCorrectRate.setVisibility(View.GONE);
            mLlNotPractise.setVisibility(View.VISIBLE);

            return;
        }

        //每日练习题数据，有记录的日期在日历上标记
        Map<String, Calendar> mSchemeDatesMap = new HashMap<>();
        // Each record's dayDate timestamp is formatted as "dd" and parsed as a day of the month,
        // then paired with the calendar's current year and month; a record on the 7th marks the
        // 7th of the month shown. Two records on one day give one key, so one mark.
        for (int i = 0; i < bean.getCurrentMonth().size(); i++) {
            mSchemeDatesMap.put(getSchemeCalendar(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), Integer.parseInt(BaseTimeUtils.timestampToString(bean.getCurrentMonth().get(i).getDayDate(), "dd"))).toString(),
                    getSchemeCalendar(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), Integer.parseInt(BaseTimeUtils.timestampToString(bean.getCurrentMonth().get(i).getDayDate(), "dd"))));
        }

        //显示选中日期或今天的练习数据
        boolean istrue = false;
        if (currentPosition != -1) {
            istrue = true;

            // Percent of right answers, rounded: 7 right out of 9 gives 7/9*100 = 77.78, shown as
            // 78%.
            int per = (int) Math.round(1.0 * bean.getCurrentMonth().get(currentPosition).getRightNumber() / bean.getCurrentMonth().get(currentPosition).getTotalNumber() * 1.0 * 100);
            //正确率
            mTvCorrectRate.setText(per + "%");
            //圆环百分比
            mProgressCorrectRate.setProgress(per);
            mProgressCorrectRate.setTextColor(getResources().getColor(R.color.white));
            //练习题数
            mTvPractiseCount.setText(bean.getCurrentMonth().get(currentPosition).getTotalNumber() + "");
            //练习用时
            mTvPractiseTime.setText(BaseTimeUtils.stringForTimeMinutes(bean.getCurrentMonth().get(currentPosition).getUseTime()));
        } else {
            // Looks for a record on today's day of the month; if several match, the last one's
            // figures stay on screen.
            if (bean.getCurrentMonth() != null) {
                for (int i = 0; i < bean.getCurrentMonth().size(); i++) {
                    if (mCalendarView.getCurDay() == Integer.parseInt(BaseTimeUtils.timestampToString(bean.getCurrentMonth().get(i).getDayDate(), "dd"))) {
                        istrue = true;
                        int per = (int) Math.round(1.0 * bean.getCurrentMonth().get(i).getRightNumber() / bean.getCurrentMonth().get(i).getTotalNumber() * 1.0 * 100);
                        //正确率
                        mTvCorrectRate.setText(per + "%");
                        //圆环百分比
                        mProgressCorrectRate.setProgress(per);
                        mProgressCorrectRate.setTextColor(getResources().getColor(R.color.white));
                        //练习题数
                        mTvPractiseCount.setText(bean.getCurrentMonth().get(i).getTotalNumber() + "");
                        //练习用时
                        mTvPractiseTime.setText(BaseTimeUtils.stringForTimeMinutes(bean.getCurrentMonth().get(i).getUseTime()));
                    }
                }
            }
        }

        // Applies the marks, then picks the panel and label: with a record for the day, "重新练习" and
        // the rate panel; otherwise "开始练习" and the not-practised panel.
        mCalendarView.setSchemeDate(mSchemeDatesMap);
        mTvStartPractise.setVisibility(View.VISIBLE);
        if (istrue) {
            mTvStartPractise.setText("重新练习");
            mLlCorrectRate.setVisibility(View.VISIBLE);
            mLlNotPractise.setVisibility(View.GONE);
        } else {
            mTvStartPractise.setText("开始练习");
            mLlCorrectRate.setVisibility(View.GONE);
            mLlNotPractise.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void studentStudyDayExercise(StudentStudyDayExerciseBean mStudentStudyDayExerciseBean) {

        // Turns the exercises of one past day into BaseCoursePractiseData items and opens the
        // analysis screen with them.
        List<BaseCoursePractiseData> mBaseCoursePractiseDataList = new ArrayList<>();

        for (StudentStudyDayExerciseBean.ExercisesBean bean : mStudentStudyDayExerciseBean.getExercises()) {
            // A JSON round trip copies each field whose name matches in both classes; fields that
            // are missing keep their defaults.
            BaseCoursePractiseData mBaseCoursePractiseData = GsonUtils.fromJson(GsonUtils.toJson(bean), BaseCoursePractiseData.class);
            // Each item is marked as already submitted, with the answer not viewed and no update
            // or star changes made in this session.
            mBaseCoursePractiseData.setSubmitExercise(true);//是否提交习题
            mBaseCoursePractiseData.setLookAnswer(false);//是否查看答案
            mBaseCoursePractiseData.setThisTimeUpdate(false);//本次更新标记
            mBaseCoursePractiseData.setThisTimeUpdateStar(false);//本次收藏标记

            // Empty lists stand in for missing answers and images, so the next screen gets lists
            // rather than null.
            if (mBaseCoursePractiseData.getSubmitAnswer() == null) {
                mBaseCoursePractiseData.setSubmitAnswer(new ArrayList<>());

            }
            if (mBaseCoursePractiseData.getSubmitImages() == null) {
                mBaseCoursePractiseData.setSubmitImages(new ArrayList<>());
            }
            mBaseCoursePractiseDataList.add(mBaseCoursePractiseData);
        }

        // Numbers the items from 0 in server order.
        for (int i = 0; i < mBaseCoursePractiseDataList.size(); i++) {
            mBaseCoursePractiseDataList.get(i).setExerciseSort(i);
        }

        mIntent = new Intent(mActivity, CourseLookAnalysisActivity.class);
        mIntent.putExtra("baseCoursePractiseDataList", ((Serializable) mBaseCoursePractiseDataList));
        // courseType 13 marks the daily-practice case, as the existing note says.
        mIntent.putExtra("courseType", 13);//每日练习
        mIntent.putExtra("courseId", courseId);
        mIntent.putExtra("dayId", mStudentStudyDayExerciseBean.getDayId());
        startActivity(mIntent);

    }


    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
        // The calendar reports taps outside its allowed range here, and only a toast is shown.
        BaseUtils.showToast("当前日期不可选！");
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        boolean istrue = false;
        if (mStudentStudyDayBean != null && mStudentStudyDayBean.getCurrentMonth() != null) {
            for (int i = 0; i < mStudentStudyDayBean.getCurrentMonth().size(); i++) {
                if (calendar.getDay() == Integer.parseInt(BaseTimeUtils.timestampToString(mStudentStudyDayBean.getCurrentMonth().get(i).getDayDate(), "dd"))) {
                    // Remembers the record so the "查看解析" click can request that day's exercises.
                    currentPosition = i;

                    istrue = true;
                    int per = (int) Math.round(1.0 * mStudentStudyDayBean.getCurrentMonth().get(i).getRightNumber() / mStudentStudyDayBean.getCurrentMonth().get(i).getTotalNumber() * 1.0 * 100);
                    //正确率
                    mTvCorrectRate.setText(per + "%");
                    //圆环百分比
                    mProgressCorrectRate.setProgress(per);
                    mProgressCorrectRate.setTextColor(getResources().getColor(R.color.white));
                    //练习题数
                    mTvPractiseCount.setText(mStudentStudyDayBean.getCurrentMonth().get(i).getTotalNumber() + "");
                    //练习用时
                    mTvPractiseTime.setText(BaseTimeUtils.stringForTimeMinutes(mStudentStudyDayBean.getCurrentMonth().get(i).getUseTime()));
                }
            }
        }

        if (istrue) {
            mTvStartPractise.setText("重新练习");
            mLlCorrectRate.setVisibility(View.VISIBLE);
            mLlNotPractise.setVisibility(View.GONE);

            mTvStartPractise.setVisibility(View.VISIBLE);

            // A day with a record shows "重新练习" if it is today and "查看解析" for any other day;
            // onClick tells the two apart by this text.
            if (calendar.getDay() == mCalendarView.getCurDay()) {
                mTvStartPractise.setText("重新练习");
            } else {
                mTvStartPractise.setText("查看解析");
            }
        } else {
            mLlCorrectRate.setVisibility(View.GONE);
            mLlNotPractise.setVisibility(View.VISIBLE);

            // With no record: a later day is not open yet and a past day has nothing to show, so
            // the button is hidden; today keeps it as "开始练习".
            if (calendar.getDay() > mCalendarView.getCurDay()) {
                mTvNotPractise.setText("当天练习暂未开放");
                mTvStartPractise.setVisibility(View.GONE);
            } else if (calendar.getDay() == mCalendarView.getCurDay()) {
                mTvNotPractise.setText("今天还未开始练习哟");
                mTvStartPractise.setVisibility(View.VISIBLE);
                mTvStartPractise.setText("开始练习");
            } else {
                mTvNotPractise.setText("当天没有练习记录");
                mTvStartPractise.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onViewChange(boolean isMonthView) {
        // Only the fold arrow differs between month and week mode; both panels get the same 75dp
        // top margin in either mode.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (isMonthView) {
            mIvFold.setImageResource(R.drawable.icon_base_arrows_top_gray);
            mLayoutParams.setMargins(0, SizeUtils.dp2px(75), 0, 0);
        } else {
            mIvFold.setImageResource(R.drawable.icon_base_arrows_bottom_gray);
            mLayoutParams.setMargins(0, SizeUtils.dp2px(75), 0, 0);
        }
        mLlCorrectRate.setLayoutParams(mLayoutParams);
        mLlNotPractise.setLayoutParams(mLayoutParams);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.ll_subtitle:
                // Settings first fetch the stored count; the popup opens in setting(SettingBean)
                // when the answer comes.
                mPresenter.setting();
                break;

            case R.id.tv_course_name:

                // The switch popup needs the course list, so taps before it arrives do nothing.
                if (mGoodsCourseListBean != null) {
                    showXPopupSwitchCourse();
                }
                break;

            case R.id.tv_start_practise:
                // The label decides the action: "查看解析" requests the exercises for the day at
                // currentPosition, and the result arrives in studentStudyDayExercise; any other
                // label opens the practice screen for courseId.
                if (mTvStartPractise.getText().toString().equals("查看解析")) {
                    mPresenter.studentStudyDayExercise(courseId, mStudentStudyDayBean.getCurrentMonth().get(currentPosition).getDayDate() + "");
                } else {
                    mIntent = new Intent(mActivity, CourseDailyPractiseActivity.class);
                    mIntent.putExtra("courseId", courseId);
                    startActivity(mIntent);
                }

                break;

            case R.id.iv_fold:
                // Toggles the calendar between expanded and shrunk and flips the arrow to match;
                // onViewChange also sets the arrow when the mode changes by itself.
                if (mCalendarLayout.isExpand()) {
                    mCalendarLayout.shrink();
                    mIvFold.setImageResource(R.drawable.icon_base_arrows_bottom_gray);
                } else {
                    mCalendarLayout.expand();
                    mIvFold.setImageResource(R.drawable.icon_base_arrows_top_gray);
                }
                break;

        }
    }
}
