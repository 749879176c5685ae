/*
 * Links the settings view and presenter: the presenter's agencyAppInfo() fetches the info and
 * hands the result to the view's agencyAppInfo(AgencyAppInfoBean).
 */
package com.drareza.xuejidao.ui.user_setting;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.school.AgencyAppInfoBean;

/**
 * des:设置页面
 */
public interface UserSettingContract {

    interface View extends BaseContract.IView {

        void agencyAppInfo(AgencyAppInfoBean data);

    }

    interface Presenter extends BaseContract.IPresenter<UserSettingContract.View> {

        void agencyAppInfo();

    }

}
