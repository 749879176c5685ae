/*
 * Declares a view/presenter pair for the certification screen. Each of the four presenter request
 * methods has a same-named view callback that receives its result: a token wrapped in a BaseBean,
 * a balance string, an empty result bean, or a PersonalInfoBean.
 */
package com.drareza.xuejidao.ui.user_certification;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.student.PersonalInfoBean;

public interface UserCertificationContract {
    interface View extends BaseContract.IView {
        void accessToken(BaseBean<String> bean);

        void nameAuthenticationBalance(String balance);

        void nameAuthenticationPostProcessing(BaseEmptyBean bean);

        void personalInfo(PersonalInfoBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<UserCertificationContract.View> {
        void accessToken();

        void nameAuthenticationBalance();

        void nameAuthenticationPostProcessing(String authToken);

        void personalInfo();
    }
}
