/*
 * Contract between the binding screen and its presenter. The Presenter methods start the captcha
 * fetch, code send, binding and token requests, and the View methods receive their results, with
 * sendStudentCodeError as the only failure callback.
 */
package com.drareza.xuejidao.ui.user_binding_mobile;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.common.SliderBean;

public interface UserBindingMobileContract {

    interface View extends BaseContract.IView {
        void slider(SliderBean e);
        void sendStudentCode(BaseEmptyBean e);
        void sendStudentCodeError();

        void bindMobile(BaseEmptyBean bean);
        void faceAuthenticationVerifyToken(String e);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void slider();
        void sendStudentCode(String json);

        void bindMobile(String json);
        void faceAuthenticationVerifyToken();
    }
}
