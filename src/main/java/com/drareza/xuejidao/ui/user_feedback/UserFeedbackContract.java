/*
 * Connects the feedback screen and its presenter: the view submits a JSON string, and the result
 * comes back through View.addFeedback.
 */
package com.drareza.xuejidao.ui.user_feedback;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;

/**
 * 功能：用户反馈页面的p层接口
 */
public interface UserFeedbackContract {

    interface View extends BaseContract.IView {

        void addFeedback(BaseEmptyBean result);

    }

    interface Presenter extends BaseContract.IPresenter<UserFeedbackContract.View> {

        void addFeedback(String jsonString);

    }

}
