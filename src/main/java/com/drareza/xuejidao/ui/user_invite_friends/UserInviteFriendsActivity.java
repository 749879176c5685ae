/*
 * Shows an invite card with a QR code and a days-studied line, and lets the user save the card to
 * the gallery by long-pressing the code. initView asks the presenter for invitation data and shows
 * a hint dialog. When the presenter calls invitationToRegister back, the title text and QR bitmap
 * are filled in and the long-press save handler is attached. Views are looked up in
 * bindingLayoutViewId, and only the back arrow gets a click listener.
 */
package com.drareza.xuejidao.ui.user_invite_friends;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseActivity;
import com.drareza.xuejidao.model.student.InvitationToRegisterBean;
import com.drareza.xuejidao.util.BaseDialog;
import com.drareza.xuejidao.util.BaseImageUtils;
import com.drareza.xuejidao.util.BaseUtils;
import com.drareza.xuejidao.widget.StatusBarHeightView;

public class UserInviteFriendsActivity extends BaseActivity<UserInviteFriendsContract.Presenter> implements UserInviteFriendsContract.View, View.OnClickListener {

    protected StatusBarHeightView mStatusBar;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected ImageView mIvBack;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvTitle;
    protected ImageView mIvCode;
    protected LinearLayout mLlBg;

    @Override
    protected UserInviteFriendsContract.Presenter initPresenter() {
        return new UserInviteFriendsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_invite_friends;
    }

    @Override
    protected void bindingLayoutViewId() {
        mStatusBar = findViewById(R.id.status_bar);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mIvBack = findViewById(R.id.iv_back);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvTitle = findViewById(R.id.tv_title);
        mIvCode = findViewById(R.id.iv_code);
        mLlBg = findViewById(R.id.ll_bg);

        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The request and the hint dialog start together, so the dialog can appear before the data
        // arrives.
        mPresenter.invitationToRegister();
        BaseDialog.showDialog("请长按保存图片转发给好友吧！");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void invitationToRegister(InvitationToRegisterBean data) {

        // Integer division truncates to whole days; an addTime 36 hours ago gives 129,600,000 ms,
        // which becomes 1 day. Both values must be in milliseconds for this to hold.
        long time = (TimeUtils.getNowMills() - data.getAddTime()) / 1000 / 60 / 60 / 24;
        mTvTitle.setText("我已经在 [学迹岛]里学习" + time + "天！快下载App一起来学习吧");
        // The QR code encodes the invite URL, and mIvCode is passed along to createQrcodeBitmap.
        mIvCode.setImageBitmap(BaseImageUtils.createQrcodeBitmap(data.getInviterUrl(), mIvCode));
        // The listener is attached only after data arrives, so a long press before then does
        // nothing here.
        mIvCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // When getStorePermissions returns true the handler returns without saving
                // anything.
                if(BaseUtils.getStorePermissions(mActivity)) {
                    return false;
                }
                // The mLlBg view is rendered into a bitmap as it currently looks, and that bitmap
                // is what gets saved.
                Bitmap bitmap = BaseImageUtils.createViewBitmap(mLlBg);
                //保存图片
                BaseImageUtils.saveImageToGallery(mActivity, bitmap);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }
}
