/*
 * Implements the contract's six requests by calling RetrofitHelper's server interface and handing
 * each response's data to the View callback of the same name. Every method first checks
 * NetworkUtils.isConnected(); when offline it shows a short toast and sends nothing. When online
 * it builds the request, applies the RxSchedulers transformer and bindToLife(), and subscribes
 * with one consumer for success and one for errors. The six error consumers follow the same
 * pattern: log the message, then show a long toast for connection or timeout failures. Only
 * batchContent shows and hides the loading indicator; the other methods leave it untouched.
 */
package com.drareza.xuejidao.ui.course_chapter_practise;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.course.CurrentBatchContentBean;
import com.drareza.xuejidao.model.course.PackageBatchBean;
import com.drareza.xuejidao.model.course.PackageInfoBean;
import com.drareza.xuejidao.model.source_live.LiveDetailBean;
import com.drareza.xuejidao.model.source_live.PlayerTokenBean;
import com.drareza.xuejidao.model.source_live.SignAppBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Keeps no state of its own; every method reaches the view through the inherited mView, and
 * results arrive asynchronously, so callers learn outcomes only through View callbacks.
 */
public class CourseChapterPractisePresenter extends BasePresenter<CourseChapterPractiseContract.View>
        implements CourseChapterPractiseContract.Presenter {

    /**
     * Hands the view to BasePresenter, which supplies the mView used by every consumer below.
     */
    public CourseChapterPractisePresenter(CourseChapterPractiseContract.View view) {
        super(view);
    }

    /**
     * Sends params unchanged as the batch content query. showLoading runs before the connectivity
     * test, so every exit must call hideLoading: the success and error consumers do so first, and
     * the offline branch does so before its toast.
     */
    @Override
    public void batchContent(Map<String, String> params) {
        //展示加载提示
        mView.showLoading();
        //判断网络——有网络继续加载，无网络提示
        if (NetworkUtils.isConnected()) {
            //网络请求
            RetrofitHelper.getInstance()
                    .getServer()
                    .batchContent(params)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<CurrentBatchContentBean>>() {
                        // Hides loading before delivering data, so the view is not still showing
                        // the indicator when it handles bean.getData(); the BaseBean wrapper
                        // itself is not passed on.
                        @Override
                        public void accept(BaseBean<CurrentBatchContentBean> bean) {
                            // 隐藏加载提示
                            mView.hideLoading();
                            //请求成功，回调
                            mView.batchContent(bean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            // 隐藏加载提示
                            mView.hideLoading();
                            //请求出错，打印错误
                            LogUtils.e("请求出错：" + e.getMessage());
                            // Errors other than ConnectException, NetworkErrorException,
                            // TimeoutException or SocketTimeoutException show no toast and only
                            // appear in the log line above.
                            try {
                                // ConnectException and NetworkErrorException are tested first. A
                                // SocketTimeoutException is neither, so it falls to the second
                                // test and gets the timeout toast, as does a
                                // java.util.concurrent.TimeoutException.
                                if (e instanceof ConnectException
                                        || e instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (e instanceof TimeoutException
                                        || e instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception e1) {
                                // Reached only if showing a toast throws; e1 is that toast
                                // failure, not the request error e.
                                BaseUtils.showToast("请求错误：" + e1.getMessage());
                            }
                        }
                    });
        } else {
            // 隐藏加载提示
            mView.hideLoading();
            // No request is made in this branch, so the view's batchContent callback is never
            // called.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Same request flow as batchContent but without showLoading or hideLoading, so nothing here
     * changes the view's loading state.
     */
    @Override
    public void packageInfo(Map<String, String> params) {
        if (NetworkUtils.isConnected()) {
            //网络请求
            RetrofitHelper.getInstance()
                    .getServer()
                    .packageInfo(params)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<PackageInfoBean>>() {
                        // Passes only the data part of the response. On failure the view gets no
                        // packageInfo call at all, only the log line and possibly a toast.
                        @Override
                        public void accept(BaseBean<PackageInfoBean> bean) {
                            //请求成功，回调
                            mView.packageInfo(bean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            //请求出错，打印错误
                            LogUtils.e("请求出错：" + e.getMessage());
                            // The try block guards only the toast calls, since the instanceof
                            // tests themselves cannot throw.
                            try {
                                if (e instanceof ConnectException
                                        || e instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (e instanceof TimeoutException
                                        || e instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception e1) {
                                BaseUtils.showToast("请求错误：" + e1.getMessage());
                            }
                        }
                    });
        } else {
            // Offline callers get this short toast and no callback, so the view must not wait on
            // packageInfo.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Passes the id straight to the server's liveDetail call; no null or empty check is made here.
     */
    @Override
    public void liveDetail(String id) {
        if (NetworkUtils.isConnected()) {
            //网络请求
            RetrofitHelper.getInstance()
                    .getServer()
                    .liveDetail(id)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<LiveDetailBean>>() {
                        @Override
                        public void accept(BaseBean<LiveDetailBean> bean) {
                            //请求成功，回调
                            mView.liveDetail(bean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            //请求出错，打印错误
                            LogUtils.e("请求出错：" + e.getMessage());
                            try {
                                // Same classification as batchContent: connection failures first,
                                // timeouts second, anything else only logged.
                                if (e instanceof ConnectException
                                        || e instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (e instanceof TimeoutException
                                        || e instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception e1) {
                                BaseUtils.showToast("请求错误：" + e1.getMessage());
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * The server returns BaseBean wrapping a List, and that list is forwarded as it is, with no
     * filtering or null check.
     */
    @Override
    public void packageBatch(String id) {
        if (NetworkUtils.isConnected()) {
            //网络请求
            RetrofitHelper.getInstance()
                    .getServer()
                    .packageBatch(id)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<List<PackageBatchBean>>>() {
                        @Override
                        public void accept(BaseBean<List<PackageBatchBean>> bean) {
                            //请求成功，回调
                            mView.packageBatch(bean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            //请求出错，打印错误
                            LogUtils.e("请求出错：" + e.getMessage());
                            try {
                                if (e instanceof ConnectException
                                        || e instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (e instanceof TimeoutException
                                        || e instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception e1) {
                                BaseUtils.showToast("请求错误：" + e1.getMessage());
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Besides the id, sends the studentAgencyId string read through SPStaticUtils at the moment of
     * the call, so that value must already be saved for the request to carry it.
     */
    @Override
    public void playerToken(String id) {
        if (NetworkUtils.isConnected()) {
            //网络请求
            RetrofitHelper.getInstance()
                    .getServer()
                    .playerToken(id, SPStaticUtils.getString("studentAgencyId"))
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<PlayerTokenBean>>() {
                        @Override
                        public void accept(BaseBean<PlayerTokenBean> bean) {
                            //请求成功，回调
                            mView.playerToken(bean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        // On failure the view's playerToken callback is not called; only the log
                        // line and toast show the error.
                        @Override
                        public void accept(Throwable e) {
                            //请求出错，打印错误
                            LogUtils.e("请求出错：" + e.getMessage());
                            try {
                                if (e instanceof ConnectException
                                        || e instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (e instanceof TimeoutException
                                        || e instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception e1) {
                                BaseUtils.showToast("请求错误：" + e1.getMessage());
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * The contract names this parameter id, but here it is the full JSON text of the request.
     */
    @Override
    public void signApp(String bodyJson) {
        // The body is built before the connectivity check, so it is created even when offline and
        // then discarded. OkHttp encodes the string with the UTF-8 charset named in the media
        // type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyJson);

        if (NetworkUtils.isConnected()) {
            //网络请求
            RetrofitHelper.getInstance()
                    .getServer()
                    .signApp(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<SignAppBean>>() {
                        // As in the other methods except batchContent, no loading state is touched
                        // on success or on error.
                        @Override
                        public void accept(BaseBean<SignAppBean> bean) {
                            //请求成功，回调
                            mView.signApp(bean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            //请求出错，打印错误
                            LogUtils.e("请求出错：" + e.getMessage());
                            try {
                                if (e instanceof ConnectException
                                        || e instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (e instanceof TimeoutException
                                        || e instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception e1) {
                                BaseUtils.showToast("请求错误：" + e1.getMessage());
                            }
                        }
                    });
        } else {
            // Offline, the prepared body is unused and the view's signApp callback is never
            // called.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

}
