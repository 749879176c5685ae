/*
 * Declares the contract for the course materials list: the presenter fetches materials for an
 * order and course, and the view receives them as a list.
 */
package com.drareza.xuejidao.ui.course_materials;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.course.material.CourseInfromationsBean;

import java.util.List;

/**
 * 文 件 名: CourseMaterialsContract.java
 */
public interface CourseMaterialsContract {

    interface Presenter extends BaseContract.IPresenter<CourseMaterialsContract.View> {

        /**
         * 课程详情获取
         */
        void courseInfromations(String orderNo, String courseId);
    }

    /**
     * Receives the list that the materials screen loads into its adapter.
     */
    interface View extends BaseContract.IView {

        /**
         * 返回课程详情
         */
        void courseInfromations(List<CourseInfromationsBean> courseInfromationsBeans);
    }
}
