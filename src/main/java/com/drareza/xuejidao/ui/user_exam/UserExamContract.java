/*
 * Pairs each exam request on the presenter with a same-named view callback that receives its
 * result: a StudentStartBean for starting, a BaseEmptyBean for submitting or doing a paper, a
 * Boolean for verification, and a token String for examVerifyToken.
 */
package com.drareza.xuejidao.ui.user_exam;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.student.StudentStartBean;

public interface UserExamContract {
    interface Presenter extends BaseContract.IPresenter<View> {
        void studentStart(String data);

        void studentSubmit(String data);

        void studentExamVerify(String data);

        void examVerifyToken(String type);

        void doExamPaper(String data);
    }

    interface View extends BaseContract.IView {
        void studentStart(StudentStartBean data);

        void studentSubmit(BaseEmptyBean data);

        void studentExamVerify(Boolean data);

        void examVerifyToken(String token);

        void doExamPaper(BaseEmptyBean data);
    }
}
