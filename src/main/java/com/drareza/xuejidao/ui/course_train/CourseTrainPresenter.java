/*
 * Sends five JSON requests for the training screen and hands each server reply back to the view.
 * Every public method builds the body from the caller's string, returns early with a toast when
 * the device is offline, then runs the Retrofit call through RxSchedulers.applySchedulers() and
 * bindToLife() before subscribing. Success goes to the view method with the same name. Failures
 * are logged, and connection or timeout errors also get a long toast. Only queryTrain and
 * submitTrainRecord drive the loading indicator, so the other three run without any visible
 * progress.
 */
package com.drareza.xuejidao.ui.course_train;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.material.QueryTrainBean;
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
 * Holds no state of its own; every call reads mView and the Retrofit server afresh, so the methods
 * can be called in any order and more than once.
 */
public class CourseTrainPresenter extends BasePresenter<CourseTrainContract.View> implements CourseTrainContract.Presenter {

    /**
     * The view handed in here is what the callbacks below reach through mView.
     */
    public CourseTrainPresenter(CourseTrainContract.View view) {
        super(view);
    }

    @Override
    public void queryTrain(String info) {
        // Loading is shown before the connectivity check, so every exit path after this line must
        // call hideLoading or the indicator stays on screen.
        mView.showLoading();

        // The caller's string is sent as-is with a JSON media type; nothing here checks that it is
        // valid JSON.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, info);

        // Because the offline exit comes after showLoading, it has to hide the indicator itself
        // before showing the short toast.
        if(!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");

            return;
        }

        // The chain yields one BaseBean reply; exactly one of the two consumers below runs for it.
        RetrofitHelper.getInstance().getServer()
                .queryTrain(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<QueryTrainBean>>() {
                    @Override
                    public void accept(BaseBean<QueryTrainBean> queryTrainBaseBean) {
                        mView.hideLoading();

                        // Only the payload from getData() reaches the view, so any status or
                        // message in the wrapper is dropped here.
                        mView.queryTrain(queryTrainBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Hiding comes first so the indicator clears for every error, including
                        // ones that match neither branch below.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // A ConnectException or NetworkErrorException gets the long
                            // connection-failure toast. Any other error type that is not a timeout
                            // falls through both checks and is only logged, with no message to the
                            // user.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");

                                return;
                            }
                            // TimeoutException and SocketTimeoutException share one timeout toast;
                            // a ConnectException never reaches this check because the branch above
                            // returns first.
                            if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");

                                return;
                            }
                        } catch (Exception e) {
                            // Runs only if the checks or toasts above throw; it shows that
                            // exception's message, not the one from the request.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Same request flow as queryTrain, but with no loading indicator, so neither the offline path
     * nor the callbacks call hideLoading.
     */
    @Override
    public void studyTrainRecord(String info) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, info);

        // Offline here only shows the short toast; the view is not called, so it gets no signal
        // that the record was not sent.
        if(!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");

            return;
        }

        RetrofitHelper.getInstance().getServer()
                .studyTrainRecord(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean queryTrainBean) {
                        // The whole BaseEmptyBean is passed on unchanged; this presenter leaves
                        // all judging of the reply to the view.
                        mView.studyTrainRecord(queryTrainBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Unlike queryTrain, there is no indicator to hide, so the error path
                        // starts with logging.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");

                                return;
                            }
                            if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");

                                return;
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Mirrors queryTrain's loading handling, but sends the body to submitTrainRecord and expects
     * an empty-bodied reply.
     */
    @Override
    public void submitTrainRecord(String info) {
        mView.showLoading();

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, info);

        // hideLoading is needed on this exit because showLoading already ran above.
        if(!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");

            return;
        }

        RetrofitHelper.getInstance().getServer()
                .submitTrainRecord(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean queryTrainBaseBean) {
                        mView.hideLoading();

                        // The indicator is hidden before the view callback, so the view can react
                        // to the reply on a screen that is no longer loading.
                        mView.submitTrainRecord(queryTrainBaseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Clears the indicator first, matching the success path, so both outcomes
                        // leave the screen idle.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");

                                return;
                            }
                            if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");

                                return;
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs silently like studyTrainRecord: no indicator, and the reply goes straight to the view.
     */
    @Override
    public void refreshRecordCache(String info) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, info);

        if(!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");

            return;
        }

        RetrofitHelper.getInstance().getServer()
                .refreshRecordCache(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean queryTrainBean) {
                        // Called only on success; on error the view hears nothing and only the log
                        // and any toast remain.
                        mView.refreshRecordCache(queryTrainBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");

                                return;
                            }
                            if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");

                                return;
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Last of the silent calls; same body, offline check and error handling as studyTrainRecord,
     * sent to the server's endStudyRecord.
     */
    @Override
    public void endStudyRecord(String info) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, info);

        if(!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");

            return;
        }

        RetrofitHelper.getInstance().getServer()
                .endStudyRecord(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean queryTrainBean) {
                        // The view's endStudyRecord receives the raw BaseEmptyBean, as with the
                        // other empty replies.
                        mView.endStudyRecord(queryTrainBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // Same error classification as in every method above: connection
                            // failures and timeouts get long toasts, and other errors are only
                            // logged.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");

                                return;
                            }
                            if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");

                                return;
                            }
                        } catch (Exception e) {
                            // Reached only if the handling above throws, not for ordinary request
                            // errors.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }
}
