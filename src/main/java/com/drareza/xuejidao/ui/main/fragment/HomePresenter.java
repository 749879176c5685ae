/*
 * Presenter for the home screen: it turns each request from the view into one server call and
 * hands the result back through a matching view callback. Every public method starts by checking
 * connectivity with NetworkUtils. It then builds the call on the shared RetrofitHelper server,
 * applies the shared scheduler transformer and bindToLife, and subscribes with two consumers. The
 * success consumer forwards bean.getData(), or the whole empty bean, to mView. The error consumer
 * logs the failure and maps connection and timeout failures to long toasts. Several calls read the
 * stored "studentAgencyId" preference at call time, and home, miniHome, liveSubscribe and
 * servicerList also pair showLoading with hideLoading on every exit path.
 */
package com.drareza.xuejidao.ui.main.fragment;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.school.AgencyTypeListBean;
import com.drareza.xuejidao.model.school.CouponPageListBean;
import com.drareza.xuejidao.model.school.GoodsPageListBean;
import com.drareza.xuejidao.model.school.HomeBean;
import com.drareza.xuejidao.model.school.NavigationBean;
import com.drareza.xuejidao.model.school.NewsPageListBean;
import com.drareza.xuejidao.model.school.ServicerListBean;
import com.drareza.xuejidao.model.school.StudentDisplayProjectBean;
import com.drareza.xuejidao.model.school.SuspendedWindowBean;
import com.drareza.xuejidao.model.school.TeacherPageListBean;
import com.drareza.xuejidao.model.source_live.LiveListBean;
import com.drareza.xuejidao.model.source_live.PlayerTokenBean;
import com.drareza.xuejidao.model.source_live.SignAppBean;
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
 * Keeps no fields of its own; all view access goes through the mView field it inherits from
 * BasePresenter. Every method returns void at once and reports only later, through view callbacks
 * or toasts, so callers must not expect a result from the call itself.
 */
public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {

    /**
     * Hands the view to BasePresenter, which is where the mView used by every consumer below comes
     * from. Because showLoading and the view callbacks are called on mView directly, a null view
     * here would fail with a NullPointerException on the first request.
     */
    public HomePresenter(HomeContract.View mView) {
        super(mView);
    }

    /**
     * Loads the home data for the agency id stored under "studentAgencyId". That id is read from
     * SharedPreferences when the call is made, so if the stored id changes, home() must be called
     * again before the view sees data for the new id.
     */
    @Override
    public void home() {
        // showLoading runs before anything else, and each of the three exits below (offline
        // return, success consumer, error consumer) calls hideLoading once. This keeps the pair
        // balanced; an exit added without a hideLoading would leave the indicator on screen.
        mView.showLoading();
        // When offline, no request is made and a short toast asks the user to check network
        // settings. The view gets no home() callback at all on this path, so it must not wait for
        // one.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The chain used by every method: getServer() supplies the Retrofit service, compose
        // applies the project's scheduler transformer, as(bindToLife()) routes the stream through
        // the base class's binding, and subscribe attaches the success and error consumers.
        RetrofitHelper.getInstance().getServer()
                .home(SPStaticUtils.getString("studentAgencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<HomeBean>>() {
                    @Override
                    public void accept(BaseBean<HomeBean> bean) throws Exception {
                        // Loading is dismissed before the data is delivered, so mView.home runs
                        // with the indicator already gone. getData() is passed through without any
                        // check, so the view receives whatever the wrapper held.
                        mView.hideLoading();
                        mView.home(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On the error path the indicator is hidden first, so it is dismissed
                        // whatever kind of failure arrived.
                        mView.hideLoading();
                        // Every failure is logged with its message, including the types that the
                        // branches below leave without a toast.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // ConnectException and NetworkErrorException share the cannot-connect
                            // message, and TimeoutException and SocketTimeoutException share the
                            // timeout message. For example, a SocketTimeoutException fails the
                            // first test and matches the second, so the user sees the timeout
                            // toast. An exception of any other type matches neither branch and is
                            // only logged, with nothing shown.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            // If showing either long toast throws, the catch reports that second
                            // exception's message in a short toast instead, so the error consumer
                            // does not itself throw.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Same flow, loading pairing and error handling as home(), but the school argument is sent as
     * given instead of the stored agency id. The result still arrives through mView.home, so the
     * view cannot tell from the callback which of the two requests produced it.
     */
    @Override
    public void miniHome(String school) {
        mView.showLoading();
        // This offline exit mirrors home(): the loading indicator shown just above is hidden
        // before the toast and return.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .miniHome(school)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<HomeBean>>() {
                    @Override
                    public void accept(BaseBean<HomeBean> bean) throws Exception {
                        mView.hideLoading();
                        // Delivered through the same home() view callback as the stored-id
                        // request, which means a late response from one can overwrite data shown
                        // from the other.
                        mView.home(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Hidden before the failure is classified, so a failed miniHome never
                        // leaves the indicator up.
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
     * Fetches navigation data for the given position together with the stored agency id. It never
     * touches the loading indicator, so nothing shows while the request is in flight and there is
     * nothing to dismiss afterwards.
     */
    @Override
    public void navigation(String position) {
        // Offline: a short toast and return, with no navigation callback to the view.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .navigation(position, SPStaticUtils.getString("studentAgencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<NavigationBean>>() {
                    @Override
                    public void accept(BaseBean<NavigationBean> bean) throws Exception {
                        // Only the success path reaches the view. On failure mView.navigation is
                        // never called, so the view keeps whatever it showed before.
                        mView.navigation(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures are classified as in home(): connection and timeout failures
                        // get a long toast, and any other type is only logged.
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
     * Sends the code together with the stored agency id and forwards the SuspendedWindowBean
     * payload to the view. There is no loading indicator.
     */
    @Override
    public void suspendedWindow(String code) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .suspendedWindow(code,SPStaticUtils.getString("studentAgencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<SuspendedWindowBean>>() {
                    @Override
                    public void accept(BaseBean<SuspendedWindowBean> bean) throws Exception {
                        // Called only on success; an error results in no suspendedWindow call at
                        // all.
                        mView.suspendedWindow(bean.getData());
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
     * The first of the methods that take a JSON string. The caller builds the request JSON, which
     * this presenter wraps without parsing it and passes to the service call as an OkHttp body.
     */
    @Override
    public void agencyTypeList(String json) {
        // The body is built before the connectivity check, so it is created even when the method
        // then returns offline. The media type names UTF-8, and that is the charset OkHttp uses to
        // encode the string into bytes.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .agencyTypeList(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<AgencyTypeListBean>>() {
                    @Override
                    public void accept(BaseBean<AgencyTypeListBean> bean) throws Exception {
                        // As with navigation(), this path never touches the loading indicator;
                        // success is the only route to mView.agencyTypeList.
                        mView.agencyTypeList(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Same logging and toast mapping as the other handlers; a failure here
                        // sends no callback to the view.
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
     * Calls the same teacherPageList service method as liveTeacherPageList() and
     * teacherPageList(). The three differ only in which view callback receives the result, so the
     * view can route each response to its own list by the callback alone.
     */
    @Override
    public void goodsTeacherPageList(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .teacherPageList(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<TeacherPageListBean>>() {
                    @Override
                    public void accept(BaseBean<TeacherPageListBean> bean) throws Exception {
                        // Routed to mView.goodsTeacherPageList, not mView.teacherPageList, even
                        // though the request path is the same.
                        mView.goodsTeacherPageList(bean.getData());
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
     * The second caller of the shared teacherPageList service method. Only the JSON the caller
     * passes in changes what is asked for, and the result goes to mView.liveTeacherPageList.
     */
    @Override
    public void liveTeacherPageList(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .teacherPageList(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<TeacherPageListBean>>() {
                    @Override
                    public void accept(BaseBean<TeacherPageListBean> bean) throws Exception {
                        // This callback is the only thing that separates this method from
                        // goodsTeacherPageList() once a response arrives.
                        mView.liveTeacherPageList(bean.getData());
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
     * Sends the caller's JSON to the goodsPageList service call and passes the GoodsPageListBean
     * payload to the view, without a loading indicator.
     */
    @Override
    public void goodsPageList(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .goodsPageList(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<GoodsPageListBean>>() {
                    @Override
                    public void accept(BaseBean<GoodsPageListBean> bean) throws Exception {
                        // Each call is independent. Calling this twice in quick succession sends
                        // two requests, and the view gets two callbacks in whatever order the
                        // responses finish.
                        mView.goodsPageList(bean.getData());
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
     * Sends the caller's JSON to the newsPageList service call; the NewsPageListBean payload is
     * forwarded as is.
     */
    @Override
    public void newsPageList(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .newsPageList(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<NewsPageListBean>>() {
                    @Override
                    public void accept(BaseBean<NewsPageListBean> bean) throws Exception {
                        // Nothing is cached in the presenter, so the view owns the received page
                        // and any merging with earlier pages.
                        mView.newsPageList(bean.getData());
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
     * The third user of the shared teacherPageList service method, delivering to
     * mView.teacherPageList.
     */
    @Override
    public void teacherPageList(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .teacherPageList(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<TeacherPageListBean>>() {
                    @Override
                    public void accept(BaseBean<TeacherPageListBean> bean) throws Exception {
                        mView.teacherPageList(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failure here gives no callback, so a view waiting on teacherPageList
                        // to stop a refresh gets no signal apart from the toast, or none at all
                        // for unclassified errors.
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
     * Sends the caller's JSON to the couponPageList service call and forwards the
     * CouponPageListBean payload.
     */
    @Override
    public void couponPageList(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .couponPageList(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<CouponPageListBean>>() {
                    @Override
                    public void accept(BaseBean<CouponPageListBean> bean) throws Exception {
                        mView.couponPageList(bean.getData());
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
     * Sends the caller's JSON to the liveList service call and forwards the LiveListBean payload
     * to mView.liveList.
     */
    @Override
    public void liveList(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .liveList(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<LiveListBean>>() {
                    @Override
                    public void accept(BaseBean<LiveListBean> bean) throws Exception {
                        // The payload reaches the view unchanged; this presenter does no filtering
                        // or sorting.
                        mView.liveList(bean.getData());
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
     * Requests a player token for a live id paired with the stored agency id. Unlike the JSON
     * methods, both values go to the service as separate arguments rather than as a body.
     */
    @Override
    public void playerToken(String liveId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .playerToken(liveId,SPStaticUtils.getString("studentAgencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<PlayerTokenBean>>() {
                    @Override
                    public void accept(BaseBean<PlayerTokenBean> bean) throws Exception {
                        // The token payload is handed straight to the view and nothing is kept
                        // here, so each call makes a fresh request.
                        mView.playerToken(bean.getData());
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
     * Wraps the caller's JSON in a body for the signApp service call and forwards the SignAppBean
     * payload.
     */
    @Override
    public void signApp(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .signApp(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<SignAppBean>>() {
                    @Override
                    public void accept(BaseBean<SignAppBean> bean) throws Exception {
                        // Success only; any failure ends in the shared logging and toast mapping,
                        // with no signApp callback.
                        mView.signApp(bean.getData());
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
     * Shows loading like home(), but the service returns a BaseEmptyBean with no data wrapper, so
     * the whole response object is passed to the view instead of a getData() payload.
     */
    @Override
    public void liveSubscribe(String json) {
        // Loading is shown before the body is built and before the connectivity check; the offline
        // return just below hides it again.
        mView.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .liveSubscribe(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean bean) throws Exception {
                        mView.hideLoading();
                        // The indicator is dismissed first, then the full bean goes to
                        // mView.liveSubscribe.
                        mView.liveSubscribe(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Hidden on failure as well, so show and hide stay balanced for this
                        // method.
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
     * Passes the two string arguments straight to the service and forwards a plain String payload.
     * No stored preference is read and no body is built.
     */
    @Override
    public void liveCollectionNumber(String baodanNumber, String openId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .liveCollectionNumber(baodanNumber,openId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> bean) throws Exception {
                        // Here getData() is a String and is delivered unchanged.
                        mView.liveCollectionNumber(bean.getData());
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
     * Like liveSubscribe(), it receives a BaseEmptyBean and forwards the whole object, but it
     * shows no loading indicator.
     */
    @Override
    public void studentCalendar(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .studentCalendar(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean bean) throws Exception {
                        // The whole empty bean is the callback argument, so whatever fields
                        // BaseEmptyBean carries reach the view as received.
                        mView.studentCalendar(bean);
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
     * The request uses only the stored agency id, read at call time, and forwards the
     * StudentDisplayProjectBean payload to the view.
     */
    @Override
    public void studentDisplayProject(String njCode) {

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .studentDisplayProject(SPStaticUtils.getString("studentAgencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<StudentDisplayProjectBean>>() {
                    @Override
                    public void accept(BaseBean<StudentDisplayProjectBean> bean) throws Exception {
                        // Delivered only on success, with no loading indicator to dismiss.
                        mView.studentDisplayProject(bean.getData());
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
     * Apart from liveSubscribe(), this is the only JSON-body method that shows loading. The
     * indicator is shown before the body is built and hidden on each of the three exits.
     */
    @Override
    public void servicerList(String json) {
        mView.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .servicerList(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<ServicerListBean>>() {
                    @Override
                    public void accept(BaseBean<ServicerListBean> bean) throws Exception {
                        // Dismissed before mView.servicerList runs, matching the order used in
                        // home() and liveSubscribe().
                        mView.hideLoading();
                        mView.servicerList(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Hidden on failure before logging, so the indicator cannot outlive a
                        // failed request.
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
