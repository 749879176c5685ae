/*
 * Pairs two news requests, for categories and for a page of news, each taking a JSON payload, with
 * View callbacks that receive a NewsColumnBean and a NewsPageListBean.
 */
package com.drareza.xuejidao.ui.main.fragment;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.school.NewsColumnBean;
import com.drareza.xuejidao.model.school.NewsPageListBean;

public interface NewsContract {
    interface Presenter extends BaseContract.IPresenter<View> {
        void newsCategory(String json);

        void newsPageList(String json);
    }

    interface View extends BaseContract.IView {
        void newsCategory(NewsColumnBean newsColumnBean);

        void newsPageList(NewsPageListBean newsPageListBeans);
    }
}
