/*
 * Pairs the news-details request with its callback: the presenter's newsDetail(id) leads to the
 * view's newsDetail(bean).
 */
package com.drareza.xuejidao.ui.news_details;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.school.NewsDetailsBean;

/**
 * 新闻详情
 */
public interface NewsDetailsContract {
    interface View extends BaseContract.IView {
        void newsDetail(NewsDetailsBean newsDetailsBean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void newsDetail(String id);
    }
}
