/*
 * Sends the agreement-signing screen's five server requests and passes each result back to the
 * view contract. Every public method follows one shape. It shows loading and stops early with a
 * toast when NetworkUtils reports no connection. Otherwise it calls the matching RetrofitHelper
 * endpoint, applies the shared schedulers and the presenter's lifecycle binding, and hides loading
 * in both the success and the error consumer. Success hands the response to a view callback, while
 * errors are logged and only connection or timeout failures show a message to the user. The
 * presenter keeps no state of its own beyond what BasePresenter holds.
 */
package com.drareza.xuejidao.ui.user_agreement;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.student.AgreementSignDetailsBean;
import com.drareza.xuejidao.model.student.AgreementSignListBean;
import com.drareza.xuejidao.model.student.StudentByOrderNoBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserAgreementPresenter extends BasePresenter<UserAgreementContract.View> implements UserAgreementContract.Presenter {

    public UserAgreementPresenter(UserAgreementContract.View view) {
        super(view);
    }

    @Override
    public void agreementSignList(String json) {
        // Loading is shown before the connectivity check, so the early return below has to hide it
        // again; any new early exit needs the same pairing.
        mView.showLoading();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The caller's JSON string is sent unchanged as a UTF-8 JSON body, and the body is built
        // even when the offline branch then drops it.
        RequestBody body = RequestBody.create(JSON, json);
        // When offline, no request is made and no view callback fires, so the view gets neither
        // data nor an error callback for this call, only the short toast.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // compose applies the project's thread switching and as(bindToLife()) ties the
        // subscription to the presenter's lifecycle binding; the two consumers below receive
        // whatever that chain emits.
        RetrofitHelper.getInstance()
                .getServer()
                .agreementSignList(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<List<AgreementSignListBean>>>() {
                               @Override
                               public void accept(BaseBean<List<AgreementSignListBean>> data) {
                                   // hideLoading runs before the view callback, so the spinner is
                                   // gone before the view handles the data; the list from
                                   // getData() is passed on with no null or empty check here.
                                   mView.hideLoading();
                                   mView.agreementSignList(data.getData());
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Every failure hides loading and writes a log line, but only the
                                // two exception groups below show a toast; any other Throwable
                                // type ends with the log line alone.
                                mView.hideLoading();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                try {
                                    // Connection refusals and NetworkErrorException get the long
                                    // cannot-reach-server message; TimeoutException and
                                    // SocketTimeoutException get the long timeout message.
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                        BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                    } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                        BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                    }
                                } catch (Exception e) {
                                    // Reached only if showing a toast itself throws; the short
                                    // toast then carries that exception's message, not the message
                                    // of the request error.
                                    BaseUtils.showToast("请求错误：" + e.getMessage());
                                }
                            }
                        });
    }

    @Override
    public void agreementSignDetails(String agreementSignId) {
        // Same flow as agreementSignList, but the id goes straight to the endpoint with no JSON
        // body to build.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer()
                .agreementSignDetails(agreementSignId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<AgreementSignDetailsBean>>() {
                               @Override
                               public void accept(BaseBean<AgreementSignDetailsBean> data) {
                                   mView.hideLoading();
                                   mView.agreementSignDetails(data.getData());
                               }
                           },
                        new Consumer<Throwable>() {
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

    /**
     * Fetches the same detail type as agreementSignDetails, looked up by order number instead of
     * by sign id.
     */
    @Override
    public void agreementSignByOrderNo(String orderNo) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer()
                .agreementSignByOrderNo(orderNo)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<AgreementSignDetailsBean>>() {
                               @Override
                               public void accept(BaseBean<AgreementSignDetailsBean> data) {
                                   mView.hideLoading();
                                   // The result goes through the view's agreementSignDetails
                                   // callback, the same one used by agreementSignDetails(String),
                                   // so the view cannot tell which lookup produced the data.
                                   mView.agreementSignDetails(data.getData());
                               }
                           },
                        new Consumer<Throwable>() {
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

    /**
     * Submits the signing as a JSON body built from the caller's string; the endpoint answers with
     * a BaseEmptyBean instead of a wrapped payload.
     */
    @Override
    public void agreementSign(String json) {
        mView.showLoading();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer()
                .agreementSign(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                               @Override
                               public void accept(BaseEmptyBean data) {
                                   mView.hideLoading();
                                   // The whole BaseEmptyBean is handed to the view rather than an
                                   // unwrapped getData() value.
                                   mView.agreementSign(data);
                               }
                           },
                        new Consumer<Throwable>() {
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

    /**
     * Loads the student for an order number and passes the unwrapped StudentByOrderNoBean to the
     * view.
     */
    @Override
    public void studentByOrderNo(String orderNo) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer()
                .studentByOrderNo(orderNo)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<StudentByOrderNoBean>>() {
                               @Override
                               public void accept(BaseBean<StudentByOrderNoBean> data) {
                                   mView.hideLoading();
                                   mView.studentByOrderNo(data.getData());
                               }
                           },
                        new Consumer<Throwable>() {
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
