/*
 * Contract that pairs a presenter method, which requests a product's supervise rule by productId,
 * with a view callback that receives the parsed GoodsSuperviseRuleBean.
 */
package com.drareza.xuejidao.ui.course_video;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.course.GoodsSuperviseRuleBean;

public interface CourseVideoDirectoryContract {
    interface View extends BaseContract.IView {
        void goodsSuperviseRule(GoodsSuperviseRuleBean result);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void goodsSuperviseRule(String productId);
    }
}
