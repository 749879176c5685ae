/*
 * Sends seven certification requests to the server and passes each reply to the view. Every public
 * method follows the same order: show the loading indicator, possibly wrap the string as a JSON
 * request body, stop with a toast if the device reports no connection, then subscribe to the
 * server call through the shared scheduler transformer and the base class's bindToLife converter.
 * On success the loading indicator is hidden and the result is forwarded. On failure it is hidden,
 * the error is logged and a toast may appear, but the view's result method is not called. The view
 * inherited as mView is the only state the methods share.
 */
package com.drareza.xuejidao.ui.user_certification;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.student.StudentVerifyResultBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserCertificationSuccessPresenter extends BasePresenter<UserCertificationSuccessContract.View> implements UserCertificationSuccessContract.Presenter {
    /**
     * Each request method calls mView.showLoading() first, so a presenter whose mView is null
     * fails on its first request.
     */
    public UserCertificationSuccessPresenter(UserCertificationSuccessContract.View mView) {
        super(mView);
    }

    /**
     * Posts requestParams unchanged as a JSON body. The string is neither parsed nor checked here,
     * so whatever text arrives is sent as it is.
     */
    @Override
    public void nameAuthenticationPostProcessing(String requestParams) {
        // Loading is shown before the connectivity check, so the offline branch has to hide it
        // again before returning; without that call the indicator would stay up.
        mView.showLoading();
        // The body is built before the check, so when the device is offline it is created and then
        // dropped unused.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestParams);
        // This check is local to the device. Whether the server can be reached is not tested here,
        // so connection failures still arrive at the error consumer.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The server call is composed with the shared scheduler transformer and converted by
        // bindToLife, then subscribed with separate success and error consumers.
        RetrofitHelper.getInstance()
                .getServer().nameAuthenticationPostProcessing(body)
                .compose(RxSchedulers.applySchedulers())
                .as(super.<BaseEmptyBean>bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseBean) {
                        // hideLoading runs before the view callback, so the indicator is already
                        // gone whatever the callback does.
                        mView.hideLoading();
                        // The whole BaseEmptyBean is forwarded, not a getData() value.
                        mView.nameAuthenticationPostProcessing(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The view's nameAuthenticationPostProcessing is not called on failure, so
                        // the view learns of it only through the hidden loading indicator and a
                        // possible toast.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // The try guards the toast calls themselves. An exception thrown while
                        // showing one becomes a short toast carrying its message instead of
                        // leaving the consumer.
                        try {
                            // Only connection failures and timeouts get a toast. Any other
                            // throwable is only logged, including an HTTP error status.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                // For example, a ConnectException lands in this branch, while a
                                // SocketTimeoutException fails this test and is matched by the
                                // else-if below.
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
     * The same steps as nameAuthenticationPostProcessing, differing only in the server endpoint
     * and in the view callback it reaches.
     */
    @Override
    public void nameAuthenticationPostProcessingH5(String requestParams) {
        mView.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestParams);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer().nameAuthenticationPostProcessingH5(body)
                .compose(RxSchedulers.applySchedulers())
                .as(super.<BaseEmptyBean>bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseBean) {
                        mView.hideLoading();
                        mView.nameAuthenticationPostProcessingH5(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failure here never reaches the H5 callback. It only hides loading,
                        // logs, and for the two handled families shows a toast.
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
     * Passes the string straight to the server call without wrapping it in a RequestBody, unlike
     * the methods that post JSON.
     */
    @Override
    public void verifyResult(String encryptedUserInfo) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            // A short toast is used in the offline branch, as in the two name-authentication
            // methods.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer().verifyResult(encryptedUserInfo)
                .compose(RxSchedulers.applySchedulers())
                .as(super.<BaseBean<StudentVerifyResultBean>>bindToLife())
                .subscribe(new Consumer<BaseBean<StudentVerifyResultBean>>() {
                    @Override
                    public void accept(BaseBean<StudentVerifyResultBean> baseBean) {
                        mView.hideLoading();
                        // Only getData() is forwarded; the wrapper itself is not passed to the
                        // view.
                        mView.verifyResult(baseBean.getData());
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

    /**
     * The contract names this parameter path, but the value goes unchanged into the single
     * argument of the server call; no file is read here.
     */
    @Override
    public void uploadFacePicture(String encryptedUserInfo) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer().uploadFacePicture(encryptedUserInfo)
                .compose(RxSchedulers.applySchedulers())
                .as(super.<BaseBean<String>>bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> baseBean) {
                        mView.hideLoading();
                        // The String data of the reply is forwarded as the view's only input.
                        mView.uploadFacePicture(baseBean.getData());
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

    /**
     * Posts the string as a JSON body and expects a reply wrapping a Boolean.
     */
    @Override
    public void studentExamVerify(String encryptedUserInfo) {
        mView.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encryptedUserInfo);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer().studentExamVerify(body)
                .compose(RxSchedulers.applySchedulers())
                .as(super.<BaseBean<Boolean>>bindToLife())
                .subscribe(new Consumer<BaseBean<Boolean>>() {
                    @Override
                    public void accept(BaseBean<Boolean> baseBean) {
                        mView.hideLoading();
                        // The boxed Boolean goes to a callback whose parameter is also Boolean, so
                        // no unboxing happens in this presenter.
                        mView.studentExamVerify(baseBean.getData());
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

    /**
     * Same JSON-posting sequence as studentExamVerify, with the reply's Boolean sent to
     * goodsSupervise.
     */
    @Override
    public void goodsSupervise(String encryptedUserInfo) {
        mView.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encryptedUserInfo);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            // Unlike the first five methods, the offline branch here shows the long
            // server-unreachable message instead of the short network-settings toast.
            BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer().goodsSupervise(body)
                .compose(RxSchedulers.applySchedulers())
                .as(super.<BaseBean<Boolean>>bindToLife())
                .subscribe(new Consumer<BaseBean<Boolean>>() {
                    @Override
                    public void accept(BaseBean<Boolean> baseBean) {
                        mView.hideLoading();
                        // The Boolean is forwarded boxed, exactly as received from getData().
                        mView.goodsSupervise(baseBean.getData());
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

    /**
     * Same JSON-posting sequence as goodsSupervise, differing only in the endpoint and the view
     * callback.
     */
    @Override
    public void studySupervise(String encryptedUserInfo) {
        mView.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), encryptedUserInfo);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            // The offline branch uses the long server-unreachable message, matching goodsSupervise
            // rather than the first five methods.
            BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer().studySupervise(body)
                .compose(RxSchedulers.applySchedulers())
                .as(super.<BaseBean<Boolean>>bindToLife())
                .subscribe(new Consumer<BaseBean<Boolean>>() {
                    @Override
                    public void accept(BaseBean<Boolean> baseBean) {
                        mView.hideLoading();
                        // The view receives only the Boolean data of the reply.
                        mView.studySupervise(baseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failure skips studySupervise on the view; loading is hidden first so
                        // the indicator never outlives the request.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            // Reached only if showing one of the toasts above throws; the message
                            // of that exception is shown, not the message of the request's
                            // throwable.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }

                    }
                });
    }


}
