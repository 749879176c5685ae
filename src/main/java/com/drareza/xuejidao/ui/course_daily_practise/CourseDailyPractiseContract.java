/*
 * Pairs the daily-practice screen's presenter requests with the view callbacks that receive their
 * results. The requests cover marking day exercises, submitting a day's results, loading a
 * course's day exercises, and adding or removing exercise favourites. The presenter takes ids or a
 * JSON string.
 */
package com.drareza.xuejidao.ui.course_daily_practise;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.barrier.StudentStudyDayExerciseBean;
import com.drareza.xuejidao.model.course.barrier.SubmitStudyDayBean;
import com.drareza.xuejidao.model.course.collect.StudentExerciseCollectCancelBean;

public interface CourseDailyPractiseContract {

    interface Presenter extends BaseContract.IPresenter<View> {

        /**
         * The two overloads differ only in their arguments. The View has separate add and delete
         * callbacks, and which overload leads to which is up to the implementing presenter.
         */
        void dayExerciseMark(String dayExerciseId, String flag);

        void dayExerciseMark(String exerciseId);

        /**
         * Takes the day's results already serialised as a JSON string.
         */
        void submitStudyDay(String dayResultsJsonStr);

        void studentStudyDayExercise(String courseId);

        void studentExerciseCollect(String exerciseId);

        void cancelStudentExerciseCollect(String exerciseId);
    }

    interface View extends BaseContract.IView {

        void dayExerciseMarkAdd(BaseEmptyBean baseEmptyBean);

        void dayExerciseMarkDelete(BaseEmptyBean baseEmptyBean);

        void submitStudyDay(SubmitStudyDayBean submitStudyDayBean);

        void studentStudyDayExercise(StudentStudyDayExerciseBean studentStudyDayExerciseBean);

        void studentExerciseCollect(BaseEmptyBean baseEmptyBean);

        void cancelStudentExerciseCollect(StudentExerciseCollectCancelBean studentExerciseCollectCancelBean);
    }

}
