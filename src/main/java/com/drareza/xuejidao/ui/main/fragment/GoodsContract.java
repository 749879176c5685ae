/*
 * Pairs the goods screen's four requests, each taking a JSON string, with View callbacks of the
 * same names, which GoodsPresenter calls with the results. agencyTypeList and agencyGoodsTypeList
 * deliver the same AgencyTypeListBean type through separate callbacks, so the screen can tell the
 * two answers apart.
 */
package com.drareza.xuejidao.ui.main.fragment;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.school.AgencyTypeListBean;
import com.drareza.xuejidao.model.school.GoodsPageListBean;
import com.drareza.xuejidao.model.source_live.LiveAllCategoryBean;

import java.util.List;

public interface GoodsContract {
    interface Presenter extends BaseContract.IPresenter<View> {
        void goodsCategory(String json);

        void agencyTypeList(String json);

        void agencyGoodsTypeList(String jsonString);

        void goodsPageList(String json);
    }

    interface View extends BaseContract.IView {
        void goodsCategory(List<LiveAllCategoryBean> liveAllCategoryBean);

        void agencyTypeList(AgencyTypeListBean agencyTypeListBean);

        void agencyGoodsTypeList(AgencyTypeListBean agencyTypeListBean);

        void goodsPageList(GoodsPageListBean goodsPageListBean);
    }
}
