/*
 * Pairs the live screen's requests with View callbacks for signApp, the player token, collection
 * status, subscription, the teacher list, categories and live lists. Most Presenter methods take a
 * JSON payload; courseListLive takes nothing, and liveCollectionNumber and liveSubscribe take ids.
 * The View has a single liveList callback for LiveListBean, while the Presenter has liveList,
 * liveListCourse and liveListNormal requests, and neither of the latter two has a callback of its
 * own.
 */
package com.drareza.xuejidao.ui.main.fragment;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.source_live.LiveAllCategoryBean;
import com.drareza.xuejidao.model.source_live.LiveCourseListBean;
import com.drareza.xuejidao.model.source_live.LiveListBean;
import com.drareza.xuejidao.model.source_live.PlayerTokenBean;
import com.drareza.xuejidao.model.source_live.SignAppBean;
import com.drareza.xuejidao.model.source_live.TeacherListBean;

import java.util.List;

public interface LiveContract {
    interface Presenter extends BaseContract.IPresenter<View> {
        void signApp(String json);

        void playerToken(String json);

        void liveCollectionNumber(String userId, String liveCollectionNumber);

        void liveSubscribe(String originalLiveId);

        void teacherList(String json);

        void allCategory(String json);

        void liveListCourse(String json);

        void liveListNormal(String json);

        void liveList(String json);

        void courseListLive();


    }

    interface View extends BaseContract.IView {
        void signApp(SignAppBean signAppBean);

        void playerToken(PlayerTokenBean playerTokenBean);

        void liveCollectionNumber(String isLiveCollectionNumber);

        void teacherList(List<TeacherListBean> teacherListBean);

        void allCategory(List<LiveAllCategoryBean> liveAllCategoryBean);

        void liveList(LiveListBean liveListBean);

        void courseListLive(List<LiveCourseListBean> courseListLiveBeans);

        void liveSubscribe(BaseEmptyBean baseEmptyBean);
    }
}
