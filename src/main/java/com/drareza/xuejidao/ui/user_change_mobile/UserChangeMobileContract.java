/*
 * Pairs this screen's presenter requests with view callbacks. Each presenter method takes a string
 * and has a matching view method that receives its result, and sending a code also has its own
 * error callback.
 */
package com.drareza.xuejidao.ui.user_change_mobile;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.common.SliderBean;

public interface UserChangeMobileContract {

    interface View extends BaseContract.IView {
        //滑动验证
        void slider(SliderBean bean);
        void bindMobile(BaseEmptyBean bean);
        void changeBindMobile(BaseEmptyBean bean);
        void checkVerifyCode(BaseEmptyBean bean);
        void sendStudentCode(BaseEmptyBean bean);
        void sendStudentCodeError();
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void slider();
        void bindMobile(String tag);
        void changeBindMobile(String tag);
        void checkVerifyCode(String tag);
        void sendStudentCode(String tag);
    }
}
