/*
 * Pairs the home screen's requests with View callbacks of the same names, covering home data, the
 * pop-up window, goods, coupons, news, live lists and subscriptions, teachers, navigation, agency
 * types, displayed projects and customer service. Most Presenter methods take a JSON string as
 * their payload; home() takes nothing, and liveCollectionNumber and liveSubscribe take ids
 * directly. Results reach the screen only through the View, as beans, except liveCollectionNumber,
 * which arrives as a plain String.
 */
package com.drareza.xuejidao.ui.main.fragment;

import com.drareza.xuejidao.base.BaseContract;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.school.AgencyTypeListBean;
import com.drareza.xuejidao.model.school.CouponPageListBean;
import com.drareza.xuejidao.model.school.GoodsPageListBean;
import com.drareza.xuejidao.model.school.HomeBean;
import com.drareza.xuejidao.model.school.NavigationBean;
import com.drareza.xuejidao.model.school.NewsPageListBean;
import com.drareza.xuejidao.model.school.ServicerListBean;
import com.drareza.xuejidao.model.school.StudentDisplayProjectBean;
import com.drareza.xuejidao.model.school.SuspendedWindowBean;
import com.drareza.xuejidao.model.school.TeacherPageListBean;
import com.drareza.xuejidao.model.source_live.LiveListBean;
import com.drareza.xuejidao.model.source_live.PlayerTokenBean;
import com.drareza.xuejidao.model.source_live.SignAppBean;

public interface HomeContract {
    interface Presenter extends BaseContract.IPresenter<View> {
        void home();//首页

        void suspendedWindow(String json);//查询机构的弹窗信息

        void miniHome(String json);

        void goodsPageList(String json);//查询所有在售复核单商品

        void couponPageList(String json);

        void newsPageList(String json);

        void liveList(String json);

        void liveCollectionNumber(String studentId, String liveId);

        void liveSubscribe(String liveId);

        void playerToken(String json);

        void studentCalendar(String json);

        /**
         * goodsTeacherPageList, liveTeacherPageList and teacherPageList all answer with a
         * TeacherPageListBean, but each has its own View callback, so the screen knows which list
         * a page belongs to.
         */
        void goodsTeacherPageList(String json);

        void liveTeacherPageList(String json);

        void teacherPageList(String json);

        void signApp(String json);

        void navigation(String json);

        void agencyTypeList(String json);

        void studentDisplayProject(String json);

        void servicerList(String json);//获取客服

    }

    interface View extends BaseContract.IView {
        void home(HomeBean homeBean);

        void suspendedWindow(SuspendedWindowBean base);

        void goodsPageList(GoodsPageListBean goodsPageListBean);

        void studentDisplayProject(StudentDisplayProjectBean goodsPageListBean);

        void couponPageList(CouponPageListBean couponPageListBean);

        void newsPageList(NewsPageListBean newsPageListBean);

        void liveCollectionNumber(String liveCollectionNumber);

        void teacherPageList(TeacherPageListBean teacherPageListBean);

        void goodsTeacherPageList(TeacherPageListBean teacherPageListBeans);

        void liveTeacherPageList(TeacherPageListBean teacherPageListBeans);

        void liveList(LiveListBean liveListBeans);

        void playerToken(PlayerTokenBean playerTokenBean);

        /**
         * studentCalendar and liveSubscribe answer with a BaseEmptyBean rather than a
         * result-specific bean.
         */
        void studentCalendar(BaseEmptyBean baseEmptyBean);

        void liveSubscribe(BaseEmptyBean baseEmptyBean);

        void signApp(SignAppBean signAppBean);

        void navigation(NavigationBean navigationBeans);

        void agencyTypeList(AgencyTypeListBean agencyTypeListBean);

        void servicerList(ServicerListBean base);
    }
}
