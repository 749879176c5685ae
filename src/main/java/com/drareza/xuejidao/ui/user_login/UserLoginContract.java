/*
 * Defines the login screen's MVP contract. The Presenter sends requests for agency configuration,
 * student lookup by mobile, SMS sending, three login variants, slider, public key,
 * face-verification token and name-authentication balance. The View receives each result as a
 * parsed bean or a plain string. Callers pass request parameters as ready-built strings, several
 * of them JSON, so each caller builds its own request body.
 */
package com.drareza.xuejidao.ui.user_login;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.common.SliderBean;
import com.drareza.xuejidao.model.school.AgencyAppInfoBean;
import com.drareza.xuejidao.model.school.ConfigBean;
import com.drareza.xuejidao.model.student.LoginBean;
import com.drareza.xuejidao.model.student.SelectAccountByAccountBean;
import com.drareza.xuejidao.model.student.SelectStudentByMobileBean;

import java.util.List;

/**
 * Declared without public, so only classes in this package can implement or refer to it.
 */
interface UserLoginContract {

    /**
     * sendSmsError is the only failure callback; every other request has just a result callback,
     * and the three login requests share the single login callback.
     */
    interface View extends BaseContract.IView {
        void agencyIdConfig(ConfigBean bean);

        void selectStudentByMobile(List<SelectStudentByMobileBean> list);

        void sendSms(BaseEmptyBean bean);

        void sendSmsError();

        void login(LoginBean bean);

        void selectAccountByAccount(SelectAccountByAccountBean bean);

        void slider(SliderBean bean);

        void agencyAppInfo(AgencyAppInfoBean bean);

        void asymmetricPublicKey(String string);

        void faceAuthenticationVerifyToken(String string);

        void nameAuthenticationBalance(String string);
    }


    interface Presenter extends BaseContract.IPresenter<UserLoginContract.View> {

        void agencyIdConfig();

        void selectStudentByMobile(String mobile);

        void sendSms(String params);

        void accountPassLogin(String jsonParams);

        void mobilePassLogin(String jsonParams);

        void smsLogin(String jsonParams);

        void selectAccountByAccount(String params);

        void slider();

        void agencyAppInfo();

        void asymmetricPublicKey();

        void faceAuthenticationVerifyToken();

        void nameAuthenticationBalance();
    }
}
