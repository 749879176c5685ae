/*
 * Sends the change-password requests through the shared Retrofit service and reports the results
 * back to the view. Both methods follow the same sequence. They show loading and wrap the JSON
 * string in a UTF-8 JSON request body. With no network they stop early with a toast; otherwise
 * they subscribe to the server call and hide loading before any further callback on success or
 * error. Successful responses go to the view method of the same name, and errors are logged and
 * mapped to user messages.
 */
package com.drareza.xuejidao.ui.user_change_password;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserChangePasswordPresenter extends BasePresenter<UserChangePasswordContract.View> implements UserChangePasswordContract.Presenter {

    public UserChangePasswordPresenter(UserChangePasswordContract.View view) {
        super(view);
    }

    @Override
    public void updatePassword(String params) {
        // Loading is shown before the connectivity check, so the offline branch must hide it again
        // before returning.
        mView.showLoading();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Threading comes from RxSchedulers.applySchedulers() and lifetime binding from the
        // inherited bindToLife(). The view is called back only from inside the two consumers
        // below.
        RetrofitHelper.getInstance()
                .getServer()
                .updatePassword(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
            @Override
            public void accept(BaseEmptyBean response) {
                mView.hideLoading();
                mView.updatePassword(response);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                mView.hideLoading();
                LogUtils.e("请求出错：" + throwable.getMessage());
                try {
                    // Connection failures and timeouts each get a long toast. TimeoutException
                    // here is the java.util.concurrent one, matched alongside
                    // SocketTimeoutException. Any other error type is only logged above, with no
                    // message shown to the user.
                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                        BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                    } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                        BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                    }
                } catch (Exception e) {
                    BaseUtils.showToast("请求错误：" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void modifyPassword(String params) {
        // Same flow as updatePassword, but it calls the server's modifyPassword endpoint and
        // reports to the view's modifyPassword.
        mView.showLoading();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer()
                .modifyPassword(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean response) {
                        mView.hideLoading();
                        mView.modifyPassword(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

}
