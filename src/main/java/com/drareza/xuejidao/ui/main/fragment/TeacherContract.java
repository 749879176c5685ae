package com.drareza.xuejidao.ui.main.fragment;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.school.TeacherPageListBean;
import com.drareza.xuejidao.model.source_live.LiveAllCategoryBean;

import java.util.List;

/**
 * Teacher list screen. Each presenter call takes json as a string, and its result comes back
 * through the view method of the same name.
 */
public interface TeacherContract {

    interface View extends BaseContract.IView {

        void teacherPageList(TeacherPageListBean teacherPageListBean);

        void teacherCategory(List<LiveAllCategoryBean> list);

    }

    interface Presenter extends BaseContract.IPresenter<TeacherContract.View> {

        void teacherPageList(String json);

        void teacherCategory(String json);

    }
}
