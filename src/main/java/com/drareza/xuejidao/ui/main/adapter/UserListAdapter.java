/*
 * Draws one menu cell per label, choosing the icon by the label text. For the 我的提问 cell it shows a
 * numeric badge taken from badgeNumber. A single QBadgeView is created lazily on the first bind
 * and reused by later binds. A label not listed in the switch gets its text but keeps whatever
 * icon the view already had.
 */
package com.drareza.xuejidao.ui.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drareza.xuejidao.R;

import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * 用户菜单列表Adapter
 */
public class UserListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * One badge view per adapter instance, created on the first convert call rather than in the
     * constructor.
     */
    private QBadgeView mQBadgeView;

    /**
     * Set once in the constructor. A value of 0 hides the badge, and any other value is shown as
     * the badge count.
     */
    private int badgeNumber;

    public UserListAdapter(int layoutResId, List<String> data, int badgeNumber) {
        super(layoutResId, data);

        this.badgeNumber = badgeNumber;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The field stays null until the first bind, so this check runs the creation only once per
        // adapter.
        if (mQBadgeView == null) {
            // 小红点
            mQBadgeView = new QBadgeView(mContext);
        }

        // The text is set before the switch, so every cell shows its label even when no icon case
        // matches.
        helper.setText(R.id.tv_type_name, item);

        switch (item) {
            case "我的订单":
                helper.setImageResource(R.id.iv_type, R.drawable.icon_user_menu_order);

                break;
            case "课程学习":
                helper.setImageResource(R.id.iv_type, R.drawable.icon_user_menu_course);

                break;
            case "我的考试":
                helper.setImageResource(R.id.iv_type, R.drawable.icon_user_menu_exam);

                break;
            case "优惠券":
                helper.setImageResource(R.id.iv_type, R.drawable.icon_user_menu_coupons);

                break;
            case "课程兑换":
                helper.setImageResource(R.id.iv_type, R.drawable.icon_user_menu_conversion);

                break;
            case "邀请好友":
                helper.setImageResource(R.id.iv_type, R.drawable.icon_user_menu_invite_friends);

                break;
            case "错题本":
                helper.setImageResource(R.id.iv_type, R.drawable.icon_user_menu_error);

                break;
            case "收藏夹":
                helper.setImageResource(R.id.iv_type, R.drawable.icon_user_menu_collection);

                break;
            case "我的提问":
                // With 0, the badge is hidden with animation. With, say, 3, the badge attaches to
                // the cell's ll_type container and shows 3 using the shape_bg_read background.
                if (badgeNumber == 0) {
                    mQBadgeView.hide(true);
                } else {
                    mQBadgeView
                            .bindTarget(helper.getView(R.id.ll_type))// 绑定目标控件
                            .setBadgeNumber(badgeNumber)// 显示消息提示数
                            .setGravityOffset(10, 5, true)// 设置消息提示偏移量 x轴偏移10 y轴偏移5
                            .setBadgeBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_read))// 自定义背景
                            .setShowShadow(false);// 取消阴影
                }

                helper.setImageResource(R.id.iv_type, R.drawable.icon_user_menu_question);

                break;
            case "下载管理":
                helper.setImageResource(R.id.iv_type, R.drawable.icon_user_menu_download);

                break;
            case "意见反馈":
                helper.setImageResource(R.id.iv_type, R.drawable.icon_user_menu_feedback);

                break;
            case "客服咨询":
                helper.setImageResource(R.id.iv_type, R.drawable.icon_user_menu_customer);

                break;
            case "我的协议":
                helper.setImageResource(R.id.iv_type, R.drawable.icon_user_menu_protocol);

                break;
            case "设置":
                helper.setImageResource(R.id.iv_type, R.drawable.icon_user_menu_setting);

                break;
        }
    }

}
