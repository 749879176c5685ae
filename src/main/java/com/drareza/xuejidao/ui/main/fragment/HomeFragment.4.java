package com.drareza.xuejidao.ui.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drareza.xuejidao.base.BaseFragment;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.school.CouponPageListBean;
import com.drareza.xuejidao.model.school.ServicerListBean;
import com.drareza.xuejidao.model.school.StudentDisplayProjectBean;
import com.drareza.xuejidao.model.school.TeacherPageListBean;
import com.drareza.xuejidao.model.source_live.LiveBackData;
import com.drareza.xuejidao.model.source_live.LiveDate;
import com.drareza.xuejidao.model.source_live.LiveListBean;
import com.drareza.xuejidao.model.source_live.PlayerTokenBean;
import com.drareza.xuejidao.model.source_live.SignAppBean;
import com.drareza.xuejidao.ui.coupons_details.CouponsDetailsActivity;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;
import com.drareza.xuejidao.ui.main.adapter.HomeCouponsAdapter;
import com.drareza.xuejidao.ui.main.adapter.HomeLiveAdapter;
import com.drareza.xuejidao.ui.main.adapter.HomeTeacherAdapter;
import com.drareza.xuejidao.ui.teacher_details.TeacherDetailsActivity;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.util.LiveUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home screen view; the presenter's responses arrive through the contract callbacks and UI
 * messages arrive through handleMessage.
 */
public class HomeFragment extends BaseFragment<HomeContract.Presenter> implements HomeContract.View, UiMessageUtils.UiMessageCallback {

     /**
      * Teacher sections load one after another: each response fills the adapter at
      * teacherPosition, then the next queued type id is requested.
      */
     @Override
    public void teacherPageList(TeacherPageListBean teacherPageListBean) {
        homeTeacherAdapterList.get(teacherPosition).setNewData(teacherPageListBean.getRecords());
        homeTeacherAdapterList.get(teacherPosition).setOnItemClickListener((adapter, view, position) -> {
            TeacherPageListBean.RecordsBean recordsBean = (TeacherPageListBean.RecordsBean) adapter.getData().get(position);
            mIntent = new Intent(mActivity, TeacherDetailsActivity.class);
            mIntent.putExtra("teacherId", recordsBean.getId());
            startActivity(mIntent);
        });

        // An empty queue marks loading finished; isTeacher goes back to true.
        if (teacherList.isEmpty()) {//如果老师类型id集合空了
            isTeacher = true;
        } else {
            // The index moves on before the next request, so the next response fills the following
            // adapter. homeTeacherAdapterList needs one adapter per response, or get() throws.
            teacherPosition++;
            mPresenter.teacherPageList(teacherList.get(0));
            teacherList.remove(0);
        }
    }

    /**
     * Coupon sections use the same chained loading as teachers, with couponsPosition and
     * couponsList.
     */
    @Override
    public void couponPageList(CouponPageListBean couponPageListBean) {
        homeCouponsAdapterList.get(couponsPosition).setNewData(couponPageListBean.getRecords());
        homeCouponsAdapterList.get(couponsPosition).setOnItemClickListener((adapter, view, position) -> {
            CouponPageListBean.RecordsBean recordsBean = (CouponPageListBean.RecordsBean) adapter.getData().get(position);
            mIntent = new Intent(mActivity, CouponsDetailsActivity.class);
            mIntent.putExtra("couponId",recordsBean.getId()) ;
            startActivity(mIntent);
        });


        if (couponsList.isEmpty()) {//如果优惠券id集合空了
            isCoupons = true;
        } else {
            // The index moves on before the request; homeCouponsAdapterList needs one adapter per
            // response.
            couponsPosition++;
            mPresenter.couponPageList(couponsList.get(0));
            couponsList.remove(0);
        }
    }

    @Override
    public void liveList(LiveListBean liveListBean) {
        mLiveListBean = liveListBean;
        //直播讲师ids
        List<String> teacherId = new ArrayList<>();
        // Records with an empty teacher id are skipped, so the list can be shorter than the
        // records, or empty.
        for (int i = 0; i < liveListBean.getRecords().size(); i++) {//过滤老师id集合
            if (!StringUtils.isEmpty(liveListBean.getRecords().get(i).getTeacherId())) {
                teacherId.add(liveListBean.getRecords().get(i).getTeacherId());
            }
        }
        //直播讲师参数
        Map<String, Object> map = new HashMap<>();
        map.put("agencyId", studentAgencyId);
        map.put("page", "1");
        // Page size equals the number of ids, so page 1 returns every listed teacher at once; with
        // no ids the size is 0.
        map.put("size", teacherId.size());
        map.put("teacherIds", teacherId);
        String serverParameters = GsonUtils.toJson(map);
        mPresenter.liveTeacherPageList(serverParameters);
    }

    /**
     * mPosition must already point at the chosen record in mLiveListBean, since this callback has
     * no record of its own.
     */
    @Override
    public void playerToken(PlayerTokenBean playerTokenBean) {
        LiveBackData liveBackData = new LiveBackData();
        liveBackData.setToken(playerTokenBean.getToken());
        liveBackData.setRoomId(mLiveListBean.getRecords().get(mPosition).getBaijiaRoom());
        liveBackData.setLiveId(mLiveListBean.getRecords().get(mPosition).getId());
        liveBackData.setLiveName(mLiveListBean.getRecords().get(mPosition).getLiveName());
        // Order-related fields are sent as empty strings, not left unset.
        liveBackData.setOrderNo("");
        liveBackData.setGoodsId("");
        liveBackData.setCourseId("");
        liveBackData.setPackageId("");
        liveBackData.setBatchId("");
        liveBackData.setContentId("");
        liveBackData.setPreventRecord(mLiveListBean.getRecords().get(mPosition).isPreventRecord());
        LiveUtils.loginLiveBack(mActivity, liveBackData);
    }

    @Override
    public void signApp(SignAppBean signAppBean) {
        LiveDate liveDate = new LiveDate();
        liveDate.setSign(signAppBean.getSign());
        liveDate.setGroupId(signAppBean.getGroupId());
        liveDate.setLiveId(mLiveListBean.getRecords().get(mPosition).getId());
        liveDate.setRoomId(mLiveListBean.getRecords().get(mPosition).getBaijiaRoom());
        liveDate.setStudentCode(mLiveListBean.getRecords().get(mPosition).getBaijiaCode().getStudentCode());
        liveDate.setPreventRecord(mLiveListBean.getRecords().get(mPosition).isPreventRecord());
        LiveUtils.loginLive(mActivity, liveDate);
    }

    /**
     * Only the local record and its row change; the list is not reloaded.
     */
    @Override
    public void liveSubscribe(BaseEmptyBean baseEmptyBean) {
        BaseUtils.showToast("订阅成功，已加入我的直播");
        mLiveListBean.getRecords().get(mPosition).setSubscribe(true);
        homeLiveAdapter.notifyItemChanged(mPosition);
    }

    /**
     * number must parse as an integer, or parseInt throws NumberFormatException.
     */
    @Override
    public void liveCollectionNumber(String number) {
        // Zero sends the user to the live form page before any watch or replay branch is tried.
        if (Integer.parseInt(number) == 0) {
            mIntent = new Intent(mActivity, WebViewActivity.class);
            mIntent.putExtra("status", "直播表单");
            mIntent.putExtra("sourceId1", mLiveListBean.getRecords().get(mPosition).getFromId());
            mIntent.putExtra("sourceId2", mLiveListBean.getRecords().get(mPosition).getId());
            mIntent.putExtra("sourceId3", mLiveListBean.getRecords().get(mPosition).getBaijiaRoom());
            mActivity.startActivity(mIntent);
        } else if (mTvLiveStatusBtn.getText().toString().equals("观看直播")) {
            //直播
            Map<String, Object> map = new HashMap<>();
            map.put("roomId", mLiveListBean.getRecords().get(mPosition).getBaijiaRoom());
            map.put("userName", SPStaticUtils.getString("studentAccount"));
            map.put("userNumber", SPStaticUtils.getString("studentId"));
            map.put("userAvatar", SPStaticUtils.getString("studentImage"));
            map.put("groupId", studentAgencyId);
            map.put("userRole", "0");
            String serverParameters = GsonUtils.toJson(map);
            mPresenter.signApp(serverParameters);
        } else if (mLiveListBean.getRecords().get(mPosition).getTranscodeStatus()
                .equals("TRANSCOD_SUCCESS")) {
            //回放
            mPresenter.playerToken(mLiveListBean.getRecords().get(mPosition).getBaijiaRoom());
        } else {
            BaseUtils.showToast("该直播正在生成回放");
        }
    }

    /**
     * The calendar request uses only the first item; an empty item list makes get(0) throw.
     */
    @Override
    public void studentDisplayProject(StudentDisplayProjectBean studentDisplayProjectBean) {
        //课表参数
        Map<String, Object> map = new HashMap<>();
        map.put("agencyId", studentAgencyId);
        map.put("itemId", studentDisplayProjectBean.getItem().get(0).getId());
        // Missing province ids are sent as "0". A present but empty list still makes get(0) throw.
        if (studentDisplayProjectBean.getProvinceIds() == null) map.put("provinceId", "0");
        else
            map.put("provinceId", studentDisplayProjectBean.getProvinceIds().get(0));
        String serverParameters = GsonUtils.toJson(map);
        mPresenter.studentCalendar(serverParameters);
    }

    /**
     * The three lists are appended to without being cleared, so each call adds to what earlier
     * calls left. One record can land in several lists.
     */
    @Override
    public void servicerList(ServicerListBean servicerListBean) {
        for (int i = 0; i < servicerListBean.getRecords().size(); i++) {
            if (!StringUtils.isEmpty(servicerListBean.getRecords().get(i).getTelephoneNumber())) {
                phoneList.add(servicerListBean.getRecords().get(i));
            }
            if (!StringUtils.isEmpty(servicerListBean.getRecords().get(i).getQqNumber())) {
                qqList.add(servicerListBean.getRecords().get(i));
            }
            // A record counts as WeChat if it has either a WeChat number or a WeChat code.
            if ((!StringUtils.isEmpty(servicerListBean.getRecords().get(i).getWechatNumber())) || (!StringUtils.isEmpty(servicerListBean.getRecords().get(i).getWechatCode()))) {
                wxList.add(servicerListBean.getRecords().get(i));
            }
        }

    }

    @Override
    public void studentCalendar(BaseEmptyBean baseEmptyBean) {

    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        // Refresh message: with no miniId only the "home" payload reloads; with a miniId only the
        // "mini" payload reloads.
        if (message.getId() == 202501) {
            if (StringUtils.isEmpty(miniId)) {
                if (message.getObject().equals("home"))
                    mPresenter.home();
            } else {
                if (message.getObject().equals("mini"))
                    mPresenter.miniHome(miniId);
            }
        }
        // Live action message: the payload is matched against each record's fromId.
        if (message.getId() == 202207) {
            for (int i = 0; i < mLiveListBean.getRecords().size(); i++) {
                // The loop does not break, so if several records share a fromId each one runs, and
                // mPosition ends at the last.
                if (mLiveListBean.getRecords().get(i).getFromId().equals(message.getObject().toString())) {
                    mPosition = i;
                    // The action comes from mTvLiveStatusBtn's current text, not from a field of
                    // the matched record. Texts not listed do nothing.
                    switch (mTvLiveStatusBtn.getText().toString()) {
                        //直播
                        case "观看直播":
                            Map<String, Object> map = new HashMap<>();
                            map.put("roomId", mLiveListBean.getRecords().get(mPosition).getBaijiaRoom());
                            map.put("userName", SPStaticUtils.getString("studentAccount"));
                            map.put("userNumber", SPStaticUtils.getString("studentId"));
                            map.put("userAvatar", SPStaticUtils.getString("studentImage"));
                            map.put("groupId", studentAgencyId);
                            map.put("userRole", "0");
                            String serverParameters = GsonUtils.toJson(map);
                            mPresenter.signApp(serverParameters);
                            break;
                        case "购课观看":
                            BaseUtils.showToast("请购买课程商品获得观看权限");
                            break;
                        case "立即购买":
                            mIntent = new Intent(mActivity, WebViewActivity.class);
                            mIntent.putExtra("status", "直播订单");
                            mIntent.putExtra("sourceId1", mLiveListBean.getRecords().get(i).getId());
                            mActivity.startActivity(mIntent);
                            break;
                        //回放
                        case "观看回放":
                            // Replay only starts once transcoding reports TRANSCOD_SUCCESS;
                            // otherwise the user is told it is still being generated.
                            if (mLiveListBean.getRecords().get(i).getTranscodeStatus()
                                    .equals("TRANSCOD_SUCCESS")) {
                                mPresenter.playerToken(mLiveListBean.getRecords().get(i).getBaijiaRoom());
                            } else {
                                BaseUtils.showToast("该直播正在生成回放");
                            }
                            break;
                        //预告
                        case "立即订阅":
                            Map<String, Object> map1 = new HashMap<>();
                            map1.put("liveId", mLiveListBean.getRecords().get(i).getId());
                            String serverParameters1 = GsonUtils.toJson(map1);
                            mPresenter.liveSubscribe(serverParameters1);
                            break;
                        case "未开始":
                            BaseUtils.showToast("直播暂未开始");
                            break;
                        case "已结束":
                            BaseUtils.showToast("该直播已结束");
                            break;
                    }
                }
            }
        }
    }

    private String studentAgencyId;//学员分校id

    private List<ServicerListBean.RecordsBean> phoneList = new ArrayList<>();//电话
    private List<ServicerListBean.RecordsBean> qqList = new ArrayList<>();//QQ
    private List<ServicerListBean.RecordsBean> wxList = new ArrayList<>();//微信

    //直播列表
    private HomeLiveAdapter homeLiveAdapter;
    private LiveListBean mLiveListBean;
    private List<String> liveList = new ArrayList<>();
    /**
     * Index into mLiveListBean's records, shared by the asynchronous callbacks that act on the
     * chosen live.
     */
    private int mPosition = 0;


    //老师列表
    private List<HomeTeacherAdapter> homeTeacherAdapterList = new ArrayList<>();
    private List<String> teacherList = new ArrayList<>();
    /**
     * True while no teacher chain is running; reset to true when the queue empties.
     */
    private boolean isTeacher = true;
    private int teacherPosition = 0;

    //获取优惠券
    private List<HomeCouponsAdapter> homeCouponsAdapterList = new ArrayList<>();
    private List<String> couponsList = new ArrayList<>();
    /**
     * True while no coupon chain is running; reset to true when the queue empties.
     */
    private boolean isCoupons = true;
    private int couponsPosition = 0;

    //跳转
    private Intent mIntent;

    private TextView mTvLiveStatusBtn;


    private String miniId = "";//小程序id
}
