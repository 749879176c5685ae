/*
 * Defines the calls between the agreement screens and UserAgreementPresenter. Presenter methods
 * send requests as JSON strings, ids or order numbers, and View methods receive the parsed
 * results.
 */
package com.drareza.xuejidao.ui.user_agreement;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.student.AgreementSignDetailsBean;
import com.drareza.xuejidao.model.student.AgreementSignListBean;
import com.drareza.xuejidao.model.student.StudentByOrderNoBean;

import java.util.List;

/**
 * 我的协议
 */
interface UserAgreementContract {

    interface View extends BaseContract.IView {
        void agreementSignList(List<AgreementSignListBean> mAgreementSignList);
        void agreementSignDetails(AgreementSignDetailsBean bean);
        void agreementSign(BaseEmptyBean bean);
        void studentByOrderNo(StudentByOrderNoBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<UserAgreementContract.View> {
        /**
         * json is a Gson-serialized body, such as the signStatus map built in
         * UserAgreementActivity.
         */
        void agreementSignList(String json);
        void agreementSignDetails(String id);
        void agreementSign(String json);
        void studentByOrderNo(String orderNo);
        void agreementSignByOrderNo(String orderNo);
    }
}
