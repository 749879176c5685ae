/*
 * Sends the course-paper screen's requests to the server and hands each response or failure back
 * to its view. Every public method follows one path: it may show a loading indicator, stops early
 * with a short toast when NetworkUtils reports no connection, and otherwise gets the API from the
 * RetrofitHelper singleton, applies RxSchedulers.applySchedulers() and bindToLife(), and
 * subscribes a success consumer and an error consumer. Methods taking a JSON string wrap it as a
 * UTF-8 application/json RequestBody, while the three-string methods forward their arguments
 * unchanged. Success calls the matching mView method, and failure is logged and turned into a
 * toast chosen by exception type. The presenter declares no fields of its own.
 */
package com.drareza.xuejidao.ui.course_paper;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.collect.StudentExerciseCollectCancelBean;
import com.drareza.xuejidao.model.course.material.ExerciseStatisticsBean;
import com.drareza.xuejidao.model.course.material.PaperRecordBean;
import com.drareza.xuejidao.model.course.material.SettingBean;
import com.drareza.xuejidao.model.course.material.SubmitPractisePaperBean;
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
 * Each request method either pairs showLoading with a hideLoading on all three of its exits (the
 * no-network return, the success consumer and the error consumer) or calls neither. Adding an exit
 * to one of the loading methods without hiding the indicator would leave it on screen.
 */
public class CoursePaperPresenter extends BasePresenter<CoursePaperContract.View> implements CoursePaperContract.Presenter {
    /**
     * The view is passed up to BasePresenter, and the methods below reach it only through the
     * inherited mView, so it must be non-null before a loading method runs or any callback fires.
     */
    public CoursePaperPresenter(CoursePaperContract.View view) {
        super(view);
    }

    /**
     * Fetches settings with no request body and passes the unwrapped SettingBean to mView.setting.
     * The JSON overload below reports through a different mView.setting overload, so the argument
     * type alone decides which view method runs.
     */
    @Override
    public void setting() {
        mView.showLoading();
        // A passing connectivity check does not mean the request will succeed; connection and
        // timeout failures after this point still arrive at the error consumer below.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The chain is API call, then the shared schedulers transformer, then bindToLife() from
        // BasePresenter, then subscribe with a success Consumer and an error Consumer. Every
        // method below repeats this chain, changing only the endpoint, the response type and the
        // view callback.
        RetrofitHelper.getInstance().getServer().setting().compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseBean<SettingBean>>() {
            @Override
            public void accept(BaseBean<SettingBean> bean) {
                // hideLoading runs before the view callback, so the indicator is already dismissed
                // when the view handles the data; only getData() of the BaseBean wrapper reaches
                // the view.
                mView.hideLoading();
                mView.setting(bean.getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Hiding the indicator first means it is dismissed whatever the exception type
                // turns out to be, including types that get no toast.
                mView.hideLoading();
                // getMessage() can be null for a Throwable, and string concatenation then logs the
                // literal text null after the prefix.
                LogUtils.e("请求出错：" + throwable.getMessage());
                // Types are matched in order: connection failures give one long toast, timeouts
                // give another, and any other Throwable falls through both branches and is only
                // logged, with no toast.
                try {
                    // NetworkErrorException comes from android.accounts and is not a java.net
                    // type, so it has to be named separately from ConnectException.
                    if ((throwable instanceof ConnectException) || (throwable instanceof NetworkErrorException)) {
                        BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                    } else if ((throwable instanceof TimeoutException) || (throwable instanceof SocketTimeoutException)) {
                        // java.util.concurrent.TimeoutException and java.net.SocketTimeoutException
                        // are unrelated types, so both are checked here.
                        BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                    }
                } catch (Exception e) {
                    // This catch only covers an exception thrown by the toast calls themselves; it
                    // shows a short toast with that exception's message, while the original
                    // throwable's message appears only in the log.
                    BaseUtils.showToast("请求错误：" + e.getMessage());
                }
            }
        });
    }

    /**
     * Posts settings as a JSON body and passes the BaseEmptyBean wrapper itself to the view rather
     * than a getData() value, which selects the mView.setting(BaseEmptyBean) overload.
     */
    @Override
    public void setting(String json) {
        mView.showLoading();
        // The string is sent exactly as given, with no parsing or validation here; the charset in
        // the media type makes OkHttp encode it as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().setting(body).compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseEmptyBean>() {
            @Override
            public void accept(BaseEmptyBean bean) {
                mView.hideLoading();
                mView.setting(bean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.hideLoading();
                LogUtils.e("请求出错：" + throwable.getMessage());
                try {
                    if ((throwable instanceof ConnectException) || (throwable instanceof NetworkErrorException)) {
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
     * Posts a JSON query with the indicator shown for the whole request and hands the
     * PaperRecordBean from getData() to mView.paperRecord.
     */
    @Override
    public void paperRecord(String json) {
        mView.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Same chain as setting(); only the endpoint and the BaseBean<PaperRecordBean> response
        // type differ, so the success consumer's generic type must match what the API method
        // declares.
        RetrofitHelper.getInstance().getServer().paperRecord(body).compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseBean<PaperRecordBean>>() {
            @Override
            public void accept(BaseBean<PaperRecordBean> bean) {
                mView.hideLoading();
                mView.paperRecord(bean.getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.hideLoading();
                LogUtils.e("请求出错：" + throwable.getMessage());
                try {
                    if ((throwable instanceof ConnectException) || (throwable instanceof NetworkErrorException)) {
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
     * Sends three strings positionally to the API method, with no body and no loading indicator.
     * Because nothing was shown, neither consumer calls hideLoading; the error consumer only logs
     * and toasts.
     */
    @Override
    public void exerciseStatistics(String first, String second, String third) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().exerciseStatistics(first, second, third).compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseBean<ExerciseStatisticsBean>>() {
            @Override
            public void accept(BaseBean<ExerciseStatisticsBean> bean) {
                // The view is called only here; on failure or on the no-network return
                // mView.exerciseStatistics is never reached.
                mView.exerciseStatistics(bean.getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e("请求出错：" + throwable.getMessage());
                try {
                    if ((throwable instanceof ConnectException) || (throwable instanceof NetworkErrorException)) {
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
     * Posts the JSON body without a loading indicator and forwards the BaseEmptyBean wrapper
     * itself on success. On failure the view is not called at all, so it learns of a failure only
     * through the toast shown here.
     */
    @Override
    public void doPractisePaper(String json) {
        // The body is built from the string before the connectivity check, so it exists even when
        // the method then returns early.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().doPractisePaper(body).compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseEmptyBean>() {
            @Override
            public void accept(BaseEmptyBean bean) {
                mView.doPractisePaper(bean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e("请求出错：" + throwable.getMessage());
                try {
                    if ((throwable instanceof ConnectException) || (throwable instanceof NetworkErrorException)) {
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
     * Runs the same indicator-free flow as doPractisePaper against the refreshRecordCache
     * endpoint; success passes the wrapper to mView.refreshRecordCache, and no failure path
     * reaches the view.
     */
    @Override
    public void refreshRecordCache(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The response is declared as BaseEmptyBean, so the wrapper is forwarded whole instead of
        // being unwrapped with getData().
        RetrofitHelper.getInstance().getServer().refreshRecordCache(body).compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseEmptyBean>() {
            @Override
            public void accept(BaseEmptyBean bean) {
                mView.refreshRecordCache(bean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e("请求出错：" + throwable.getMessage());
                try {
                    if ((throwable instanceof ConnectException) || (throwable instanceof NetworkErrorException)) {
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
     * Posts the JSON body with no indicator. mView.endStudyRecord is called only on success, so
     * anything the view does in that callback does not happen after a failure or on the no-network
     * return.
     */
    @Override
    public void endStudyRecord(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Same subscription shape as refreshRecordCache; only the endpoint and the view callback
        // change.
        RetrofitHelper.getInstance().getServer().endStudyRecord(body).compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseEmptyBean>() {
            @Override
            public void accept(BaseEmptyBean bean) {
                mView.endStudyRecord(bean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e("请求出错：" + throwable.getMessage());
                try {
                    if ((throwable instanceof ConnectException) || (throwable instanceof NetworkErrorException)) {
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
     * Submits the paper with the loading indicator. The view receives getData() of the response,
     * not the wrapper. A failure other than no connection or a timeout says the submit failed.
     */
    @Override
    public void submitPractisePaper(String json) {
        // Unlike doPractisePaper, this submit shows the indicator, so each of the three exits
        // below has a matching hideLoading.
        mView.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().submitPractisePaper(body).compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseBean<SubmitPractisePaperBean>>() {
            @Override
            public void accept(BaseBean<SubmitPractisePaperBean> bean) {
                mView.hideLoading();
                mView.submitPractisePaper(bean.getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.hideLoading();
                LogUtils.e("请求出错：" + throwable.getMessage());
                try {
                    if ((throwable instanceof ConnectException) || (throwable instanceof NetworkErrorException)) {
                        BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                    } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                        BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                    } else {
                        // With this branch every Throwable reaching the consumer ends in a toast,
                        // unless the toast call itself throws and the catch adds its own.
                        BaseUtils.showToast("提交失败，请重试");
                    }
                } catch (Exception e) {
                    BaseUtils.showToast("请求错误：" + e.getMessage());
                }
            }
        });
    }

    /**
     * Posts a JSON body with the indicator shown and reports to mView.paperMarkAdd. The
     * three-string overload below calls the API's paperMark overload with no body and reports to
     * paperMarkDelete, so the overload picked by the caller decides which view callback fires.
     */
    @Override
    public void paperMark(String json) {
        mView.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The success consumer forwards the BaseEmptyBean wrapper unchanged, as the other
        // BaseEmptyBean endpoints here do.
        RetrofitHelper.getInstance().getServer().paperMark(body).compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseEmptyBean>() {
            @Override
            public void accept(BaseEmptyBean bean) {
                mView.hideLoading();
                mView.paperMarkAdd(bean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.hideLoading();
                LogUtils.e("请求出错：" + throwable.getMessage());
                try {
                    if ((throwable instanceof ConnectException) || (throwable instanceof NetworkErrorException)) {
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
     * Shows no indicator, unlike the JSON overload, so neither consumer has a hideLoading to
     * balance; the three strings go positionally to the API method.
     */
    @Override
    public void paperMark(String first, String second, String third) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().paperMark(first, second, third).compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseEmptyBean>() {
            @Override
            public void accept(BaseEmptyBean bean) {
                // This is the only place paperMarkDelete is called, so it fires only for a
                // successful three-string request.
                mView.paperMarkDelete(bean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e("请求出错：" + throwable.getMessage());
                try {
                    if ((throwable instanceof ConnectException) || (throwable instanceof NetworkErrorException)) {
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
     * Posts the JSON body with the indicator shown and passes the BaseEmptyBean wrapper to
     * mView.studentExerciseCollect on success.
     */
    @Override
    public void studentExerciseCollect(String json) {
        mView.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().studentExerciseCollect(body).compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseEmptyBean>() {
            @Override
            public void accept(BaseEmptyBean bean) {
                mView.hideLoading();
                mView.studentExerciseCollect(bean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.hideLoading();
                LogUtils.e("请求出错：" + throwable.getMessage());
                try {
                    if ((throwable instanceof ConnectException) || (throwable instanceof NetworkErrorException)) {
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
     * The cancel counterpart uses its own response type, so its success consumer must be typed
     * differently from studentExerciseCollect's.
     */
    @Override
    public void cancelStudentExerciseCollect(String json) {
        mView.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The response is StudentExerciseCollectCancelBean itself, not a BaseBean or
        // BaseEmptyBean, so the view receives the whole parsed response object rather than a
        // getData() value.
        RetrofitHelper.getInstance().getServer().cancelStudentExerciseCollect(body).compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<StudentExerciseCollectCancelBean>() {
            @Override
            public void accept(StudentExerciseCollectCancelBean cancelBean) {
                mView.hideLoading();
                mView.cancelStudentExerciseCollect(cancelBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.hideLoading();
                LogUtils.e("请求出错：" + throwable.getMessage());
                try {
                    if ((throwable instanceof ConnectException) || (throwable instanceof NetworkErrorException)) {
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
     * position is not sent to the server; both consumers capture it so each callback carries the
     * position the caller supplied. A call with position 3 ends in autoScoring(data, 3) on success
     * or autoScoringError(3) on failure.
     */
    @Override
    public void autoScoring(String json, int position) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // On the no-network return neither autoScoring nor autoScoringError is called, so in the
        // position 3 example the view gets no callback for that position.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().autoScoring(body).compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseBean<String>>() {
            @Override
            public void accept(BaseBean<String> bean) {
                // The anonymous classes can read position because the parameter is never
                // reassigned, which makes it effectively final.
                mView.autoScoring(bean.getData(), position);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e("请求出错：" + throwable.getMessage());
                // autoScoringError runs before the type checks and outside the try, so the view
                // hears of every failure, including types that produce no toast.
                mView.autoScoringError(position);
                try {
                    if ((throwable instanceof ConnectException) || (throwable instanceof NetworkErrorException)) {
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
     * Posts the JSON body with the indicator shown and forwards the Boolean from getData() to
     * mView.studySupervise.
     */
    @Override
    public void studySupervise(String json) {
        mView.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The response is typed BaseBean<Boolean>, so getData() yields a Boolean rather than a
        // bean.
        RetrofitHelper.getInstance().getServer().studySupervise(body).compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseBean<Boolean>>() {
            @Override
            public void accept(BaseBean<Boolean> bean) {
                mView.hideLoading();
                mView.studySupervise(bean.getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.hideLoading();
                LogUtils.e("请求出错：" + throwable.getMessage());
                try {
                    if ((throwable instanceof ConnectException) || (throwable instanceof NetworkErrorException)) {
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
     * Fetches a String value with no arguments and no indicator; the view gets getData() only on
     * success and is not called on failure or on the no-network return.
     */
    @Override
    public void faceRecognitionBalance() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().faceRecognitionBalance().compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseBean<String>>() {
            @Override
            public void accept(BaseBean<String> bean) {
                mView.faceRecognitionBalance(bean.getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e("请求出错：" + throwable.getMessage());
                try {
                    if ((throwable instanceof ConnectException) || (throwable instanceof NetworkErrorException)) {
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
     * Mirrors faceRecognitionBalance against its own endpoint and view callback. Neither method
     * reads or writes presenter fields, so calling one does not affect the other.
     */
    @Override
    public void nameAuthenticationBalance() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().nameAuthenticationBalance().compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseBean<String>>() {
            @Override
            public void accept(BaseBean<String> bean) {
                mView.nameAuthenticationBalance(bean.getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e("请求出错：" + throwable.getMessage());
                try {
                    if ((throwable instanceof ConnectException) || (throwable instanceof NetworkErrorException)) {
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
     * Requests a String with no arguments while showing the indicator, and passes getData() to
     * mView.faceAuthenticationVerifyToken on success.
     */
    @Override
    public void faceAuthenticationVerifyToken() {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The success consumer hides the indicator before the view callback, matching the order
        // used by the other loading methods.
        RetrofitHelper.getInstance().getServer().faceAuthenticationVerifyToken().compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseBean<String>>() {
            @Override
            public void accept(BaseBean<String> bean) {
                mView.hideLoading();
                mView.faceAuthenticationVerifyToken(bean.getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.hideLoading();
                LogUtils.e("请求出错：" + throwable.getMessage());
                try {
                    if ((throwable instanceof ConnectException) || (throwable instanceof NetworkErrorException)) {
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
     * Forwards the three strings positionally with the indicator shown; apart from the arguments
     * it runs the same as faceAuthenticationVerifyToken, differing only in the API and view
     * methods it calls.
     */
    @Override
    public void studyVerifyToken(String first, String second, String third) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // As with the other three-string requests, nothing is wrapped in a RequestBody; the
        // strings are handed straight to the API method in the order received.
        RetrofitHelper.getInstance().getServer().studyVerifyToken(first, second, third).compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseBean<String>>() {
            @Override
            public void accept(BaseBean<String> bean) {
                mView.hideLoading();
                mView.studyVerifyToken(bean.getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.hideLoading();
                LogUtils.e("请求出错：" + throwable.getMessage());
                try {
                    if ((throwable instanceof ConnectException) || (throwable instanceof NetworkErrorException)) {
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
