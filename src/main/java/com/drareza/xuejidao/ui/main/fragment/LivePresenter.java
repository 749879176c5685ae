/*
 * Presenter for the live-course screen: each public method sends one request to the server API
 * from RetrofitHelper and hands the reply's payload to a matching callback on the view. Every
 * method takes the same path: check connectivity with NetworkUtils, build the call, pass it
 * through the project's scheduler transformer and the base class's bindToLife converter, then
 * subscribe with a success consumer and an error consumer. Most methods wrap their argument as a
 * JSON request body, while playerToken and liveCollectionNumber pass plain strings and
 * courseListLive sends nothing. The methods keep no fields of their own and share only the view
 * reference mView inherited from BasePresenter.
 */
package com.drareza.xuejidao.ui.main.fragment;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.source_live.LiveAllCategoryBean;
import com.drareza.xuejidao.model.source_live.LiveCourseListBean;
import com.drareza.xuejidao.model.source_live.LiveListBean;
import com.drareza.xuejidao.model.source_live.PlayerTokenBean;
import com.drareza.xuejidao.model.source_live.SignAppBean;
import com.drareza.xuejidao.model.source_live.TeacherListBean;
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
 * Implements LiveContract.Presenter; the methods do not depend on one another and can be called in
 * any order, each starting its own independent request.
 */
public class LivePresenter extends BasePresenter<LiveContract.View> implements LiveContract.Presenter {
    /**
     * The view is passed straight to BasePresenter; no request starts here.
     */
    public LivePresenter(LiveContract.View lifecycleView) {
        super(lifecycleView);
    }

    @Override
    public void liveList(String body) {
        // The loading indicator is shown before the connectivity check, so the offline branch
        // below must hide it again or it would stay on screen.
        mView.showLoading();

        // The caller's string is sent unchanged as a UTF-8 JSON body; it is built before the
        // connectivity test, so it is created even when no request follows.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        // NetworkUtils.isConnected reflects the device state at this moment; when it returns false
        // no request is made and only a short toast is shown.
        if (NetworkUtils.isConnected()) {
            // The server call is wrapped first by the scheduler transformer and then by
            // bindToLife, and only then subscribed; the request starts at subscribe.
            RetrofitHelper.getInstance().getServer().liveList(requestBody)
                    .compose(RxSchedulers.<BaseBean<LiveListBean>>applySchedulers())
                    .as(this.<BaseBean<LiveListBean>>bindToLife())
                    .subscribe(new Consumer<BaseBean<LiveListBean>>() {
                        @Override
                        public void accept(BaseBean<LiveListBean> result) {
                            // Loading is hidden before the data is delivered, so the view's
                            // liveList callback runs with the indicator already gone.
                            mView.hideLoading();
                            // Whatever getData returns is passed straight to the view without a
                            // check, so a reply with no data reaches the view as is.
                            mView.liveList(result.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The error path hides the indicator too, so every outcome (success,
                            // failure, offline) ends with it hidden.
                            mView.hideLoading();
                            // The message is logged for every failure, including the kinds that
                            // get no toast below.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // Only two groups of errors are shown to the user: connection failures
                            // get a long toast saying the server cannot be reached, timeouts get a
                            // long toast about the timeout; any other throwable type is logged
                            // above and shows nothing.
                            try {
                                // 网络连接问题
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    // 请求超时
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception e) {
                                // If showing the toast itself throws, its message is shown in a
                                // short toast instead of escaping the error consumer.
                                BaseUtils.showToast("请求错误：" + e.getMessage());
                            }
                        }
                    });
        } else {
            // Offline branch: undo the showLoading call made at the top of the method before
            // telling the user the network is unavailable.
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Same flow as liveList against a different endpoint, liveListNormal, with the same loading
     * handling and error classification.
     */
    @Override
    public void liveListNormal(String body) {
        mView.showLoading();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().liveListNormal(requestBody)
                    .compose(RxSchedulers.<BaseBean<LiveListBean>>applySchedulers())
                    .as(this.<BaseBean<LiveListBean>>bindToLife())
                    .subscribe(new Consumer<BaseBean<LiveListBean>>() {
                        // The reply type matches liveList's, so the result can go to the same view
                        // callback.
                        @Override
                        public void accept(BaseBean<LiveListBean> result) {
                            mView.hideLoading();
                            // The result goes to mView.liveList, the same callback liveList uses,
                            // so the view receives both replies through one method and cannot tell
                            // from the call which request answered.
                            mView.liveList(result.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Hidden on failure as well, matching the showLoading at the top of
                            // the method.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                // 网络连接问题
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    // 请求超时
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("请求错误：" + e.getMessage());
                            }
                        }
                    });
        } else {
            // Offline branch mirrors liveList: hide the indicator, then show the short network
            // toast.
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * A third list request using the liveListCourse endpoint; flow, loading handling and error
     * handling match liveList.
     */
    @Override
    public void liveListCourse(String body) {
        mView.showLoading();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().liveListCourse(requestBody)
                    .compose(RxSchedulers.<BaseBean<LiveListBean>>applySchedulers())
                    .as(this.<BaseBean<LiveListBean>>bindToLife())
                    .subscribe(new Consumer<BaseBean<LiveListBean>>() {
                        @Override
                        public void accept(BaseBean<LiveListBean> result) {
                            mView.hideLoading();
                            // This result is also delivered to mView.liveList, so all three list
                            // requests share that view callback.
                            mView.liveList(result.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Hidden on failure, as in the other list requests.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                // 网络连接问题
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    // 请求超时
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("请求错误：" + e.getMessage());
                            }
                        }
                    });
        } else {
            // Offline branch hides the indicator shown before the connectivity check.
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Requests a player token. Unlike the list calls this shows no loading indicator, and the body
     * goes to the server as a plain string argument rather than a JSON request body.
     */
    @Override
    public void playerToken(String body) {
        if (NetworkUtils.isConnected()) {
            // The second argument is the studentAgencyId value read from SPStaticUtils' default
            // preferences at call time, so it reflects whatever was stored last; nothing here
            // checks whether it was ever set.
            RetrofitHelper.getInstance().getServer().playerToken(body, SPStaticUtils.getString("studentAgencyId"))
                    .compose(RxSchedulers.<BaseBean<PlayerTokenBean>>applySchedulers())
                    .as(this.<BaseBean<PlayerTokenBean>>bindToLife())
                    .subscribe(new Consumer<BaseBean<PlayerTokenBean>>() {
                        @Override
                        public void accept(BaseBean<PlayerTokenBean> result) {
                            // The token payload is handed to mView.playerToken; there is no
                            // loading state to clear on this path.
                            mView.playerToken(result.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Failure handling is the same classification as the list calls, minus
                            // hideLoading because nothing was shown.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                // 网络连接问题
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    // 请求超时
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("请求错误：" + e.getMessage());
                            }
                        }
                    });
        } else {
            // Offline only shows the short network toast; there is no indicator to hide.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Sends the sign request with a JSON body; no loading indicator is shown for this call.
     */
    @Override
    public void signApp(String body) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().signApp(requestBody)
                    .compose(RxSchedulers.<BaseBean<SignAppBean>>applySchedulers())
                    .as(this.<BaseBean<SignAppBean>>bindToLife())
                    .subscribe(new Consumer<BaseBean<SignAppBean>>() {
                        @Override
                        public void accept(BaseBean<SignAppBean> result) {
                            // Only the data part of the reply reaches mView.signApp.
                            mView.signApp(result.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Errors are logged and classified the same way as elsewhere; types
                            // other than connection and timeout failures produce no toast.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                // 网络连接问题
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    // 请求超时
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("请求错误：" + e.getMessage());
                            }
                        }
                    });
        } else {
            // Offline branch: short network toast only.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Subscribes to a live session; this call uses the loading indicator, so every path below must
     * hide it.
     */
    @Override
    public void liveSubscribe(String body) {
        mView.showLoading();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        if (NetworkUtils.isConnected()) {
            // The reply type is BaseEmptyBean, not BaseBean, so the transformer and lifecycle
            // converter are typed to it directly.
            RetrofitHelper.getInstance().getServer().liveSubscribe(requestBody)
                    .compose(RxSchedulers.<BaseEmptyBean>applySchedulers())
                    .as(this.<BaseEmptyBean>bindToLife())
                    .subscribe(new Consumer<BaseEmptyBean>() {
                        @Override
                        public void accept(BaseEmptyBean result) {
                            // Hide before handing the result on, as in the list calls.
                            mView.hideLoading();
                            // The whole BaseEmptyBean goes to the view, not an unwrapped payload,
                            // so the view reads any status or message fields from it itself.
                            mView.liveSubscribe(result);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Failure path also clears the indicator.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                // 网络连接问题
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    // 请求超时
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("请求错误：" + e.getMessage());
                            }
                        }
                    });
        } else {
            // Offline branch clears the indicator shown at the top of the method.
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Fetches the course list for live sessions; it takes no arguments, builds no request body and
     * shows no loading indicator.
     */
    @Override
    public void courseListLive() {
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().courseListLive()
                    .compose(RxSchedulers.<BaseBean<List<LiveCourseListBean>>>applySchedulers())
                    .as(this.<BaseBean<List<LiveCourseListBean>>>bindToLife())
                    .subscribe(new Consumer<BaseBean<List<LiveCourseListBean>>>() {
                        @Override
                        public void accept(BaseBean<List<LiveCourseListBean>> result) {
                            // The payload is a list of LiveCourseListBean, passed to the view as
                            // returned.
                            mView.courseListLive(result.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Same logging and error classification as the other requests.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                // 网络连接问题
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    // 请求超时
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("请求错误：" + e.getMessage());
                            }
                        }
                    });
        } else {
            // Offline branch: short network toast only.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Fetches the teacher list using a JSON body; no loading indicator.
     */
    @Override
    public void teacherList(String body) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().teacherList(requestBody)
                    .compose(RxSchedulers.<BaseBean<List<TeacherListBean>>>applySchedulers())
                    .as(this.<BaseBean<List<TeacherListBean>>>bindToLife())
                    .subscribe(new Consumer<BaseBean<List<TeacherListBean>>>() {
                        @Override
                        public void accept(BaseBean<List<TeacherListBean>> result) {
                            // The list payload from getData is delivered to mView.teacherList
                            // unchanged.
                            mView.teacherList(result.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Errors follow the shared pattern: log always, toast only for
                            // connection and timeout failures.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                // 网络连接问题
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    // 请求超时
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("请求错误：" + e.getMessage());
                            }
                        }
                    });
        } else {
            // Offline branch: short network toast only.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Fetches all live categories using a JSON body; no loading indicator.
     */
    @Override
    public void allCategory(String body) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().allCategory(requestBody)
                    .compose(RxSchedulers.<BaseBean<List<LiveAllCategoryBean>>>applySchedulers())
                    .as(this.<BaseBean<List<LiveAllCategoryBean>>>bindToLife())
                    .subscribe(new Consumer<BaseBean<List<LiveAllCategoryBean>>>() {
                        @Override
                        public void accept(BaseBean<List<LiveAllCategoryBean>> result) {
                            // The list of LiveAllCategoryBean is passed to mView.allCategory as
                            // returned.
                            mView.allCategory(result.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Same logging and error classification as the other requests.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                // 网络连接问题
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    // 请求超时
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("请求错误：" + e.getMessage());
                            }
                        }
                    });
        } else {
            // Offline branch: short network toast only.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Takes the live id and the user id as separate string arguments and sends them directly to
     * the endpoint, without a JSON body.
     */
    @Override
    public void liveCollectionNumber(String liveId, String userId) {
        if (NetworkUtils.isConnected()) {
            // The reply payload is a String, so the transformer and lifecycle converter are typed
            // to BaseBean of String.
            RetrofitHelper.getInstance().getServer().liveCollectionNumber(liveId, userId)
                    .compose(RxSchedulers.<BaseBean<String>>applySchedulers())
                    .as(this.<BaseBean<String>>bindToLife())
                    .subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(BaseBean<String> result) {
                            // The string payload is passed to mView.liveCollectionNumber without
                            // parsing; the view interprets it.
                            mView.liveCollectionNumber(result.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Errors are logged and classified like every other request here.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                // 网络连接问题
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    // 请求超时
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("请求错误：" + e.getMessage());
                            }
                        }
                    });
        } else {
            // Offline branch: short network toast only, no request made.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }
}
