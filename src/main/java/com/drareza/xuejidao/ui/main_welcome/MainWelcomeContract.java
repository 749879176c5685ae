/*
 * Pairs the welcome screen with its presenter. Each presenter request answers through the View
 * method of the same name. domainsError and startupPictureError are the failure callbacks that
 * still let the screen move on.
 */
package com.drareza.xuejidao.ui.main_welcome;

import com.drareza.xuejidao.base.BaseContract;

import java.util.List;

public interface MainWelcomeContract {

    interface View extends BaseContract.IView {

        /**
         * 获取地址
         *
         * @param list
         */
        void domains(List<String> list);

        /**
         * 获取地址错误返回，执行页面跳转
         *
         */
        void domainsError();


        /**
         * 非对称密钥公钥
         *
         * @param str
         */
        void asymmetricPublicKey(String str);

        /**
         * 欢迎页图片
         *
         * @param url 返回图片地址
         */
        void startupPicture(String url);

        /**
         * 欢迎页图片（错误）
         * 2秒后执行页面跳转
         */
        void startupPictureError();

    }

    interface Presenter extends BaseContract.IPresenter<MainWelcomeContract.View> {
        /**
         * 获取地址
         */
        void domains();

        /**
         * 非对称密钥公钥
         */
        void asymmetricPublicKey();

        /**
         * 欢迎页图片
         */
        void startupPicture();

    }

}
