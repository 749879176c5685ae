package com.drareza.xuejidao.ui.batch_download;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.course.GoodsCourseListBean;
import com.drareza.xuejidao.model.course.PackageBatchBean;
import com.drareza.xuejidao.model.course.StudentCoursePackageBean;

import java.util.List;

/***
 * 下载详情
 */
public interface DownloadDetailsContract {
    /**
     * Callbacks receive the data field of a successful response. On failure or with no network,
     * none is called.
     */
    interface View extends BaseContract.IView {

        /**
         * 学生订单号
         * @param data 订单号
         */
        void studentOrderNo(String data);

        /**
         * 课程列表
         * @param data 课程列表
         */
        void goodsCourseList(List<GoodsCourseListBean> data);

        /**
         * 有效课程列表信息
         * @param data 有效课程列表信息
         */
        void studentGoodsCourseEffectivePackage(List<StudentCoursePackageBean> data);

        /**
         * 获取课程列表章节数据
         * @param data 课程列表章节数据
         */
        void packageBatch(List<PackageBatchBean> data);
    }

    /**
     * Every request first checks connectivity. When offline it shows a toast and returns without
     * calling the view.
     */
    interface Presenter extends BaseContract.IPresenter<DownloadDetailsContract.View> {

        /**
         * 学生订单号
         */
        void studentOrderNo(String studentId,String id);

        /**
         * 课程列表
         * @param studentId 学生id
         */
        void goodsCourseList(String studentId);

        /**
         * 学生购买课程信息
         * @param studentId 学生id
         * @param goodsId   商品id
         */
        void studentGoodsCourseEffectivePackage(String studentId, String goodsId);

        /**
         * 获取课程列表章节数据
         * @param packageId 课程id
         */
        void packageBatch(String packageId);
    }

}
