/*
 * Declares the seven presenter requests, each taking one string, and the seven same-named view
 * callbacks that receive the server's reply; the presenter implementation calls each callback only
 * after its request succeeds.
 */
package com.drareza.xuejidao.ui.user_certification;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.student.StudentVerifyResultBean;

public interface UserCertificationSuccessContract {
    /**
     * The three Boolean callbacks and verifyResult get the unwrapped data of a reply, while both
     * name-authentication callbacks get the whole empty bean.
     */
    interface View extends BaseContract.IView {

        void nameAuthenticationPostProcessing(BaseEmptyBean s);

        void nameAuthenticationPostProcessingH5(BaseEmptyBean s);

        void verifyResult(StudentVerifyResultBean s);

        void uploadFacePicture(String s);

        void studentExamVerify(Boolean s);

        void goodsSupervise(Boolean s);

        void studySupervise(Boolean s);

    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void nameAuthenticationPostProcessing(String request);

        void nameAuthenticationPostProcessingH5(String request);

        void verifyResult(String request);

        void uploadFacePicture(String path);

        void studentExamVerify(String request);

        void goodsSupervise(String request);

        void studySupervise(String request);
    }

}
