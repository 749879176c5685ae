/*
 * Declares the registration presenter's three requests, each taking a JSON body (the activity
 * passes an RSA-wrapped ciphertext object). It also declares the view callbacks for the slider
 * puzzle, SMS send success or error, and registration result.
 */
package com.drareza.xuejidao.ui.user_register;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.common.SliderBean;
import com.drareza.xuejidao.model.student.RegisterBean;

/**
 * 注册
 */
interface UserRegisterContract {
    interface Presenter extends BaseContract.IPresenter<UserRegisterContract.View> {
        void slider();

        /**
         * bodyJson is the object whose lone ciphertext field holds the encrypted request.
         */
        void sendStudentCode(String bodyJson);

        void agencyStudentRegister(String bodyJson);
    }

    interface View extends BaseContract.IView {
        void slider(SliderBean sliderBean);

        void sendStudentCode(BaseEmptyBean root);

        void sendStudentCodeError();

        void agencyStudentRegister(RegisterBean registerBean);
    }
}
