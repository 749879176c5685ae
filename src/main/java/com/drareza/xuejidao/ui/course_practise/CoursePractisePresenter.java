/*
 * Implements the practice-screen presenter. Each public method sends one request through the
 * shared Retrofit server interface and hands the reply to the matching callback on the view held
 * in the inherited mView. The methods share one shape: optionally show the loading indicator,
 * encode any JSON string as a request body, and stop with a short toast when NetworkUtils reports
 * no connection. Otherwise they subscribe with a success consumer and an error consumer, after
 * composing RxSchedulers.applySchedulers() and converting through the inherited bindToLife(). The
 * only state the methods share is mView. Nothing here tracks a request in flight, so calls are
 * independent and may overlap.
 */
package com.drareza.xuejidao.ui.course_practise;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.collect.StudentExerciseCollectCancelBean;
import com.drareza.xuejidao.model.course.material.ExerciseStatisticsBean;
import com.drareza.xuejidao.model.course.material.PracticeRecordBean;
import com.drareza.xuejidao.model.course.material.SettingBean;
import com.drareza.xuejidao.model.course.material.SubmitPractiseExerciseBean;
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
 * <p>
 * 练习 Presenter
 */
public class CoursePractisePresenter extends BasePresenter<CoursePractiseContract.View> implements CoursePractiseContract.Presenter {

    /**
     * Hands the view to BasePresenter. The callbacks below reach it only through the inherited
     * mView, so the view passed here is the one that every success and error path updates.
     */
    public CoursePractisePresenter(CoursePractiseContract.View view) {
        super(view);
    }

    /**
     * Fetches the settings with no request body and delivers the unwrapped SettingBean through
     * mView.setting. The indicator is shown first and hidden on each of the three exits (offline
     * return, success, error), so any new exit path must also call hideLoading or the indicator
     * stays up.
     */
    @Override
    public void setting() {
        mView.showLoading();
        // When offline, the request is never subscribed and the view receives no setting callback
        // at all, only the short toast, so the view must not wait for a reply in that case.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Retrofit observables are cold, so building this chain does nothing by itself;
        // subscribe() is what actually sends the request.
        RetrofitHelper.getInstance().getServer()
                .setting()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<SettingBean>>() {
                    @Override
                    public void accept(BaseBean<SettingBean> bean) {
                        // hideLoading runs before the view callback so the indicator is already
                        // gone when the view reacts to the data.
                        mView.hideLoading();
                        // Only the data payload of the BaseBean wrapper reaches the view; nothing
                        // else in the wrapper is read here.
                        mView.setting(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error path hides the indicator first so that a failure cannot leave
                        // it showing, then logs the message before any toast is attempted.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // The try/catch guards the toast calls themselves: if showing a toast
                        // throws, that exception's message is shown in a short toast instead.
                        try {
                            // ConnectException is an IOException, while NetworkErrorException
                            // comes from android.accounts and is unrelated to it, so both types
                            // are tested. Either one produces the long cannot-reach-server text.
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
     * This overload saves settings. The json string becomes an application/json UTF-8 body, and
     * the server's empty-payload reply is passed whole to mView.setting(BaseEmptyBean), a
     * different view overload from the fetch above.
     */
    @Override
    public void setting(String json) {
        mView.showLoading();
        // The body is built before the connectivity check, so an offline call still encodes the
        // string. It is then dropped on the early return and never sent.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .setting(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean bean) {
                        mView.hideLoading();
                        // The whole BaseEmptyBean goes to the view because this reply has no data
                        // payload to unwrap.
                        mView.setting(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Same error handling as the fetch: hide first, log, then toast only for
                        // the connection or timeout types.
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
     * Posts a practice-record query as JSON and delivers the unwrapped PracticeRecordBean. It
     * follows the same indicator rule as setting: shown once, then hidden on the offline return,
     * on success and on error.
     */
    @Override
    public void practiceRecord(String json) {
        mView.showLoading();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        // An offline call returns after hiding the indicator and never calls practiceRecord on the
        // view, so any screen state that waits for a record must also cope with that call never
        // arriving.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .practiceRecord(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<PracticeRecordBean>>() {
                    @Override
                    public void accept(BaseBean<PracticeRecordBean> bean) {
                        mView.hideLoading();
                        // The view gets getData() only, after the indicator has been hidden.
                        mView.practiceRecord(bean.getData());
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
     * Sends courseId, moduleId and cataId straight to the server method, with no request body.
     * This call never touches the loading indicator, so it cannot hide the indicator of a loading
     * call that is running at the same time.
     */
    @Override
    public void exerciseStatistics(String courseId, String moduleId, String cataId) {
        // With no indicator shown, the offline branch has nothing to hide and only toasts.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .exerciseStatistics(courseId, moduleId, cataId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<ExerciseStatisticsBean>>() {
                    @Override
                    public void accept(BaseBean<ExerciseStatisticsBean> bean) {
                        // The unwrapped ExerciseStatisticsBean goes to the view with no
                        // loading-state change.
                        mView.exerciseStatistics(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // There is no hideLoading here, matching the success path. The error is
                        // logged and toasted only for the two recognised exception families.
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
     * Sends an exercise answer without a loading indicator. The BaseEmptyBean reply is forwarded
     * whole to mView.doPractiseExercise.
     */
    @Override
    public void doPractiseExercise(String json) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        // When offline, the body built above is discarded and doPractiseExercise is never called
        // on the view.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .doPractiseExercise(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean bean) {
                        mView.doPractiseExercise(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors here only log and toast; the view is not told that the answer
                        // failed to send.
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
     * This posts body as JSON and passes the SubmitPractiseExerciseBean payload to the view. The
     * loading indicator is hidden on both outcomes. A failure other than no connection or a
     * timeout says the submit failed.
     */
    @Override
    public void submitPractiseExercise(String body) {
        // This is one of the calls that shows the indicator, so every exit below pairs it with
        // hideLoading.
        mView.showLoading();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                body);
        // No submit callback reaches the view when offline; the caller sees only the short network
        // toast.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .submitPractiseExercise(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<SubmitPractiseExerciseBean>>() {
                    @Override
                    public void accept(BaseBean<SubmitPractiseExerciseBean> bean) {
                        mView.hideLoading();
                        // The SubmitPractiseExerciseBean payload, not the BaseBean wrapper, is
                        // what the view receives.
                        mView.submitPractiseExercise(bean.getData());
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
                            } else {
                                // This is the only handler with a catch-all branch. An
                                // UnknownHostException, for example, is an IOException but neither
                                // a ConnectException nor a timeout type, so it reaches this short
                                // toast rather than being only logged.
                                BaseUtils.showToast("提交失败，请重试");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts the JSON body without a loading indicator and forwards the whole BaseEmptyBean reply
     * to mView.refreshRecordCache.
     */
    @Override
    public void refreshRecordCache(String json) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        // The offline path returns before subscribing. Nothing is queued, and this class never
        // retries the refresh later.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .refreshRecordCache(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean bean) {
                        // The reply is passed through untouched; whether it reports success is
                        // left to the view.
                        mView.refreshRecordCache(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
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
     * Posts the end-of-record JSON without a loading indicator and forwards the whole
     * BaseEmptyBean to mView.endStudyRecord.
     */
    @Override
    public void endStudyRecord(String json) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        // If the device is offline at this moment the end-of-record post is simply not made, and
        // no callback tells the view so.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .endStudyRecord(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean bean) {
                        mView.endStudyRecord(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures are logged and, for connection or timeout types, toasted. Other
                        // types are only logged, so the view keeps no record of a failed end call.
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
     * The JSON overload posts a body and reports through practiceMarkAdd, while the two-string
     * overload below reports through practiceMarkDelete. The overload the caller picks, not any
     * field of the reply, decides which view callback fires.
     */
    @Override
    public void practiceMark(String json) {
        mView.showLoading();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .practiceMark(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean bean) {
                        mView.hideLoading();
                        // The whole BaseEmptyBean is forwarded after the indicator is hidden.
                        mView.practiceMarkAdd(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure neither practiceMarkAdd nor practiceMarkDelete is called, so
                        // the view's mark state stays as it was before the call.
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
     * courseId and cataId go to the server method as arguments with no request body. On success
     * the whole BaseEmptyBean goes to practiceMarkDelete.
     */
    @Override
    public void practiceMark(String courseId, String cataId) {
        mView.showLoading();
        // Unlike the JSON overloads, nothing is built before this check, so an offline call does
        // no work beyond the indicator and the toast.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .practiceMark(courseId, cataId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean bean) {
                        mView.hideLoading();
                        mView.practiceMarkDelete(bean);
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
     * Posts the collect request as JSON with the loading indicator shown, and forwards the whole
     * BaseEmptyBean reply to mView.studentExerciseCollect.
     */
    @Override
    public void studentExerciseCollect(String json) {
        mView.showLoading();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .studentExerciseCollect(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean bean) {
                        mView.hideLoading();
                        // The view receives the reply only after hideLoading, the same order used
                        // by every call that shows the indicator.
                        mView.studentExerciseCollect(bean);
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
     * The reply type here is StudentExerciseCollectCancelBean itself rather than a BaseBean
     * wrapper, so there is no getData() step and the view receives the full response object.
     */
    @Override
    public void cancelStudentExerciseCollect(String json) {
        mView.showLoading();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .cancelStudentExerciseCollect(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<StudentExerciseCollectCancelBean>() {
                    @Override
                    public void accept(StudentExerciseCollectCancelBean bean) {
                        mView.hideLoading();
                        mView.cancelStudentExerciseCollect(bean);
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
     * position is never sent to the server. Each call creates its own success consumer that
     * captures it and hands it back with the result, so the view can tell which item a reply
     * belongs to. For example, calls with positions 2 and 5 may finish in either order, and each
     * callback still carries its own position.
     */
    @Override
    public void autoScoring(String json, int position) {
        // position must stay effectively final for the anonymous consumer to capture it, so
        // reassigning it anywhere in this method would fail to compile.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        // No indicator is shown for scoring, so several scoring calls can be running at once
        // without fighting over loading state.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .autoScoring(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> bean) {
                        // The String payload from getData() is passed through unchanged, together
                        // with the captured position.
                        mView.autoScoring(bean.getData(), position);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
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
     * Posts the supervise JSON with the loading indicator shown and delivers the Boolean payload
     * from getData() to mView.studySupervise.
     */
    @Override
    public void studySupervise(String json) {
        mView.showLoading();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .studySupervise(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<Boolean>>() {
                    @Override
                    public void accept(BaseBean<Boolean> bean) {
                        mView.hideLoading();
                        // The boxed Boolean from the wrapper goes to the view exactly as it was
                        // parsed.
                        mView.studySupervise(bean.getData());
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
     * Takes no arguments and sends no body, and shows no indicator. The String payload from
     * getData() goes to mView.faceRecognitionBalance.
     */
    @Override
    public void faceRecognitionBalance() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .faceRecognitionBalance()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> bean) {
                        // The String is passed through without any parsing here; what it holds is
                        // defined by the server.
                        mView.faceRecognitionBalance(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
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
     * Mirrors faceRecognitionBalance but calls nameAuthenticationBalance on both the server and
     * the view. It shows no indicator, and an offline call produces only the toast.
     */
    @Override
    public void nameAuthenticationBalance() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .nameAuthenticationBalance()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> bean) {
                        // The view receives the raw String payload from getData(), with no
                        // conversion here.
                        mView.nameAuthenticationBalance(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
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
     * Requests a token string with the loading indicator shown. The String from getData() goes
     * unchanged to mView.faceAuthenticationVerifyToken.
     */
    @Override
    public void faceAuthenticationVerifyToken() {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .faceAuthenticationVerifyToken()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> bean) {
                        mView.hideLoading();
                        // The token is handed over only after the indicator is hidden. On any
                        // error, or when offline, this callback never fires.
                        mView.faceAuthenticationVerifyToken(bean.getData());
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
     * courseId, faceImg and environmentImg go directly to the server method, with no body. This
     * presenter does no conversion, so their encoding is whatever the caller supplies.
     */
    @Override
    public void studyVerifyToken(String courseId, String faceImg, String environmentImg) {
        mView.showLoading();
        // The indicator is shown before this check, which is why the offline branch must hide it
        // again before returning.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .studyVerifyToken(courseId, faceImg, environmentImg)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> bean) {
                        mView.hideLoading();
                        // The String payload from getData() reaches mView.studyVerifyToken after
                        // the indicator is hidden.
                        mView.studyVerifyToken(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Same ordering as every indicator-showing call: hide, log, then toast by
                        // exception type. No view callback runs on failure.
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
