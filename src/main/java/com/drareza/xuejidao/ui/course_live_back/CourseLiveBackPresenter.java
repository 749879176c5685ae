/*
 * Presenter for the course live-playback screen that runs each server request the screen needs and
 * hands the results back to its view. Every public method checks device connectivity first, then
 * sends one request through the shared Retrofit server, composes the schedulers, binds the
 * subscription with bindToLife() and subscribes with a success and an error consumer. On success
 * the view gets the response payload. On failure the error is logged, and only connection or
 * timeout failures are turned into a long toast. Six of the methods also show a loading indicator,
 * and they hide it again on every exit path.
 */
package com.drareza.xuejidao.ui.course_live_back;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.GoodsSuperviseRuleBean;
import com.drareza.xuejidao.model.course.material.LiveRecordBean;
import com.drareza.xuejidao.model.source_live.LiveStudyLocationBean;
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
 * Holds no state of its own; each request uses only its arguments and the view that BasePresenter
 * keeps as mView, so the methods can be called in any order and more than one request can be in
 * flight at once.
 */
public class CourseLiveBackPresenter extends BasePresenter<CourseLiveBackContract.View> implements CourseLiveBackContract.Presenter {

    /**
     * Passes the view to BasePresenter, which exposes it to every method and callback here as
     * mView.
     */
    public CourseLiveBackPresenter(CourseLiveBackContract.View view) {
        super(view);
    }

    /**
     * Sends jsonData as the whole request body without changing it, so the caller must pass
     * already serialized JSON text. The Boolean payload of the response goes to the view's
     * studySupervise.
     */
    @Override
    public void studySupervise(String jsonData) {

        // The indicator is shown before any other step, so each of the three exits (offline,
        // success, error) calls hideLoading; a new exit path must do the same or the indicator
        // stays up.
        mView.showLoading();
        // The body is built before the connectivity check, so the offline branch simply drops it.
        // OkHttp encodes the string with the charset named in the media type, here UTF-8.
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonData);
        // isConnected only reflects whether the device has a network; a connected device can still
        // fail to reach the server, and that failure arrives in the error consumer below instead.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
            return;
        } else {
            // The server call is built, given the schedulers from RxSchedulers, tied by
            // bindToLife() from BasePresenter, and then subscribed; nothing is sent until
            // subscribe runs.
            RetrofitHelper.getInstance().getServer().studySupervise(requestBody)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<Boolean>>() {
                        @Override
                        public void accept(BaseBean<Boolean> baseBean) {
                            // The view gets only getData(); any status or message fields BaseBean
                            // may carry are not examined here, so the view must cope with whatever
                            // payload arrives.
                            mView.hideLoading();
                            mView.studySupervise(baseBean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            mView.hideLoading();
                            // getMessage() can return null, in which case the logged text ends in
                            // "null".
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // The instanceof tests look at the throwable's own class, not at its
                            // cause, so a connection or timeout failure that arrives wrapped in
                            // another exception gets no toast.
                            try {
                                // Only connection failures, socket timeouts and
                                // java.util.concurrent.TimeoutException get a toast. Any other
                                // throwable is only logged, and the user sees nothing.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception e) {
                                // Reached only if showing a toast itself throws; it then falls
                                // back to a short toast carrying that exception's message.
                                BaseUtils.showToast("请求错误：" + e.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Shows no loading indicator, so the offline and error paths only toast or log and never touch
     * the view. The String payload is passed to the view's faceRecognitionBalance.
     */
    @Override
    public void faceRecognitionBalance() {

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
            return;
        } else {
            // Takes no arguments; the request is fully defined by the server method.
            RetrofitHelper.getInstance().getServer().faceRecognitionBalance()
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(BaseBean<String> baseBean) {
                            // This is the only place the view is called in this method; on error
                            // the view hears nothing.
                            mView.faceRecognitionBalance(baseBean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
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

    /**
     * Passes orderNo directly as an argument of the server method, unlike playbackLiveRecord,
     * which wraps its order number in a JSON body. The GoodsSuperviseRuleBean payload goes to the
     * view.
     */
    @Override
    public void goodsSuperviseRule(String orderNo) {
        // Same loading rule as studySupervise: shown once, hidden on the offline, success and
        // error paths.
        mView.showLoading();

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
            return;
        } else {
            // orderNo is forwarded without any check, so a null or empty value reaches the server
            // method as it is.
            RetrofitHelper.getInstance().getServer().goodsSuperviseRule(orderNo)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<GoodsSuperviseRuleBean>>() {
                        @Override
                        public void accept(BaseBean<GoodsSuperviseRuleBean> baseBean) {
                            mView.hideLoading();
                            mView.goodsSuperviseRule(baseBean.getData());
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
    }

    /**
     * Has the same shape as goodsSuperviseRule, but calls the liveStudyLocation endpoint and
     * delivers a LiveStudyLocationBean to the view.
     */
    @Override
    public void liveStudyLocation(String orderNo) {
        mView.showLoading();

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
            return;
        } else {
            // Request, schedulers and lifecycle binding match the other methods; only the endpoint
            // and the payload type differ.
            RetrofitHelper.getInstance().getServer().liveStudyLocation(orderNo)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<LiveStudyLocationBean>>() {
                        @Override
                        public void accept(BaseBean<LiveStudyLocationBean> baseBean) {
                            mView.hideLoading();
                            mView.liveStudyLocation(baseBean.getData());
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
    }

    /**
     * orderNo becomes the entire UTF-8 JSON body, so the string must already be JSON text. For
     * example, a caller passing a serialized object sends that object, while a bare number string
     * is sent as those digits alone. The LiveRecordBean payload goes to the view's
     * playbackLiveRecord.
     */
    @Override
    public void playbackLiveRecord(String orderNo) {
        mView.showLoading();

        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),orderNo);
        // There is no return here, but the if/else covers the whole rest of the method, so nothing
        // runs after the offline toast.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
        } else {
            RetrofitHelper.getInstance().getServer().playbackLiveRecord(requestBody)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<LiveRecordBean>>() {
                        @Override
                        public void accept(BaseBean<LiveRecordBean> baseBean) {
                            mView.hideLoading();
                            // Loading is hidden before the record reaches the view, matching the
                            // order used in every other method with an indicator.
                            mView.playbackLiveRecord(baseBean.getData());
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
    }

    /**
     * Sends sign as the whole JSON body and shows no loading indicator. It is the only method
     * whose success hands the view the whole response object rather than a getData() payload.
     */
    @Override
    public void playPlaybackLiveRecord(String sign) {
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),sign);
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
        } else {
            // The response type is BaseEmptyBean, not BaseBean, so there is no data field to
            // unwrap.
            RetrofitHelper.getInstance().getServer().playPlaybackLiveRecord(requestBody)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseEmptyBean>() {
                        @Override
                        public void accept(BaseEmptyBean baseBean) {
                            // The view receives the response object itself and decides what to do
                            // with it.
                            mView.playPlaybackLiveRecord(baseBean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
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

    /**
     * Offline, this method shows a short toast with a brief "check your network settings" message,
     * unlike the long toast used by the first six methods. Failures after sending still use the
     * long toasts in the error consumer.
     */
    @Override
    public void nameAuthenticationBalance() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // Takes no arguments; the String payload goes to the view's nameAuthenticationBalance,
            // with no loading indicator shown or hidden.
            RetrofitHelper.getInstance().getServer().nameAuthenticationBalance()
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(BaseBean<String> baseBean) {
                            mView.nameAuthenticationBalance(baseBean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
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

    /**
     * Shows the loading indicator and hides it on all three exits. Offline it uses the same short
     * toast as nameAuthenticationBalance, and on success it passes the String payload to the
     * view's faceAuthenticationVerifyToken.
     */
    @Override
    public void faceAuthenticationVerifyToken() {
        mView.showLoading();

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // Takes no arguments, so the server method alone defines the request.
            RetrofitHelper.getInstance().getServer().faceAuthenticationVerifyToken()
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(BaseBean<String> baseBean) {
                            mView.hideLoading();
                            mView.faceAuthenticationVerifyToken(baseBean.getData());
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
    }

    /**
     * The three strings are passed positionally as outOrderNo, type and classId, so their order
     * must match the server method's parameters; none of them is checked for null or empty before
     * sending.
     */
    @Override
    public void studyVerifyToken(String outOrderNo,String type,String classId) {
        // The loading indicator follows the same show-once, hide-on-every-exit rule as the other
        // methods that use it.
        mView.showLoading();

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // The arguments are passed straight through; the String payload is then delivered to
            // the view's studyVerifyToken.
            RetrofitHelper.getInstance().getServer().studyVerifyToken(outOrderNo,type,classId)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(BaseBean<String> baseBean) {
                            mView.hideLoading();
                            mView.studyVerifyToken(baseBean.getData());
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
    }
}
