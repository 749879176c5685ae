/*
 * Pairs the two verification calls: each Presenter request has a View callback of the same name
 * that receives the response data as a string.
 */
package com.drareza.xuejidao.ui.user_binding_mobile;

import com.drareza.xuejidao.base.BaseContract;

public interface UserBindingMobileSuccessContract {

    interface Presenter extends BaseContract.IPresenter<View> {
        void nameAuthenticationBalance();
        void faceAuthenticationVerifyToken();
    }

    interface View extends BaseContract.IView {
        void nameAuthenticationBalance(String toString);
        void faceAuthenticationVerifyToken(String toString);
    }
}
