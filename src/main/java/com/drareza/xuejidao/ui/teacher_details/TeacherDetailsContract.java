/*
 * Declares the two sides of the teacher details screen: the presenter takes a teacher id or a JSON
 * request string, and the view receives the matching parsed result through a callback of the same
 * name.
 */
package com.drareza.xuejidao.ui.teacher_details;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.school.AgencyTypeListBean;
import com.drareza.xuejidao.model.school.GoodsPageListBean;
import com.drareza.xuejidao.model.school.TeacherInfoBean;

public interface TeacherDetailsContract {
    /**
     * Each callback receives the data part of the server response for the presenter method of the
     * same name.
     */
    interface View extends BaseContract.IView {
        void teacherInfo(TeacherInfoBean bean);

        void agencyTypeList(AgencyTypeListBean bean);

        void goodsPageList(GoodsPageListBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * The id is sent with the student agency id the presenter reads from stored preferences.
         */
        void teacherInfo(String id);

        void agencyTypeList(String json);

        void goodsPageList(String json);
    }
}
