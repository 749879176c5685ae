/*
 * Pairs each request of the course practice screen with the callback that receives its reply. A
 * Presenter method starts a request and the matching View method gets the result as a typed bean,
 * a String, a Boolean or an empty bean. The setting name is overloaded on both sides, with one
 * variant carrying a SettingBean and one an empty bean. Request bodies and ids are passed as plain
 * Strings, so this interface does not fix their format.
 */
package com.drareza.xuejidao.ui.course_practise;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.collect.StudentExerciseCollectCancelBean;
import com.drareza.xuejidao.model.course.material.ExerciseStatisticsBean;
import com.drareza.xuejidao.model.course.material.PracticeRecordBean;
import com.drareza.xuejidao.model.course.material.SettingBean;
import com.drareza.xuejidao.model.course.material.SubmitPractiseExerciseBean;

public interface CoursePractiseContract {

    interface View extends BaseContract.IView{

        void practiceRecord(PracticeRecordBean data);

        void setting(SettingBean data);

        void faceRecognitionBalance(String data);

        void studySupervise(Boolean data);

        void faceAuthenticationVerifyToken(String data);

        void nameAuthenticationBalance(String data);

        void studyVerifyToken(String data);

        void doPractiseExercise(BaseEmptyBean data);

        void exerciseStatistics(ExerciseStatisticsBean data);

        void setting(BaseEmptyBean data);

        void practiceMarkAdd(BaseEmptyBean data);

        void practiceMarkDelete(BaseEmptyBean data);

        void refreshRecordCache(BaseEmptyBean data);

        void studentExerciseCollect(BaseEmptyBean data);

        void cancelStudentExerciseCollect(StudentExerciseCollectCancelBean data);

        void endStudyRecord(BaseEmptyBean data);

        /**
         * The position goes out with the request and comes back with the reply, so the score can
         * be applied to the item it was requested for.
         */
        void autoScoring(String data, int position);

        void submitPractiseExercise(SubmitPractiseExerciseBean data);
    }

    interface Presenter extends BaseContract.IPresenter<View>{

        void practiceRecord(String practiceId);

        void setting();

        void faceRecognitionBalance();

        void studySupervise(String identificationResultId);

        void faceAuthenticationVerifyToken();

        void nameAuthenticationBalance();

        void studyVerifyToken(String identificationResultId ,String ocrToken, String faceToken);

        void doPractiseExercise(String body);

        void exerciseStatistics(String courseId, String contentId, String contentType);

        void setting(String body);

        /**
         * There are two overloads: one takes only a body, and the other also names an existing
         * mark by its id. The View has separate add and delete callbacks for mark changes.
         */
        void practiceMark(String body);

        void practiceMark(String practiceMarkId, String body);

        void refreshRecordCache(String recordId);

        void studentExerciseCollect(String body);

        void cancelStudentExerciseCollect(String studentExerciseCollectId);

        void endStudyRecord(String practiceSubmitFlag);

        void autoScoring(String body, int position);

        void submitPractiseExercise(String practiceSubmitFlag);
    }
}
