/*
 * Contract between the coupon list screens and their presenter. Each activity builds a
 * UserCouponsPresenter with itself as the View and calls Presenter methods with a JSON string or
 * an id. Results come back through the matching View method of the same name.
 */
package com.drareza.xuejidao.ui.user_coupons;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.school.CouponDetailsBean;
import com.drareza.xuejidao.model.student.MyCouponsPageBean;

public interface UserCouponsContract {
    /**
     * Implemented by UserCouponsAvailableActivity and UserCouponsInvalidActivity; each receives
     * paged results in myCouponPage.
     */
    interface View extends BaseContract.IView {
        /**
         * 分页查询我的优惠券
         */
        void myCouponPage(MyCouponsPageBean myCouponsPageBean);

        /**
         * 活动详情
         */
        void couponDetail(CouponDetailsBean couponDetailsBean);

        /**
         * 领取优惠券
         */
        void receiveCoupon(BaseEmptyBean baseEmptyBean);
    }

    /**
     * myCouponPage takes the Gson-built JSON body from requestListData, which carries page, size
     * and activityStatus.
     */
    interface Presenter extends BaseContract.IPresenter<UserCouponsContract.View> {
        /**
         * 分页查询我的优惠券
         */
        void myCouponPage(String strJson);

        /**
         * 活动详情
         */
        void couponDetail(String id);

        /**
         * 领取优惠券
         */
        void receiveCoupon(String strJson);
    }
}
