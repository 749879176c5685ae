/*
 * Pairs the invite-code screen with its presenter: each presenter method starts a request, and the
 * view method of the same name receives its result. The presenter's goodsInfo is given the goods
 * id carried by a checkInvite result.
 */
package com.drareza.xuejidao.ui.user_conversion;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.school.GoodsInfoBean;
import com.drareza.xuejidao.model.student.CheckInviteBean;

public interface UserConversionContract {

    interface View extends BaseContract.IView {
        /**
         * 邀请码信息
         */
        void checkInvite(CheckInviteBean checkInviteBean);

        /**
         * 兑换邀请码
         */
        void exchange(BaseEmptyBean baseEmptyBean);

        /**
         * 商品信息
         */
        void goodsInfo(GoodsInfoBean goodsInfoBean);
    }

    interface Presenter extends BaseContract.IPresenter<UserConversionContract.View> {

        /**
         * 校验邀请码
         */
        void checkInvite(String code);

        /**
         * 兑换邀请码
         */
        void exchange(String code);

        /**
         * 商品信息
         */
        void goodsInfo(String courseId);
    }

}
