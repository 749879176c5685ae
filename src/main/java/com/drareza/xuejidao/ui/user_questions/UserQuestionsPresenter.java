/*
 * Connects a user-questions screen to the remote server. Each public method checks connectivity
 * with NetworkUtils, calls one endpoint on the server object from RetrofitHelper, and hands the
 * response to the matching callback on mView. Every request uses the same chain: compose with
 * RxSchedulers.applySchedulers, then as with bindToLife from BasePresenter, then subscribe with a
 * success consumer and an error consumer. Only goods, goodsCourseList and videoRecord drive the
 * view's loading indicator, and each of them pairs showLoading with one hideLoading on the
 * offline, success and error paths. Error consumers always log, but show a toast only for
 * connection or timeout failures.
 */
package com.drareza.xuejidao.ui.user_questions;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.ask.StudentAskCommentBean;
import com.drareza.xuejidao.model.ask.StudentAskQuestionBean;
import com.drareza.xuejidao.model.ask.StudentAskSourceBean;
import com.drareza.xuejidao.model.ask.StudentCommentReplyBean;
import com.drareza.xuejidao.model.ask.StudentProbeBean;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.GoodsBean;
import com.drareza.xuejidao.model.course.GoodsCourseListBean;
import com.drareza.xuejidao.model.course.material.VideoRecordBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements the contract's presenter and declares no fields of its own. mView, used by every
 * callback, comes from BasePresenter. JSON strings from callers are sent as-is with a JSON content
 * type, and nothing here validates them.
 */
public class UserQuestionsPresenter extends BasePresenter<UserQuestionsContract.View> implements UserQuestionsContract.Presenter {
    /**
     * Hands the view to BasePresenter, which supplies the mView that every consumer below calls
     * back into.
     */
    public UserQuestionsPresenter(UserQuestionsContract.View view) {
        super(view);
    }

    /**
     * Loads the goods list and passes getData() of the response wrapper to mView.goods. It takes
     * no arguments, so each call sends an identical new request.
     */
    @Override
    public void goods() {
        // Loading is shown before the connectivity check, so the offline branch below must hide it
        // again or the indicator would stay on screen.
        mView.showLoading();

        // When the device reports no connection, no request is built and the view gets no goods
        // callback, only a short toast.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Explicit type arguments make the transformer and bindToLife produce the same
        // BaseBean<List<GoodsBean>> type the consumer expects, so changing the response type means
        // editing all three places. Nothing is sent until subscribe runs.
        RetrofitHelper.getInstance().getServer()
                .goods()
                .compose(RxSchedulers.<BaseBean<List<GoodsBean>>>applySchedulers())
                .as(this.<BaseBean<List<GoodsBean>>>bindToLife())
                .subscribe(new Consumer<BaseBean<List<GoodsBean>>>() {
                    @Override
                    public void accept(@NonNull BaseBean<List<GoodsBean>> listBaseBean) throws Exception {
                        // The indicator is dismissed first, then the list from getData() is passed
                        // through unchanged. No null or empty check is made here, so the view
                        // receives whatever the wrapper holds.
                        mView.hideLoading();
                        mView.goods(listBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Runs before any toast logic, so the indicator is cleared on every
                        // failure, including those that end up showing no toast.
                        mView.hideLoading();
                        // If getMessage() returns null, string concatenation logs the literal text
                        // null after the prefix.
                        LogUtils.e("请求出错：" + throwable.getMessage());

                        // The try guards only the toast calls. If showing the long toast throws, a
                        // short toast with that exception's message appears instead.
                        try {
                            // Connection failures are java.net.ConnectException or Android's
                            // NetworkErrorException. A throwable of any other type besides the
                            // timeout types below matches no branch and leaves only the log line.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                // java.util.concurrent.TimeoutException and SocketTimeoutException
                                // both lead to the same timeout message. A subclass of either type
                                // also matches, because the check uses instanceof.
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Follows the same flow as goods, but for the course list of one goods item. The second server
     * argument is always the empty string, so only goodsId changes between calls.
     */
    @Override
    public void goodsCourseList(String goodsId) {
        // Shown before the connectivity check, like in goods, so the offline branch must call
        // hideLoading too.
        mView.showLoading();

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Uses the same chain order as goods. Here the type witnesses name
        // List<GoodsCourseListBean>, which must match the consumer's parameter type below.
        RetrofitHelper.getInstance().getServer()
                .goodsCourseList(goodsId, "")
                .compose(RxSchedulers.<BaseBean<List<GoodsCourseListBean>>>applySchedulers())
                .as(this.<BaseBean<List<GoodsCourseListBean>>>bindToLife())
                .subscribe(new Consumer<BaseBean<List<GoodsCourseListBean>>>() {
                    @Override
                    public void accept(@NonNull BaseBean<List<GoodsCourseListBean>> listBaseBean) throws Exception {
                        mView.hideLoading();
                        // The course list from getData() goes to mView.goodsCourseList after
                        // loading is hidden, with no filtering or copying here.
                        mView.goodsCourseList(listBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Clears the indicator on failure so it cannot outlive the request. The
                        // toast rules that follow are the same as in goods.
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
     * Posts a question given as a JSON string and passes the returned StudentAskQuestionBean to
     * the view. It never touches the loading indicator, so a caller that wants one has to manage
     * it.
     */
    @Override
    public void studentAskQuestion(String json) {
        // The body is built before the connectivity check, so it is created even when the method
        // then returns early while offline. The media type marks it as UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // When offline, the method returns without any view callback, so only the toast tells the
        // user the question was not sent.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer()
                .studentAskQuestion(requestBody)
                .compose(RxSchedulers.<BaseBean<StudentAskQuestionBean>>applySchedulers())
                .as(this.<BaseBean<StudentAskQuestionBean>>bindToLife())
                .subscribe(new Consumer<BaseBean<StudentAskQuestionBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<StudentAskQuestionBean> listBaseBean) throws Exception {
                        // getData() unwraps a single question object here, not a list, and hands
                        // it straight to the view.
                        mView.studentAskQuestion(listBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // No hideLoading is needed because nothing was shown. Connection and
                        // timeout errors get the same long toasts as in goods.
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
     * Fetches a list of StudentProbeBean for the given id and type. Both are passed to the server
     * unchanged and nothing is checked for null or empty.
     */
    @Override
    public void studentProbe(String id, String type) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // The chain type is BaseBean<List<StudentProbeBean>>, so the view receives a list for this
        // request.
        RetrofitHelper.getInstance().getServer()
                .studentProbe(id, type)
                .compose(RxSchedulers.<BaseBean<List<StudentProbeBean>>>applySchedulers())
                .as(this.<BaseBean<List<StudentProbeBean>>>bindToLife())
                .subscribe(new Consumer<BaseBean<List<StudentProbeBean>>>() {
                    @Override
                    public void accept(@NonNull BaseBean<List<StudentProbeBean>> listBaseBean) throws Exception {
                        // Passes the unwrapped list to mView.studentProbe with no loading state to
                        // clear.
                        mView.studentProbe(listBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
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
     * Sends a new source-ask entry as JSON. The response type is BaseEmptyBean, which is passed to
     * the view whole rather than through getData().
     */
    @Override
    public void addStudentSourceAsk(String json) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Type witnesses use BaseEmptyBean directly, without a BaseBean wrapper, matching the
        // success consumer's parameter.
        RetrofitHelper.getInstance().getServer()
                .addStudentSourceAsk(requestBody)
                .compose(RxSchedulers.<BaseEmptyBean>applySchedulers())
                .as(this.<BaseEmptyBean>bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(@NonNull BaseEmptyBean listBaseBean) throws Exception {
                        // The view receives the whole BaseEmptyBean object, so any success
                        // checking on it happens in the view.
                        mView.addStudentSourceAsk(listBaseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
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
     * Does for an update what addStudentSourceAsk does for a new entry. Body construction,
     * connectivity check and error handling are identical; only the server method and the view
     * callback differ.
     */
    @Override
    public void modifyStudentSourceAsk(String json) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Same empty-bean chain as addStudentSourceAsk, against the modify endpoint.
        RetrofitHelper.getInstance().getServer()
                .modifyStudentSourceAsk(requestBody)
                .compose(RxSchedulers.<BaseEmptyBean>applySchedulers())
                .as(this.<BaseEmptyBean>bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(@NonNull BaseEmptyBean listBaseBean) throws Exception {
                        // Delivers the raw empty bean to mView.modifyStudentSourceAsk.
                        mView.modifyStudentSourceAsk(listBaseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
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
     * Fetches one StudentAskSourceBean for id and type and passes that single object, not a list,
     * to mView.studentAskSource.
     */
    @Override
    public void studentAskSource(String id, String type) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // The chain is typed as BaseBean<StudentAskSourceBean>, so getData() in the consumer
        // yields one object.
        RetrofitHelper.getInstance().getServer()
                .studentAskSource(id, type)
                .compose(RxSchedulers.<BaseBean<StudentAskSourceBean>>applySchedulers())
                .as(this.<BaseBean<StudentAskSourceBean>>bindToLife())
                .subscribe(new Consumer<BaseBean<StudentAskSourceBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<StudentAskSourceBean> listBaseBean) throws Exception {
                        mView.studentAskSource(listBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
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
     * Read overload that loads the comment list for id and type. The JSON overload further down
     * posts a comment instead. Java picks between them by argument count, so a two-string call
     * always takes this read path.
     */
    @Override
    public void studentAskComment(String id, String type) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // The response type is BaseBean<List<StudentAskCommentBean>>, which selects the
        // list-taking studentAskComment on the view.
        RetrofitHelper.getInstance().getServer()
                .studentAskComment(id, type)
                .compose(RxSchedulers.<BaseBean<List<StudentAskCommentBean>>>applySchedulers())
                .as(this.<BaseBean<List<StudentAskCommentBean>>>bindToLife())
                .subscribe(new Consumer<BaseBean<List<StudentAskCommentBean>>>() {
                    @Override
                    public void accept(@NonNull BaseBean<List<StudentAskCommentBean>> listBaseBean) throws Exception {
                        // Calls the view's list overload of studentAskComment, which is a
                        // different method from the one the write overload calls.
                        mView.studentAskComment(listBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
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
     * Loads the replies for id and type as a list of StudentCommentReplyBean and passes it to the
     * view unchanged.
     */
    @Override
    public void studentCommentReply(String id, String type) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Same read-only chain as the comment list. No loading indicator is shown or hidden.
        RetrofitHelper.getInstance().getServer()
                .studentCommentReply(id, type)
                .compose(RxSchedulers.<BaseBean<List<StudentCommentReplyBean>>>applySchedulers())
                .as(this.<BaseBean<List<StudentCommentReplyBean>>>bindToLife())
                .subscribe(new Consumer<BaseBean<List<StudentCommentReplyBean>>>() {
                    @Override
                    public void accept(@NonNull BaseBean<List<StudentCommentReplyBean>> listBaseBean) throws Exception {
                        // The unwrapped reply list goes to mView.studentCommentReply.
                        mView.studentCommentReply(listBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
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
     * Write overload of studentAskComment that posts a comment body. It reports the BaseEmptyBean
     * result through the view's single-argument studentAskComment taking that bean.
     */
    @Override
    public void studentAskComment(String json) {
        // Built before the connectivity check, as in the other JSON-body methods, so an offline
        // call still creates it and then discards it.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Typed as BaseEmptyBean, so this overload never calls getData().
        RetrofitHelper.getInstance().getServer()
                .studentAskComment(requestBody)
                .compose(RxSchedulers.<BaseEmptyBean>applySchedulers())
                .as(this.<BaseEmptyBean>bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(@NonNull BaseEmptyBean listBaseBean) throws Exception {
                        // Passing a BaseEmptyBean makes Java resolve the view's empty-bean
                        // overload, not the list callback used by the read overload.
                        mView.studentAskComment(listBaseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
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
     * Deletes a comment identified by the pair id and commentId. Both go straight to the server,
     * and the empty-bean response goes to the view.
     */
    @Override
    public void studentAskCommentDelete(String id, String commentId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Empty-bean chain again. The view only learns of success through the callback below, and
        // of failure only through toasts.
        RetrofitHelper.getInstance().getServer()
                .studentAskCommentDelete(id, commentId)
                .compose(RxSchedulers.<BaseEmptyBean>applySchedulers())
                .as(this.<BaseEmptyBean>bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(@NonNull BaseEmptyBean listBaseBean) throws Exception {
                        // The raw BaseEmptyBean is passed to mView.studentAskCommentDelete.
                        mView.studentAskCommentDelete(listBaseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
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
     * Posts a video record as JSON and passes the resulting VideoRecordBean to the view. It is the
     * only JSON-body method here that also shows and hides the loading indicator.
     */
    @Override
    public void videoRecord(String json) {
        // Shown before the body is built and before the connectivity check, so the offline branch
        // below must hide it again.
        mView.showLoading();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // Offline path: hideLoading first, then the toast, then return with no videoRecord
        // callback.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Typed as BaseBean<VideoRecordBean>, so the consumer unwraps one object with getData().
        RetrofitHelper.getInstance().getServer()
                .videoRecord(requestBody)
                .compose(RxSchedulers.<BaseBean<VideoRecordBean>>applySchedulers())
                .as(this.<BaseBean<VideoRecordBean>>bindToLife())
                .subscribe(new Consumer<BaseBean<VideoRecordBean>>() {
                    @Override
                    public void accept(@NonNull BaseBean<VideoRecordBean> listBaseBean) throws Exception {
                        // The indicator is cleared before the record is delivered, keeping the
                        // pairing with the showLoading above.
                        mView.hideLoading();
                        mView.videoRecord(listBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Cleared on every failure, including error types that show no toast.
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
     * Calls the server's setUnread with no arguments and forwards the BaseEmptyBean response. When
     * offline, it returns after a toast without notifying the view.
     */
    @Override
    public void setUnread() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Same empty-bean chain as the delete and source-ask methods, with no request body.
        RetrofitHelper.getInstance().getServer()
                .setUnread()
                .compose(RxSchedulers.<BaseEmptyBean>applySchedulers())
                .as(this.<BaseEmptyBean>bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(@NonNull BaseEmptyBean listBaseBean) throws Exception {
                        // The view receives the whole empty bean. Nothing is unwrapped or checked
                        // here.
                        mView.setUnread(listBaseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Only logs and, for connection or timeout failures, shows a toast. There
                        // is no loading state to reset in this method.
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
