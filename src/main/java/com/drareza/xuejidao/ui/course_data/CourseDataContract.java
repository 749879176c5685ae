/*
 * Pairs the material screen's presenter and view: the presenter takes the JSON record string, and
 * the view exposes commitFileRecord taking a string.
 */
package com.drareza.xuejidao.ui.course_data;

import com.drareza.xuejidao.base.BaseContract;

public interface CourseDataContract {
    interface Presenter extends BaseContract.IPresenter<CourseDataContract.View> {
        void commitFileRecord(String data);
    }
    interface View extends BaseContract.IView{
        void commitFileRecord(String model);
    }
}
