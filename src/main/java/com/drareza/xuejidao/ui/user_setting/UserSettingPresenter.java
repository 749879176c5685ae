/*
 * Presenter that fetches agency app info for the settings screen on demand. agencyAppInfo shows a
 * loading state, checks connectivity, then requests the info for the agency id stored under
 * "agencyId" in static shared preferences. On success it passes the response's data to the view.
 * Every exit path hides the loading state again. Failures are always logged, but a toast appears
 * only for connection and timeout errors.
 */
package com.drareza.xuejidao.ui.user_setting;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.school.AgencyAppInfoBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * des:设置页面
 */
public class UserSettingPresenter extends BasePresenter<UserSettingContract.View> implements UserSettingContract.Presenter {

    public UserSettingPresenter(UserSettingContract.View view) {
        super(view);
    }

    @Override
    public void agencyAppInfo() {
        mView.showLoading();

        // When offline, returns before any request is made. It first hides the loading state shown
        // above, so that state does not stay visible.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // The request is composed with the shared scheduler transformer and bound through
        // bindToLife before subscribing. Each of the two consumers begins by hiding the loading
        // state.
        RetrofitHelper.getInstance().getServer().agencyAppInfo(SPStaticUtils.getString("agencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<AgencyAppInfoBean>>() {
                    @Override
                    public void accept(BaseBean<AgencyAppInfoBean> data) throws Exception {
                        mView.hideLoading();

                        // Passes only the inner data object to the view, which decides whether an
                        // update popup is needed.
                        mView.agencyAppInfo(data.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());

                        // Only connection-failure types and timeout types get a long toast. Any
                        // other throwable is only logged above. If showing a toast throws, the
                        // catch shows a short toast with that exception's message instead.
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        }catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

}
