/*
 * Fetches data for the main screen from the server and hands each result to the MainContract view.
 * Every public method takes the same path: check connectivity with NetworkUtils, build a Retrofit
 * call through the RetrofitHelper singleton, apply the RxSchedulers transformer, bind the stream
 * with bindToLife() from BasePresenter, then subscribe. The success consumer forwards getData() to
 * the matching view method. The error consumer logs the failure and turns connection and timeout
 * failures into toasts. Request ids are read from values stored under SPStaticUtils keys, so those
 * values must be saved before these methods run.
 */
package com.drareza.xuejidao.ui.main;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.common.CredentialsBean;
import com.drareza.xuejidao.model.school.AgencyAppInfoBean;
import com.drareza.xuejidao.model.school.ConfigBean;
import com.drareza.xuejidao.model.school.FooterBean;
import com.drareza.xuejidao.model.student.StudentDetailsBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * Holds no state of its own. Each method uses mView and starts a fresh request, so calling a
 * method twice sends two requests and the view can receive two callbacks.
 */
public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {


    /**
     * The view is handed to BasePresenter. mView, used throughout this class, is not declared
     * here, so it comes from that base class.
     */
    public MainPresenter(MainContract.View view) {
        super(view);
    }


    /**
     * Unlike the other methods, this one never shows or hides the loading indicator. When offline
     * it shows the long toast instead of the short one and returns without sending a request. The
     * request uses the id stored under "studentAgencyId".
     */
    @Override
    public void agencyIdConfig() {
        //判断网络
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
            return;
        }

        // The order of the chain matters: the RxSchedulers transformer is applied first, then
        // as(bindToLife()) converts the stream. The consumers below are therefore attached to the
        // bound stream, not to the raw call.
        RetrofitHelper.getInstance().getServer().agencyIdConfig(SPStaticUtils.getString("studentAgencyId")).compose(RxSchedulers.applySchedulers())
                .as(bindToLife()).subscribe(new Consumer<BaseBean<ConfigBean>>() {
                    @Override
                    public void accept(BaseBean<ConfigBean> baseBean) throws Exception {
                        // Only the data part of the BaseBean wrapper is passed on; nothing else in
                        // the wrapper is read here.
                        mView.agencyIdConfig(baseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every error is logged first. An error that matches neither branch below,
                        // such as an HTTP error response, reaches only the log and shows the user
                        // no toast.
                        LogUtils.e("请求出错："+throwable.getMessage());
                        try {
                            //连接异常
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } //超时异常
                            else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            // This runs only if showing one of the toasts above throws; that
                            // exception's message is shown in a short toast.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * The loading indicator is shown before the connectivity check, so every exit path must hide
     * it: the offline branch, the success consumer and the error consumer each do. This request
     * uses the id stored under "agencyId", not "studentAgencyId".
     */
    @Override
    public void agencyAppInfo() {
        //显示加载框
        mView.showLoading();

        //判断网络
        if (!NetworkUtils.isConnected()) {
            // No request is sent on this path, so no callback will dismiss the indicator; it has
            // to be hidden here before returning.
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer().agencyAppInfo(SPStaticUtils.getString("agencyId")).compose(RxSchedulers.applySchedulers())
                .as(bindToLife()).subscribe(new Consumer<BaseBean<AgencyAppInfoBean>>() {
                    @Override
                    public void accept(BaseBean<AgencyAppInfoBean> baseBean) throws Exception {
                        // hideLoading runs before the data is delivered, so the indicator is
                        // already dismissed when the view's agencyAppInfo callback runs.
                        mView.hideLoading();
                        mView.agencyAppInfo(baseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //隐藏加载框
                        mView.hideLoading();
                        LogUtils.e("请求出错："+throwable.getMessage());
                        try {
                            //连接异常
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            }
                            //超时异常
                            else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }


    /**
     * Follows the same show, check, request, hide sequence as agencyAppInfo. This request takes no
     * stored id, so it does not depend on anything saved in SPStaticUtils.
     */
    @Override
    public void credentials() {
        //显示加载框
        mView.showLoading();

        //判断网络
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer().credentials().compose(RxSchedulers.applySchedulers()).as(bindToLife())
                .subscribe(new Consumer<BaseBean<CredentialsBean>>() {
                    @Override
                    public void accept(BaseBean<CredentialsBean> baseBean) throws Exception {
                        mView.hideLoading();
                        mView.credentials(baseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //隐藏加载框
                        mView.hideLoading();
                        LogUtils.e("请求出错："+throwable.getMessage());
                        try {
                            //连接异常
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } //超时异常
                            else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void domains() {
        //显示加载框
        mView.showLoading();

        //判断网络
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Passes the fixed string "H5" as its only argument and delivers a List<String> to the
        // view.
        RetrofitHelper.getInstance().getServer().domains("H5").compose(RxSchedulers.applySchedulers()).as(bindToLife())
                .subscribe(new Consumer<BaseBean<List<String>>>() {
                    @Override
                    public void accept(BaseBean<List<String>> baseBean) throws Exception {
                        mView.hideLoading();
                        mView.domains(baseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //隐藏加载框
                        mView.hideLoading();
                        LogUtils.e("请求出错："+throwable.getMessage());
                        try {
                            //连接异常
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            }
                            //超时异常
                            else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the value stored under "studentAgencyId" together with the fixed string "H5". Unlike
     * the other methods, its error path also calls a dedicated view callback.
     */
    @Override
    public void footerDefault() {
        //显示加载框
        mView.showLoading();

        //判断网络
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer().footerDefault(SPStaticUtils.getString("studentAgencyId"),"H5")
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife()).subscribe(new Consumer<BaseBean<FooterBean>>() {
                    @Override
                    public void accept(BaseBean<FooterBean> baseBean) throws Exception {
                        mView.hideLoading();
                        mView.footerDefault(baseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // footerError runs before hideLoading and before the error type is
                        // checked, so the view hears of every request failure here, including ones
                        // that show no toast. The offline early return above does not call it.
                        mView.footerError();
                        //隐藏加载框
                        mView.hideLoading();
                        LogUtils.e("请求出错："+throwable.getMessage());
                        try {
                            //连接异常
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            }
                            //超时异常
                            else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Uses the id stored under "studentId". It otherwise follows the same show, check, request,
     * hide sequence as agencyAppInfo, with the same toasts for offline, connection and timeout
     * cases.
     */
    @Override
    public void studentDetail() {
        //显示加载框
        mView.showLoading();

        //判断网络
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer().studentDetail(SPStaticUtils.getString("studentId")).compose(RxSchedulers.applySchedulers())
                .as(bindToLife()).subscribe(new Consumer<BaseBean<StudentDetailsBean>>() {
                            @Override
                            public void accept(BaseBean<StudentDetailsBean> baseBean) throws Exception {
                                mView.hideLoading();
                                mView.studentDetail(baseBean.getData());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                //隐藏加载框
                                mView.hideLoading();
                                LogUtils.e("请求出错："+throwable.getMessage());
                                try {
                                    //连接异常
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                        BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                    }
                                    //超时异常
                                    else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                        BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                    }
                                } catch (Exception e) {
                                    BaseUtils.showToast("请求错误：" + e.getMessage());
                                }
                            }
                        });
    }
}
