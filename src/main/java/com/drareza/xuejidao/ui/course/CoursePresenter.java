/*
 * Connects a CourseContract.View to the remote server for course lists, study entry, course
 * packages, batch content, live details, player tokens, sign-in and authentication checks. Each
 * public method first checks connectivity, then makes one call on the service from RetrofitHelper
 * and passes the response's data payload to the view method of the same name. All of them share
 * one failure path: log the error, then show a long toast for connection or timeout errors only.
 * The only state is the view reference held by BasePresenter, so requests do not depend on each
 * other and may be issued in any order.
 */
package com.drareza.xuejidao.ui.course;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.course.CourseListBean;
import com.drareza.xuejidao.model.course.CurrentBatchContentBean;
import com.drareza.xuejidao.model.course.EnterStudyBean;
import com.drareza.xuejidao.model.course.PackageBatchBean;
import com.drareza.xuejidao.model.course.StudentCoursePackageBean;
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
 * Keeps no state of its own: nothing tracks requests in flight, so two quick calls to the same
 * method send two requests, and each result reaches the view on its own.
 */
public class CoursePresenter extends BasePresenter<CourseContract.View> implements CourseContract.Presenter {

    /**
     * The view passed here is stored by BasePresenter as mView, which every success and error
     * consumer below calls into.
     */
    public CoursePresenter(CourseContract.View view) {
        super(view);
    }

    /**
     * Shows no loading indicator, so while the request runs the view gets nothing until data
     * arrives or a toast appears. When offline it returns before building a request, and the view
     * is never called back.
     */
    @Override
    public void courseList(String batchDetailsId, String searchText) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Each method builds the same chain: the service call, the shared scheduler transformer,
        // the lifecycle binding from BasePresenter, and then one consumer for success and one for
        // errors.
        RetrofitHelper.getInstance().getServer().courseList(batchDetailsId, searchText)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<CourseListBean>>() {
                    @Override
                    public void accept(BaseBean<CourseListBean> response) {
                        // The payload goes to the view without any check: no other field of
                        // BaseBean is looked at, so a response that carries a server-side error
                        // still reaches the view as data.
                        mView.courseList(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable responseThrowable) {
                        // Every failure is logged first, so errors that match neither branch below
                        // are still visible in the log even though the user sees no toast.
                        LogUtils.e("请求出错：" + responseThrowable.getMessage());
                        try {
                            // Connection failures are tested before timeouts, and a throwable that
                            // is neither kind falls through with no message to the user.
                            if (responseThrowable instanceof ConnectException
                                    || responseThrowable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (responseThrowable instanceof TimeoutException
                                    || responseThrowable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Shows the loading indicator before the connectivity check, so the offline return must hide
     * it again. Every exit path (offline, success, error) has its own hideLoading.
     */
    @Override
    public void enterStudy(String batchId, String batchDetailsId, String subjectId) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().enterStudy(batchId, batchDetailsId, subjectId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<EnterStudyBean>>() {
                    @Override
                    public void accept(BaseBean<EnterStudyBean> response) {
                        // The indicator is hidden before the data is delivered, so it is cleared
                        // even if the view's enterStudy throws or opens another screen.
                        mView.hideLoading();
                        mView.enterStudy(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable responseThrowable) {
                        // Hidden first on the error path too, so the indicator clears for every
                        // throwable, including those that get no toast below.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + responseThrowable.getMessage());
                        try {
                            if (responseThrowable instanceof ConnectException
                                    || responseThrowable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (responseThrowable instanceof TimeoutException
                                    || responseThrowable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * The page number is passed through as a string. Paging state belongs to the caller: to load
     * page 3, the caller passes "3", and this method neither increments it nor keeps it.
     */
    @Override
    public void studentCoursePackage(String id, String subjectId, String pageNum) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The payload is a list, handed to the view as returned, so it is the view's job to handle
        // a short or empty page.
        RetrofitHelper.getInstance().getServer().studentCoursePackage(id, subjectId, pageNum)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<List<StudentCoursePackageBean>>>() {
                    @Override
                    public void accept(BaseBean<List<StudentCoursePackageBean>> response) {
                        mView.hideLoading();
                        mView.studentCoursePackage(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable responseThrowable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + responseThrowable.getMessage());
                        try {
                            if (responseThrowable instanceof ConnectException
                                    || responseThrowable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (responseThrowable instanceof TimeoutException
                                    || responseThrowable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Has no loading indicator and no error callback to the view, so after a failure the view
     * keeps whatever it showed before.
     */
    @Override
    public void packageBatch(String id) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().packageBatch(id)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<List<PackageBatchBean>>>() {
                    @Override
                    public void accept(BaseBean<List<PackageBatchBean>> response) {
                        mView.packageBatch(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable responseThrowable) {
                        LogUtils.e("请求出错：" + responseThrowable.getMessage());
                        try {
                            if (responseThrowable instanceof ConnectException
                                    || responseThrowable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (responseThrowable instanceof TimeoutException
                                    || responseThrowable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });


    }

    /**
     * The only method that tells the view about failure through a separate callback. For example,
     * when offline the sequence is showLoading, hideLoading, batchContentError and a toast, and no
     * request is sent.
     */
    @Override
    public void batchContent(Map<String, String> map) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            mView.batchContentError();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The query map is forwarded unchanged; its keys and values are chosen entirely by the
        // caller.
        RetrofitHelper.getInstance().getServer().batchContent(map)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<CurrentBatchContentBean>>() {
                    @Override
                    public void accept(BaseBean<CurrentBatchContentBean> response) {
                        mView.hideLoading();
                        mView.batchContent(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable responseThrowable) {
                        mView.hideLoading();
                        // batchContentError runs before the throwable is classified, so the view
                        // is told about every failure, including those that produce no toast.
                        mView.batchContentError();
                        LogUtils.e("请求出错：" + responseThrowable.getMessage());
                        try {
                            if (responseThrowable instanceof ConnectException
                                    || responseThrowable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (responseThrowable instanceof TimeoutException
                                    || responseThrowable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Like packageBatch, reports only success to the view; offline or failed requests leave the
     * view waiting with just a toast or a log entry.
     */
    @Override
    public void liveDetail(String id) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().liveDetail(id)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<LiveDetailBean>>() {
                    @Override
                    public void accept(BaseBean<LiveDetailBean> response) {
                        mView.liveDetail(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable responseThrowable) {
                        LogUtils.e("请求出错：" + responseThrowable.getMessage());
                        try {
                            if (responseThrowable instanceof ConnectException
                                    || responseThrowable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (responseThrowable instanceof TimeoutException
                                    || responseThrowable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void playerToken(String videoId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The second argument is read from stored preferences under "studentAgencyId" each time
        // this runs, so it must already be saved before a token is requested.
        RetrofitHelper.getInstance().getServer().playerToken(videoId, SPStaticUtils.getString("studentAgencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<PlayerTokenBean>>() {
                    @Override
                    public void accept(BaseBean<PlayerTokenBean> response) {
                        mView.playerToken(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable responseThrowable) {
                        LogUtils.e("请求出错：" + responseThrowable.getMessage());
                        try {
                            if (responseThrowable instanceof ConnectException
                                    || responseThrowable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (responseThrowable instanceof TimeoutException
                                    || responseThrowable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Despite the parameter name, the argument is a string that is sent as the raw JSON request
     * body; it is neither parsed nor checked here.
     */
    @Override
    public void signApp(String map) {
        // The request body is built before the connectivity check, so when offline it is simply
        // thrown away after the toast.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                map);
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().signApp(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<SignAppBean>>() {
                    @Override
                    public void accept(BaseBean<SignAppBean> response) {
                        mView.signApp(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable responseThrowable) {
                        LogUtils.e("请求出错：" + responseThrowable.getMessage());
                        try {
                            if (responseThrowable instanceof ConnectException
                                    || responseThrowable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (responseThrowable instanceof TimeoutException
                                    || responseThrowable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });

    }

    /**
     * The payload is a plain string passed to the view unchanged; this method neither parses nor
     * interprets it.
     */
    @Override
    public void nameAuthenticationBalance() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().nameAuthenticationBalance()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> response) {
                        mView.nameAuthenticationBalance(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable responseThrowable) {
                        LogUtils.e("请求出错：" + responseThrowable.getMessage());
                        try {
                            if (responseThrowable instanceof ConnectException
                                    || responseThrowable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (responseThrowable instanceof TimeoutException
                                    || responseThrowable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Follows the same loading pattern as enterStudy: the indicator is shown first and hidden on
     * the offline, success and error paths alike.
     */
    @Override
    public void faceAuthenticationVerifyToken() {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().faceAuthenticationVerifyToken()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> response) {
                        mView.hideLoading();
                        mView.faceAuthenticationVerifyToken(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable responseThrowable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + responseThrowable.getMessage());
                        try {
                            if (responseThrowable instanceof ConnectException
                                    || responseThrowable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (responseThrowable instanceof TimeoutException
                                    || responseThrowable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }
}
