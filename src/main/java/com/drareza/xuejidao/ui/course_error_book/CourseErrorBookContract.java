/*
 * MVP contract for the error-book exercise screen: the presenter methods issue requests, and the
 * matching View methods receive their parsed results. Queries take course and package ids as
 * separate strings, while most write operations take a JSON string built by the caller. Overloaded
 * names are told apart only by their parameter types, so the argument list decides which operation
 * runs.
 */
package com.drareza.xuejidao.ui.course_error_book;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.collect.StudentErrorExerciseBean;
import com.drareza.xuejidao.model.course.collect.StudentExerciseCollectCancelBean;
import com.drareza.xuejidao.model.course.collect.SubmitWrongCollectBean;
import com.drareza.xuejidao.model.course.material.ExerciseStatisticsBean;
import com.drareza.xuejidao.model.course.material.SettingBean;

import java.util.List;

public interface CourseErrorBookContract {

    /**
     * Both setting callbacks share one name. The SettingBean version delivers the stored settings,
     * and the BaseEmptyBean version delivers the reply to saving them. The implementer overrides
     * both and is called according to which request was made.
     */
    interface View extends BaseContract.IView {
        //错题来源列表
        void wrongCollectSource(List<StudentErrorExerciseBean> bean);

        //错题列表
        void wrongCollectExercise(List<StudentErrorExerciseBean> bean);

        //提交错题统计结果（变为已会）
        void submitWrongCollect(SubmitWrongCollectBean bean);

        //错题收藏
        void studentExerciseCollect(BaseEmptyBean bean);

        //错题收藏取消
        void cancelStudentExerciseCollect(StudentExerciseCollectCancelBean bean);

        //错题批注添加
        void wrongCollectMarkAdd(BaseEmptyBean bean);

        //错题批注删除
        void wrongCollectMarkDelete(BaseEmptyBean bean);

        //查询用户在错题中的操作对应的库表设置字段
        void setting(SettingBean bean);

        //设置用户在错题中的操作对应的库表设置字段
        void setting(BaseEmptyBean bean);

        //题目统计
        void exerciseStatistics(ExerciseStatisticsBean bean);
    }

    /**
     * The two wrongCollectMark overloads differ in their arguments: the JSON form adds an
     * annotation, and the form taking exercise id, source and question deletes one. In the same
     * way, setting() reads the settings and setting(String) writes a settings JSON.
     */
    interface Presenter extends BaseContract.IPresenter<View> {
        //错题来源列表
        void wrongCollectSource(String courseId, String packageId);

        //错题列表
        void wrongCollectExercise(String courseId, String packageId);

        //提交错题统计结果（变为已会）
        void submitWrongCollect(String json);

        //错题收藏
        void studentExerciseCollect(String json);

        //错题收藏取消
        void cancelStudentExerciseCollect(String json);

        //错题批注添加
        void wrongCollectMark(String json);

        //错题批注删除
        void wrongCollectMark(String exerciseId, String source, String question);

        //查询用户在错题中的操作对应的库表设置字段
        void setting();

        //设置用户在错题中的操作对应的库表设置字段
        void setting(String settingsJson);

        //题目统计
        void exerciseStatistics(String exerciseType, String exerciseIds, String source);
    }
}
