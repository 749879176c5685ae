/*
 * Fetches the invitation data and hands it to the UserInviteFriendsContract.View. It shows loading
 * and stops with a toast if the device is offline. Otherwise it runs the request through
 * RxSchedulers.applySchedulers() and bindToLife(). Success and failure both hide loading first,
 * and failures are logged, with only connection or timeout exceptions turned into long toasts.
 */
package com.drareza.xuejidao.ui.user_invite_friends;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.student.InvitationToRegisterBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class UserInviteFriendsPresenter extends BasePresenter<UserInviteFriendsContract.View> implements UserInviteFriendsContract.Presenter {

    public UserInviteFriendsPresenter(UserInviteFriendsContract.View view) {
        super(view);
    }

    @Override
    public void invitationToRegister() {
        // Loading is shown before the connectivity check, so the offline branch has to hide it
        // again.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The request takes no arguments, unlike the student detail call, which passes a stored
        // id.
        RetrofitHelper.getInstance().getServer().invitationToRegister()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<InvitationToRegisterBean>>() {
                    @Override
                    public void accept(BaseBean<InvitationToRegisterBean> bean) throws Exception {
                        mView.hideLoading();
                        // The view gets the data part of the BaseBean envelope and reads addTime
                        // and inviterUrl from it.
                        mView.invitationToRegister(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.hideLoading();
                        // Exceptions other than the four checked below are only logged, with no
                        // toast.
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception exception) {
                            // Fallback used if showing the long toast throws.
                            BaseUtils.showToast("请求错误：" + exception.getMessage());
                        }
                    }
                });
    }
}
