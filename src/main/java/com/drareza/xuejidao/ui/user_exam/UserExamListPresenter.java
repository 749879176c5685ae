/*
 * Sends five exam-related requests to the server and hands each result to the bound view through
 * the mView field inherited from BasePresenter. Four methods follow the same sequence: show
 * loading, check connectivity and stop with a toast if offline, then call the shared Retrofit
 * service, compose the schedulers, wrap with bindToLife and subscribe. On success loading is
 * hidden and the payload is forwarded to the view method of the same name. On failure loading is
 * hidden, the error is logged and a long toast is chosen by exception type. openFace runs the same
 * sequence without the loading indicator.
 */
package com.drareza.xuejidao.ui.user_exam;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.student.StudentExamBean;
import com.drareza.xuejidao.model.student.StudentExamListBean;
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
 * Holds no state of its own; every callback reads mView, so the view passed in must stay valid
 * while requests are in flight.
 */
public class UserExamListPresenter extends BasePresenter<UserExamListContract.View> implements UserExamListContract.Presenter {

    /**
     * The view goes to BasePresenter, which exposes it as mView for all the callbacks below.
     */
    public UserExamListPresenter(UserExamListContract.View view) {
        super(view);
    }

    @Override
    public void studentExamList(String request) {
        // Loading is shown before the connectivity check, so the offline branch must call
        // hideLoading itself or the indicator would stay on screen.
        mView.showLoading();
        // Wraps the caller's string as a UTF-8 JSON body; the body is built even when the offline
        // check below returns early.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request);
        if (!NetworkUtils.isConnected() ){
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // compose applies the shared scheduler transformer before as() wraps the stream with
        // bindToLife, and only then do the two consumers subscribe.
        RetrofitHelper.getInstance().getServer().studentExamList(requestBody)
                .compose(RxSchedulers.<BaseBean<StudentExamListBean>>applySchedulers())
                .as(this.<BaseBean<StudentExamListBean>>bindToLife())
                .subscribe(new Consumer<BaseBean<StudentExamListBean>>() {
                    @Override
                    public void accept(BaseBean<StudentExamListBean> response) throws Exception {
                        mView.hideLoading();
                        // The payload from getData goes straight to the view; the response wrapper
                        // itself is not inspected here.
                        mView.studentExamList(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Hiding loading comes first, so the indicator clears even when no toast
                        // matches below.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Only connection errors (ConnectException, NetworkErrorException) and
                        // timeouts (TimeoutException, SocketTimeoutException) produce a toast; a
                        // SocketTimeoutException takes the second branch, while any other
                        // throwable gets only the log line.
                        try{
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        }catch (Exception e){
                            // Reached only if showing one of the toasts above throws; the message
                            // shown is that exception's, not the request error's.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void studentExam(String request) {
        // Unlike studentExamList, no RequestBody is built; the raw string goes directly to the
        // service call.
        mView.showLoading();
        if (!NetworkUtils.isConnected() ){
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Same pipeline as studentExamList, typed for a StudentExamBean payload.
        RetrofitHelper.getInstance().getServer().studentExam(request)
                .compose(RxSchedulers.<BaseBean<StudentExamBean>>applySchedulers())
                .as(this.<BaseBean<StudentExamBean>>bindToLife())
                .subscribe(new Consumer<BaseBean<StudentExamBean>>() {
                    @Override
                    public void accept(BaseBean<StudentExamBean> response) throws Exception {
                        mView.hideLoading();
                        // Forwards the single exam object from getData to the view.
                        mView.studentExam(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try{
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void studentExamVerify(String request) {
        mView.showLoading();
        // Same JSON body construction as studentExamList, built before the connectivity check.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),request);
        if (!NetworkUtils.isConnected() ){
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The response payload is a Boolean, forwarded unchanged to the view.
        RetrofitHelper.getInstance().getServer().studentExamVerify(requestBody)
                .compose(RxSchedulers.<BaseBean<Boolean>>applySchedulers())
                .as(this.<BaseBean<Boolean>>bindToLife())
                .subscribe(new Consumer<BaseBean<Boolean>>() {
                    @Override
                    public void accept(BaseBean<Boolean> response) throws Exception {
                        mView.hideLoading();
                        // The Boolean from getData is passed as-is, so the view receives whatever
                        // value the response carries.
                        mView.studentExamVerify(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try{
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * No showLoading here, so neither the offline branch nor either callback calls hideLoading.
     */
    @Override
    public void openFace(String request) {
        // When offline the only feedback is the short toast; the view is not notified.
        if (!NetworkUtils.isConnected() ){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Passes the raw string and expects a BaseEmptyBean, a response with no typed data
        // payload.
        RetrofitHelper.getInstance().getServer().openFace(request)
                .compose(RxSchedulers.<BaseEmptyBean>applySchedulers())
                .as(this.<BaseEmptyBean>bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean response) throws Exception {
                        // The whole response object goes to the view rather than getData, leaving
                        // the view to read any fields it needs.
                        mView.openFace(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // No loading to clear here, so the error path starts directly with the log
                        // line and the type-based toast.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try{
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void examVerifyToken(String request) {
        // Shows loading like the other data requests; both callbacks and the offline branch hide
        // it again.
        mView.showLoading();
        if (!NetworkUtils.isConnected() ){
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Raw string request with a String payload in the response.
        RetrofitHelper.getInstance().getServer().examVerifyToken(request)
                .compose(RxSchedulers.<BaseBean<String>>applySchedulers())
                .as(this.<BaseBean<String>>bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> response) throws Exception {
                        mView.hideLoading();
                        // The String from getData is forwarded to the view unchanged.
                        mView.examVerifyToken(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try{
                            // Same exception-type mapping as the other methods: connection
                            // failures and timeouts get distinct long toasts, anything else is
                            // only logged.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        }catch (Exception e){
                            // Covers only failures thrown while showing the toasts above.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }
}
