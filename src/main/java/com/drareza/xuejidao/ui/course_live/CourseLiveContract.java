/*
 * Pairs the live-course screen with its presenter: each Presenter method starts a request, and the
 * View method of the same name receives its result. agencyIdConfig takes no argument, and the
 * other three take a string payload.
 */
package com.drareza.xuejidao.ui.course_live;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.material.LiveRecordBean;
import com.drareza.xuejidao.model.school.ConfigBean;
import com.drareza.xuejidao.model.source_live.LiveStudyLocationBean;

public interface CourseLiveContract {

    interface View extends BaseContract.IView {
        void agencyIdConfig(ConfigBean bean);

        void liveStudyLocation(LiveStudyLocationBean bean);

        void liveRecord(LiveRecordBean bean);

        void playLiveRecord(BaseEmptyBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<CourseLiveContract.View> {

        void agencyIdConfig();

        void liveStudyLocation(String json);

        void liveRecord(String json);

        void playLiveRecord(String json);

    }

}
