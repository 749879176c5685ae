/*
 * Declares the view and presenter pair for course questions and answers. Each Presenter request
 * has a View callback of the same name that receives its result, as a list of beans for fetches or
 * a BaseEmptyBean for add, edit, comment and delete calls.
 */
package com.drareza.xuejidao.ui.course_questions;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.ask.StudentAskCommentBean;
import com.drareza.xuejidao.model.ask.StudentCommentReplyBean;
import com.drareza.xuejidao.model.ask.StudentProbeBean;
import com.drareza.xuejidao.model.ask.StudentSourceAskBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;

import java.util.List;

/**
 * 课程问答协议
 */
public interface CourseQuestionsContract {

    interface View extends BaseContract.IView {

        void studentSourceAsk(List<StudentSourceAskBean> list);

        void studentProbe(List<StudentProbeBean> list);

        void addStudentSourceAsk(BaseEmptyBean baseEmptyBean);

        void modifyStudentSourceAsk(BaseEmptyBean baseEmptyBean);

        /**
         * The two studentAskComment callbacks differ only in parameter type: one takes a
         * BaseEmptyBean result, the other a list of comments.
         */
        void studentAskComment(BaseEmptyBean baseEmptyBean);

        void studentAskComment(List<StudentAskCommentBean> list);

        void studentAskCommentDelete(BaseEmptyBean baseEmptyBean);

        void studentCommentReply(List<StudentCommentReplyBean> list);
    }

    interface Presenter extends BaseContract.IPresenter<CourseQuestionsContract.View> {

        void studentSourceAsk(String courseDetailId);

        void studentProbe(String askId, String refreshLayout);

        /**
         * Parameters named after bean types are plain Strings, so the caller passes the request
         * payload as text rather than as a bean.
         */
        void addStudentSourceAsk(String AddStudentAskBean);

        void modifyStudentSourceAsk(String ModifyStudentAskBean);

        void studentAskComment(String StudentAskCommentBean);

        /**
         * Overloads the single-String studentAskComment by arity: this one takes an askId and a
         * refreshLayout String.
         */
        void studentAskComment(String askId, String refreshLayout);

        /**
         * A comment is deleted by naming both its question and the comment itself.
         */
        void studentAskCommentDelete(String askId, String commentId);

        void studentCommentReply(String askId, String commentId);
    }
}
