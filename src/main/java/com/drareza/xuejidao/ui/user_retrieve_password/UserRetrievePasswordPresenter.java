/*
 * Drives the retrieve-password screen's four server requests: a slider fetch, sending a
 * verification code, and two password-reset calls. Each public method follows one sequence: show
 * the view's loading indicator, stop with a short toast if the device reports no connection,
 * otherwise issue the Retrofit call through the shared scheduler transformer and the base
 * presenter's bindToLife(), then hide loading and pass the result to the matching view callback.
 * On failure, each request hides loading and logs the message. It shows a long toast only for
 * connection or timeout exceptions; any other error is only logged.
 */
package com.drareza.xuejidao.ui.user_retrieve_password;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.common.SliderBean;
import com.drareza.xuejidao.model.student.RetrievePasswordBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserRetrievePasswordPresenter extends BasePresenter<UserRetrievePasswordContract.View> implements UserRetrievePasswordContract.Presenter {

    /**
     * Hands the view to BasePresenter, from which the inherited mView used by every request method
     * below comes.
     */
    public UserRetrievePasswordPresenter(UserRetrievePasswordContract.View view) {
        super(view);
    }

    @Override
    public void slider() {
        // Loading is shown before the connectivity check, so the early-return branch must hide it
        // again to keep every show paired with a hide.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The two Consumers below are the success and error paths of one request, and both begin
        // by hiding the loading indicator.
        RetrofitHelper.getInstance().getServer()
                .slider()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<SliderBean>>() {
                    @Override
                    public void accept(BaseBean<SliderBean> bookListBean) throws Exception {
                        mView.hideLoading();
                        // Only the unwrapped payload from getData(), not the BaseBean envelope,
                        // reaches the view.
                        mView.slider(bookListBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // Only these exception types produce a message for the user; a
                            // Throwable of any other type falls through both branches and is only
                            // logged above.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("请求错误：" + exception.getMessage());

                        }
                    }
                });
    }

    /**
     * 发送验证码
     */
    @Override
    public void sendStudentCode(String requestBody) {
        mView.showLoading();
        // The caller's string is sent unchanged as a JSON body. It is built before the network
        // check, so when offline it is created and then dropped unused.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .sendStudentCode(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean bookListBean) throws Exception {
                        mView.hideLoading();
                        // The whole BaseEmptyBean is forwarded here, not a getData() payload as in
                        // slider.
                        mView.sendStudentCode(bookListBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        // Only this request reports failure to the view through a dedicated
                        // callback, and it runs before any toast. The offline early return above
                        // does not call it, so the view hears of that case only through
                        // hideLoading.
                        mView.sendStudentCodeError();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("请求错误：" + exception.getMessage());

                        }
                    }
                });
    }

    @Override
    public void forgetPassword(String requestBody) {
        mView.showLoading();
        // Same body handling as sendStudentCode: the JSON string is wrapped unchanged, and it is
        // created even when the connectivity check then returns early.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .forgetPassword(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<RetrievePasswordBean>>() {
                    @Override
                    public void accept(BaseBean<RetrievePasswordBean> bookListBean) throws Exception {
                        mView.hideLoading();
                        // Success forwards the unwrapped RetrievePasswordBean payload, as slider
                        // does with its data.
                        mView.forgetPassword(bookListBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("请求错误：" + exception.getMessage());

                        }
                    }
                });
    }

    @Override
    public void forgetPasswordMultiple(String requestBody) {
        mView.showLoading();
        // Built from the caller's JSON string exactly as in the other reset request, before the
        // connectivity check.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestBody);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .forgetPasswordMultiple(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean bookListBean) throws Exception {
                        mView.hideLoading();
                        // Like sendStudentCode, this forwards the whole BaseEmptyBean rather than
                        // an unwrapped payload.
                        mView.forgetPasswordMultiple(bookListBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // This request has no error callback on the view, so failure shows only as
                        // the hidden loading indicator and, for connection or timeout errors, the
                        // toast below.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("请求错误：" + exception.getMessage());

                        }
                    }
                });
    }


}
