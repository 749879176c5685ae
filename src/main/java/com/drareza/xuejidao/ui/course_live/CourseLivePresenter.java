/*
 * Sends the live-course screen's four server requests through RetrofitHelper and hands each result
 * to the matching View callback. Each method first checks NetworkUtils.isConnected and returns
 * after a toast when offline. Otherwise it composes RxSchedulers.applySchedulers, applies
 * bindToLife, and subscribes with one success consumer and one error consumer. The two record
 * methods wrap their string as a JSON request body before the connectivity check.
 */
package com.drareza.xuejidao.ui.course_live;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.material.LiveRecordBean;
import com.drareza.xuejidao.model.school.ConfigBean;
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

public class CourseLivePresenter extends BasePresenter<CourseLiveContract.View> implements CourseLiveContract.Presenter {

    public CourseLivePresenter(CourseLiveContract.View mView) {
        super(mView);
    }

    /**
     * Fetches configuration for the agency id stored under "studentAgencyId". When offline, this
     * method shows the longer server-unreachable toast, while the other three show a short
     * network-failure toast.
     */
    @Override
    public void agencyIdConfig() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
            return;
        }
        RetrofitHelper.getInstance().getServer().agencyIdConfig(SPStaticUtils.getString("studentAgencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<ConfigBean>>() {
                    @Override
                    public void accept(BaseBean<ConfigBean> bean) {
                        mView.agencyIdConfig(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Logs the message first. ConnectException and NetworkErrorException then
                        // map to the unreachable toast, and TimeoutException and
                        // SocketTimeoutException to the timeout toast. Any other throwable is only
                        // logged.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // The classification runs inside try, so an exception raised while
                        // toasting is reported as a short "请求错误" toast with its message and does
                        // not escape the error consumer.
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
     * The string is passed unchanged as the location request's argument, whereas the two record
     * methods wrap theirs as a JSON body.
     */
    @Override
    public void liveStudyLocation(String id) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().liveStudyLocation(id)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<LiveStudyLocationBean>>() {
                    @Override
                    public void accept(BaseBean<LiveStudyLocationBean> bean) {
                        mView.liveStudyLocation(bean.getData());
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

    @Override
    public void liveRecord(String json) {
        // Builds a body with the JSON media type and UTF-8 charset from the raw string. The string
        // is not checked here, so it has to be serialized JSON already.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().liveRecord(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<LiveRecordBean>>() {
                    @Override
                    public void accept(BaseBean<LiveRecordBean> bean) {
                        // Only the unwrapped LiveRecordBean from getData reaches the view.
                        mView.liveRecord(bean.getData());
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

    /**
     * Posts the JSON body for playback recording. The response type is BaseEmptyBean, which is
     * handed to the view whole, not unwrapped with getData.
     */
    @Override
    public void playLiveRecord(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().playLiveRecord(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean bean) {
                        mView.playLiveRecord(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Same error handling as the other three requests: log, then toast only
                        // for connection or timeout failures.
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
