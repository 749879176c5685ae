/*
 * Turns course Q&A actions from the view into HTTP calls and hands the results back to the view
 * through mView. Before sending, each request method checks connectivity and, if the device is
 * offline, returns after a toast. Otherwise it asks RetrofitHelper's server for the matching
 * endpoint, applies RxSchedulers' transformer and the bindToLife() conversion, and subscribes with
 * a success consumer and an error consumer. On success, reads pass the response's data list to the
 * like-named view method, and writes pass the whole BaseEmptyBean. Errors are logged; connection
 * failures and timeouts also show a long toast, and only studentSourceAsk drives the view's
 * loading indicator.
 */
package com.drareza.xuejidao.ui.course_questions;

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
 * 课程答疑 Presenter
 */
public class CourseQuestionsPresenter extends BasePresenter<CourseQuestionsContract.View> implements CourseQuestionsContract.Presenter {

    /**
     * The view is handed to BasePresenter, and the callbacks below reach it through the inherited
     * mView field.
     */
    public CourseQuestionsPresenter(CourseQuestionsContract.View view) {
        super(view);
    }

    /**
     * Sends a JSON body and, on success, gives the view the list inside the response; this is the
     * only method that shows and hides the loading indicator, so each of its exit paths calls
     * hideLoading.
     */
    @Override
    public void studentSourceAsk(String body) {
        // Loading is shown before the connectivity check, which is why the offline branch below
        // has to hide it again; without that the indicator would stay on screen.
        mView.showLoading();
        // The body string is sent unchanged with a JSON UTF-8 content type and is not checked for
        // valid JSON here; it is built even when the device is offline and is then discarded.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);

        // NetworkUtils.isConnected only reports whether the device has an active network; a
        // connected device can still fail to reach the server, and that case is left to the error
        // consumer.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Nothing is sent until subscribe is called; every request in this class applies the
        // compose and as steps in the same order.
        RetrofitHelper.getInstance()
                .getServer()
                .studentSourceAsk(requestBody)
                .compose(RxSchedulers.<BaseBean<List<StudentSourceAskBean>>>applySchedulers())
                .as(this.<BaseBean<List<StudentSourceAskBean>>>bindToLife())
                .subscribe(new Consumer<BaseBean<List<StudentSourceAskBean>>>() {
                    @Override
                    public void accept(BaseBean<List<StudentSourceAskBean>> studentSourceAskBeanBaseBean) throws Exception {
                        mView.hideLoading();
                        // getData() is passed as is, so the view receives whatever the response
                        // holds, including null or an empty list.
                        mView.studentSourceAsk(studentSourceAskBeanBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Hidden first so the indicator goes away for every error type, including
                        // the ones that produce no toast.
                        mView.hideLoading();
                        // Only the message is logged, without the stack trace; a null message is
                        // logged as the text null.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // The checks use instanceof on the throwable itself, so a connection or
                        // timeout error wrapped inside another exception falls through both
                        // branches. The catch only guards against the toast calls themselves
                        // throwing, and then shows that exception's message in a short toast.
                        try {
                            // Only connection failures and timeouts produce a toast. Every other error is only logged, and the user sees
                            // nothing.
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
     * Read-only lookup by account and askId, in that order, which differs from studentAskComment
     * below; unlike studentSourceAsk it shows no loading indicator.
     */
    @Override
    public void studentProbe(String account, String askId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance()
                .getServer()
                .studentProbe(account, askId)
                .compose(RxSchedulers.<BaseBean<List<StudentProbeBean>>>applySchedulers())
                .as(this.<BaseBean<List<StudentProbeBean>>>bindToLife())
                .subscribe(new Consumer<BaseBean<List<StudentProbeBean>>>() {
                    @Override
                    public void accept(BaseBean<List<StudentProbeBean>> listBaseBean) throws Exception {
                        // The data list is forwarded unchanged, and there is no loading state to
                        // clear here.
                        mView.studentProbe(listBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Same classification as studentSourceAsk: connection and timeout errors
                        // get a long toast, anything else is only logged.
                        LogUtils.e("请求出错："+throwable.getMessage());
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
     * Posts a new ask as a JSON body and passes the whole BaseEmptyBean to the view, which has to
     * read the server's result from it.
     */
    @Override
    public void addStudentSourceAsk(String body) {
        // Built before the offline check, so an offline call creates the body and then drops it.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance()
                .getServer()
                .addStudentSourceAsk(requestBody)
                .compose(RxSchedulers.<BaseEmptyBean>applySchedulers())
                .as(this.<BaseEmptyBean>bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseEmptyBean) throws Exception {
                        mView.addStudentSourceAsk(baseEmptyBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("请求出错："+throwable.getMessage());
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
     * Same flow as addStudentSourceAsk, against the modify endpoint; nothing here validates the
     * body's contents.
     */
    @Override
    public void modifyStudentSourceAsk(String body) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance()
                .getServer()
                .modifyStudentSourceAsk(requestBody)
                .compose(RxSchedulers.<BaseEmptyBean>applySchedulers())
                .as(this.<BaseEmptyBean>bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseEmptyBean) throws Exception {
                        // The view is only called on success; when the request fails,
                        // modifyStudentSourceAsk is never called on the view, and the only
                        // feedback is the log and, for some errors, a toast.
                        mView.modifyStudentSourceAsk(baseEmptyBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("请求出错："+throwable.getMessage());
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
     * Overload that fetches the comment list for an ask, passing askId then account to the server.
     * The one-argument overload with the same name posts a new comment instead.
     */
    @Override
    public void studentAskComment(String askId,String account) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance()
                .getServer()
                .studentAskComment(askId,account)
                .compose(RxSchedulers.<BaseBean<List<StudentAskCommentBean>>>applySchedulers())
                .as(this.<BaseBean<List<StudentAskCommentBean>>>bindToLife())
                .subscribe(new Consumer<BaseBean<List<StudentAskCommentBean>>>() {
                    @Override
                    public void accept(BaseBean<List<StudentAskCommentBean>> listBaseBean) throws Exception {
                        // Calls the list overload of the view's studentAskComment; Java picks the
                        // overload by argument type, List here versus BaseEmptyBean in the posting
                        // method.
                        mView.studentAskComment(listBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("请求出错："+throwable.getMessage());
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
     * Fetches the replies under one comment by commentId and account, with the same offline check
     * and error handling as the other reads.
     */
    @Override
    public void studentCommentReply(String commentId,String account) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance()
                .getServer()
                .studentCommentReply(commentId,account)
                .compose(RxSchedulers.<BaseBean<List<StudentCommentReplyBean>>>applySchedulers())
                .as(this.<BaseBean<List<StudentCommentReplyBean>>>bindToLife())
                .subscribe(new Consumer<BaseBean<List<StudentCommentReplyBean>>>() {
                    @Override
                    public void accept(BaseBean<List<StudentCommentReplyBean>> listBaseBean) throws Exception {
                        // As with the other reads, a null or empty data list reaches the view
                        // unchanged.
                        mView.studentCommentReply(listBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("请求出错："+throwable.getMessage());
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
     * Posts a comment as JSON; on success the view's BaseEmptyBean overload of studentAskComment
     * is called, so the view tells this result apart from the comment list by type.
     */
    @Override
    public void studentAskComment(String body) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // The server method is also overloaded: this RequestBody form is the write, the two-string
        // form is the read.
        RetrofitHelper.getInstance()
                .getServer()
                .studentAskComment(requestBody)
                .compose(RxSchedulers.<BaseEmptyBean>applySchedulers())
                .as(this.<BaseEmptyBean>bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseEmptyBean) throws Exception {
                        mView.studentAskComment(baseEmptyBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("请求出错："+throwable.getMessage());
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
     * Deletes by deleteId for the given account; like the other writes it shows no loading
     * indicator and reports success only through the view callback.
     */
    @Override
    public void studentAskCommentDelete(String deleteId,String account) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance()
                .getServer()
                .studentAskCommentDelete(deleteId,account)
                .compose(RxSchedulers.<BaseEmptyBean>applySchedulers())
                .as(this.<BaseEmptyBean>bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseEmptyBean) throws Exception {
                        // Only reached when the request completes without error; whether the
                        // server accepted the deletion is left to the view to read from the bean.
                        mView.studentAskCommentDelete(baseEmptyBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("请求出错："+throwable.getMessage());
                        try {
                            // The same two-branch check is repeated in all eight request methods,
                            // so a change to the messages or the branches has to be made in each
                            // copy.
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
