/*
 * Declares the MVP pair for the profile screen: the presenter loads details and submits a JSON
 * update, and answers through the view's studentDetail and updateStudentInfo.
 */
package com.drareza.xuejidao.ui.user_info;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.student.StudentDetailsBean;

public interface UserInfoContract {
    interface View extends BaseContract.IView {

        void studentDetail(StudentDetailsBean studentDetailsBean);

        void updateStudentInfo(BaseEmptyBean baseEmptyBean);
    }

    interface Presenter extends BaseContract.IPresenter<UserInfoContract.View> {

        void studentDetail();

        void updateStudentInfo(String toJson);
    }
}
