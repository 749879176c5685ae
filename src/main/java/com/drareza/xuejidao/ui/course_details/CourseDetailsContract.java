/*
 * Pairs the course-details screen's callbacks with the presenter requests that feed them. Each
 * Presenter method takes a request string, and on success the presenter calls the View method of
 * the same name with the parsed data.
 */
package com.drareza.xuejidao.ui.course_details;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.course.detail.CourseDetailBean;
import com.drareza.xuejidao.model.course.detail.CourseMaterialListBean;
import com.drareza.xuejidao.model.course.detail.InfoListByTeacherBean;
import com.drareza.xuejidao.model.school.TeacherPageListBean;

import java.util.List;

public interface CourseDetailsContract {

    interface View extends BaseContract.IView {
        //课程详情
        void courseDetail(CourseDetailBean bean);

        //查询老师个人中心信息
        void teacherPageList(TeacherPageListBean bean);

        //课程教案查询
        void courseMaterialList(List<CourseMaterialListBean> bean);

        //老师在班级公告列表
        void infoListByTeacher(List<InfoListByTeacherBean> bean);
    }

    /**
     * CourseDetailsActivity passes the raw course id to courseDetail, not a JSON text. The other
     * three methods wrap their argument as JSON.
     */
    interface Presenter extends BaseContract.IPresenter<View> {
        //课程详情
        void courseDetail(String bodyContent);

        //查询老师个人中心信息
        void teacherPageList(String bodyContent);

        //课程教案查询
        void courseMaterialList(String bodyContent);

        //老师在班级公告列表
        void infoListByTeacher(String bodyContent);
    }
}
