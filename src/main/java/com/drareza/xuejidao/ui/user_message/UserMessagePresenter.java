/*
 * Runs the three message requests through one shared pattern. Each shows the loading indicator,
 * then stops with a toast if the device has no network. Otherwise it calls the Retrofit server
 * interface, composes the shared schedulers and the lifecycle binding, and passes the result to
 * the view. Every path hides the loading indicator again, whether the method returns early,
 * succeeds or fails. On error it logs the message and shows a long toast only for connection and
 * timeout failures. The list request sends a JSON body, while details and read-mark pass the
 * message log id directly.
 */
package com.drareza.xuejidao.ui.user_message;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.student.PushRecordsBean;
import com.drareza.xuejidao.model.student.PushRecordsDetailsBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserMessagePresenter extends BasePresenter<UserMessageContract.View> implements UserMessageContract.Presenter {

    public UserMessagePresenter(UserMessageContract.View view) {
        super(view);
    }

    @Override
    public void pushRecords(String jsonParams) {
        mView.showLoading();
        // Wraps the caller's JSON string unchanged as an application/json UTF-8 body. It is built
        // before the connectivity check, so it is created even when the method returns early.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams);
        // showLoading has already run, so this early exit must call hideLoading or the indicator
        // would stay on screen.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // The view is called from the Consumers below, so they run on whichever thread
        // RxSchedulers.applySchedulers chooses for observation.
        RetrofitHelper.getInstance().getServer().pushRecords(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<PushRecordsBean>>() {
                    @Override
                    public void accept(BaseBean<PushRecordsBean> bean) {
                        mView.hideLoading();
                        // Passes on only the data field of the BaseBean wrapper; the wrapper's
                        // other fields are not checked here.
                        mView.pushRecords(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // Only connection failures and timeouts get a user message; any other error is only logged. The catch turns
                            // a failure while showing the toast into a short toast with that
                            // failure's message.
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
    public void recordMessageRead(String messageLogId) {
        mView.showLoading();

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer().recordMessageRead(messageLogId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean bean) {
                        mView.hideLoading();
                        // The empty response bean is passed on unchanged; the details screen's
                        // callback does nothing with it.
                        mView.recordMessageRead(bean);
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

    @Override
    public void pushRecordsDetails(String messageLogId) {
        mView.showLoading();

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer().pushRecordsDetails(messageLogId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<PushRecordsDetailsBean>>() {
                    @Override
                    public void accept(BaseBean<PushRecordsDetailsBean> bean) {
                        mView.hideLoading();
                        // The details screen's callback then calls recordMessageRead, so a
                        // successful load shows and hides the loading indicator a second time.
                        mView.pushRecordsDetails(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // Same error mapping as pushRecords: connection errors and timeouts
                            // each get their own long toast, and anything else is only logged.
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
