/*
 * Declares the view and presenter sides of the user-questions screen's contract on top of
 * BaseContract. Each Presenter method has a View callback of the same name that takes a result;
 * for example, studentAskQuestion(askId) pairs with studentAskQuestion(StudentAskQuestionBean).
 */
package com.drareza.xuejidao.ui.user_questions;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.ask.StudentAskCommentBean;
import com.drareza.xuejidao.model.ask.StudentAskQuestionBean;
import com.drareza.xuejidao.model.ask.StudentAskSourceBean;
import com.drareza.xuejidao.model.ask.StudentCommentReplyBean;
import com.drareza.xuejidao.model.ask.StudentProbeBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.GoodsBean;
import com.drareza.xuejidao.model.course.GoodsCourseListBean;
import com.drareza.xuejidao.model.course.material.VideoRecordBean;

import java.util.List;

interface UserQuestionsContract {
    interface View extends BaseContract.IView {

        void goods(List<GoodsBean> result);

        void goodsCourseList(List<GoodsCourseListBean> result);

        void videoRecord(VideoRecordBean result);

        void setUnread(BaseEmptyBean result);

        void studentAskSource(StudentAskSourceBean result);

        void addStudentSourceAsk(BaseEmptyBean result);

        void modifyStudentSourceAsk(BaseEmptyBean result);

        void studentAskQuestion(StudentAskQuestionBean result);

        void studentProbe(List<StudentProbeBean> result);

        /**
         * studentAskComment is overloaded on both sides. View takes a BaseEmptyBean or a list of
         * comments, and Presenter takes askId alone or a page plus askId. Calls are resolved by
         * argument types only.
         */
        void studentAskComment(BaseEmptyBean result);

        void studentAskCommentDelete(BaseEmptyBean result);

        void studentAskComment(List<StudentAskCommentBean> result);

        void studentCommentReply(List<StudentCommentReplyBean> result);

    }

    interface Presenter extends BaseContract.IPresenter<UserQuestionsContract.View> {

        void goods();

        void goodsCourseList(String consultId);

        void videoRecord(String videoId);

        void setUnread();

        void studentAskSource(String askType, String sourceId);

        void addStudentSourceAsk(String jsonObject);

        void modifyStudentSourceAsk(String jsonObject);

        void studentAskQuestion(String askId);

        void studentProbe(String askId, String askId1);

        void studentAskComment(String askId);

        void studentAskCommentDelete(String commentId, String studentId);

        /**
         * Both paged requests take currentPage as a String.
         */
        void studentAskComment(String currentPage, String askId);

        void studentCommentReply(String currentPage, String rootId);
    }
}
