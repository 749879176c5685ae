/*
 * Presenter for a mobile-number screen that runs five network requests: a slider fetch, a student
 * code send, a bind, a rebind and a verify-code check. Each method shows loading, checks
 * connectivity, then calls the matching server method from RetrofitHelper. Each stream goes
 * through RxSchedulers and bindToLife before subscribing. On success it hides loading and hands
 * the response to the view callback of the same name. On failure it hides loading, logs the error
 * and toasts only for connect or timeout errors. The three bind/send methods wrap their string as
 * a JSON body, while checkVerifyCode passes it unchanged.
 */
package com.drareza.xuejidao.ui.user_change_mobile;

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

/**
 * Declares no fields of its own. Every result goes back through the inherited mView, so the view
 * must provide showLoading, hideLoading and one callback per request.
 */
public class UserChangeMobilePresenter extends BasePresenter<UserChangeMobileContract.View> implements UserChangeMobileContract.Presenter {
    public UserChangeMobilePresenter(UserChangeMobileContract.View mView) {
        super(mView);
    }

    @Override
    public void slider() {
        // Loading is shown before the connectivity check, so the success, error and offline paths
        // each call hideLoading to take the indicator down again.
        mView.showLoading();
        // Connectivity is checked once, before subscribing. A request that starts while connected
        // but then fails reaches the error consumer below instead.
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance()
                    .getServer()
                    .slider()
                    .compose(RxSchedulers.<BaseBean<SliderBean>>applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<SliderBean>>() {
                        @Override
                        public void accept(BaseBean<SliderBean> baseBean) {
                            mView.hideLoading();
                            // Only the data payload of the BaseBean wrapper reaches the view;
                            // nothing else in the wrapper is passed on.
                            mView.slider(baseBean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            mView.hideLoading();
                            // Every failure is logged with its message, including the types that
                            // get no toast below.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                // Only connection failures and timeouts produce a long toast. Any
                                // other Throwable is only logged, so the user just sees loading
                                // disappear.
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
        } else {
            // When offline no request is made and no view callback runs; the user gets only a
            // short toast.
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    @Override
    public void sendStudentCode(String data) {
        mView.showLoading();
        // The JSON media type with a UTF-8 charset makes OkHttp encode the string as UTF-8. The
        // caller must pass already-serialized JSON, since the string is sent verbatim.
        MediaType type = MediaType.parse("application/json; charset=utf-8");//"类型,数据"
        // The body is created before the connectivity check. A null data string throws here, after
        // showLoading has run and before any hideLoading.
        RequestBody body = RequestBody.create(type, data);
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance()
                    .getServer()
                    .sendStudentCode(body)
                    .compose(RxSchedulers.<BaseEmptyBean>applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseEmptyBean>() {
                        @Override
                        public void accept(BaseEmptyBean baseBean) {
                            mView.hideLoading();
                            // The view receives the raw BaseEmptyBean and must inspect it itself
                            // to tell whether the server accepted the send.
                            mView.sendStudentCode(baseBean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            mView.hideLoading();
                            // Only this request also notifies the view of failure. That happens
                            // for every Throwable, before and independent of the toast branches
                            // below.
                            mView.sendStudentCodeError();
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
        } else {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    @Override
    public void bindMobile(String data) {
        mView.showLoading();
        MediaType type = MediaType.parse("application/json; charset=utf-8");//"类型,数据"
        // Same JSON wrapping as sendStudentCode: the string goes out unchanged as an
        // application/json body.
        RequestBody body = RequestBody.create(type, data);
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance()
                    .getServer()
                    .bindMobile(body)
                    .compose(RxSchedulers.<BaseEmptyBean>applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseEmptyBean>() {
                        @Override
                        public void accept(BaseEmptyBean baseBean) {
                            mView.hideLoading();
                            // On success the view gets the raw BaseEmptyBean. On failure no
                            // bind-specific view callback is made, only hideLoading and the
                            // possible toast.
                            mView.bindMobile(baseBean);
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
        } else {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    @Override
    public void changeBindMobile(String data) {
        mView.showLoading();
        MediaType type = MediaType.parse("application/json; charset=utf-8");//"类型,数据"
        // The body is built the same way as for bindMobile. Only the server endpoint and the view
        // callback differ.
        RequestBody body = RequestBody.create(type, data);
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance()
                    .getServer()
                    .changeBindMobile(body)
                    .compose(RxSchedulers.<BaseEmptyBean>applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseEmptyBean>() {
                        @Override
                        public void accept(BaseEmptyBean baseBean) {
                            mView.hideLoading();
                            // The view must read the response itself. The error path, like
                            // bindMobile's, gives the view no dedicated failure callback.
                            mView.changeBindMobile(baseBean);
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
        } else {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    @Override
    public void checkVerifyCode(String data) {
        mView.showLoading();
        if (NetworkUtils.isConnected()) {
            // The string goes straight to the server method, with no JSON RequestBody around it.
            // How it is placed in the request depends on that method's declaration.
            RetrofitHelper.getInstance()
                    .getServer()
                    .checkVerifyCode(data)
                    .compose(RxSchedulers.<BaseEmptyBean>applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseEmptyBean>() {
                        @Override
                        public void accept(BaseEmptyBean baseBean) {
                            mView.hideLoading();
                            // The result is forwarded without checking its content. The view
                            // decides whether the code was accepted.
                            mView.checkVerifyCode(baseBean);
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
        } else {
            // The offline branch matches the other four methods: hide loading, short toast, no
            // view callback.
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }
}
