/*
 * Pairs the coupon view with its presenter. Each presenter request (claim with a JSON body string,
 * page list, detail by id) has a view callback of the same name that receives its result bean.
 */
package com.drareza.xuejidao.ui.coupons_details;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.school.CouponDetailsBean;
import com.drareza.xuejidao.model.school.CouponPageListBean;

public interface CouponsDetailsContract {

    interface View extends BaseContract.IView {

        void receiveCoupon(BaseEmptyBean bean);

        void couponPageList(CouponPageListBean bean);

        void couponDetail(CouponDetailsBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {

        void receiveCoupon(String data);

        void couponPageList(String data);

        void couponDetail(String id);
    }
}
