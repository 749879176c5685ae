/*
 * Runs the two network requests behind the binding-success screen and hands their string results
 * back to the view. Each method checks connectivity first, calls the server through
 * RetrofitHelper, and passes getData() of the response to the view callback of the same name.
 * Failures are logged, and only connection or timeout errors produce a toast.
 * faceAuthenticationVerifyToken shows a loading indicator and hides it on each exit path, while
 * nameAuthenticationBalance shows none.
 */
package com.drareza.xuejidao.ui.user_binding_mobile;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class UserBindingMobileSuccessPresenter extends BasePresenter<UserBindingMobileSuccessContract.View> implements UserBindingMobileSuccessContract.Presenter {

    public UserBindingMobileSuccessPresenter(UserBindingMobileSuccessContract.View view) {
        super(view);
    }

    @Override
    public void nameAuthenticationBalance() {

        // Without a connection the request is skipped with a toast and the view gets no callback,
        // so the verification flow stops here.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper
                .getInstance()
                .getServer()
                .nameAuthenticationBalance()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> integerBaseBean) {

                        // The data string goes to the view unchanged; the view parses it as the
                        // remaining count.
                        mView.nameAuthenticationBalance(integerBaseBean.getData());

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());

                        try {
                            // ConnectException and NetworkErrorException get the
                            // cannot-reach-server message, and TimeoutException and
                            // SocketTimeoutException get the timeout message; any other error type
                            // is only logged.
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
                                // 连接异常，提示用户检查网络连接并稍后再试
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                // 请求超时，提示用户检查网络连接并稍后再试
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            // A failure while showing the toast is itself reported as a short
                            // toast with its message.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void faceAuthenticationVerifyToken() {
        // Loading is shown before the connectivity check, so the offline branch must hide it again
        // before returning.
        mView.showLoading();

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper
                .getInstance()
                .getServer()
                .faceAuthenticationVerifyToken()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> integerBaseBean) {
                        // Loading is hidden before the callback, because the view then opens the
                        // web screen.
                        mView.hideLoading();

                        mView.faceAuthenticationVerifyToken(integerBaseBean.getData());

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Loading is hidden first on failure as well, so the indicator does not
                        // stay up whatever the error type.
                        mView.hideLoading();

                        LogUtils.e("请求出错：" + throwable.getMessage());

                        try {
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
                                // 连接异常，提示用户检查网络连接并稍后再试
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                // 请求超时，提示用户检查网络连接并稍后再试
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }
}
