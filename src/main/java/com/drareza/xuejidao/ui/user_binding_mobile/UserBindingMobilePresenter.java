/*
 * Runs the binding screen's network requests and hands the results to the view. Each method shows
 * loading, then stops early with a toast when the device is offline. Otherwise it subscribes to a
 * server call passed through the shared schedulers and bindToLife(). Success hides loading and
 * forwards the data to the matching view method. Failure hides loading, logs the message and shows
 * a long toast only for connection or timeout errors. Only the code request also reports failure
 * to the view, so the view can close the captcha and fetch new images.
 */
package com.drareza.xuejidao.ui.user_binding_mobile;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.common.SliderBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserBindingMobilePresenter extends BasePresenter<UserBindingMobileContract.View> implements UserBindingMobileContract.Presenter {

    public UserBindingMobilePresenter(UserBindingMobileContract.View view) {
        super(view);
    }

    @Override
    public void slider() {
        // Loading is shown before the connectivity check, so the offline branch must hide it again
        // before returning.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance()
                .getServer()
                .slider()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<SliderBean>>() {
                    @Override
                    public void accept(BaseBean<SliderBean> mBaseBean) {
                        mView.hideLoading();
                        // The data inside the response wrapper, not the wrapper itself, is passed
                        // to the view's slider(SliderBean), which decodes the images from it.
                        mView.slider(mBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        //打印日志
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //提示错误信息并处理异常
                        try {
                            // ConnectException and NetworkErrorException get the connection
                            // message, and TimeoutException and SocketTimeoutException get the
                            // timeout message. Any other error is only logged, and the user sees
                            // nothing.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            // If showing the toast itself throws, that exception's message is
                            // shown in a short toast instead.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void sendStudentCode(String json) {
        mView.showLoading();
        // The encrypted JSON from the view is sent as the raw request body with a UTF-8 JSON media
        // type. It is built before the connectivity check and is simply dropped when the device is
        // offline.
        RequestBody body =
                RequestBody.create(MediaType.parse
                        ("application/json; charset=utf-8"), json);

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance()
                .getServer()
                .sendStudentCode(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean mBaseBean) {
                        mView.hideLoading();

                        // Forwarding the response lets the view show the success toast, start the
                        // countdown and fetch new captcha images.
                        mView.sendStudentCode(mBaseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        // The view is told before the error toasts, so the captcha closes and a
                        // new one is requested whatever the error type.
                        mView.sendStudentCodeError();

                        //打印日志
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //提示错误信息并处理异常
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

    @Override
    public void bindMobile(String json) {
        mView.showLoading();
        // Same body handling as sendStudentCode; here the ciphertext holds the number and the
        // code.
        RequestBody body =
                RequestBody.create(MediaType.parse
                        ("application/json; charset=utf-8"), json);

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance()
                .getServer()
                .bindMobile(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean mBaseBean) {
                        mView.hideLoading();

                        // On success the view opens the success screen; it does not read the
                        // response bean.
                        mView.bindMobile(mBaseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Unlike sendStudentCode, failure is not reported to the view; the user
                        // sees only the toast, and only for a connection or timeout error.
                        mView.hideLoading();
                        //打印日志
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //提示错误信息并处理异常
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

    @Override
    public void faceAuthenticationVerifyToken() {
        // Takes no request body; the string data in the server's reply is what reaches the view.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance()
                .getServer()
                .faceAuthenticationVerifyToken()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> mBaseBean) {
                        mView.hideLoading();
                        mView.faceAuthenticationVerifyToken(mBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Only hides loading and reports by toast; the view is not told of the
                        // failure.
                        mView.hideLoading();
                        //打印日志
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //提示错误信息并处理异常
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
