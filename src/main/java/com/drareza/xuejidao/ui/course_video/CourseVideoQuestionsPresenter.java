/*
 * Presenter for the course-video question screen: each public method sends one request through the
 * shared server object from RetrofitHelper and hands the reply to the matching method on the view.
 * Every method first checks connectivity and, when offline, shows a toast and returns without
 * calling the view at all. Online, it builds an RxJava chain (scheduler transformer, lifecycle
 * binding, subscribe) whose success callback forwards either the wrapper's data list or the whole
 * BaseEmptyBean, and whose error callback logs and picks a toast by exception type. The methods
 * share no state beyond mView and can be called in any order; only studentSourceAsk drives the
 * loading indicator.
 */
package com.drareza.xuejidao.ui.course_video;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.ask.StudentAskCommentBean;
import com.drareza.xuejidao.model.ask.StudentCommentReplyBean;
import com.drareza.xuejidao.model.ask.StudentProbeBean;
import com.drareza.xuejidao.model.ask.StudentSourceAskBean;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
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
 * Declares no fields of its own; every callback reads mView from BasePresenter, so each request
 * reports to the view given at construction.
 */
public class CourseVideoQuestionsPresenter extends BasePresenter<CourseVideoQuestionsContract.View> implements CourseVideoQuestionsContract.Presenter {


    /**
     * The view is handed straight to BasePresenter, which exposes it as mView for every success
     * and error callback below.
     */
    public CourseVideoQuestionsPresenter(CourseVideoQuestionsContract.View mView) {
        super(mView);
    }


    @Override
    public void studentSourceAsk(String funId) {
        // The loading indicator goes up before the connectivity check, so every exit path after
        // this point has to take it down again: the offline return, the success callback and the
        // error callback each call hideLoading.
        mView.showLoading();

        // The funId string itself becomes the whole request body, sent as-is with a JSON content
        // type; nothing here escapes, wraps or validates it. The body is built even when the
        // device is offline, in which case it is simply dropped by the early return.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8")
                , funId);

        //判断当前是否有网络
        if (!NetworkUtils.isConnected()) {
            // Without this call the offline path would leave the indicator raised by showLoading
            // on screen, since no callback will run.
            mView.hideLoading();
            BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e\uff01");
            return;
        }

        // The call runs on the single server instance from RetrofitHelper; compose applies the
        // project's scheduler transformer and as binds the subscription to the presenter's
        // lifecycle, so both callbacks below run under whatever those two provide.
        RetrofitHelper.getInstance().getServer()
                .studentSourceAsk(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<List<StudentSourceAskBean>>>() {
                    @Override
                    public void accept(BaseBean<List<StudentSourceAskBean>> bean) {
                        // Hiding comes first so the indicator closes even if the view's handler
                        // that follows throws.
                        mView.hideLoading();
                        // Only getData() is passed on; no status field of the wrapper is inspected
                        // here, so the view receives whatever list the server put in the data
                        // field, which may be empty or null.
                        mView.studentSourceAsk(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error path closes the same indicator, keeping showLoading and
                        // hideLoading paired on every outcome.
                        mView.hideLoading();
                        // The message is concatenated into the log line, so a throwable with no
                        // message logs the literal text null after the prefix.
                        LogUtils.e("\u8bf7\u6c42\u51fa\u9519\uff1a" + throwable.getMessage());
                        // Any exception raised while showing the long toast is caught and reported
                        // as a short toast carrying that exception's message instead of reaching
                        // the Rx error path.
                        try {
                            // A refused connection (java.net.ConnectException) and the Android
                            // accounts NetworkErrorException share one long message.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("\u5f88\u62b1\u6b49\uff0c\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u5e76\u7a0d\u540e\u518d\u8bd5\u3002\u5982\u679c\u95ee\u9898\u4ecd\u7136\u5b58\u5728\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\u5bfb\u6c42\u5e2e\u52a9\u3002");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                // Both timeout types share the second long message; any other
                                // throwable, such as an HTTP status error or a parsing failure,
                                // matches neither branch and is only logged, with no toast.
                                BaseUtils.showToastLong("\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\uff0c\u7a0d\u540e\u91cd\u8bd5\u3002\u5982\u679c\u95ee\u9898\u6301\u7eed\u5b58\u5728\uff0c\u8bf7\u8054\u7cfb\u6211\u4eec\u7684\u6280\u672f\u652f\u6301\u56e2\u961f\u3002");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("\u8bf7\u6c42\u9519\u8bef\uff1a" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Unlike studentSourceAsk this method shows no loading indicator, and both ids are passed to
     * the server method as separate arguments instead of a JSON body.
     */
    @Override
    public void studentProbe(String funId, String sectionKey) {
        //判断当前是否有网络
        if (!NetworkUtils.isConnected()) {
            // Offline, only a toast appears; the view's studentProbe is not called, so the view
            // keeps whatever it showed before.
            BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e\uff01");
            return;
        }

        RetrofitHelper.getInstance().getServer()
                .studentProbe(funId, sectionKey)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<List<StudentProbeBean>>>() {
                    @Override
                    public void accept(BaseBean<List<StudentProbeBean>> bean) {
                        // Forwards just the data list, with the same null and empty behaviour as
                        // studentSourceAsk.
                        mView.studentProbe(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error handling matches studentSourceAsk except that there is no
                        // indicator to hide.
                        LogUtils.e("\u8bf7\u6c42\u51fa\u9519\uff1a" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("\u5f88\u62b1\u6b49\uff0c\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u5e76\u7a0d\u540e\u518d\u8bd5\u3002\u5982\u679c\u95ee\u9898\u4ecd\u7136\u5b58\u5728\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\u5bfb\u6c42\u5e2e\u52a9\u3002");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\uff0c\u7a0d\u540e\u91cd\u8bd5\u3002\u5982\u679c\u95ee\u9898\u6301\u7eed\u5b58\u5728\uff0c\u8bf7\u8054\u7cfb\u6211\u4eec\u7684\u6280\u672f\u652f\u6301\u56e2\u961f\u3002");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("\u8bf7\u6c42\u9519\u8bef\uff1a" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * 提问
     */
    @Override
    public void addStudentSourceAsk(String jsonObject) {

        // The caller's JSON string is used verbatim as the request body, so it must already be
        // complete JSON in the shape the server expects.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8")
                , jsonObject);

        //判断当前是否有网络
        if (!NetworkUtils.isConnected()) {
            // Offline submissions are dropped with a toast; nothing is queued or retried later.
            BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e\uff01");
            return;
        }

        RetrofitHelper.getInstance().getServer()
                .addStudentSourceAsk(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean bean) {
                        // The whole BaseEmptyBean is forwarded rather than a data field, leaving
                        // the view to read the server's result flags and decide whether the
                        // question was accepted.
                        mView.addStudentSourceAsk(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures follow the same log-then-toast mapping; the view's
                        // addStudentSourceAsk is never called on error, so it must not wait on a
                        // callback to re-enable input.
                        LogUtils.e("\u8bf7\u6c42\u51fa\u9519\uff1a" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("\u5f88\u62b1\u6b49\uff0c\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u5e76\u7a0d\u540e\u518d\u8bd5\u3002\u5982\u679c\u95ee\u9898\u4ecd\u7136\u5b58\u5728\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\u5bfb\u6c42\u5e2e\u52a9\u3002");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\uff0c\u7a0d\u540e\u91cd\u8bd5\u3002\u5982\u679c\u95ee\u9898\u6301\u7eed\u5b58\u5728\uff0c\u8bf7\u8054\u7cfb\u6211\u4eec\u7684\u6280\u672f\u652f\u6301\u56e2\u961f\u3002");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("\u8bf7\u6c42\u9519\u8bef\uff1a" + e.getMessage());
                        }
                    }
                });

    }

    /**
     * 修改问题
     */
    @Override
    public void modifyStudentSourceAsk(String jsonObject) {

        // Built the same way as in addStudentSourceAsk; the edited question's JSON, identifiers
        // included, comes entirely from the caller.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8")
                , jsonObject);

        //判断当前是否有网络
        if (!NetworkUtils.isConnected()) {
            // As with the other methods, the offline return happens before any server call and
            // without notifying the view.
            BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e\uff01");
            return;
        }

        RetrofitHelper.getInstance().getServer()
                .modifyStudentSourceAsk(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean bean) {
                        // The wrapper goes to the view unchanged, so success or failure of the
                        // edit is judged by the view from the bean's fields.
                        mView.modifyStudentSourceAsk(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Only connection and timeout failures produce a toast; other errors leave
                        // the user with no visible feedback apart from the log.
                        LogUtils.e("\u8bf7\u6c42\u51fa\u9519\uff1a" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("\u5f88\u62b1\u6b49\uff0c\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u5e76\u7a0d\u540e\u518d\u8bd5\u3002\u5982\u679c\u95ee\u9898\u4ecd\u7136\u5b58\u5728\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\u5bfb\u6c42\u5e2e\u52a9\u3002");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\uff0c\u7a0d\u540e\u91cd\u8bd5\u3002\u5982\u679c\u95ee\u9898\u6301\u7eed\u5b58\u5728\uff0c\u8bf7\u8054\u7cfb\u6211\u4eec\u7684\u6280\u672f\u652f\u6301\u56e2\u961f\u3002");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("\u8bf7\u6c42\u9519\u8bef\uff1a" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * This two-id overload fetches a list of comments; the one-argument studentAskComment further
     * down posts a JSON body instead. The view has matching overloads, and the argument type (list
     * or BaseEmptyBean) decides which of them each path calls.
     */
    @Override
    public void studentAskComment(String askId, String funId) {
        //判断当前是否有网络
        if (!NetworkUtils.isConnected()) {
            // Offline, no view overload is called, so a stale comment list stays on screen.
            BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e\uff01");
            return;
        }

        RetrofitHelper.getInstance().getServer()
                .studentAskComment(askId, funId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<List<StudentAskCommentBean>>>() {
                    @Override
                    public void accept(BaseBean<List<StudentAskCommentBean>> bean) {
                        // Calls the list overload of the view's studentAskComment with the
                        // wrapper's data, which is not checked for null here.
                        mView.studentAskComment(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Error handling is the shared connection and timeout mapping; the view is
                        // not told about the failure.
                        LogUtils.e("\u8bf7\u6c42\u51fa\u9519\uff1a" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("\u5f88\u62b1\u6b49\uff0c\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u5e76\u7a0d\u540e\u518d\u8bd5\u3002\u5982\u679c\u95ee\u9898\u4ecd\u7136\u5b58\u5728\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\u5bfb\u6c42\u5e2e\u52a9\u3002");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\uff0c\u7a0d\u540e\u91cd\u8bd5\u3002\u5982\u679c\u95ee\u9898\u6301\u7eed\u5b58\u5728\uff0c\u8bf7\u8054\u7cfb\u6211\u4eec\u7684\u6280\u672f\u652f\u6301\u56e2\u961f\u3002");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("\u8bf7\u6c42\u9519\u8bef\uff1a" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches replies for one comment; commentId and funId go as separate arguments, in that
     * order, to the server method.
     */
    @Override
    public void studentCommentReply(String commentId, String funId) {
        //判断当前是否有网络
        if (!NetworkUtils.isConnected()) {
            // The offline toast and early return mirror the other fetch methods.
            BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e\uff01");
            return;
        }

        RetrofitHelper.getInstance().getServer()
                .studentCommentReply(commentId, funId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<List<StudentCommentReplyBean>>>() {
                    @Override
                    public void accept(BaseBean<List<StudentCommentReplyBean>> bean) {
                        // Forwards the reply list as received, without filtering, sorting or null
                        // checks.
                        mView.studentCommentReply(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Same logging and two-branch toast choice as the other error callbacks.
                        LogUtils.e("\u8bf7\u6c42\u51fa\u9519\uff1a" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("\u5f88\u62b1\u6b49\uff0c\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u5e76\u7a0d\u540e\u518d\u8bd5\u3002\u5982\u679c\u95ee\u9898\u4ecd\u7136\u5b58\u5728\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\u5bfb\u6c42\u5e2e\u52a9\u3002");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\uff0c\u7a0d\u540e\u91cd\u8bd5\u3002\u5982\u679c\u95ee\u9898\u6301\u7eed\u5b58\u5728\uff0c\u8bf7\u8054\u7cfb\u6211\u4eec\u7684\u6280\u672f\u652f\u6301\u56e2\u961f\u3002");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("\u8bf7\u6c42\u9519\u8bef\uff1a" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Posting overload: it shares its name with the two-id comment fetch but sends the caller's
     * JSON string as the body and reports a BaseEmptyBean, not a list.
     */
    @Override
    public void studentAskComment(String jsonObject) {

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8")
                , jsonObject);

        //判断当前是否有网络
        if (!NetworkUtils.isConnected()) {
            // The body built above is discarded when offline; no request is made and the view is
            // not notified.
            BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e\uff01");
            return;
        }

        RetrofitHelper.getInstance().getServer()
                .studentAskComment(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean bean) {
                        // Resolves to the view's BaseEmptyBean overload of studentAskComment,
                        // distinct from the list overload used by the fetch.
                        mView.studentAskComment(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Uses the same connection and timeout mapping as every other request
                        // here.
                        LogUtils.e("\u8bf7\u6c42\u51fa\u9519\uff1a" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("\u5f88\u62b1\u6b49\uff0c\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u5e76\u7a0d\u540e\u518d\u8bd5\u3002\u5982\u679c\u95ee\u9898\u4ecd\u7136\u5b58\u5728\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\u5bfb\u6c42\u5e2e\u52a9\u3002");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\uff0c\u7a0d\u540e\u91cd\u8bd5\u3002\u5982\u679c\u95ee\u9898\u6301\u7eed\u5b58\u5728\uff0c\u8bf7\u8054\u7cfb\u6211\u4eec\u7684\u6280\u672f\u652f\u6301\u56e2\u961f\u3002");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("\u8bf7\u6c42\u9519\u8bef\uff1a" + e.getMessage());
                        }
                    }
                });

    }

    /**
     * Despite taking askId and funId like the comment fetch, this calls the delete endpoint and
     * reports a BaseEmptyBean to a separate view method.
     */
    @Override
    public void studentAskCommentDelete(String askId, String funId) {
        //判断当前是否有网络
        if (!NetworkUtils.isConnected()) {
            // Offline deletes stop here with only a toast, so the view should not remove the item
            // until its callback arrives.
            BaseUtils.showToast("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e\uff01");
            return;
        }

        RetrofitHelper.getInstance().getServer()
                .studentAskCommentDelete(askId, funId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean bean) {
                        // The view receives the raw wrapper and must read its fields itself to
                        // learn whether the delete succeeded.
                        mView.studentAskCommentDelete(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures are logged and toasted by type only; the view's
                        // studentAskCommentDelete is not called, so the item it shows is left
                        // unchanged.
                        LogUtils.e("\u8bf7\u6c42\u51fa\u9519\uff1a" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("\u5f88\u62b1\u6b49\uff0c\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u5e76\u7a0d\u540e\u518d\u8bd5\u3002\u5982\u679c\u95ee\u9898\u4ecd\u7136\u5b58\u5728\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d\u5bfb\u6c42\u5e2e\u52a9\u3002");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\uff0c\u7a0d\u540e\u91cd\u8bd5\u3002\u5982\u679c\u95ee\u9898\u6301\u7eed\u5b58\u5728\uff0c\u8bf7\u8054\u7cfb\u6211\u4eec\u7684\u6280\u672f\u652f\u6301\u56e2\u961f\u3002");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("\u8bf7\u6c42\u9519\u8bef\uff1a" + e.getMessage());
                        }
                    }
                });
    }
}
