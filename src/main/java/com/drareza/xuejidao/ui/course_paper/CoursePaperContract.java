/*
 * Pairs each presenter request with the view callback that receives its result, for the course
 * paper screens. Requests cover scoring, identity and face checks with their balances and tokens,
 * settings, supervision, paper records, submitting, marks, collections, ending a study record and
 * statistics. Names do not always match one to one. Two presenter paperMark overloads sit beside
 * separate paperMarkAdd and paperMarkDelete callbacks, and two setting overloads exist on each
 * side with different argument and result types.
 */
package com.drareza.xuejidao.ui.course_paper;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.collect.StudentExerciseCollectCancelBean;
import com.drareza.xuejidao.model.course.material.ExerciseStatisticsBean;
import com.drareza.xuejidao.model.course.material.PaperRecordBean;
import com.drareza.xuejidao.model.course.material.SettingBean;
import com.drareza.xuejidao.model.course.material.SubmitPractisePaperBean;

public interface CoursePaperContract {

    interface View extends BaseContract.IView {

        /**
         * The position given to the presenter's autoScoring comes back here unchanged, so the view
         * can update the item it came from.
         */
        void autoScoring(String result, int position);

        /**
         * Failure counterpart of autoScoring; it carries only the position, no error detail.
         */
        void autoScoringError(int position);

        void nameAuthenticationBalance(String balance);

        void studyVerifyToken(String token);

        void faceAuthenticationVerifyToken(String token);

        void faceRecognitionBalance(String balance);

        /**
         * Overloaded with setting(SettingBean) below; the result type decides which callback
         * applies.
         */
        void setting(BaseEmptyBean result);

        void setting(SettingBean result);

        void studySupervise(Boolean result);

        void refreshRecordCache(BaseEmptyBean baseEmptyBean);

        void paperRecord(PaperRecordBean result);

        void doPractisePaper(BaseEmptyBean result);

        void submitPractisePaper(SubmitPractisePaperBean submitPractisePaperBean);

        void paperMarkAdd(BaseEmptyBean baseEmptyBean);

        void paperMarkDelete(BaseEmptyBean baseEmptyBean);

        void studentExerciseCollect(BaseEmptyBean baseEmptyBean);

        void cancelStudentExerciseCollect(StudentExerciseCollectCancelBean studentExerciseCollectCancelBean);

        void endStudyRecord(BaseEmptyBean baseEmptyBean);

        void exerciseStatistics(ExerciseStatisticsBean exerciseStatisticsBean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {

        /**
         * Position is not sent to the server; it only travels back through autoScoring or
         * autoScoringError on the view.
         */
        void autoScoring(String paperId, int position);

        void nameAuthenticationBalance();

        void studyVerifyToken(String courdId, String subjectId, String contentId);

        void faceAuthenticationVerifyToken();

        void faceRecognitionBalance();

        void setting();

        void setting(String courseId);

        void studySupervise(String courseId);

        void refreshRecordCache(String paperId);

        void paperRecord(String paperId);

        void doPractisePaper(String paperId);

        void submitPractisePaper(String paperId);

        /**
         * Two overloads: one takes only a paper id, the other takes course, paper and collect ids.
         */
        void paperMark(String paperId);

        void paperMark(String courseId, String paperId, String collectId);

        void studentExerciseCollect(String exerciseId);

        void cancelStudentExerciseCollect(String exerciseId);

        void endStudyRecord(String recordId);

        void exerciseStatistics(String paperId, String studentExerciseId, String exerciseId);
    }
}
