/*
 * Declares the view–presenter contract for collection lists. The Presenter requests collected
 * content, exercise collections, collection home data and goods, and it deletes or batch-queries
 * collections. The View receives each result as a bean or a list. A goods request is paired with
 * order-number generation, whose View callback receives the order number as a plain String.
 */
package com.drareza.xuejidao.ui.course_collect;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.GoodsBean;
import com.drareza.xuejidao.model.course.collect.StudentCollectBean;
import com.drareza.xuejidao.model.course.collect.StudentCollectHomeBean;
import com.drareza.xuejidao.model.course.collect.StudentCourseCollectBean;
import com.drareza.xuejidao.model.course.collect.StudentExerciseCollectBean;

import java.util.List;

public interface CourseCollectListContract {
    interface Presenter extends BaseContract.IPresenter<View> {
        //删除收藏
        void cancelStudentCollect(String contentId, String collectIds, String source);

        //删除练习收藏
        void cancelStudentExerciseCollect(String collectId, String contentId, String exerciseIds);

        //商品列表
        void goods();

        //生成订单编号
        void studentOrderNo(String goodsId, String sourceId);

        //课程内容收藏列表
        void studentCollect(String collectType, String source);

        /**
         * Takes a student ID and answers with a StudentCollectHomeBean, unlike the requests that
         * take content IDs or collect types.
         */
        void studentCollectHome(String studentId);

        /**
         * Takes the same collectType and source arguments as studentCollect, but its View callback
         * receives only a BaseEmptyBean rather than a list.
         */
        void studentCollectDelete(String collectType, String source);

        //练习收藏列表
        void studentExerciseCollect(String contentId, String exerciseType);

        //课程里的收藏
        void studentCourseCollect(String contentId);

        //批量请求收藏列表-编辑按钮
        void batchQueryStudentCollect(String collectType);
    }

    /**
     * batchQueryStudentCollect delivers the same StudentCollectBean list type as studentCollect.
     * The two deletion callbacks both receive only a BaseEmptyBean.
     */
    interface View extends BaseContract.IView {
        //删除练习收藏
        void cancelStudentExerciseCollect(BaseEmptyBean baseEmptyBean);

        //删除收藏
        void cancelStudentCollect(BaseEmptyBean baseEmptyBean);

        //商品列表
        void goods(List<GoodsBean> goodsBeanList);

        //生成订单编号
        void studentOrderNo(String orderNo);

        //课程内容收藏列表
        void studentCollect(List<StudentCollectBean> studentCollectBeanList);

        void studentCollectHome(StudentCollectHomeBean studentCollectHomeBean);

        void studentCollectDelete(BaseEmptyBean baseEmptyBean);

        //练习收藏列表
        void studentExerciseCollect(List<StudentExerciseCollectBean> studentExerciseCollectBeanList);

        //课程里的收藏
        void studentCourseCollect(StudentCourseCollectBean studentCourseCollectBean);

        //批量请求收藏列表-编辑按钮
        void batchQueryStudentCollect(List<StudentCollectBean> studentCollectBeanList);
    }
}
