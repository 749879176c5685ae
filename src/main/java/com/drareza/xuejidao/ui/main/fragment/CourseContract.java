/*
 * Declares the course screen's MVP pairing: the Presenter side starts requests, most taking a JSON
 * string as the request payload, and the View side receives each result through a callback of the
 * same name. No Presenter method returns a value, so every result reaches the screen later through
 * its View method, as a parsed bean, a plain String, a Boolean or a List. Both sides extend
 * BaseContract types, which tie this Presenter to this View type.
 */
package com.drareza.xuejidao.ui.main.fragment;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.GoodsRealNameBean;
import com.drareza.xuejidao.model.course.LastStudyContentBean;
import com.drareza.xuejidao.model.course.StudentGoodsBean;
import com.drareza.xuejidao.model.course.StudentLastStudyBatchProgressBean;
import com.drareza.xuejidao.model.school.AgencyRuleBean;
import com.drareza.xuejidao.model.school.AgencyTypeListBean;
import com.drareza.xuejidao.model.school.GoodsPageListBean;
import com.drareza.xuejidao.model.source_live.LiveDetailBean;
import com.drareza.xuejidao.model.source_live.PlayerTokenBean;
import com.drareza.xuejidao.model.source_live.SignAppBean;
import com.drareza.xuejidao.model.student.AgreementSignDetailsBean;

import java.util.List;

public interface CourseContract {
    interface Presenter extends BaseContract.IPresenter<View> {
        void faceAuthenticationVerifyToken();//获取人脸识别权限信息

        void faceRecognitionBalance();//人脸核身核验类型次数校验

        void lastStudyContent();

        /**
         * Takes agreementId, xuejidaoToken and envId as separate arguments rather than one
         * prepared JSON payload like most methods here.
         */
        void studyVerifyToken(String agreementId, String xuejidaoToken, String envId); //学习人脸识别权限信息

        void nameAuthenticationBalance() ;//实名认证核验类型次数校验

        void goodsSupervise(String json);//验证商品是否支持监管

        void liveDetail(String json);//直播详细信息

        void goodsRealName(String json);//验证商品是否已实名并能否支持继续学习

        void studentLastStudyBatchProgress(String json);//当前学习课进度

        void playerToken(String json);

        void signApp(String json);

        void agreementSignByOrderNo(String json);//查询复核单下协议详情

        void goodsPageList(String json);//查询所有在售复核单商品

        void studentOrder(String json);//查询同学员同商品下复核单

        void agencyRule(); //查询机构学习规则
        void agencyTypeList(String json);//查询机构下所有展示类型

        void courseTop(String json);

        /**
         * Takes the two ids directly while courseTop takes a JSON string; both answer through View
         * callbacks carrying a BaseEmptyBean rather than a result-specific bean.
         */
        void courseTopCancel(String studentSubjectId, String courseId);//取消置顶
        void officialCode(); //查询商城官方二维码
    }

    interface View extends BaseContract.IView {
        void lastStudyContent(LastStudyContentBean lastStudyContentBean);
        
        void liveDetail(LiveDetailBean liveDetailBean);
        
        void playerToken(PlayerTokenBean playerTokenBean);
        
        void signApp(SignAppBean signAppBean);
        
        /**
         * The face, study and real-name verification checks report back as plain Strings, not
         * beans.
         */
        void faceAuthenticationVerifyToken(String faceAuthenticationVerifyTokenBean);
        
        void faceRecognitionBalance(String faceAuthenticationVerifyTokenBean);

        void studyVerifyToken(String studyVerifyToken);
        
        void nameAuthenticationBalance(String nameAuthenticationBalance);
        
        /**
         * A boxed Boolean, so the callback can be handed null as well as true or false.
         */
        void goodsSupervise(Boolean goodsSupervise);
        
        void goodsRealName(GoodsRealNameBean goodsRealNameBean);
        
        /**
         * The only callback in this View that receives a List rather than a single bean or value.
         */
        void studentLastStudyBatchProgress(List<StudentLastStudyBatchProgressBean> studentLastStudyBatchProgressBeans);
        
        void agreementSignByOrderNo(AgreementSignDetailsBean agreementSignDetailsBean);
        
        void goodsPageList(GoodsPageListBean goodsPageListBean);

        void studentOrder(StudentGoodsBean studentGoodsBean);

        void agencyRule(AgencyRuleBean agencyRuleBean);

        void agencyTypeList(AgencyTypeListBean agencyTypeListBean);

        void courseTop(BaseEmptyBean baseEmptyBead);

        void courseTopCancel(BaseEmptyBean baseEmptyBead);
        
        void officialCode(String officialCodeBean);
    }
}
