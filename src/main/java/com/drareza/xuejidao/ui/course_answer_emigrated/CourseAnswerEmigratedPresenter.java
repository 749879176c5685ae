/*
 * Drives the server calls of a barrier answering screen: loading a barrier's exercises, submitting
 * a result, adding or removing a mark, and collecting or cancelling the collection of an exercise.
 * Every public method follows one path: show the view's loading dialog, stop with a toast if the
 * device reports no connection, otherwise send the Retrofit request, pass it through
 * RxSchedulers.applySchedulers() and bindToLife(), and subscribe two consumers. The success
 * consumer hides the loading dialog and hands the reply to a matching View callback. The error
 * consumer hides it too, logs the message and picks a toast by exception type.
 */
package com.drareza.xuejidao.ui.course_answer_emigrated;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.barrier.BarrierExerciseBean;
import com.drareza.xuejidao.model.course.barrier.SubmitBarrierResultBean;
import com.drareza.xuejidao.model.course.collect.StudentExerciseCollectCancelBean;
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
 * 关卡答题 Presenter层
 */

public class CourseAnswerEmigratedPresenter extends BasePresenter<CourseAnswerEmigratedContract.View> implements CourseAnswerEmigratedContract.Presenter {

    /**
     * Passes the view up to BasePresenter; the methods below reach the screen only through the
     * inherited mView, so no request should be started before this has run with a usable view.
     */
    public CourseAnswerEmigratedPresenter(CourseAnswerEmigratedContract.View view) {
        super(view);
    }


    /**
     * Sends deviceId, token and id unchanged as the three arguments of the server call; the
     * exercise list from the reply goes to View.barrierExercise.
     */
    @Override
    public void barrierExercise(String deviceId, String token, String id) {
        //显示Loading对话框
        mView.showLoading();
        // showLoading has already run, so this early return must hide the dialog again, otherwise
        // it would stay up with no request in flight to dismiss it.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // compose runs before as(bindToLife()) because as() turns the stream into whatever type
        // the bindToLife converter returns, and only subscribe is called on that result.
        RetrofitHelper.getInstance()
                .getServer()
                .barrierExercise(deviceId, token, id)//添加请求
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())//内存泄漏处理
                .subscribe(new Consumer<BaseBean<List<BarrierExerciseBean>>>() {
                    @Override
                    public void accept(BaseBean<List<BarrierExerciseBean>> bean) throws Exception {
                        // No status field of the BaseBean is checked here; getData() goes to the
                        // view as the server returned it, so any handling of an empty list belongs
                        // in the view.
                        mView.hideLoading();//隐藏Loading对话框
                        mView.barrierExercise(bean.getData());//成功回传
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Hidden first so the dialog closes for every error type, including those
                        // that match neither branch below and produce only the log line.
                        mView.hideLoading();//隐藏Loading对话框
                        //网络请求出错
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //通过异常类型，判断错误
                        try {
                            //连接错误和网络错误
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
                                // ConnectException and the android.accounts NetworkErrorException
                                // share this message; an HTTP error response or a parse failure
                                // matches neither branch and shows no toast.
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            }
                            //超时错误
                            else if (throwable instanceof TimeoutException ||
                                    throwable instanceof SocketTimeoutException) {
                                // Both timeout types are listed because they share no parent
                                // class: TimeoutException comes from java.util.concurrent,
                                // SocketTimeoutException from java.net.
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            // instanceof cannot throw, so this catch is reached only when showing
                            // one of the toasts above throws.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends requestJSON as the raw request body without parsing or checking it, so the caller must
     * build the JSON the server expects; the reply's data goes to View.submitBarrierResult.
     */
    @Override
    public void submitBarrierResult(String requestJSON) {
        //显示Loading对话框
        mView.showLoading();
        //获取RequestBody
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJSON);
        // The body is built before this check but is dropped when offline; nothing is sent and
        // submitBarrierResult is not called.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer()
                .submitBarrierResult(requestBody)//添加请求
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())//内存泄漏处理
                .subscribe(new Consumer<BaseBean<SubmitBarrierResultBean>>() {
                    @Override
                    public void accept(BaseBean<SubmitBarrierResultBean> bean) throws Exception {
                        // As in barrierExercise, only getData() reaches the view; the rest of the
                        // BaseBean wrapper is not passed on.
                        mView.hideLoading();//隐藏Loading对话框
                        mView.submitBarrierResult(bean.getData());//成功回传
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Same error handling as barrierExercise, so a failed submission leaves
                        // the view without any callback besides hideLoading.
                        mView.hideLoading();//隐藏Loading对话框
                        //网络请求出错
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //通过异常类型，判断错误
                        try {
                            //连接错误和网络错误
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
                                // Connection-type failures get this message, timeouts the next
                                // one, and every other throwable only the log line.
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            }
                            //超时错误
                            else if (throwable instanceof TimeoutException ||
                                    throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            // Reached only if showing a toast throws, not for the request error
                            // itself.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * This overload takes a JSON body and reports to barrierMarkAdd; the three-string overload
     * below reports to barrierMarkDelete, so the argument form chosen by the caller decides which
     * view callback fires.
     */
    @Override
    public void barrierMark(String requestJSON) {
        //显示Loading对话框
        mView.showLoading();
        //获取RequestBody
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJSON);
        // Offline returns before any request, so barrierMarkAdd is never called in that case.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer()
                .barrierMark(requestBody)//添加请求
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())//内存泄漏处理
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean bean) throws Exception {
                        mView.hideLoading();//隐藏Loading对话框
                        // BaseEmptyBean is passed whole rather than unwrapped, so the view reads
                        // whatever it needs from the bean itself.
                        mView.barrierMarkAdd(bean);//成功回传
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Hidden before logging so the dialog closes even if the log call or a
                        // toast below throws.
                        mView.hideLoading();//隐藏Loading对话框
                        //网络请求出错
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //通过异常类型，判断错误
                        try {
                            //连接错误和网络错误
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
                                // Same message text as in every other method, so the user cannot
                                // tell from it which request failed.
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            }
                            //超时错误
                            else if (throwable instanceof TimeoutException ||
                                    throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Calls the server's barrierMark with id, deviceId and token as separate arguments instead of
     * a JSON body; on success it calls barrierMarkDelete, not barrierMarkAdd.
     */
    @Override
    public void barrierMark(String deviceId, String token, String id) {
        //显示Loading对话框
        mView.showLoading();
        // Returns before any request when offline, so barrierMarkDelete is never called and the
        // view gets only the toast.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer()
                .barrierMark(deviceId, token, id)//添加请求
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())//内存泄漏处理
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean bean) throws Exception {
                        mView.hideLoading();//隐藏Loading对话框
                        // The whole BaseEmptyBean is handed on, as in the JSON overload, but to
                        // the other callback.
                        mView.barrierMarkDelete(bean);//成功回传
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path is shared with the JSON overload, so the view cannot tell
                        // from it which of the two mark calls failed.
                        mView.hideLoading();//隐藏Loading对话框
                        //网络请求出错
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //通过异常类型，判断错误
                        try {
                            //连接错误和网络错误
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            }
                            //超时错误
                            else if (throwable instanceof TimeoutException ||
                                    throwable instanceof SocketTimeoutException) {
                                // Same timeout grouping as above: either timeout type gives this
                                // one long toast.
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            // Reached only if a toast call throws; the original throwable is only
                            // logged.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts requestJSON as the body of the collect request, unchecked; the BaseEmptyBean reply
     * goes whole to View.studentExerciseCollect.
     */
    @Override
    public void studentExerciseCollect(String requestJSON) {
        //显示Loading对话框
        mView.showLoading();
        //获取RequestBody
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJSON);
        // Offline returns before the request, so studentExerciseCollect is not called and the view
        // keeps its current state.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer()
                .studentExerciseCollect(requestBody)//添加请求
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())//内存泄漏处理
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean bean) throws Exception {
                        mView.hideLoading();//隐藏Loading对话框
                        // Whatever the bean says about success is left for the view to inspect.
                        mView.studentExerciseCollect(bean);//成功回传
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the view gets only hideLoading, so it has no callback telling
                        // it to undo a change it may already show.
                        mView.hideLoading();//隐藏Loading对话框
                        //网络请求出错
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //通过异常类型，判断错误
                        try {
                            //连接错误和网络错误
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
                                // Connection failures end up here; other error types stay silent
                                // apart from the log line.
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            }
                            //超时错误
                            else if (throwable instanceof TimeoutException ||
                                    throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            // Reached only if a toast call throws, not for the request error.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * The cancel request replies with its own StudentExerciseCollectCancelBean instead of
     * BaseEmptyBean, and that whole object is what View.cancelStudentExerciseCollect receives.
     */
    @Override
    public void cancelStudentExerciseCollect(String requestJSON) {
        //显示Loading对话框
        mView.showLoading();
        //获取RequestBody
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJSON);
        // Offline returns before the request, so the cancel callback never fires in that case.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer()
                .cancelStudentExerciseCollect(requestBody)//添加请求
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())//内存泄漏处理
                .subscribe(new Consumer<StudentExerciseCollectCancelBean>() {
                    @Override
                    public void accept(StudentExerciseCollectCancelBean bean) throws Exception {
                        mView.hideLoading();//隐藏Loading对话框
                        // No field of the bean is checked here; the view receives the reply as it
                        // is.
                        mView.cancelStudentExerciseCollect(bean);//成功回传
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Same error handling as every other method: hide, log, then a toast
                        // chosen by exception type.
                        mView.hideLoading();//隐藏Loading对话框
                        //网络请求出错
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //通过异常类型，判断错误
                        try {
                            //连接错误和网络错误
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
                                // Covers ConnectException and the android.accounts
                                // NetworkErrorException only.
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            }
                            //超时错误
                            else if (throwable instanceof TimeoutException ||
                                    throwable instanceof SocketTimeoutException) {
                                // Covers the java.util.concurrent and java.net timeout types;
                                // other errors fall through with no toast.
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            // Reached only if showing a toast throws; its message, not the request
                            // error's, is shown.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }
}
