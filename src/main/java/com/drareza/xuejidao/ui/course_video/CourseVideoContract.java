/*
 * MVP contract for the course video screen. The Presenter has one method per server action, keyed
 * by course, product, package, batch, record, live or student values, and the View has callbacks
 * that receive each parsed result. A screen implements View and a presenter implements Presenter,
 * and BaseContract links the two so the presenter can call back into the view it holds.
 */
package com.drareza.xuejidao.ui.course_video;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.CurrentBatchContentBean;
import com.drareza.xuejidao.model.course.GoodsSuperviseRuleBean;
import com.drareza.xuejidao.model.course.PackageBatchBean;
import com.drareza.xuejidao.model.course.StudentCoursePackageBean;
import com.drareza.xuejidao.model.course.material.VideoRecordBean;
import com.drareza.xuejidao.model.source_live.LiveDetailBean;
import com.drareza.xuejidao.model.source_live.PlayerTokenBean;
import com.drareza.xuejidao.model.source_live.SignAppBean;

import java.util.List;
import java.util.Map;

public interface CourseVideoContract {
    /**
     * Most callbacks share a name with the Presenter method whose response they carry, so an
     * implementer can pair them by name.
     */
    interface View extends BaseContract.IView {
        void videoRecord(VideoRecordBean videoRecordBean);

        void playVideoRecord(BaseEmptyBean baseEmptyBean);

        void backPlayVideoRecord(BaseEmptyBean videoRecordBean);

        void studentCollect(String result);

        void cancelStudentCollect(BaseEmptyBean baseEmptyBean);

        /**
         * Receives a Boolean rather than a bean, so the studySupervise result reaches the screen
         * as a plain flag.
         */
        void studySupervise(Boolean baseEmptyBean);

        void packageBatch(List<PackageBatchBean> list);

        void studentCoursePackage(List<StudentCoursePackageBean> list);

        void faceRecognitionBalance(String result);

        void faceAuthenticationVerifyToken(String result);

        void nameAuthenticationBalance(String result);

        void studyVerifyToken(String result);

        void batchContent(CurrentBatchContentBean currentBatchContent);

        void liveDetail(LiveDetailBean liveDetailBean);

        void playerToken(PlayerTokenBean playerTokenBean);

        void signApp(SignAppBean signAppBean);

        void goodsSuperviseRule(GoodsSuperviseRuleBean result);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void videoRecord(String courseId);

        void playVideoRecord(String recordId);

        void playAudioRecord(String recordId);

        void backPlayVideoRecord(String recordId);

        void backPlayAudioRecord(String recordId);

        void studentCollect(String id);

        /**
         * Unlike studentCollect, which takes a single id, cancelling needs that id plus the
         * resource id and the resource type.
         */
        void cancelStudentCollect(String id,String resourceId,String resourceType);

        void studySupervise(String courseId);

        void packageBatch(String courseId);

        void studentCoursePackage(String productId, String packageId, String batchingId);

        void faceRecognitionBalance();

        void faceAuthenticationVerifyToken();

        void nameAuthenticationBalance();

        void studyVerifyToken(String courseId, String productId, String packageId);

        /**
         * Takes the request parameters as a map of string keys and values rather than as fixed
         * arguments.
         */
        void batchContent(Map<String, String> params);

        void liveDetail(String liveId);

        void audioRecord(String courseId);

        void playerToken(String liveId);

        void signApp(String studentName);

        void goodsSuperviseRule(String productId);
    }
}
