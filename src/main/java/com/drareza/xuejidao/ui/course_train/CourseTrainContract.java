/*
 * In CourseTrainActivity each Presenter method is called with a JSON string payload, and the View
 * method of the same name handles the result for that request.
 */
package com.drareza.xuejidao.ui.course_train;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.material.QueryTrainBean;

public interface CourseTrainContract {

    /**
     * Result callbacks; the activity finishes only in submitTrainRecord, and queryTrain starts
     * loading the content.
     */
    interface View extends BaseContract.IView {
        void queryTrain(QueryTrainBean queryTrainBean);

        void endStudyRecord(BaseEmptyBean baseEmptyBean);

        void refreshRecordCache(BaseEmptyBean baseEmptyBean);

        void submitTrainRecord(BaseEmptyBean baseEmptyBean);

        void studyTrainRecord(BaseEmptyBean baseEmptyBean);
    }

    /**
     * Calls made by the activity with JSON strings it builds from intent extras and the query
     * result.
     */
    interface Presenter extends BaseContract.IPresenter<CourseTrainContract.View> {
        void queryTrain(String data);

        void endStudyRecord(String data);

        void refreshRecordCache(String data);

        void submitTrainRecord(String data);

        void studyTrainRecord(String data);
    }
}
