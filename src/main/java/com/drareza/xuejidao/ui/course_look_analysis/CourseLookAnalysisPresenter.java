/*
 * Sends this screen's requests to the server and reports the results back to the view. One call
 * fetches exercise statistics. Each other call either posts a JSON body to add a mark or
 * collection, or sends id strings to remove one. Every method follows the same path: check
 * connectivity with NetworkUtils, build the call on RetrofitHelper's server, run it through
 * RxSchedulers and bindToLife, then hand a success to a matching view callback. Every method
 * except exerciseStatistics shows the loading indicator first and hides it on each exit. Failures
 * are always logged, and only connection and timeout errors produce a toast.
 */
package com.drareza.xuejidao.ui.course_look_analysis;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.collect.StudentExerciseCollectCancelBean;
import com.drareza.xuejidao.model.course.material.ExerciseStatisticsBean;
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
 * 听课解析界面
 */
public class CourseLookAnalysisPresenter extends BasePresenter<CourseLookAnalysisContract.View> implements CourseLookAnalysisContract.Presenter {

    /**
     * Hands the view to BasePresenter. Every request method below reports back through the mView
     * field, which this class does not declare, so the view passed here receives all loading and
     * result callbacks.
     */
    public CourseLookAnalysisPresenter(CourseLookAnalysisContract.View mView) {
        super(mView);
    }


    /**
     * Fetches exercise statistics for one practice paper within a course. It is the only method
     * here that never shows or hides the loading indicator, so the view gets no progress feedback,
     * only the statistics payload on success.
     */
    @Override
    public void exerciseStatistics(String paperPracticeId, String courseId, String accountCourseId) {
        // Checked before the request is built, so with no connection the server is never called
        // and neither subscriber callback runs; the user only sees the short network-failure
        // toast.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The three ids go to the server interface unchanged, with no null or empty check here.
        // The call is then run through the transformer from RxSchedulers.applySchedulers and
        // BasePresenter's bindToLife converter before subscribing.
        RetrofitHelper.getInstance().getServer().exerciseStatistics(paperPracticeId, courseId, accountCourseId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<ExerciseStatisticsBean>>() {
                    @Override
                    public void accept(BaseBean<ExerciseStatisticsBean> baseBean) throws Exception {
                        // Only the data payload of the BaseBean wrapper reaches the view; any
                        // other fields the wrapper carries are dropped, and the payload is passed
                        // on as returned, without a null check.
                        mView.exerciseStatistics(baseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every failure is logged with its message before any type check, so the
                        // log is the only trace of the kinds that get no toast.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // The instanceof checks look at the throwable itself, not its cause, so an
                        // exception that merely wraps a ConnectException or SocketTimeoutException
                        // falls through to the log-only case.
                        try {
                            // Only ConnectException and NetworkErrorException get the
                            // server-unreachable message, and only TimeoutException or
                            // SocketTimeoutException gets the timeout one. Any other Throwable is only logged here, and the user
                            // sees no toast for it.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                //从源头(服务器)连接开小差了
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                //时间连接超时了
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            // Reached only if showing one of the long toasts throws; the user then
                            // gets a short toast with that exception's message instead.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts a practice mark given as a raw JSON string, which is wrapped as-is without parsing or
     * validation. Success goes to markAdd, the callback shared by every JSON-body add method in
     * this class.
     */
    @Override
    public void practiceMark(String body) {
        // Shown before the connectivity check, so every exit after this point, including the early
        // offline return, must call hideLoading or the indicator stays on screen.
        mView.showLoading();
        // The media type declares JSON in UTF-8, so OkHttp encodes the string in that charset.
        // Building the body touches no network, so the check below still alone decides whether
        // anything is sent.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        if (!NetworkUtils.isConnected()) {
            // Pairs with the showLoading above; without it the indicator would keep running after
            // the offline return.
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Same pipeline as exerciseStatistics, except that this server call takes the prepared
        // RequestBody instead of separate id strings.
        RetrofitHelper.getInstance().getServer().practiceMark(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseBean) throws Exception {
                        // Loading is hidden before the result callback, so the view's markAdd
                        // handler runs with the indicator already cleared.
                        mView.hideLoading();
                        mView.markAdd(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Hidden first in the error path too, before logging and the toast checks,
                        // so the indicator is cleared whichever branch follows and even if a toast
                        // throws.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // Same classification as in exerciseStatistics: connection failures
                            // and timeouts get different long toasts, and anything else is only
                            // logged.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                //从源头(服务器)连接开小差了
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                //时间连接超时了
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            // Fallback for a failure while showing the toast itself; the loading
                            // indicator is already hidden by this point.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Removal counterpart of the JSON practiceMark. Ids are sent as plain strings rather than a
     * request body, and success goes to markDelete. paperIds is forwarded unchanged, so its format
     * is whatever the caller built.
     */
    @Override
    public void practiceMark(String paperIds, String accountCourseId) {
        // No request body is needed for removals, so the connectivity check follows straight after
        // showing the indicator.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Only the paper ids and the account course id are sent here; the other removal methods
        // add a course, stage or collect id.
        RetrofitHelper.getInstance().getServer().practiceMark(paperIds,accountCourseId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseBean) throws Exception {
                        mView.hideLoading();
                        // markDelete is the success callback shared by every id-based removal
                        // method in this class.
                        mView.markDelete(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Cleared before anything else in the error path, matching the success
                        // path, so no outcome leaves the indicator visible.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // Exceptions outside these four types get no message on screen here;
                            // the view only sees the indicator disappear.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                //从源头(服务器)连接开小差了
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                //时间连接超时了
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts a paper mark from a JSON string. Apart from the endpoint it matches the JSON
     * practiceMark step for step, including reporting success through markAdd.
     */
    @Override
    public void paperMark(String body) {
        mView.showLoading();
        // Built before the offline check, like the other JSON-body methods; when offline it is
        // simply discarded along with the early return.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // paperMark is overloaded on the server interface: this call takes the RequestBody, and
        // the three-argument call below takes id strings.
        RetrofitHelper.getInstance().getServer().paperMark(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseBean) throws Exception {
                        mView.hideLoading();
                        // The BaseEmptyBean is passed whole, so the view decides from its contents
                        // how the add turned out.
                        mView.markAdd(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                //从源头(服务器)连接开小差了
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                //时间连接超时了
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Removes a paper mark by ids. Unlike the practice removal it also sends courseId, which is
     * placed between paperIds and accountCourseId.
     */
    @Override
    public void paperMark(String paperIds, String courseId, String accountCourseId) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // All three arguments are plain strings, so swapping two of them would still compile; the
        // order must match the server method's parameter order.
        RetrofitHelper.getInstance().getServer().paperMark(paperIds, courseId, accountCourseId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseBean) throws Exception {
                        mView.hideLoading();
                        // Reported through markDelete, the same callback as the other removals, so
                        // the view cannot tell from the callback alone which kind of mark was
                        // removed.
                        mView.markDelete(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                //从源头(服务器)连接开小差了
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                //时间连接超时了
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * JSON-body add for daily exercises; it follows the same loading, offline and error handling
     * as the other add methods and ends in markAdd.
     */
    @Override
    public void dayExerciseMark(String body) {
        mView.showLoading();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Uses the body overload of dayExerciseMark; the two-argument overload below removes marks
        // instead.
        RetrofitHelper.getInstance().getServer().dayExerciseMark(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseBean) throws Exception {
                        mView.hideLoading();
                        mView.markAdd(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                //从源头(服务器)连接开小差了
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                //时间连接超时了
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Removes daily exercise marks using dayExerciseIds plus the account course id, with no course
     * or stage id, and reports through markDelete.
     */
    @Override
    public void dayExerciseMark(String dayExerciseIds, String accountCourseId) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Both ids are forwarded unchanged; empty or null strings are not filtered out before the
        // request.
        RetrofitHelper.getInstance().getServer().dayExerciseMark(dayExerciseIds, accountCourseId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseBean) throws Exception {
                        mView.hideLoading();
                        mView.markDelete(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                //从源头(服务器)连接开小差了
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                //时间连接超时了
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * 闯关试卷类别添加
     */
    @Override
    public void barrierMark(String body) {
        // Same loading-first order as the other add methods; when offline the method hides the
        // indicator and returns without calling the server.
        mView.showLoading();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The server call takes the UTF-8 JSON body prepared above.
        RetrofitHelper.getInstance().getServer().barrierMark(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseBean) throws Exception {
                        mView.hideLoading();
                        mView.markAdd(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                //从源头(服务器)连接开小差了
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                //时间连接超时了
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * 闯关试卷类别删除
     */
    @Override
    public void barrierMark(String paperIds, String stageId, String accountCourseId) {
        // Removal for barrier papers, which is scoped by stageId instead of the courseId that
        // paperMark sends.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Arguments go in the order paperIds, stageId, accountCourseId, matching this method's own
        // parameter order.
        RetrofitHelper.getInstance().getServer().barrierMark(paperIds, stageId, accountCourseId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseBean) throws Exception {
                        mView.hideLoading();
                        mView.markDelete(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                //从源头(服务器)连接开小差了
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                //时间连接超时了
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * 错题收藏添加
     */
    @Override
    public void wrongCollectMark(String body) {
        // Same flow as the other JSON add methods; on success the view is told through markAdd,
        // not a wrong-question-specific callback.
        mView.showLoading();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Sends the prepared JSON body to the wrongCollectMark endpoint; its overload below takes
        // id strings instead.
        RetrofitHelper.getInstance().getServer().wrongCollectMark(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseBean) throws Exception {
                        mView.hideLoading();
                        mView.markAdd(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                //从源头(服务器)连接开小差了
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                //时间连接超时了
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * 错题集合删除
     */
    @Override
    public void wrongCollectMark(String paperIds, String stageId, String accountCourseId) {
        // Takes the same three id parameters as the barrier removal, but calls the
        // wrongCollectMark endpoint.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // paperIds, stageId and accountCourseId are passed in this order with no checks, so a
        // missing id only surfaces in the server's response or as a failure.
        RetrofitHelper.getInstance().getServer().wrongCollectMark(paperIds, stageId, accountCourseId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseBean) throws Exception {
                        mView.hideLoading();
                        mView.markDelete(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                //从源头(服务器)连接开小差了
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                //时间连接超时了
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * JSON-body add to the collectMark endpoint, reported through markAdd like the other add
     * methods.
     */
    @Override
    public void collectMark(String body) {
        mView.showLoading();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // As in the other add methods, a server-side rejection that still returns a BaseEmptyBean
        // reaches markAdd, not the error consumer.
        RetrofitHelper.getInstance().getServer().collectMark(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseBean) throws Exception {
                        mView.hideLoading();
                        mView.markAdd(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                //从源头(服务器)连接开小差了
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                //时间连接超时了
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Removes collection entries, identified here by collectIds rather than paper ids, within a
     * stage and an account course.
     */
    @Override
    public void collectMark(String collectIds, String stageId, String accountCourseId) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Forwards collectIds, stageId and accountCourseId in order; success reaches markDelete.
        RetrofitHelper.getInstance().getServer().collectMark(collectIds, stageId, accountCourseId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseBean) throws Exception {
                        mView.hideLoading();
                        mView.markDelete(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                //从源头(服务器)连接开小差了
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                //时间连接超时了
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * 收藏试题
     */
    @Override
    public void studentExerciseCollect(String body) {
        // Posts a JSON body to collect a single exercise. Success goes to the view's own
        // studentExerciseCollect callback rather than the shared markAdd.
        mView.showLoading();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Same scheduler and bindToLife pipeline as every other request here; only the endpoint
        // and the callback differ.
        RetrofitHelper.getInstance().getServer().studentExerciseCollect(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseBean) throws Exception {
                        mView.hideLoading();
                        // The response is a BaseEmptyBean handed over whole, so checking the
                        // outcome is left to the view.
                        mView.studentExerciseCollect(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                //从源头(服务器)连接开小差了
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                //时间连接超时了
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void cancelStudentExerciseCollect(String body) {
        // Loading and offline handling are the same as for collecting an exercise; only the
        // endpoint and the response type differ.
        mView.showLoading();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // This is the only call whose response type is StudentExerciseCollectCancelBean rather
        // than BaseEmptyBean or a BaseBean wrapper.
        RetrofitHelper.getInstance().getServer().cancelStudentExerciseCollect(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<StudentExerciseCollectCancelBean>() {
                    @Override
                    public void accept(StudentExerciseCollectCancelBean baseBean) throws Exception {
                        mView.hideLoading();
                        // The response bean is passed whole to cancelStudentExerciseCollect, after
                        // the indicator is hidden.
                        mView.cancelStudentExerciseCollect(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // As in every other method, the indicator is hidden before the failure is
                        // logged and classified.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                //从源头(服务器)连接开小差了
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                //时间连接超时了
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            // A short toast with the exception's message, shown only when one of
                            // the long toasts above throws.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

}
