/*
 * Declares the main screen's contract: each no-argument Presenter request has a View callback of
 * the same name that receives its reply, and footerError is the View's path when the footer
 * request fails.
 */
package com.drareza.xuejidao.ui.main;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.common.CredentialsBean;
import com.drareza.xuejidao.model.school.AgencyAppInfoBean;
import com.drareza.xuejidao.model.school.ConfigBean;
import com.drareza.xuejidao.model.school.FooterBean;
import com.drareza.xuejidao.model.student.StudentDetailsBean;

import java.util.List;

// 契约类
public interface MainContract {
    /**
     * Callbacks the presenter invokes with each reply.
     */
    interface View extends BaseContract.IView {
        //底部菜单
        void footerDefault(FooterBean footerBean);

        /**
         * Carries no data; the view rebuilds its tabs from a cached footer or from built-in
         * defaults.
         */
        void footerError();

        //学生信息
        void studentDetail(StudentDetailsBean studentDetailsBean);

        //学校办学项目(包括一些界面设置)
        void agencyIdConfig(ConfigBean configBean);

        //获取动态域名
        void domains(List<String> list);

        //获取AK/SK
        void credentials(CredentialsBean credentialsBean);

        //应用版本信息（APP强更管理）
        void agencyAppInfo(AgencyAppInfoBean agencyAppInfoBean);

    }

    /**
     * Requests take no arguments; their results reach the view through the matching View
     * callbacks.
     */
    interface Presenter extends BaseContract.IPresenter<View> {
        //底部菜单
        void footerDefault();

        //学生信息
        void studentDetail();

        //学校办学项目(包括一些界面设置)
        void agencyIdConfig();

        //获取动态域名
        void domains();

        //获取AK/SK
        void credentials();

        //应用版本信息（APP强更管理）
        void agencyAppInfo();
    }
}
