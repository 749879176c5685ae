/*
 * Declares the view–presenter contract for the collection-editing screen. The Presenter lists
 * requests keyed by content, collection and course IDs. The View lists the callbacks that receive
 * each result bean. Both extend BaseContract, so a presenter is typed to this View and hands its
 * results back through it.
 */
package com.drareza.xuejidao.ui.course_collect;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.collect.StudentCollectExerciseBean;
import com.drareza.xuejidao.model.course.collect.StudentExerciseCollectCancelBean;
import com.drareza.xuejidao.model.course.collect.SubmitExerciseCollectBean;
import com.drareza.xuejidao.model.course.material.ExerciseStatisticsBean;
import com.drareza.xuejidao.model.course.material.SettingBean;

import java.util.List;

public interface CourseCollectContract {
    /**
     * collectMark and setting each come in two overloads that differ only in arity. setting()
     * takes no ID, while setting(courseId) is scoped to one course.
     */
    interface Presenter extends BaseContract.IPresenter<View> {
        //收藏编辑打标
        void collectMark(String contentId);

        //收藏编辑打标
        void collectMark(String collectId, String contentId, String courseId);

        //取消收藏编辑打标
        void cancelStudentExerciseCollect(String contentId);

        //设置编辑选中状态
        void setting();

        //获取编辑选中状态
        void setting(String courseId);

        /**
         * This request has no description. Its View counterpart of the same name receives only a
         * BaseEmptyBean.
         */
        void studentExerciseCollect(String contentId);

        //学生练习收藏
        void submitExerciseCollect(String collectIds);

        //收藏知识点统计
        void exerciseStatistics(String courseId, String contentId, String source);

        //课程内容收藏列表
        void studentCollectSource(String contentId, String source);

        //课程内容收藏列表
        void studentCollectExercise(String collectId, String source);
    }

    /**
     * setting is overloaded by parameter type, so an implementation must supply both the
     * BaseEmptyBean and SettingBean versions. collectMarkAdd and collectMarkDelete share
     * BaseEmptyBean and differ only by name.
     */
    interface View extends BaseContract.IView {
        //收藏编辑打标
        void collectMarkAdd(BaseEmptyBean baseEmptyBean);

        //取消收藏编辑打标
        void collectMarkDelete(BaseEmptyBean baseEmptyBean);

        //取消收藏编辑打标
        void cancelStudentExerciseCollect(StudentExerciseCollectCancelBean studentExerciseCollectCancelBean);

        //设置编辑选中状态
        void setting(BaseEmptyBean baseEmptyBean);

        //获取编辑选中状态
        void setting(SettingBean settingBean);

        void studentExerciseCollect(BaseEmptyBean baseEmptyBean);

        //学生练习收藏
        void submitExerciseCollect(SubmitExerciseCollectBean submitExerciseCollectBean);

        //收藏知识点统计
        void exerciseStatistics(ExerciseStatisticsBean exerciseStatisticsBean);

        //课程内容收藏列表
        void studentCollectSource(List<StudentCollectExerciseBean> studentCollectExerciseBeanList);

        //课程内容收藏列表
        void studentCollectExercise(List<StudentCollectExerciseBean> studentCollectExerciseBeanList);
    }
}
