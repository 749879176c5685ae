/*
 * Presenter for the course video screen. Each public method sends one server request through the
 * service from RetrofitHelper and passes the result to the matching callback on the view. All
 * twenty methods take the same path. They check connectivity with NetworkUtils, build the call,
 * apply RxSchedulers.applySchedulers and the bindToLife converter, then subscribe with a success
 * consumer and an error consumer. Methods taking a parameter named str send that string unchanged
 * as a JSON body; the others pass identifiers or a map straight to the service. The class declares
 * no fields of its own, so the only shared state is the view reference inherited from
 * BasePresenter.
 */
package com.drareza.xuejidao.ui.course_video;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.CurrentBatchContentBean;
import com.drareza.xuejidao.model.course.GoodsSuperviseRuleBean;
import com.drareza.xuejidao.model.course.PackageBatchBean;
import com.drareza.xuejidao.model.course.StudentCoursePackageBean;
import com.drareza.xuejidao.model.course.material.VideoRecordBean;
import com.drareza.xuejidao.model.source_live.LiveDetailBean;
import com.drareza.xuejidao.model.source_live.PlayerTokenBean;
import com.drareza.xuejidao.model.source_live.SignAppBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Each request is paired with one view method. The error consumer repeats the same log-and-toast
 * logic in every method, so a change to the user-facing error text or to the exception types it
 * recognises has to be made in all twenty copies.
 */
public class CourseVideoPresenter extends BasePresenter<CourseVideoContract.View> implements CourseVideoContract.Presenter {


    /**
     * Hands the view to BasePresenter. Every consumer below reports through mView, which is
     * inherited rather than declared here, so the view passed in is what receives loading state
     * and results.
     */
    public CourseVideoPresenter(CourseVideoContract.View view) {
        super(view);
    }

    /**
     * Loads the student's course packages for one goods type and subject. This is one of the ten
     * methods that drive the loading indicator; the other ten run without it.
     */
    @Override
    public void studentCoursePackage(String studentId, String goodsType, String subjectName) {
        // Shown before anything else so the indicator covers the request. Both consumers call
        // hideLoading as their first step, so it is taken down whichever way the request ends.
        mView.showLoading();
        // NetworkUtils.isConnected tests device connectivity at the moment of the call. When it is
        // false, no service call is built and the only feedback is the short toast in the else
        // branch.
        if (NetworkUtils.isConnected()) {
            // The three string arguments reach the service unchanged. No validation or trimming
            // happens here, so empty or null identifiers go to the server as given.
            RetrofitHelper.getInstance().getServer().studentCoursePackage(studentId, goodsType, subjectName)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<List<StudentCoursePackageBean>>>() {
                        @Override
                        public void accept(BaseBean<List<StudentCoursePackageBean>> listBaseBean) throws Exception {
                            // The indicator is hidden before the data is delivered, so the view's
                            // callback runs with it already gone.
                            mView.hideLoading();
                            // getData is forwarded without a null or emptiness check. The view
                            // alone decides what an empty or missing package list means.
                            mView.studentCoursePackage(listBaseBean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Mirrors the success path, so an error also removes the indicator
                            // before any toast appears.
                            mView.hideLoading();
                            // Logged first and for any throwable type. Failures that get no toast
                            // below still leave a line in the log with their message.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // The toast calls sit inside try so that an exception thrown while
                            // showing them is turned into a short toast carrying that exception's
                            // message, instead of escaping the error consumer.
                            try {
                                // Connection failures are tested first. A ConnectException or an
                                // android.accounts.NetworkErrorException, or any subclass of
                                // either, gets the long "cannot reach the server" toast.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    // Timeouts from either java.util.concurrent or the socket
                                    // layer get the long timeout toast. For example, a
                                    // SocketTimeoutException fails the first test and matches
                                    // here, while an IllegalStateException matches neither branch
                                    // and is only logged, with no toast at all.
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception exception) {
                                // Reached only if showing one of the toasts above throws. The
                                // message shown is that of the toast failure, not of the original
                                // request error.
                                BaseUtils.showToast("请求错误：" + exception.getMessage());
                            }
                        }
                    });
        } else {
            // Offline path: the request is never attempted and neither consumer runs.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Fetches the batches of one package. Unlike studentCoursePackage, it neither shows nor hides
     * the loading indicator, so the user gets no progress feedback while it runs.
     */
    @Override
    public void packageBatch(String packageId) {
        // With no connection, the call returns after the toast and the view's packageBatch
        // callback is never invoked.
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().packageBatch(packageId)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<List<PackageBatchBean>>>() {
                        @Override
                        public void accept(BaseBean<List<PackageBatchBean>> listBaseBean) throws Exception {
                            // The unwrapped list is forwarded directly to the view, with no check
                            // on size or null.
                            mView.packageBatch(listBaseBean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Same error handling as the other methods, minus hideLoading, since
                            // this method never showed the indicator.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception exception) {
                                BaseUtils.showToast("请求错误：" + exception.getMessage());
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Requests the content of the current batch using a caller-built parameter map. The map
     * reaches the service untouched, so its keys must match what the service method expects.
     */
    @Override
    public void batchContent(Map<String, String> params) {
        // The indicator is raised here and lowered only inside the two consumers below.
        mView.showLoading();
        if (NetworkUtils.isConnected()) {
            // The map is passed by reference. Any changes the caller makes to it before the
            // request is built could affect what is sent.
            RetrofitHelper.getInstance().getServer().batchContent(params)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<CurrentBatchContentBean>>() {
                        @Override
                        public void accept(BaseBean<CurrentBatchContentBean> listBaseBean) throws Exception {
                            // Lowered before the batch content is handed over.
                            mView.hideLoading();
                            // Delivers a single CurrentBatchContentBean, not a list, unwrapped
                            // from the BaseBean envelope.
                            mView.batchContent(listBaseBean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The indicator is lowered on failure too, before the error is
                            // classified.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception exception) {
                                BaseUtils.showToast("请求错误：" + exception.getMessage());
                            }
                        }
                    });
        } else {
            // The offline toast is the only feedback; no batch content reaches the view.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Records a video event. The caller supplies the request as an already-serialised JSON string,
     * and the view receives a VideoRecordBean in reply.
     */
    @Override
    public void videoRecord(String str) {
        mView.showLoading();
        // The string becomes the body exactly as given, with media type application/json and UTF-8
        // charset; nothing here builds or checks the JSON. The body is created before the
        // connectivity check, so it is built even when the request is not sent.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
        if (NetworkUtils.isConnected()) {
            // Posts the JSON body. The response type matches audioRecord, which is why both can
            // report through the same view callback.
            RetrofitHelper.getInstance().getServer().videoRecord(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<VideoRecordBean>>() {
                        @Override
                        public void accept(BaseBean<VideoRecordBean> listBaseBean) throws Exception {
                            mView.hideLoading();
                            // Unwraps the VideoRecordBean and hands it to the view's videoRecord.
                            mView.videoRecord(listBaseBean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The indicator comes down before the failure is logged and
                            // classified.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception exception) {
                                BaseUtils.showToast("请求错误：" + exception.getMessage());
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Reports video playback to the server without the loading indicator. The response is a
     * BaseEmptyBean rather than a BaseBean with a typed payload.
     */
    @Override
    public void playVideoRecord(String str) {
        // Same JSON wrapping as videoRecord: the string must already be valid JSON for the server
        // to read it.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().playVideoRecord(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseEmptyBean>() {
                        @Override
                        public void accept(BaseEmptyBean listBaseBean) throws Exception {
                            // The whole BaseEmptyBean is passed on rather than unwrapped with
                            // getData, so the view sees the response object itself.
                            mView.playVideoRecord(listBaseBean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The error path logs and may toast, but nothing reaches the view's
                            // playVideoRecord, so the view sees no callback on failure.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception exception) {
                                BaseUtils.showToast("请求错误：" + exception.getMessage());
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Sends the back-play video record as JSON, silently. Its result goes to the view's
     * backPlayVideoRecord as a whole BaseEmptyBean.
     */
    @Override
    public void backPlayVideoRecord(String str) {
        // The body is built from the caller's string before connectivity is known, exactly as in
        // the other JSON methods.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().backPlayVideoRecord(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseEmptyBean>() {
                        @Override
                        public void accept(BaseEmptyBean listBaseBean) throws Exception {
                            // The view receives the response object itself; there is no typed
                            // payload to unwrap.
                            mView.backPlayVideoRecord(listBaseBean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception exception) {
                                BaseUtils.showToast("请求错误：" + exception.getMessage());
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Records an audio event. It posts to the service's audioRecord, but success is reported
     * through the view's videoRecord, so that one view method handles both audio and video
     * results.
     */
    @Override
    public void audioRecord(String str) {
        // The indicator is shown here and cleared in both consumers, as in videoRecord.
        mView.showLoading();
        // The caller's string is sent unchanged as a UTF-8 JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().audioRecord(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<VideoRecordBean>>() {
                        @Override
                        public void accept(BaseBean<VideoRecordBean> listBaseBean) throws Exception {
                            mView.hideLoading();
                            // Delivers the VideoRecordBean payload through the video callback, the
                            // same path videoRecord uses.
                            mView.videoRecord(listBaseBean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Clears the indicator on failure before the error is handled.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception exception) {
                                BaseUtils.showToast("请求错误：" + exception.getMessage());
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Reports audio playback. The request goes to the service's playAudioRecord, while the result
     * is handed to the view's playVideoRecord, shared with the video variant.
     */
    @Override
    public void playAudioRecord(String str) {
        // The JSON body is created from the caller's string without inspection.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().playAudioRecord(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseEmptyBean>() {
                        @Override
                        public void accept(BaseEmptyBean listBaseBean) throws Exception {
                            // The BaseEmptyBean is delivered whole through the shared playback
                            // callback.
                            mView.playVideoRecord(listBaseBean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Failures produce only the log line and an optional toast; the view
                            // gets no playback callback.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception exception) {
                                BaseUtils.showToast("请求错误：" + exception.getMessage());
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Back-play report for audio. The request goes to the service's backPlayAudioRecord, and the
     * result goes to the view's backPlayVideoRecord, shared with backPlayVideoRecord.
     */
    @Override
    public void backPlayAudioRecord(String str) {
        // Same JSON wrapping as the other record methods.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().backPlayAudioRecord(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseEmptyBean>() {
                        @Override
                        public void accept(BaseEmptyBean listBaseBean) throws Exception {
                            // The whole response object is passed through the shared back-play
                            // callback.
                            mView.backPlayVideoRecord(listBaseBean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception exception) {
                                BaseUtils.showToast("请求错误：" + exception.getMessage());
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }


    /**
     * Adds a collection entry described by the caller's JSON string. The response payload is a
     * plain String, which is forwarded to the view.
     */
    @Override
    public void studentCollect(String str) {
        mView.showLoading();
        // The body is sent as given, so the JSON fields are entirely up to the caller.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().studentCollect(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(BaseBean<String> listBaseBean) throws Exception {
                            mView.hideLoading();
                            // getData here is a String and is passed on without parsing or a null
                            // check.
                            mView.studentCollect(listBaseBean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The indicator is cleared before the failure is logged.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception exception) {
                                BaseUtils.showToast("请求错误：" + exception.getMessage());
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Removes a collection entry identified by student, object and object type, passed as three
     * separate arguments rather than a JSON body. It pairs with studentCollect.
     */
    @Override
    public void cancelStudentCollect(String studentId, String objectId, String objectType) {
        // The indicator is shown here; both consumers clear it.
        mView.showLoading();
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().cancelStudentCollect(studentId, objectId, objectType)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseEmptyBean>() {
                        @Override
                        public void accept(BaseEmptyBean listBaseBean) throws Exception {
                            mView.hideLoading();
                            // The view receives the raw BaseEmptyBean, so any status it needs must
                            // be read from that object.
                            mView.cancelStudentCollect(listBaseBean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failed cancel clears the indicator and never reaches the view's
                            // cancelStudentCollect.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception exception) {
                                BaseUtils.showToast("请求错误：" + exception.getMessage());
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Loads the supervise rule for one goods id and delivers the unwrapped GoodsSuperviseRuleBean
     * to the view.
     */
    @Override
    public void goodsSuperviseRule(String goodsId) {
        // The indicator is raised before the connectivity test and cleared in both consumers.
        mView.showLoading();
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().goodsSuperviseRule(goodsId)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<GoodsSuperviseRuleBean>>() {
                        @Override
                        public void accept(BaseBean<GoodsSuperviseRuleBean> listBaseBean) throws Exception {
                            mView.hideLoading();
                            // The payload is forwarded unchecked, so the view must cope with
                            // whatever getData returns.
                            mView.goodsSuperviseRule(listBaseBean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the indicator is cleared before the error is logged.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception exception) {
                                BaseUtils.showToast("请求错误：" + exception.getMessage());
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Posts a study-supervise record as JSON and returns the server's Boolean answer to the view.
     */
    @Override
    public void studySupervise(String str) {
        mView.showLoading();
        // The caller's string is used verbatim as the JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().studySupervise(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<Boolean>>() {
                        @Override
                        public void accept(BaseBean<Boolean> listBaseBean) throws Exception {
                            mView.hideLoading();
                            // The payload is a boxed Boolean, handed over as it came in the
                            // response without unboxing or a default.
                            mView.studySupervise(listBaseBean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The indicator is cleared on failure before the error is logged.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception exception) {
                                BaseUtils.showToast("请求错误：" + exception.getMessage());
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Takes no arguments and runs without the loading indicator. The String payload of the
     * response is the only thing passed to the view.
     */
    @Override
    public void faceRecognitionBalance() {
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().faceRecognitionBalance()
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(BaseBean<String> listBaseBean) throws Exception {
                            // Forwards the String payload unchanged to the view's
                            // faceRecognitionBalance.
                            mView.faceRecognitionBalance(listBaseBean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // No view callback on failure; only the log and the shared toast logic
                            // run.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception exception) {
                                BaseUtils.showToast("请求错误：" + exception.getMessage());
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Fetches one live session's details silently. Success delivers the unwrapped LiveDetailBean
     * to the view's liveDetail.
     */
    @Override
    public void liveDetail(String liveId) {
        if (NetworkUtils.isConnected()) {
            // The live id goes to the service unchanged.
            RetrofitHelper.getInstance().getServer().liveDetail(liveId)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<LiveDetailBean>>() {
                        @Override
                        public void accept(BaseBean<LiveDetailBean> listBaseBean) throws Exception {
                            // Passed on as returned, with no null check.
                            mView.liveDetail(listBaseBean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failure leaves the view without a liveDetail callback.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception exception) {
                                BaseUtils.showToast("请求错误：" + exception.getMessage());
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Requests a player token for a live session, sending the live id together with a value read
     * from SharedPreferences through SPStaticUtils.
     */
    @Override
    public void playerToken(String liveId) {
        if (NetworkUtils.isConnected()) {
            // studentAgencyId is read at call time, not cached, so a value saved under that key
            // before the call is what gets sent.
            RetrofitHelper.getInstance().getServer().playerToken(liveId, SPStaticUtils.getString("studentAgencyId"))
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<PlayerTokenBean>>() {
                        @Override
                        public void accept(BaseBean<PlayerTokenBean> listBaseBean) throws Exception {
                            // The unwrapped PlayerTokenBean goes straight to the view's
                            // playerToken.
                            mView.playerToken(listBaseBean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // No hideLoading here, because this method never shows the indicator.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception exception) {
                                BaseUtils.showToast("请求错误：" + exception.getMessage());
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Posts a sign-in record as JSON and hands the SignAppBean reply to the view, without a
     * loading indicator.
     */
    @Override
    public void signApp(String str) {
        // The caller's JSON string is wrapped unchanged with the UTF-8 JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().signApp(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<SignAppBean>>() {
                        @Override
                        public void accept(BaseBean<SignAppBean> listBaseBean) throws Exception {
                            // Forwards the unwrapped SignAppBean to the view.
                            mView.signApp(listBaseBean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure, signApp on the view is not called.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception exception) {
                                BaseUtils.showToast("请求错误：" + exception.getMessage());
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Takes no arguments and runs silently. The response's String payload is the only output
     * passed to the view.
     */
    @Override
    public void nameAuthenticationBalance() {
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().nameAuthenticationBalance()
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(BaseBean<String> listBaseBean) throws Exception {
                            // The String payload is forwarded unchanged to
                            // nameAuthenticationBalance on the view.
                            mView.nameAuthenticationBalance(listBaseBean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors are logged and classified for a toast; the view's callback is
                            // skipped.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception exception) {
                                BaseUtils.showToast("请求错误：" + exception.getMessage());
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Requests a verification token with no arguments, behind the loading indicator. The String
     * payload goes to the view's faceAuthenticationVerifyToken.
     */
    @Override
    public void faceAuthenticationVerifyToken() {
        // Raised first and cleared in whichever consumer runs.
        mView.showLoading();
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().faceAuthenticationVerifyToken()
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(BaseBean<String> listBaseBean) throws Exception {
                            mView.hideLoading();
                            // The token string is passed on without a null check.
                            mView.faceAuthenticationVerifyToken(listBaseBean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The indicator is cleared on failure before any toast appears.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception exception) {
                                BaseUtils.showToast("请求错误：" + exception.getMessage());
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Sends the auth method, certify id and student id as three separate arguments and returns a
     * String payload to the view's studyVerifyToken. The three values go to the service unchanged.
     */
    @Override
    public void studyVerifyToken(String authMethod, String certifyId, String studentId) {
        // The indicator is shown here and cleared in both consumers below.
        mView.showLoading();
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().studyVerifyToken(authMethod, certifyId, studentId)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(BaseBean<String> listBaseBean) throws Exception {
                            mView.hideLoading();
                            // Delivers the String result as returned by getData.
                            mView.studyVerifyToken(listBaseBean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Clears the indicator before the failure is logged and a toast is
                            // chosen.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception exception) {
                                BaseUtils.showToast("请求错误：" + exception.getMessage());
                            }
                        }
                    });
        } else {
            // Offline path: no request is sent and studyVerifyToken on the view is not called.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

}
