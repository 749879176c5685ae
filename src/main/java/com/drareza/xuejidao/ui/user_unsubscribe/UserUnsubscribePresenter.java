/*
 * Runs six server requests on behalf of a UserUnsubscribeContract.View and reports each outcome
 * back to that view. Every public method follows the same steps: show the loading indicator, check
 * connectivity, and, if online, call the matching endpoint on the shared RetrofitHelper server.
 * The call is then passed through RxSchedulers.applySchedulers() and bindToLife() and subscribed
 * with a success consumer and an error consumer. The only shared state is the view inherited from
 * BasePresenter. Whichever path a call takes (offline, success or error), the loading indicator is
 * hidden exactly once.
 */
package com.drareza.xuejidao.ui.user_unsubscribe;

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
 * The presenter keeps no fields of its own, so calls can overlap freely; each subscription is tied
 * to the presenter's lifetime through bindToLife().
 */
public class UserUnsubscribePresenter extends BasePresenter<UserUnsubscribeContract.View> implements UserUnsubscribeContract.Presenter {

    /**
     * The view is handed straight to BasePresenter, which exposes it as mView for every method
     * below.
     */
    public UserUnsubscribePresenter(UserUnsubscribeContract.View mView) {
        super(mView);
    }

    @Override
    public void slider() {
        // Loading is shown before the connectivity check, so the offline branch must hide it again
        // before returning or the indicator would stay on screen.
        mView.showLoading();
        // When there is no connection, the request is never built and the view gets no result
        // callback, only the short toast.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        } else {
            // Success unwraps the BaseBean and passes only its data to view.slider, without
            // inspecting any other field of the wrapper.
            RetrofitHelper.getInstance().getServer().slider()
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<SliderBean>>() {
                        @Override
                        public void accept(BaseBean<SliderBean> sliderBean) throws Exception {
                            // The indicator is hidden before the view receives the data, so the
                            // view's callback runs with loading already cleared.
                            mView.hideLoading();
                            mView.slider(sliderBean.getData());

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // This error path hides loading and logs, but does not notify the
                            // view, so the view cannot tell a failed slider request from one still
                            // pending.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                // Only these two connection-level types and the two timeout types
                                // below produce a toast; any other throwable, such as an HTTP
                                // error response, is only logged.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");

                                }
                            } catch (Exception ex) {
                                BaseUtils.showToast("请求错误：" + ex.getMessage());
                            }

                        }
                    });
        }
    }

    @Override
    public void sendStudentCode(String email) {
        mView.showLoading();
        // The body is built before the connectivity check, so it is also created on the offline
        // path, where it goes unused.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), email);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        } else {
            RetrofitHelper.getInstance().getServer().sendStudentCode(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseEmptyBean>() {
                        @Override
                        public void accept(BaseEmptyBean bean) throws Exception {
                            mView.hideLoading();
                            // The whole BaseEmptyBean is forwarded, so any status or message check
                            // on the response is left to the view.
                            mView.sendStudentCode(bean);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            mView.hideLoading();
                            // Of the six methods, this is the only one whose error path also calls
                            // a view error callback, which lets the view reset its code-sending
                            // state after any failure, including ones that show no toast.
                            mView.sendStudentCodeError();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");

                                }
                            } catch (Exception ex) {
                                BaseUtils.showToast("请求错误：" + ex.getMessage());
                            }

                        }
                    });
        }
    }

    @Override
    public void toCancel() {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        } else {
            RetrofitHelper.getInstance().getServer().toCancel()
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(BaseBean<String> bean) throws Exception {
                            mView.hideLoading();
                            // Only getData() reaches the view, so any other field the BaseBean
                            // carries is dropped here.
                            mView.toCancel(bean.getData());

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
                            } catch (Exception ex) {
                                BaseUtils.showToast("请求错误：" + ex.getMessage());
                            }

                        }
                    });
        }
    }

    @Override
    public void cancellationBySms() {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        } else {
            RetrofitHelper.getInstance().getServer().cancellationBySms()
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseEmptyBean>() {
                        @Override
                        public void accept(BaseEmptyBean bean) throws Exception {
                            mView.hideLoading();
                            mView.cancellationBySms(bean);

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
                            } catch (Exception ex) {
                                BaseUtils.showToast("请求错误：" + ex.getMessage());
                            }

                        }
                    });
        }
    }

    @Override
    public void cancellationByPassword(String bodyKV) {
        mView.showLoading();
        // Like sendStudentCode, the body is created before the connectivity check, so an offline
        // call still builds it.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyKV);

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        } else {
            RetrofitHelper.getInstance().getServer().cancellationByPassword(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseEmptyBean>() {
                        @Override
                        public void accept(BaseEmptyBean bean) throws Exception {
                            mView.hideLoading();
                            // The view receives the raw BaseEmptyBean and decides for itself
                            // whether the password cancellation succeeded.
                            mView.cancellationByPassword(bean);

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
                            } catch (Exception ex) {
                                BaseUtils.showToast("请求错误：" + ex.getMessage());
                            }

                        }
                    });
        }
    }

    @Override
    public void checkVerifyCode(String code) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        } else {
            // The same scheduler and lifecycle chain is used here, so the view callback arrives on
            // whatever thread applySchedulers() selects.
            RetrofitHelper.getInstance().getServer().checkVerifyCode(code)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseEmptyBean>() {
                        @Override
                        public void accept(BaseEmptyBean bean) throws Exception {
                            mView.hideLoading();
                            // The verification result is forwarded unchanged; checking whether the
                            // code was accepted is left to the view.
                            mView.checkVerifyCode(bean);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // As in every method except sendStudentCode, a failure here leaves the
                            // view uninformed apart from the hidden indicator and any toast.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");

                                }
                            } catch (Exception ex) {
                                BaseUtils.showToast("请求错误：" + ex.getMessage());
                            }

                        }
                    });
        }
    }
}
