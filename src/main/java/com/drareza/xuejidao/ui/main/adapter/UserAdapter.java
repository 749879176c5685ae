/*
 * Builds the personal center as a list of groups. Each outer item is a group key from "1" to "4".
 * For each key, convert fills a nested four-column grid with that group's menu labels through a
 * fresh UserListAdapter. Each group's click handler looks up the tapped label in the same list it
 * handed to the inner adapter, then starts the matching screen. badgeNumber is passed down to
 * every inner adapter, and mediaDown decides whether the download entry appears in group "2".
 */
package com.drareza.xuejidao.ui.main.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.ui.batch_download.DownloadManagerActivity;
import com.drareza.xuejidao.ui.course_collect.CourseCollectTypeListActivity;
import com.drareza.xuejidao.ui.course_error_book.CourseErrorBookListActivity;
import com.drareza.xuejidao.ui.javascript.WebViewActivity;
import com.drareza.xuejidao.ui.mini_page.MiniPageActivity;
import com.drareza.xuejidao.ui.user_agreement.UserAgreementActivity;
import com.drareza.xuejidao.ui.user_consult.UserConsultActivity;
import com.drareza.xuejidao.ui.user_conversion.UserConversionActivity;
import com.drareza.xuejidao.ui.user_coupons.UserCouponsAvailableActivity;
import com.drareza.xuejidao.ui.user_exam.UserExamListActivity;
import com.drareza.xuejidao.ui.user_feedback.UserFeedbackActivity;
import com.drareza.xuejidao.ui.user_invite_friends.UserInviteFriendsActivity;
import com.drareza.xuejidao.ui.user_questions.UserQuestionsActivity;
import com.drareza.xuejidao.ui.user_setting.UserSettingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心Adapter
 */
public class UserAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Shared by the handlers that pass extras. Each such tap builds a new Intent into it before
     * starting the activity.
     */
    private Intent mIntent;
    /**
     * Count forwarded to each inner UserListAdapter built in convert, where it drives the question
     * badge.
     */
    private int badgeNumber;
    /**
     * When true, group "2" adds 下载管理. It is fixed at construction, since nothing here changes it
     * later.
     */
    private boolean mediaDown;

    public UserAdapter(int layoutResId, List<String> data, int badgeNumber, boolean mediaDown) {
        super(layoutResId, data);

        this.badgeNumber = badgeNumber;
        this.mediaDown = mediaDown;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The nested grid lives inside each outer row. For keys "1" to "4", the layout manager and
        // inner adapter are replaced on every bind, so a recycled row gets the menu of the group
        // it is now bound to.
        RecyclerView recyclerView = helper.getView(R.id.recycler_view);

        // 每行四个菜单
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

        // Data starts as null and is filled per group with setNewData. Because a new inner adapter
        // is made on each bind, each one carries its own click listener.
        UserListAdapter userListAdapter = new UserListAdapter(R.layout.item_fragment_user_list, null, this.badgeNumber);

        // Labels double as dispatch keys: the inner adapter draws them, the click handlers below
        // switch on them, and UserListAdapter picks icons by them. Renaming a label means changing
        // all three places.
        List<String> items = new ArrayList<>();

        // A key outside "1" to "4" matches no case, so the grid gets a layout manager but no new
        // adapter.
        switch (item) {
            case "1":
                items.add("我的订单");
                items.add("我的协议");

                userListAdapter.setNewData(items);

                recyclerView.setAdapter(userListAdapter);

                userListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    }
                });
                // items holds the labels in the order given to setNewData, so the grid position
                // indexes it directly. For example, tapping the second cell gives position 1,
                // which is "我的协议".
                userListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        String itemName = items.get(position);

                        switch (itemName) {
                            case "我的订单":
                                // The order page opens in WebViewActivity, with the "status" extra
                                // set to the label text.
                                mIntent = new Intent(mContext, WebViewActivity.class);
                                mIntent.putExtra("status", "我的订单");
                                // 启动WebViewActivity
                                mContext.startActivity(mIntent);
                                break;
                            case "我的协议":
                                ActivityUtils.startActivity(UserAgreementActivity.class);
                                break;
                        }
                    }
                });
                break;
            case "2":
                // Group "2" holds the study tools. Its labels are added in display order, so their
                // positions match the grid cells.
                items.add("课程学习");
                items.add("我的考试");
                items.add("我的提问");
                items.add("错题本");
                items.add("收藏夹");
                // With mediaDown false the grid has five cells, and with it true six. The label
                // list and the click lookup share one list, so positions still line up either way.
                if (mediaDown) items.add("下载管理");

                userListAdapter.setNewData(items);

                recyclerView.setAdapter(userListAdapter);

                userListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        String itemName = items.get(position);

                        switch (itemName) {
                            case "课程学习":
                                // Opens MiniPageActivity with an empty id, the title 课程学习 and
                                // "selectedKey" set to "course".
                                mIntent = new Intent(mContext, MiniPageActivity.class);
                                mIntent.putExtra("id", "");
                                mIntent.putExtra("title", "课程学习");
                                mIntent.putExtra("selectedKey", "course");
                                // 启动MiniPageActivity
                                mContext.startActivity(mIntent);
                                break;
                            case "我的考试":
                                ActivityUtils.startActivity(UserExamListActivity.class);
                                break;
                            case "下载管理":
                                ActivityUtils.startActivity(DownloadManagerActivity.class);
                                break;
                            case "我的提问":
                                ActivityUtils.startActivity(UserQuestionsActivity.class);
                                break;
                            case "错题本":
                                // Removes the stored "isAiScore" preference before opening the
                                // error book; the 收藏夹 entry does the same before its screen.
                                SPStaticUtils.remove("isAiScore");
                                ActivityUtils.startActivity(CourseErrorBookListActivity.class);
                                break;
                            case "收藏夹":
                                SPStaticUtils.remove("isAiScore");
                                ActivityUtils.startActivity(CourseCollectTypeListActivity.class);
                                break;
                            case "设置":
                                ActivityUtils.startActivity(UserSettingActivity.class);
                                break;
                        }
                    }
                });
                break;
            case "3":
                // Group "3" groups the coupon, redemption and invitation screens. None of them
                // needs extras, so each starts through ActivityUtils.
                items.add("优惠券");
                items.add("课程兑换");
                items.add("邀请好友");

                userListAdapter.setNewData(items);

                recyclerView.setAdapter(userListAdapter);

                userListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        String itemName = items.get(position);

                        switch (itemName) {
                            case "优惠券":
                                ActivityUtils.startActivity(UserCouponsAvailableActivity.class);
                                break;
                            case "课程兑换":
                                ActivityUtils.startActivity(UserConversionActivity.class);
                                break;
                            case "邀请好友":
                                ActivityUtils.startActivity(UserInviteFriendsActivity.class);
                                break;
                        }
                    }
                });
                break;
            case "4":
                // Group "4" carries feedback, consultation and settings. The 设置 label here also
                // gets its icon in UserListAdapter.
                items.add("意见反馈");
                items.add("客服咨询");
                items.add("设置");

                userListAdapter.setNewData(items);

                recyclerView.setAdapter(userListAdapter);

                userListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        String itemName = items.get(position);

                        switch (itemName) {
                            case "意见反馈":
                                ActivityUtils.startActivity(UserFeedbackActivity.class);
                                break;
                            case "客服咨询":
                                ActivityUtils.startActivity(UserConsultActivity.class);
                                break;
                            case "设置":
                                ActivityUtils.startActivity(UserSettingActivity.class);
                                break;
                        }
                    }
                });
                break;
        }
    }

}
