/*
 * Presenter for a course screen in a barrier (关卡) mode, with four requests: a course list, a
 * student's barrier data, and two leaderboards. Each request follows the same path. It shows the
 * loading indicator and checks connectivity. It then calls one server endpoint from
 * RetrofitHelper, applies RxSchedulers' schedulers and binds the stream with bindToLife(). Finally
 * it hides the indicator and hands the response's data payload to the view method of the same
 * name. The only state the methods share is the view reference they report to, and the shown code
 * requires no order among the calls.
 */
package com.drareza.xuejidao.ui.course_answer_emigrated;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.course.GoodsCourseListBean;
import com.drareza.xuejidao.model.course.barrier.BarrierLeaderboardBean;
import com.drareza.xuejidao.model.course.barrier.StudentBarrierBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class CourseAnswerEmigratedDetailsPresenter extends BasePresenter<CourseAnswerEmigratedDetailsContract.View> implements CourseAnswerEmigratedDetailsContract.Presenter {

    /**
     * The view passed here goes up to BasePresenter. Every method below reaches it through the
     * inherited mView field.
     */
    public CourseAnswerEmigratedDetailsPresenter(CourseAnswerEmigratedDetailsContract.View view) {
        super(view);
    }

    /**
     * 课程列表
     */
    @Override
    public void goodsCourseList(String type) {
        // Loading is shown before the connectivity check. Because of that, every exit path,
        // including the offline return, has to call hideLoading so the indicator is not left on
        // screen.
        mView.showLoading();
        // When offline, the call hides loading and stops here with a toast, never reaching the
        // server, so no result callback for this request fires.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The caller's type is sent together with the fixed second argument "BARRIER". Callers
        // cannot choose that second value.
        RetrofitHelper.getInstance().getServer()
                .goodsCourseList(type, "BARRIER")
                .compose(RxSchedulers.<BaseBean<List<GoodsCourseListBean>>>applySchedulers())
                .as(this.<BaseBean<List<GoodsCourseListBean>>>bindToLife())
                .subscribe(new Consumer<BaseBean<List<GoodsCourseListBean>>>() {
                    @Override
                    public void accept(BaseBean<List<GoodsCourseListBean>> data) throws Exception {
                        // Loading is hidden before the view gets the data. Only getData() is
                        // forwarded: the wrapper's other fields are not checked, so a null payload
                        // reaches the view as it is.
                        mView.hideLoading();
                        mView.goodsCourseList(data.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The failure path hides loading too, so the indicator never outlives the
                        // request on either path.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // If showing a toast throws, the catch shows a short toast with that
                        // exception's message instead, so the error consumer itself does not
                        // throw. For example, a SocketTimeoutException fails the first test and
                        // matches the second, giving the long timeout toast, while an error of any
                        // other type matches neither and is only logged.
                        try {
                            // Only connection failures and timeouts (TimeoutException or
                            // SocketTimeoutException) get a toast. Every other error is only logged, and the user sees
                            // nothing beyond the loading indicator being hidden.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException
                                    || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * ==关卡模式======================================================================================
     */
    @Override
    public void studentBarrier(String goodId) {
        // This method follows the same show-check-request-hide sequence as goodsCourseList, but it
        // takes only a goods id and sends no fixed second argument.
        mView.showLoading();
        // Same offline early return as goodsCourseList, with no server call and no result callback.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .studentBarrier(goodId)
                .compose(RxSchedulers.<BaseBean<StudentBarrierBean>>applySchedulers())
                .as(this.<BaseBean<StudentBarrierBean>>bindToLife())
                .subscribe(new Consumer<BaseBean<StudentBarrierBean>>() {
                    @Override
                    public void accept(BaseBean<StudentBarrierBean> data) throws Exception {
                        mView.hideLoading();
                        // The StudentBarrierBean payload goes to the view unchanged. Any null
                        // check is left to the view.
                        mView.studentBarrier(data.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // The error mapping is identical to goodsCourseList's: connection
                            // errors and timeouts get their long toasts, and everything else is
                            // only logged.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException
                                    || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * 学生最高关卡排行榜
     */
    @Override
    public void studentCurrentBarrierLeaderboard(String goodId) {
        // This is the student's highest-barrier leaderboard. The check-and-return steps below
        // match the earlier methods, so no request is made while offline.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .studentCurrentBarrierLeaderboard(goodId)
                .compose(RxSchedulers.<BaseBean<String>>applySchedulers())
                .as(this.<BaseBean<String>>bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> data) throws Exception {
                        mView.hideLoading();
                        // The string is passed through without parsing or a null check.
                        mView.studentCurrentBarrierLeaderboard(data.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // Error handling is unchanged from the earlier methods, including the
                            // catch that turns a toast failure into a short toast.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException
                                    || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * 通关排行榜
     */
    @Override
    public void barrierLeaderboard(String goodId) {
        // This is the clear-barrier leaderboard. It has the same loading and offline handling as
        // the other three methods.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .barrierLeaderboard(goodId)
                .compose(RxSchedulers.<BaseBean<BarrierLeaderboardBean>>applySchedulers())
                .as(this.<BaseBean<BarrierLeaderboardBean>>bindToLife())
                .subscribe(new Consumer<BaseBean<BarrierLeaderboardBean>>() {
                    @Override
                    public void accept(BaseBean<BarrierLeaderboardBean> data) throws Exception {
                        mView.hideLoading();
                        // The BarrierLeaderboardBean payload is forwarded directly, after loading
                        // has been hidden.
                        mView.barrierLeaderboard(data.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // This is the same two-branch mapping: connection failures first, then
                            // TimeoutException or SocketTimeoutException. An error that matches
                            // neither leaves the user with no message.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException
                                    || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

}
