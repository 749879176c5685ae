/*
 * MVP contract for a course video's question area. The Presenter takes student, course, ask and
 * comment ids plus ask parameters as strings. The View receives lists of probes, asks, replies and
 * comments, and empty-bean results for add, modify and delete.
 */
package com.drareza.xuejidao.ui.course_video;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.ask.StudentAskCommentBean;
import com.drareza.xuejidao.model.ask.StudentCommentReplyBean;
import com.drareza.xuejidao.model.ask.StudentProbeBean;
import com.drareza.xuejidao.model.ask.StudentSourceAskBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;

import java.util.List;

public interface CourseVideoQuestionsContract {
    interface View extends BaseContract.IView {
        void studentProbe(List<StudentProbeBean> studentProbeBean);

        void studentSourceAsk(List<StudentSourceAskBean> studentSourceAskBean);

        void addStudentSourceAsk(BaseEmptyBean baseEmptyBean);

        void modifyStudentSourceAsk(BaseEmptyBean baseEmptyBean);

        void studentAskCommentDelete(BaseEmptyBean baseEmptyBean);

        void studentCommentReply(List<StudentCommentReplyBean> studentCommentReplyBeans);

        /**
         * studentAskComment is overloaded here and in Presenter, by list versus BaseEmptyBean and
         * by one versus two arguments, so implementers must provide both forms.
         */
        void studentAskComment(List<StudentAskCommentBean> studentAskCommentBeans);

        void studentAskComment(BaseEmptyBean studentAskCommentBeans);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void studentProbe(String courseId, String studentId);

        void studentSourceAsk(String studentId);

        void addStudentSourceAsk(String askParam);

        void modifyStudentSourceAsk(String askParam);

        void studentAskCommentDelete(String askId, String commentId);

        void studentCommentReply(String studentId, String askParam);

        void studentAskComment(String askId, String askParam);

        void studentAskComment(String askId);
    }
}
