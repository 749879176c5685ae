/*
 * Declares the contract between the live playback screen and its presenter. The presenter takes
 * requests for the playback record, play-count logging, study verification tokens, supervision,
 * study location, face and real-name balance checks and goods rules, and the view has one callback
 * for each. Each of the nine presenter methods has a view method of the same name whose argument
 * carries that request's result, such as a LiveRecordBean for playbackLiveRecord or a token string
 * for studyVerifyToken.
 */
package com.drareza.xuejidao.ui.course_live_back;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.GoodsSuperviseRuleBean;
import com.drareza.xuejidao.model.course.material.LiveRecordBean;
import com.drareza.xuejidao.model.source_live.LiveStudyLocationBean;

/**
 * 文 件 名: CourseLiveBackContract.java
 */
public interface CourseLiveBackContract {

    /**
     * Every method is void, so results reach the screen only through the same-named View methods.
     */
    interface Presenter extends BaseContract.IPresenter<CourseLiveBackContract.View> {

        /**
         * 获取回放地址
         */
        void playbackLiveRecord(String id);

        /**
         * 播放直播回放-记录播放次数
         */
        void playPlaybackLiveRecord(String id);

        /**
         * 获取学习验证标识
         */
        void studyVerifyToken(String courseType, String liveId, String sourceId);

        /**
         * 学习监督
         */
        void studySupervise(String goodsId);

        /**
         * 学习定位
         */
        void liveStudyLocation(String goodsId);

        /**
         * 获取人脸认证验证标识
         */
        void faceAuthenticationVerifyToken();

        /**
         * 检测实名认证余量
         */
        void nameAuthenticationBalance();

        /**
         * 检测人脸识别余量
         */
        void faceRecognitionBalance();

        /**
         * 获取商品验证规则
         */
        void goodsSuperviseRule(String goodsId);
    }

    /**
     * Callbacks implemented by the playback screen; balances and tokens arrive as plain strings
     * and the supervision result as a Boolean.
     */
    interface View extends BaseContract.IView {

        /**
         * 获取回放地址回调
         */
        void playbackLiveRecord(LiveRecordBean liveRecordBean);

        /**
         * 播放直播回放-记录播放次数回调
         */
        void playPlaybackLiveRecord(BaseEmptyBean baseEmptyBean);

        /**
         * 获取学习验证标识回调
         */
        void studyVerifyToken(String token);

        /**
         * 学习监督
         */
        void studySupervise(Boolean type);

        /**
         * 学习定位
         */
        void liveStudyLocation(LiveStudyLocationBean liveStudyLocationBean);

        /**
         * 获取人脸认证验证标识回调
         */
        void faceAuthenticationVerifyToken(String token);

        /**
         * 检测实名认证余量回调
         */
        void nameAuthenticationBalance(String balance);

        /**
         * 检测人脸识别余量回调
         */
        void faceRecognitionBalance(String balance);

        /**
         * 获取商品验证规则回调
         */
        void goodsSuperviseRule(GoodsSuperviseRuleBean bean);

    }
}
