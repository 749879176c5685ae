/*
 * Loads a student's exam result and exam paper for the result screen. Each request shows the
 * view's loading indicator and stops early with a toast when the device is offline. Otherwise it
 * calls the server, hides the indicator on either outcome, and hands the response data to the
 * matching view callback. Failures are logged, and only connection or timeout errors are explained
 * in a long toast.
 */
package com.drareza.xuejidao.ui.user_exam;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.student.StudentExamResultBean;
import com.drareza.xuejidao.model.student.StudentExamViewPaperBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class UserExamResultPresenter extends BasePresenter<UserExamResultContract.View> implements UserExamResultContract.Presenter {

    public UserExamResultPresenter(UserExamResultContract.View view) {
        super(view);
    }

    @Override
    public void studentExamResult(String examId) {
        // The indicator is shown first, so every exit path below must hide it; the offline branch
        // does so before returning.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The request stream goes through the shared scheduler transformer and is bound with
        // bindToLife() from the base presenter before subscribing.
        RetrofitHelper.getInstance().getServer().studentExamResult(examId)
                .compose(RxSchedulers.applySchedulers()).as(bindToLife())
                .subscribe(new Consumer<BaseBean<StudentExamResultBean>>() {
                    @Override
                    public void accept(BaseBean<StudentExamResultBean> baseBean) {
                        mView.hideLoading();
                        // Only the wrapper's data field is passed on; the wrapper itself is not
                        // inspected here.
                        mView.studentExamResult(baseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        // Every failure is logged with its message, including types that get no
                        // toast below.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // Unreachable-server errors are checked before timeouts, and any other
                            // throwable leaves only the log line.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            // If showing a toast throws, that exception's message is shown in a
                            // short toast instead.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void studentExamViewPaper(String studentExamId) {
        // Follows the same flow as studentExamResult, using the student-exam id and the paper
        // callback; the offline check, hide order and error toasts match it.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().studentExamViewPaper(studentExamId)
                .compose(RxSchedulers.applySchedulers()).as(bindToLife())
                .subscribe(new Consumer<BaseBean<StudentExamViewPaperBean>>() {
                    @Override
                    public void accept(BaseBean<StudentExamViewPaperBean> baseBean) {
                        mView.hideLoading();
                        mView.studentExamViewPaper(baseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // Uses the same error mapping as the result request: unreachable
                            // server first, then timeouts, with other types only logged.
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
