/*
 * Declares the contract for the answer analysis screen. The presenter marks exercises from several
 * sources (chapter practice, daily question, paper, wrong answers, collection, exam prep), fetches
 * exercise statistics and adds or cancels collections, while the view receives add and delete mark
 * results, collection results and statistics. Most mark requests come as two overloads, one taking
 * only a JSON parameter string and one taking extra key or sign strings ahead of it.
 */
package com.drareza.xuejidao.ui.course_look_analysis;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.collect.StudentExerciseCollectCancelBean;
import com.drareza.xuejidao.model.course.material.ExerciseStatisticsBean;

/**
 * 文 件 名: CourseLookAnalysisContract.java
 */
public interface CourseLookAnalysisContract {

    /**
     * All methods are void; outcomes are delivered through the View callbacks.
     */
    interface Presenter extends BaseContract.IPresenter<CourseLookAnalysisContract.View> {

        /**
         * 章节练习
         */
        void practiceMark(String paramsJson);

        /**
         * 取消标记：the same route, keyed by testId and exerciseId.
         */
        void practiceMark(String testId, String exerciseId);

        /**
         * 每日一题
         */
        void dayExerciseMark(String paramsJson);

        /**
         * Overload of dayExerciseMark that passes a key string ahead of the JSON parameters.
         */
        void dayExerciseMark(String key, String paramsJson);

        /**
         * 试卷
         */
        void paperMark(String paramsJson);

        /**
         * Overload taking key and sign strings ahead of the JSON; the same three-argument shape
         * repeats for the wrong-answer, collection and exam-prep marks below.
         */
        void paperMark(String key, String sign, String paramsJson);

        /**
         * 错题
         */
        void wrongCollectMark(String paramsJson);

        void wrongCollectMark(String key, String sign, String paramsJson);

        /**
         * 收藏
         */
        void collectMark(String paramsJson);

        void collectMark(String key, String sign, String paramsJson);

        /**
         * 备考
         */
        void barrierMark(String paramsJson);

        void barrierMark(String key, String sign, String paramsJson);

        /**
         * 获取某个章节/课程的练习分类及答题数量
         */
        void exerciseStatistics(String chapterId, String courseId, String ids);

        /**
         * 取消收藏
         */
        void cancelStudentExerciseCollect(String paramsJson);

        /**
         * 收藏
         */
        void studentExerciseCollect(String paramsJson);
    }

    /**
     * markAdd and markDelete both receive a BaseEmptyBean, so the screen tells the outcomes apart
     * by which callback fires, not by the payload.
     */
    interface View extends BaseContract.IView {

        /**
         * 返回标记检测
         */
        void markDelete(BaseEmptyBean baseEmptyBean);

        /**
         * 返回标记检测
         */
        void markAdd(BaseEmptyBean baseEmptyBean);

        /**
         * 取消收藏
         */
        void cancelStudentExerciseCollect(StudentExerciseCollectCancelBean studentExerciseCollectCancelBean);

        /**
         * 收藏
         */
        void studentExerciseCollect(BaseEmptyBean baseEmptyBean);

        /**
         * 获取某个章节/课程的练习分类及答题数量
         */
        void exerciseStatistics(ExerciseStatisticsBean exerciseStatisticsBean);
    }
}
