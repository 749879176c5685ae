/*
 * Sends five exam-related requests through the shared Retrofit server and hands each decoded
 * payload back to the view. Every method first checks NetworkUtils.isConnected(); when offline it
 * shows a network-settings toast instead of calling the server. Online calls pass through
 * RxSchedulers.applySchedulers() and this.bindToLife() before subscribing, and the view is told
 * about the result only inside the success callback. Four methods bracket the request with
 * showLoading and hideLoading on every path, while doExamPaper touches neither. All five error
 * callbacks follow the same steps: log the message, then toast only for connection or timeout
 * failures.
 */
package com.drareza.xuejidao.ui.user_exam;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.student.StudentStartBean;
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
 * Holds no state of its own; mView, used in every method, is inherited from BasePresenter and set
 * through the constructor.
 */
public class UserExamPresenter extends BasePresenter<UserExamContract.View> implements UserExamContract.Presenter {

    public UserExamPresenter(UserExamContract.View view) {
        super(view);
    }

    @Override
    public void studentExamVerify(String parms) {
        // Loading is shown before the connectivity check, so every branch that follows (success,
        // error and offline) must call hideLoading to clear it.
        mView.showLoading();
        // The caller supplies ready-made JSON text, which is wrapped unchanged as a UTF-8 JSON
        // body; this is built even when the device turns out to be offline.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), parms);
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().studentExamVerify(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(this.bindToLife())
                    .subscribe(new Consumer<BaseBean<Boolean>>() {
                        @Override
                        public void accept(BaseBean<Boolean> baseBean) throws Exception {
                            mView.hideLoading();
                            // Only the data field of the BaseBean envelope reaches the view; any
                            // other envelope fields are dropped here.
                            mView.studentExamVerify(baseBean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Loading is hidden before any toast, so the indicator is cleared even
                            // if showing the message fails.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                // Only these four exception types produce a toast; any other
                                // throwable is just logged, and the user sees only the loading
                                // indicator disappear.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception e) {
                                // This catch covers exceptions thrown by the toast calls
                                // themselves and reports them with a short toast.
                                BaseUtils.showToast("请求错误：" + e.getMessage());
                            }
                        }
                    });
        } else {
            mView.hideLoading();
            // Offline path: no request is made, so loading is cleared here and the view callback
            // is never invoked.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    @Override
    public void studentStart(String examId) {
        mView.showLoading();
        if (NetworkUtils.isConnected()) {
            // The exam id is sent as a plain argument rather than a JSON request body.
            RetrofitHelper.getInstance().getServer().studentStart(examId)
                    .compose(RxSchedulers.applySchedulers())
                    .as(this.bindToLife())
                    .subscribe(new Consumer<BaseBean<StudentStartBean>>() {
                        @Override
                        public void accept(BaseBean<StudentStartBean> baseBean) throws Exception {
                            mView.hideLoading();
                            // The view receives only the StudentStartBean payload unwrapped from
                            // BaseBean.
                            mView.studentStart(baseBean.getData());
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
    public void doExamPaper(String parms) {
        // This method shows no loading indicator, so neither callback nor the offline branch calls
        // hideLoading.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), parms);
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().doExamPaper(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(this.bindToLife())
                    .subscribe(new Consumer<BaseEmptyBean>() {
                        @Override
                        public void accept(BaseEmptyBean baseBean) throws Exception {
                            // The whole BaseEmptyBean is handed over, leaving the view to inspect
                            // the response itself.
                            mView.doExamPaper(baseBean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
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
            // Offline here only toasts; there is no indicator to clear.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    @Override
    public void studentSubmit(String parms) {
        mView.showLoading();
        // Same UTF-8 JSON wrapping as studentExamVerify; the string must already be serialized by
        // the caller.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), parms);
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().studentSubmit(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(this.bindToLife())
                    .subscribe(new Consumer<BaseEmptyBean>() {
                        @Override
                        public void accept(BaseEmptyBean baseBean) throws Exception {
                            mView.hideLoading();
                            // The view gets the full empty-body response, again after loading is
                            // cleared.
                            mView.studentSubmit(baseBean);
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
    public void examVerifyToken(String parms) {
        mView.showLoading();
        if (NetworkUtils.isConnected()) {
            // The token string goes straight to the server call with no request body wrapping.
            RetrofitHelper.getInstance().getServer().examVerifyToken(parms)
                    .compose(RxSchedulers.applySchedulers())
                    .as(this.bindToLife())
                    .subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(BaseBean<String> baseBean) throws Exception {
                            mView.hideLoading();
                            // The view receives the String data unwrapped from the BaseBean
                            // envelope.
                            mView.examVerifyToken(baseBean.getData());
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
}
