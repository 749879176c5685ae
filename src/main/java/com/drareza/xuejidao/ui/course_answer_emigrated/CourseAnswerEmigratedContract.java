/*
 * Declares the MVP contract for one answer-challenge session. The Presenter loads a barrier's
 * exercises for a course, barrier and pass index, collects or uncollects an exercise by id, marks
 * exercises through two barrierMark overloads and submits the barrier result. Each outcome returns
 * through a View callback; marks have separate barrierMarkAdd and barrierMarkDelete callbacks, and
 * collect-cancel and submit results arrive as beans.
 */
package com.drareza.xuejidao.ui.course_answer_emigrated;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.barrier.BarrierExerciseBean;
import com.drareza.xuejidao.model.course.barrier.SubmitBarrierResultBean;
import com.drareza.xuejidao.model.course.collect.StudentExerciseCollectCancelBean;

import java.util.List;

public interface CourseAnswerEmigratedContract {
    interface View extends BaseContract.IView {
        void barrierExercise(List<BarrierExerciseBean> data);

        void studentExerciseCollect(BaseEmptyBean data);

        void cancelStudentExerciseCollect(StudentExerciseCollectCancelBean data);

        void barrierMarkAdd(BaseEmptyBean data);

        void barrierMarkDelete(BaseEmptyBean data);

        void submitBarrierResult(SubmitBarrierResultBean data);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void barrierExercise(String courseId,String barrierId,String passIndex);

        void studentExerciseCollect(String exerciseId);

        void cancelStudentExerciseCollect(String exerciseId);

        void barrierMark(String courseId,String barrierId,String exerciseId);

        void barrierMark(String exerciseId);

        void submitBarrierResult(String barrierId);

    }

}
