/*
 * Declares the MVP contract for the course screens. The Presenter takes request parameters such as
 * student, goods and batch ids, a live room id or a parameter map. Each of its ten methods has a
 * View callback of the same name that receives the parsed bean, list or string. The View also
 * declares batchContentError, the one callback without a matching request, for a failed batch
 * content load.
 */
package com.drareza.xuejidao.ui.course;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.course.CourseListBean;
import com.drareza.xuejidao.model.course.CurrentBatchContentBean;
import com.drareza.xuejidao.model.course.EnterStudyBean;
import com.drareza.xuejidao.model.course.PackageBatchBean;
import com.drareza.xuejidao.model.course.StudentCoursePackageBean;
import com.drareza.xuejidao.model.source_live.LiveDetailBean;
import com.drareza.xuejidao.model.source_live.PlayerTokenBean;
import com.drareza.xuejidao.model.source_live.SignAppBean;

import java.util.List;
import java.util.Map;

public interface CourseContract {
    interface View extends BaseContract.IView{
        void courseList(CourseListBean data);

        void enterStudy(EnterStudyBean data);

        void studentCoursePackage(List<StudentCoursePackageBean> data);

        void packageBatch(List<PackageBatchBean> data);

        void batchContent(CurrentBatchContentBean data);

        void signApp(SignAppBean data);

        void liveDetail(LiveDetailBean data);

        void playerToken(PlayerTokenBean data);

        void nameAuthenticationBalance(String data);

        void faceAuthenticationVerifyToken(String data);

        /**
         * 获取批次内容失败时回调
         */
        void batchContentError();
    }
    interface Presenter extends BaseContract.IPresenter<View> {
        void courseList(String uuid,String goodsType);

        void enterStudy(String studentId,String courseGoodsId,String goodsId);

        void studentCoursePackage(String studentId,String goodsId,String goodsType);

        void packageBatch(String batchId);

        /**
         * Request fields come in as a map instead of named arguments, so the caller chooses the
         * keys; success lands in View.batchContent and failure in View.batchContentError.
         */
        void batchContent(Map<String, String> map);

        void signApp(String ai);

        void liveDetail(String liveRoomId);

        void playerToken(String liveRoomId);

        void nameAuthenticationBalance();

        void faceAuthenticationVerifyToken();
    }
}
