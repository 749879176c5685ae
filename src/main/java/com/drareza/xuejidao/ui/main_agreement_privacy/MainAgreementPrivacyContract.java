/*
 * Pairs the agreement screen with its presenter: each no-argument presenter method fetches a
 * document, and the answer comes back as HTML text through the View method of the same name.
 */
package com.drareza.xuejidao.ui.main_agreement_privacy;

import com.drareza.xuejidao.base.BaseContract;

interface MainAgreementPrivacyContract {

    interface View extends BaseContract.IView {
        /**
         * 用户协议
         *
         * @param str
         */
        void userAgreement(String str);

        /**
         * 隐私协议
         *
         * @param str
         */
        void privacyPolicy(String str);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * 用户协议
         */
        void userAgreement();

        /**
         * 隐私协议
         */
        void privacyPolicy();
    }
}
