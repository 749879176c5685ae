/*
 * Pairs the day-practice details screen's requests with their view callbacks: listing an order's
 * courses, reading or saving settings, and loading a course's study days and one day's exercises.
 */
package com.drareza.xuejidao.ui.course_daily_practise;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.GoodsCourseListBean;
import com.drareza.xuejidao.model.course.barrier.StudentStudyDayBean;
import com.drareza.xuejidao.model.course.barrier.StudentStudyDayExerciseBean;
import com.drareza.xuejidao.model.course.material.SettingBean;

import java.util.List;

public interface CourseDailyPractiseDetailsContract {

    interface Presenter extends BaseContract.IPresenter<View> {

        void goodsCourseList(String orderId);

        /**
         * In CourseDailyPractiseDetailsPresenter this string overload posts the JSON and replies
         * with BaseEmptyBean. The no-argument form fetches a SettingBean.
         */
        void setting(String settingJsonStr);

        void setting();

        void studentStudyDay(String courseId);

        void studentStudyDayExercise(String courseId, String dayDate);
    }

    interface View extends BaseContract.IView {

        void goodsCourseList(List<GoodsCourseListBean> goodsCourseListBeanList);

        void setting(BaseEmptyBean baseEmptyBean);

        void setting(SettingBean settingBean);

        void studentStudyDay(StudentStudyDayBean studentStudyDayBean);

        void studentStudyDayExercise(StudentStudyDayExerciseBean studentStudyDayExerciseBean);
    }

}
