/*
 * Declares the MVP contract for the answer-challenge map, where each Presenter request has a
 * same-named View callback. The activity calls studentBarrier with a course id, then
 * studentCurrentBarrierLeaderboard with the barrier id from that result. The rank returns as a
 * plain String, which the activity treats as no rank when it is empty.
 */
package com.drareza.xuejidao.ui.course_answer_emigrated;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.course.GoodsCourseListBean;
import com.drareza.xuejidao.model.course.barrier.BarrierLeaderboardBean;
import com.drareza.xuejidao.model.course.barrier.StudentBarrierBean;

import java.util.List;

public interface CourseAnswerEmigratedDetailsContract {
    interface View extends BaseContract.IView {
        void goodsCourseList(List<GoodsCourseListBean> data);

        void studentBarrier(StudentBarrierBean data);

        void studentCurrentBarrierLeaderboard(String data);

        void barrierLeaderboard(BarrierLeaderboardBean data);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void goodsCourseList(String id);

        void studentBarrier(String courseId);

        void studentCurrentBarrierLeaderboard(String barrierId);

        void barrierLeaderboard(String barrierId);

    }

}
