/*
 * Defines the MVP contract for the password-reset screen: the activity implements the view
 * callbacks for slider data, SMS-send results and the two reset outcomes, and calls the presenter
 * requests.
 */
package com.drareza.xuejidao.ui.user_retrieve_password;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.common.SliderBean;
import com.drareza.xuejidao.model.student.RetrievePasswordBean;

public interface UserRetrievePasswordContract {

    interface View extends BaseContract.IView{

        void slider(SliderBean bean);

        void sendStudentCode(BaseEmptyBean bean);

        void sendStudentCodeError();

        void forgetPassword(RetrievePasswordBean bean);

        void forgetPasswordMultiple(BaseEmptyBean bean);

    }

    interface Presenter extends BaseContract.IPresenter<UserRetrievePasswordContract.View>{

        void slider();

        /**
         * str is the JSON body built by the activity, holding only the "ciphertext" field.
         */
        void sendStudentCode(String str);

        void forgetPassword(String str);

        void forgetPasswordMultiple(String str);

    }

}
