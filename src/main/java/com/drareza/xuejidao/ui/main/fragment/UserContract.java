package com.drareza.xuejidao.ui.main.fragment;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.student.StudentDetailsBean;

/**
 * 个人中心：学员信息、消息未读数、提问未读数。Each result comes back through the view method of the same name.
 */
public interface UserContract {

    interface View extends BaseContract.IView {

        void studentDetail(StudentDetailsBean studentDetailsBean);

        /**
         * Unread push messages, as the number string the server sends.
         */
        void recordMessageUnReadCount(String count);

        /**
         * Unread answers to my questions, as the number string the server sends.
         */
        void getUnread(String count);
    }

    interface Presenter extends BaseContract.IPresenter<UserContract.View> {

        void studentDetail();

        void recordMessageUnReadCount();

        void getUnread();
    }
}
