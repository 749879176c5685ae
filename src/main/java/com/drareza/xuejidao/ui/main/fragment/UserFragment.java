/*
 * Shows the signed-in student's header (avatar, nickname, account) and two unread counts, and
 * keeps them current. initView registers for UI messages, creates the badge and an empty-badge
 * menu list, then asks the presenter for the student details. Each onResume asks again for both
 * unread counts. Results come back through studentDetail, recordMessageUnReadCount and getUnread.
 * The first fills the header and stores the decrypted mobile number in SP, the second drives the
 * bell badge, and the third rebuilds the menu adapter. Tab-reselect messages repeat all three
 * requests, and the listener added in initView is removed in onDestroy.
 */
package com.drareza.xuejidao.ui.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drareza.xuejidao.R;
import com.drareza.xuejidao.base.BaseFragment;
import com.drareza.xuejidao.model.student.StudentDetailsBean;
import com.drareza.xuejidao.ui.main.adapter.UserAdapter;
import com.drareza.xuejidao.ui.user_info.UserInfoActivity;
import com.drareza.xuejidao.ui.user_message.UserMessageActivity;
import com.drareza.xuejidao.util.RSAUtils;

import java.util.Arrays;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * 个人中心：头像昵称（进入个人资料）、消息铃铛（未读角标）和四组菜单。
 * Hosted as the "我的" tab and as MiniPage "user".
 */
public class UserFragment extends BaseFragment<UserContract.Presenter> implements UserContract.View, UiMessageUtils.UiMessageCallback, View.OnClickListener {

    protected LinearLayout mLlUserInfo;
    protected ImageView mIvStudentImage;
    protected TextView mTvStudentNick;
    protected TextView mTvStudentAccount;
    protected RelativeLayout mRlMessage;
    protected ImageView mIvMessage;
    protected RecyclerView mRecyclerView;

    /**
     * Created in initView, but bound to the bell only when a nonzero message count arrives; later
     * zero counts hide it again.
     */
    private QBadgeView mQBadgeView;// 消息小红点
    // 菜单分组，见 UserAdapter
    private List<String> groups = Arrays.asList("1", "2", "3", "4");

    @Override
    protected UserContract.Presenter initPresenter() {
        // The presenter receives this view, so its results call back into studentDetail,
        // recordMessageUnReadCount and getUnread below.
        return new UserPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void bindingLayoutViewId(View view) {
        mLlUserInfo = view.findViewById(R.id.ll_user_info);
        mIvStudentImage = view.findViewById(R.id.iv_student_image);
        mTvStudentNick = view.findViewById(R.id.tv_student_nick);
        mTvStudentAccount = view.findViewById(R.id.tv_student_account);
        mRlMessage = view.findViewById(R.id.rl_message);
        mIvMessage = view.findViewById(R.id.iv_message);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mLlUserInfo.setOnClickListener(this);
        // Only the header row and the bell are clickable here; menu rows are handled by
        // UserAdapter.
        mRlMessage.setOnClickListener(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //注册 UI 消息（资料修改 202101/202102，重选本标签 202501）
        UiMessageUtils.getInstance().addListener(this);
        // The badge must exist before onResume's count request can answer, so it is built here
        // rather than in the callback.
        mQBadgeView = new QBadgeView(mActivity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The list is shown at once with no question badge; getUnread replaces the adapter when
        // the real count arrives.
        setUserAdapter(0);
        // Only the header is requested here; the counts are requested in onResume, which follows
        // initView.
        mPresenter.studentDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unread counts change on other screens (messages, questions), so they are re-read on return.
        mPresenter.recordMessageUnReadCount();
        mPresenter.getUnread();
    }

    @Override
    public void onDestroy() {
        //注销 UI 消息
        UiMessageUtils.getInstance().removeListener(this);
        // Removing the listener pairs with addListener in initView, so a destroyed fragment no
        // longer receives profile or tab messages.
        super.onDestroy();
    }

    /**
     * UserAdapter keeps the badge number from construction, so a new count needs a new adapter.
     */
    private void setUserAdapter(int badgeNumber) {
        // The SP flag "mediaDown" is read again on each rebuild, so every new count also picks up
        // its current value.
        mRecyclerView.setAdapter(new UserAdapter(R.layout.item_fragment_user, groups, badgeNumber, SPStaticUtils.getBoolean("mediaDown")));
    }

    private void loadStudentImage(String studentImage) {
        RequestOptions options = new RequestOptions()
                .error(R.drawable.icon_user_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Glide.with(this) ties the request to the fragment's lifecycle; the error drawable covers
        // failed loads, and DiskCacheStrategy.ALL caches both the source and the resized image.
        Glide.with(this).load(studentImage).apply(options).into(mIvStudentImage);
    }

    @Override
    public void studentDetail(StudentDetailsBean studentDetailsBean) {
        loadStudentImage(studentDetailsBean.getStudentImage());
        // Nickname and account are shown exactly as the server sends them.
        mTvStudentNick.setText(studentDetailsBean.getStudentNick());
        mTvStudentAccount.setText(studentDetailsBean.getStudentAccount());
        // The number arrives RSA-encrypted. Password change and account deletion read the plain
        // number from SP "mobileNumber"; no number means the student must bind one first.
        if (StringUtils.isEmpty(studentDetailsBean.getMobileNumber())) {
            // The key is removed rather than set empty, because readers treat its absence as "no
            // bound number".
            SPStaticUtils.remove("mobileNumber");
        } else {
            try {
                // If decryption throws, the exception is only logged and the value already stored
                // under "mobileNumber" is left unchanged.
                SPStaticUtils.put("mobileNumber", RSAUtils.decryptPublicKey(studentDetailsBean.getMobileNumber()));
            } catch (Exception e) {
                LogUtils.e("RSA解密失败：" + e);
            }
        }
    }

    @Override
    public void recordMessageUnReadCount(String count) {
        // A null or empty count counts as 0; "3", for example, gives a badge showing 3.
        int number = StringUtils.isEmpty(count) ? 0 : Integer.parseInt(count);
        if (number == 0) {
            // hide(true) animates the badge away; the bell stays visible.
            mQBadgeView.hide(true);
        } else {
            // Each nonzero count rebinds and restyles the same badge view; setGravityOffset with
            // true reads the offsets as dp.
            mQBadgeView
                    .bindTarget(mIvMessage)// 绑定铃铛
                    .setBadgeNumber(number)// 未读消息数
                    .setGravityOffset(0, 0, true)
                    .setBadgeBackground(mActivity.getResources().getDrawable(R.drawable.shape_bg_read))
                    .setShowShadow(false);
        }
    }

    @Override
    public void getUnread(String count) {
        // For example, "2" builds a new adapter showing 2 and "" builds one showing 0.
        setUserAdapter(StringUtils.isEmpty(count) ? 0 : Integer.parseInt(count));
    }

    @Override
    public void handleMessage(UiMessageUtils.UiMessage message) {
        switch (message.getId()) {
            // Profile saved; an avatar upload carries the new image URL.
            case 202101:
                // A null object means the profile was saved without a new avatar, so the current
                // image stays.
                if (message.getObject() != null) {
                    loadStudentImage(message.getObject().toString());
                }
                break;
            // 昵称修改
            case 202102:
                // The new nickname arrives as the message object.
                mTvStudentNick.setText(message.getObject().toString());
                break;
            // Reselecting the "我的" tab reloads the header and the counts.
            case 202501:
                // Using "user".equals(...) also handles a null object; other tab names are
                // ignored.
                if ("user".equals(message.getObject())) {
                    mPresenter.studentDetail();
                    mPresenter.recordMessageUnReadCount();
                    mPresenter.getUnread();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_user_info) {
            // The user info screen saves changes that come back here as messages 202101/202102.
            ActivityUtils.startActivity(UserInfoActivity.class);
        } else if (id == R.id.rl_message) {
            ActivityUtils.startActivity(UserMessageActivity.class);
        }
    }
}
