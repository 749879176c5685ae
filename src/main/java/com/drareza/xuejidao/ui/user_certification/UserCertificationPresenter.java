/*
 * Issues the certification-related network calls for the view through RetrofitHelper's server
 * interface and hands each result to the matching view callback. Every method first checks
 * connectivity and returns with a short toast when offline, so no request is built into a
 * subscription. Each request is composed with RxSchedulers.applySchedulers() and bound with
 * bindToLife() before subscribing. The access-token, personal-info and post-processing calls show
 * the loading indicator first and hide it on every exit path; the balance call never shows it. All
 * four error handlers log the throwable and map connection and timeout failures to long toasts.
 */
package com.drareza.xuejidao.ui.user_certification;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.student.PersonalInfoBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserCertificationPresenter extends BasePresenter<UserCertificationContract.View> implements UserCertificationContract.Presenter{

    /**
     * Hands the view to BasePresenter; the methods below reach it through mView.
     */
    public UserCertificationPresenter(UserCertificationContract.View view) {
        super(view);
    }

    @Override
    public void nameAuthenticationBalance() {
        // This method never calls showLoading, so the offline branch has nothing to hide and
        // returns right after the toast.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().nameAuthenticationBalance()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        new Consumer<BaseBean<String>>() {
                            @Override
                            public void accept(BaseBean<String> baseBean) {
                                // Only the unwrapped data string is forwarded, and the view parses
                                // it as an integer.
                                mView.nameAuthenticationBalance(baseBean.getData());
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Error handling runs in three steps: the message is logged first,
                                // then the throwable's class is checked. ConnectException or
                                // NetworkErrorException gives the cannot-reach-server long toast,
                                // while TimeoutException or SocketTimeoutException gives the
                                // timeout long toast. Any other throwable type is only logged.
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
    public void accessToken() {
        // Loading is shown before the connectivity check, so the offline branch below must hide it
        // before returning.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().accessToken()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        new Consumer<BaseBean<String>>() {
                            @Override
                            public void accept(BaseBean<String> baseBean) {
                                // Loading is hidden before the view callback runs, so the callback
                                // sees the indicator already closed.
                                mView.hideLoading();
                                // Unlike the other calls, this one passes the whole BaseBean
                                // wrapper, not just getData().
                                mView.accessToken(baseBean);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // The failure path also hides loading first, so the indicator
                                // closes whether the request succeeds or fails.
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
    public void personalInfo() {
        // Follows the same showLoading, then check, then hideLoading order as accessToken.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().personalInfo()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        new Consumer<BaseBean<PersonalInfoBean>>() {
                            @Override
                            public void accept(BaseBean<PersonalInfoBean> personalInfoBeanBaseBean) {
                                mView.hideLoading();
                                // Passes only the unwrapped PersonalInfoBean, so the view never
                                // sees the wrapper fields.
                                mView.personalInfo(personalInfoBeanBaseBean.getData());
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

    @Override
    public void nameAuthenticationPostProcessing(String requestJson) {
        mView.showLoading();
        // The caller's JSON string is wrapped unchanged as a UTF-8 "application/json" body and is
        // not validated here. The body is built before the connectivity check, so it is discarded
        // when offline.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().nameAuthenticationPostProcessing(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        new Consumer<BaseEmptyBean>() {
                            @Override
                            public void accept(BaseEmptyBean baseBean) {
                                mView.hideLoading();
                                // The response type here is BaseEmptyBean itself, so the whole
                                // object is forwarded with nothing unwrapped.
                                mView.nameAuthenticationPostProcessing(baseBean);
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
