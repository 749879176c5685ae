/*
 * Pairs each presenter request in the cancellation flow with the View callback that gets its
 * result, and adds a separate error callback only for sending the SMS code. The activity
 * implements View and calls Presenter, so a change to either side must be made on both.
 */
package com.drareza.xuejidao.ui.user_unsubscribe;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.common.SliderBean;

public interface UserUnsubscribeContract {
    interface View extends BaseContract.IView {
        void slider(SliderBean sliderBean);

        void sendStudentCode(BaseEmptyBean baseEmptyBean);

        void sendStudentCodeError();

        void checkVerifyCode(BaseEmptyBean baseEmptyBean);

        void cancellationBySms(BaseEmptyBean baseEmptyBean);

        void cancellationByPassword(BaseEmptyBean baseEmptyBean);

        void toCancel(String id);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void slider();

        void sendStudentCode(String data);

        void checkVerifyCode(String phoneCode);

        void cancellationBySms();

        void cancellationByPassword(String password);

        void toCancel();
    }
}
