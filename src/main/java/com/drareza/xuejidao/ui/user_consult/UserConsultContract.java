/*
 * Pairs the consult presenter, which takes the servicer-list request as a JSON string, with the
 * view that receives the parsed list.
 */
package com.drareza.xuejidao.ui.user_consult;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.school.ServicerListBean;

public interface UserConsultContract {

    interface Presenter extends BaseContract.IPresenter<View> {

        void servicerList(String stringMap);
    }

    interface View extends BaseContract.IView {

        void servicerList(ServicerListBean servicerListBean);
    }
}
