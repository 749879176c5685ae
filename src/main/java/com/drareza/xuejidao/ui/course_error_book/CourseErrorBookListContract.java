/*
 * MVP contract for the error-book overview: the presenter requests the home summary, the filtered
 * error list, a state change, the question banks and the user settings. Each request reports back
 * through the View method of the same name. The two setting overloads on each side separate
 * reading the settings from saving them by their parameter types.
 */
package com.drareza.xuejidao.ui.course_error_book;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.GoodsBean;
import com.drareza.xuejidao.model.course.collect.StudentWrongCollectHomeBean;
import com.drareza.xuejidao.model.course.collect.StudentWrongCollectListBean;
import com.drareza.xuejidao.model.course.material.SettingBean;

import java.util.List;

public interface CourseErrorBookListContract {

    /**
     * The setting callbacks are overloaded: SettingBean carries fetched settings, and
     * BaseEmptyBean is the empty reply after a save.
     */
    interface View extends BaseContract.IView {
        //错题集主页
        void studentWrongCollectHome(StudentWrongCollectHomeBean bean);

        //错题集列表查询
        void wrongCollectList(StudentWrongCollectListBean bean);

        //将错题设置为待掌握状态
        void wrongCollect(BaseEmptyBean bean);

        //查询题目来源对应题库
        void goods(List<GoodsBean> bean);

        //查询用户在错题中的操作对应的库表设置字段
        void setting(SettingBean bean);

        //设置用户在错题中的操作对应的库表设置字段
        void setting(BaseEmptyBean bean);
    }

    /**
     * wrongCollectList takes the student id separately from the JSON filter body, while
     * wrongCollect takes only a JSON body. goods() and setting() take no arguments.
     */
    interface Presenter extends BaseContract.IPresenter<View> {
        //错题集主页
        void studentWrongCollectHome(String schoolId);

        //错题集列表查询
        void wrongCollectList(String studentId, String json);

        //将错题设置为待掌握状态
        void wrongCollect(String json);

        //查询题目来源对应题库
        void goods();

        //查询用户在错题中的操作对应的库表设置字段
        void setting();

        //设置用户在错题中的操作对应的库表设置字段
        void setting(String settingsJson);
    }
}
