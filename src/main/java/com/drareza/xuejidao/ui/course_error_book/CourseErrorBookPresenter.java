/*
 * Sends the error-book screen's network requests and hands each response to the view. Every public
 * method first checks connectivity and shows a toast and stops when offline. Otherwise it calls
 * one method on the shared Retrofit server, composes the call with RxSchedulers.applySchedulers()
 * and as(bindToLife()), and subscribes a success consumer and an error consumer. Most methods wrap
 * the call with showLoading and hideLoading. Every error consumer logs the throwable and picks a
 * long toast by exception type. The presenter keeps no state of its own beyond the view inherited
 * from BasePresenter, so the requests do not depend on each other.
 */
package com.drareza.xuejidao.ui.course_error_book;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.collect.StudentErrorExerciseBean;
import com.drareza.xuejidao.model.course.collect.StudentExerciseCollectCancelBean;
import com.drareza.xuejidao.model.course.collect.SubmitWrongCollectBean;
import com.drareza.xuejidao.model.course.material.ExerciseStatisticsBean;
import com.drareza.xuejidao.model.course.material.SettingBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Each view callback it invokes is named after the request that produced it. The exception is the
 * two wrongCollectMark overloads, which report to wrongCollectMarkAdd and wrongCollectMarkDelete.
 */
public class CourseErrorBookPresenter extends BasePresenter<CourseErrorBookContract.View> implements CourseErrorBookContract.Presenter {

    /**
     * The view is handed to BasePresenter; every callback below calls mView with no null check.
     */
    public CourseErrorBookPresenter(CourseErrorBookContract.View view) {
        super(view);
    }

    /**
     * Fetches settings with no request body and forwards only baseBean.getData(), so a response
     * whose data field is null reaches view.setting as null.
     */
    @Override
    public void setting() {
        // Loading is shown before the connectivity check, so the offline branch must hide it again
        // before returning or the indicator would stay up.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Nothing is sent until subscribe() runs at the end of the chain, because the Observable
        // returned by the Retrofit call is cold.
        RetrofitHelper.getInstance().getServer().setting()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<SettingBean>>() {
                    @Override
                    public void accept(BaseBean<SettingBean> baseBean) {
                        // hideLoading runs before the view callback, so the indicator is already
                        // cleared when the view handles the data.
                        mView.hideLoading();
                        mView.setting(baseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) {
                        // Loading is hidden before any classification, so it is cleared for every
                        // failure, including those that end up with no toast.
                        mView.hideLoading();
                        // getMessage() can be null, and string concatenation then logs the literal
                        // text null.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Only the toast calls are guarded here. A throwable matching none of the
                        // checks is logged and nothing more, so the user sees the loading
                        // indicator vanish with no message.
                        try {
                            // ConnectException and NetworkErrorException get the same message;
                            // TimeoutException and SocketTimeoutException get their own.
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                return;
                            } else if (throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                return;
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                return;
                            }
                        } catch (Exception e) {
                            // Reached only if showing a toast itself throws; a short toast with
                            // that exception's message is shown instead.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts settings as a JSON body and reports the whole BaseEmptyBean to the view's setting
     * overload, not an unwrapped data payload. The string is sent verbatim with no validation
     * here.
     */
    @Override
    public void setting(String json) {
        mView.showLoading();
        // The body is built before the connectivity check, so it is created even when the request
        // is then skipped offline. RequestBody.create encodes the string with the UTF-8 charset
        // named in the media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().setting(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseBean) {
                        mView.hideLoading();
                        // The view receives the envelope itself and must inspect it to learn the
                        // outcome.
                        mView.setting(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) {
                        // As in every handler here, hiding and logging happen before the
                        // instanceof checks, so no branch below repeats them.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                return;
                            } else if (throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                return;
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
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
     * Requests a list of StudentErrorExerciseBean filtered by status and chapter. Both strings go
     * to the server method unchanged.
     */
    @Override
    public void wrongCollectExercise(String status, String chapter) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Same chain shape as the other requests; only the server method and the success type
        // differ.
        RetrofitHelper.getInstance().getServer().wrongCollectExercise(status, chapter)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<List<StudentErrorExerciseBean>>>() {
                    @Override
                    public void accept(BaseBean<List<StudentErrorExerciseBean>> baseBean) {
                        mView.hideLoading();
                        // The list from getData() is forwarded without copying or checks, so the
                        // view must handle null or empty.
                        mView.wrongCollectExercise(baseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) {
                        // Loading is hidden first, matching the showLoading at the top of this
                        // method.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                return;
                            } else if (throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                return;
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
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
     * Unlike the calls above, this one never calls showLoading, yet both callbacks call
     * hideLoading. An indicator shown by another request still in flight is therefore hidden when
     * this one finishes.
     */
    @Override
    public void wrongCollectSource(String chapterId, String key) {
        // No hideLoading is needed in the offline branch because nothing was shown.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Keyed by chapterId and key rather than status and chapter, but it returns the same list
        // type as wrongCollectExercise.
        RetrofitHelper.getInstance().getServer().wrongCollectSource(chapterId, key)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<List<StudentErrorExerciseBean>>>() {
                    @Override
                    public void accept(BaseBean<List<StudentErrorExerciseBean>> baseBean) {
                        mView.hideLoading();
                        // The result goes to wrongCollectSource on the view, separate from
                        // wrongCollectExercise, so the two lists can be shown independently.
                        mView.wrongCollectSource(baseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                return;
                            } else if (throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                return;
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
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
     * Runs without the loading indicator at every step: neither the start nor either callback
     * touches it. It can therefore run next to a visible loading request without hiding it.
     */
    @Override
    public void exerciseStatistics(String status,String cids,String sourceId) {
        // The offline toast is the only feedback here; there is no indicator to undo.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // status, cids and sourceId go to the server method as given, with no checks on empty or
        // null values.
        RetrofitHelper.getInstance().getServer().exerciseStatistics(status,cids,sourceId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<ExerciseStatisticsBean>>() {
                    @Override
                    public void accept(BaseBean<ExerciseStatisticsBean> baseBean) {
                        // Only the data payload is forwarded; a null data field reaches the view
                        // as null.
                        mView.exerciseStatistics(baseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) {
                        // The only step skipped compared with the other error handlers is
                        // hideLoading, since nothing was shown.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                return;
                            } else if (throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                return;
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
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
     * Posts a JSON body and forwards the SubmitWrongCollectBean taken from the response's data
     * field.
     */
    @Override
    public void submitWrongCollect(String json) {
        // Loading is shown before the body is built and before the connectivity check, so every
        // early exit below must hide it.
        mView.showLoading();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().submitWrongCollect(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<SubmitWrongCollectBean>>() {
                    @Override
                    public void accept(BaseBean<SubmitWrongCollectBean> baseBean) {
                        mView.hideLoading();
                        // Hide first, then hand the data over, keeping the same order as the other
                        // success paths.
                        mView.submitWrongCollect(baseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) {
                        // Any failure, even one with no matching toast, clears the indicator shown
                        // at the start.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                return;
                            } else if (throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                return;
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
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
     * This JSON-body overload reports to wrongCollectMarkAdd. The three-string overload below
     * reports to wrongCollectMarkDelete, so callers choose add or delete by which overload they
     * call.
     */
    @Override
    public void wrongCollectMark(String json){
        mView.showLoading();
        // The JSON is not parsed or checked here; it is wrapped as a UTF-8 body and sent verbatim.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().wrongCollectMark(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseBean) {
                        mView.hideLoading();
                        // The BaseEmptyBean envelope is passed whole, so the view judges success
                        // from it.
                        mView.wrongCollectMarkAdd(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                return;
                            } else if (throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                return;
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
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
     * Sends cid, chapter and operation as separate arguments rather than a JSON body; the
     * operation value is not checked here.
     */
    @Override
    public void wrongCollectMark(String cid, String chapter, String operation) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Calls the overload of the server's wrongCollectMark that takes three strings, distinct
        // from the body-taking one above.
        RetrofitHelper.getInstance().getServer().wrongCollectMark(cid, chapter, operation)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseBean) {
                        mView.hideLoading();
                        // Routed to wrongCollectMarkDelete regardless of the operation value
                        // passed in.
                        mView.wrongCollectMarkDelete(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                return;
                            } else if (throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                return;
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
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
     * Posts a JSON body and passes the raw BaseEmptyBean to the view to judge the outcome.
     */
    @Override
    public void studentExerciseCollect(String json) {
        mView.showLoading();
        // Built before the offline check, like the other body-taking methods, so it is created
        // even if no request follows.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().studentExerciseCollect(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseBean) {
                        mView.hideLoading();
                        // The view gets the bean only on success; failures reach it only as
                        // hideLoading plus a toast.
                        mView.studentExerciseCollect(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                return;
                            } else if (throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                return;
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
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
     * The success type here is StudentExerciseCollectCancelBean itself rather than a BaseBean
     * wrapper, so no getData() call is made and the full object goes to the view.
     */
    @Override
    public void cancelStudentExerciseCollect(String json) {
        mView.showLoading();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Sends the body to cancelStudentExerciseCollect on the server; the chain is otherwise
        // identical to studentExerciseCollect.
        RetrofitHelper.getInstance().getServer().cancelStudentExerciseCollect(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<StudentExerciseCollectCancelBean>() {
                    @Override
                    public void accept(StudentExerciseCollectCancelBean baseBean) {
                        mView.hideLoading();
                        // The whole response object is forwarded; the view must read any status it
                        // carries itself.
                        mView.cancelStudentExerciseCollect(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) {
                        // Hidden before classifying, so the indicator from the start of this
                        // method is always cleared on error.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                return;
                            } else if (throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                return;
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                return;
                            }
                        } catch (Exception e) {
                            // Only a failure while showing the toast reaches here, giving a short
                            // toast with that exception's message.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

}
