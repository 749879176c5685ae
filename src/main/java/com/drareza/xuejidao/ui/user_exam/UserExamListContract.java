/*
 * Pairs each Presenter request, which takes a JSON string, with a View callback of the same name
 * that receives the result. The list screen implements the full View but acts only on
 * studentExamList.
 */
package com.drareza.xuejidao.ui.user_exam;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.student.StudentExamBean;
import com.drareza.xuejidao.model.student.StudentExamListBean;

/**
 * Description:考试记录（学生）
 */
public interface UserExamListContract {

    interface View extends BaseContract.IView {

        void studentExamList(StudentExamListBean bean);

        void studentExam(StudentExamBean bean);

        void studentExamVerify(Boolean bean);

        void examVerifyToken(String bean);

        void openFace(BaseEmptyBean bean);

    }

    interface Presenter extends BaseContract.IPresenter<View> {

        void studentExamList(String json);

        void studentExam(String json);

        void studentExamVerify(String json);

        void examVerifyToken(String json);

        void openFace(String json);

    }
}
