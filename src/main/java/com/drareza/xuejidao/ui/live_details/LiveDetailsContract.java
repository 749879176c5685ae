/*
 * Declares the paired view and presenter interfaces for a live-course details screen. Each of the
 * nine presenter requests takes a subject id string, and each has a view callback of the same name
 * that receives its result. The presenter is typed to this View through BaseContract.IPresenter,
 * so results flow from presenter calls back to these callbacks.
 */
package com.drareza.xuejidao.ui.live_details;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.school.AgencyTypeListBean;
import com.drareza.xuejidao.model.source_live.LiveDetailBean;
import com.drareza.xuejidao.model.source_live.LiveGoodsListBean;
import com.drareza.xuejidao.model.source_live.PlayerTokenBean;
import com.drareza.xuejidao.model.source_live.SignAppBean;
import com.drareza.xuejidao.model.source_live.TeacherListBean;

import java.util.List;

public interface LiveDetailsContract {
    interface View extends BaseContract.IView {

        void playerToken(PlayerTokenBean data);

        void liveDetail(LiveDetailBean data);

        void agencyTypeList(AgencyTypeListBean data);

        /**
         * The collection number result arrives as a plain String rather than a bean.
         */
        void liveCollectionNumber(String data);

        /**
         * Teacher and goods results arrive as lists of beans, not as single wrapper objects.
         */
        void teacherList(List<TeacherListBean> data);

        void getGoodsList(List<LiveGoodsListBean> data);

        void signApp(SignAppBean data);

        void liveSubscribe(BaseEmptyBean data);

        void liveUnSubscribe(BaseEmptyBean data);

    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void playerToken(String subjectId);

        void liveDetail(String subjectId);

        void agencyTypeList(String subjectId);

        /**
         * This is the only request that takes a second argument besides the subject id.
         */
        void liveCollectionNumber(String subjectId, String free);

        void teacherList(String subjectId);

        void signApp(String subjectId);

        void getGoodsList(String subjectId);

        void liveSubscribe(String subjectId);

        void liveUnSubscribe(String subjectId);
    }
}
