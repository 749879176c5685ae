/*
 * Sends exercise and study-day requests to the server and hands each answer back to the view.
 * Every public method follows the same path. It shows loading on the view and stops early when
 * offline. Otherwise it builds a call on the server object from RetrofitHelper, applies the shared
 * schedulers, converts the stream with bindToLife, and subscribes. On success it hides loading and
 * forwards the result to one matching view callback. On failure it hides loading, logs the message
 * and, for connection or timeout errors only, shows a long toast. The only shared state is mView
 * from BasePresenter, and the methods need no call order among themselves.
 */
package com.drareza.xuejidao.ui.course_daily_practise;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.barrier.StudentStudyDayExerciseBean;
import com.drareza.xuejidao.model.course.barrier.SubmitStudyDayBean;
import com.drareza.xuejidao.model.course.collect.StudentExerciseCollectCancelBean;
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
 * Each request method is independent. A second call while one is in flight starts another request,
 * and each result reaches the view through its own callback.
 */
public class CourseDailyPractisePresenter extends BasePresenter<CourseDailyPractiseContract.View> implements CourseDailyPractiseContract.Presenter {

    /**
     * The view given here is what every method later reaches as mView, so it must be the screen
     * that implements all the callbacks used below.
     */
    public CourseDailyPractisePresenter(CourseDailyPractiseContract.View view) {
        super(view);
    }

    @Override
    public void studentStudyDayExercise(String req) {
        // Loading is shown before the connectivity check, so every exit path, including the
        // offline return, must call hideLoading or the indicator stays on screen.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            // When offline, this hides loading, shows a short toast and returns without any
            // request.
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The query string goes straight to the server method as is, while the other request
        // methods wrap their input in a JSON body. RxSchedulers.applySchedulers and bindToLife are
        // applied in this order before subscribing.
        RetrofitHelper.getInstance().getServer()
                .studentStudyDayExercise(req)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<StudentStudyDayExerciseBean>>() {
                    @Override
                    public void accept(BaseBean<StudentStudyDayExerciseBean> studentStudyDayExerciseBeanBaseBean) {
                        mView.hideLoading();
                        // Only the payload from getData reaches the view, not the BaseBean
                        // wrapper, so the view never sees the envelope's other fields.
                        mView.studentStudyDayExercise(studentStudyDayExerciseBeanBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        // If the throwable has no message, Java string concatenation logs the
                        // literal text null rather than failing.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // Only these four exception types produce a message for the user. Any
                            // other failure is just logged, so the user sees the loading indicator
                            // vanish with no explanation.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            // instanceof checks cannot throw, so this catch only handles
                            // exceptions raised while showing the long toast. It then falls back
                            // to a short toast with that exception's message.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void submitStudyDay(String req) {
        mView.showLoading();
        // req must already be a JSON string. The body is created before the connectivity check, so
        // it is built even when the offline branch returns without sending it.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .submitStudyDay(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<SubmitStudyDayBean>>() {
                    @Override
                    public void accept(BaseBean<SubmitStudyDayBean> submitStudyDayBeanBaseBean) {
                        mView.hideLoading();
                        // As with the daily exercise request, the view receives the unwrapped
                        // SubmitStudyDayBean payload from getData.
                        mView.submitStudyDay(submitStudyDayBeanBaseBean.getData());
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
     * This JSON-body version of dayExerciseMark reports to dayExerciseMarkAdd. The two-string
     * overload below reports to dayExerciseMarkDelete, so the argument list decides which view
     * callback fires.
     */
    @Override
    public void dayExerciseMark(String req) {
        mView.showLoading();
        // Same JSON body construction as in submitStudyDay, with UTF-8 charset taken from the
        // media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .dayExerciseMark(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseEmptyBean) {
                        mView.hideLoading();
                        // The whole BaseEmptyBean is passed on, so the view must inspect it itself
                        // to judge success.
                        mView.dayExerciseMarkAdd(baseEmptyBean);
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

    @Override
    public void dayExerciseMark(String exerciseMarkId, String token) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .dayExerciseMark(exerciseMarkId, token)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseEmptyBean) {
                        mView.hideLoading();
                        // The result goes to dayExerciseMarkDelete, unlike the one-argument
                        // overload, even though both return a BaseEmptyBean.
                        mView.dayExerciseMarkDelete(baseEmptyBean);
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

    @Override
    public void studentExerciseCollect(String req) {
        mView.showLoading();
        // The request body follows the same JSON construction, before the offline check, as the
        // other body-based methods.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .studentExerciseCollect(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseEmptyBean) {
                        mView.hideLoading();
                        // The view gets the full BaseEmptyBean response, unwrapped by nothing in
                        // this presenter.
                        mView.studentExerciseCollect(baseEmptyBean);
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

    @Override
    public void cancelStudentExerciseCollect(String req) {
        mView.showLoading();
        // req is wrapped as a JSON body in the same way as for studentExerciseCollect, and only
        // the server method and response type differ.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .cancelStudentExerciseCollect(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<StudentExerciseCollectCancelBean>() {
                    @Override
                    public void accept(StudentExerciseCollectCancelBean bean) {
                        mView.hideLoading();
                        // The bean is forwarded whole to the view's cancel callback after loading
                        // is hidden.
                        mView.cancelStudentExerciseCollect(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Error handling is identical to the other five methods: hide loading
                        // first, log, then a long toast only for connection or timeout exceptions.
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
