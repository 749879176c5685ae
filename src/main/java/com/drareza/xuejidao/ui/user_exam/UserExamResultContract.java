/*
 * Pairs a result view with its presenter: each presenter request, keyed by an exam id or a
 * student-exam id, is answered by the view callback of the same name with the returned data.
 */
package com.drareza.xuejidao.ui.user_exam;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.student.StudentExamResultBean;
import com.drareza.xuejidao.model.student.StudentExamViewPaperBean;

public interface UserExamResultContract {

    interface View extends BaseContract.IView {

        /**
         * The presenter calls this after hiding the loading indicator.
         */
        void studentExamResult(StudentExamResultBean studentExamResultBean);

        void studentExamViewPaper(StudentExamViewPaperBean studentExamViewPaperBean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {

        /**
         * 学生查看考试结果
         */
        void studentExamResult(String examId);

        /**
         * 学员查看试卷
         */
        void studentExamViewPaper(String studentExamId);
    }
}
