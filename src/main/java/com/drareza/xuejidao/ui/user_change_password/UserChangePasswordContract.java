/*
 * Pairs the password screen's view callbacks with its presenter requests; each presenter method
 * takes a JSON body string and, in the shown presenter, reports the server response to the view
 * method of the same name.
 */
package com.drareza.xuejidao.ui.user_change_password;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;

public interface UserChangePasswordContract {
    interface View extends BaseContract.IView {

        void updatePassword(BaseEmptyBean response);

        void modifyPassword(BaseEmptyBean response);
    }

    interface Presenter extends BaseContract.IPresenter<View> {

        void updatePassword(String params);

        void modifyPassword(String params);

    }
}
