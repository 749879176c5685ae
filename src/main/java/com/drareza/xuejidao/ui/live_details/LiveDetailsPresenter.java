/*
 * Acts as the presenter for a live-session detail screen: each of the nine public methods sends
 * one request through the server object from RetrofitHelper.getInstance() and hands the result to
 * the matching callback on the view passed to the constructor. Most methods forward the response
 * data, while the two subscribe calls forward the whole empty response. Each method checks
 * connectivity before sending and returns with a toast when offline. Methods that take strRequest
 * wrap it as a UTF-8 application/json body. Four methods (liveDetail, liveSubscribe,
 * liveUnSubscribe, agencyTypeList) bracket the request with showLoading and hideLoading, and the
 * other five never touch the indicator.
 */
package com.drareza.xuejidao.ui.live_details;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.school.AgencyTypeListBean;
import com.drareza.xuejidao.model.source_live.LiveDetailBean;
import com.drareza.xuejidao.model.source_live.LiveGoodsListBean;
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

// 表示层
public class LiveDetailsPresenter extends BasePresenter<LiveDetailsContract.View> implements LiveDetailsContract.Presenter {

    /**
     * The view is passed to BasePresenter, and every callback below reaches it through the
     * inherited mView field, so each result and loading toggle lands on the view supplied here.
     */
    public LiveDetailsPresenter(LiveDetailsContract.View mView) {
        super(mView);
    }

    /*直播详情*/
    @Override
    public void liveDetail(String id) {
        // Loading is shown before the connectivity check, so every exit after this point (the
        // offline return, the success consumer and the error consumer) must call hideLoading, or
        // the indicator stays up.
        mView.showLoading();//显示加载框

        // When offline, no request is made and the view gets no liveDetail callback, only the
        // toast, so the screen cannot rely on data arriving after this return.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();//隐藏加载框
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // The id goes into the server call unchecked, and the stream is composed with
        // RxSchedulers.applySchedulers() and converted with the presenter's bindToLife() before
        // the two consumers are attached.
        RetrofitHelper.getInstance().getServer().liveDetail(id)
                .compose(RxSchedulers.applySchedulers())
                .as(this.<BaseBean<LiveDetailBean>>bindToLife())
                .subscribe(new Consumer<BaseBean<LiveDetailBean>>() {
                    @Override
                    public void accept(BaseBean<LiveDetailBean> response) throws Exception {
                        // Hiding first means the view's handler runs with the indicator already
                        // gone. getData() is passed on without checking any other field of the
                        // wrapper, so if it returns null, null reaches the view.
                        mView.hideLoading();//隐藏加载框
                        mView.liveDetail(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Every failure hides the loading indicator, including failures for which
                        // no toast follows.
                        mView.hideLoading();//隐藏加载框
                        // Every error is logged. A throwable with no message logs as 请求出错：null,
                        // because Java string concatenation renders null that way.
                        LogUtils.e("请求出错：" + e.getMessage());
                        // The try guards only the toast calls themselves, so the catch runs when
                        // showing a toast throws, not because the request failed.
                        try {
                            // Only these four exception types produce a toast. A connection
                            // failure gives the unreachable-server message, and TimeoutException
                            // or SocketTimeoutException give the timeout message. Both timeout
                            // types are listed because SocketTimeoutException does not extend
                            // java.util.concurrent.TimeoutException. Any other error is only
                            // logged.
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e1) {
                            // This fallback toast shows the message of the exception thrown while
                            // toasting (e1), not the original request error e.
                            BaseUtils.showToast("请求错误：" + e1.getMessage());
                        }
                    }
                });
    }

    /*报名直播*/
    @Override
    public void liveSubscribe(String strRequest) {
        // Uses the same loading rule as liveDetail: the indicator is shown here and hidden on
        // every exit below.
        mView.showLoading();//显示加载框
        // strRequest is expected to be JSON text already and is not validated here. OkHttp encodes
        // it following the UTF-8 charset named in this content type.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, strRequest);

        // The body is built before the connectivity check, so an offline call still creates it and
        // then drops it on return.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();//隐藏加载框
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer().liveSubscribe(body)
                .compose(RxSchedulers.applySchedulers())
                .as(this.<BaseEmptyBean>bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean response) throws Exception {
                        mView.hideLoading();//隐藏加载框
                        // The whole BaseEmptyBean is forwarded rather than getData(), so the view
                        // receives the full wrapper.
                        mView.liveSubscribe(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.hideLoading();//隐藏加载框
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("请求错误：" + e1.getMessage());
                        }
                    }
                });
    }

    /*取消报名直播*/
    @Override
    public void liveUnSubscribe(String liveId) {
        // Unlike liveSubscribe, the live id is sent as a plain argument rather than inside a JSON
        // body.
        mView.showLoading();//显示加载框

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();//隐藏加载框
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer().liveUnSubscribe(liveId)
                .compose(RxSchedulers.applySchedulers())
                .as(this.<BaseEmptyBean>bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean response) throws Exception {
                        mView.hideLoading();//隐藏加载框
                        // The full response wrapper is forwarded, as in liveSubscribe.
                        mView.liveUnSubscribe(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.hideLoading();//隐藏加载框
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("请求错误：" + e1.getMessage());
                        }
                    }
                });
    }

    /*直播收藏数*/
    @Override
    public void liveCollectionNumber(String liveId, String collectionType) {

        // No loading indicator is used here, so the offline branch has nothing to hide and the
        // view simply gets no liveCollectionNumber callback.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Both arguments pass through unchanged. The count comes back as the String data of a
        // BaseBean<String>, not a number, so any arithmetic on it is left to the view.
        RetrofitHelper.getInstance().getServer().liveCollectionNumber(liveId, collectionType)
                .compose(RxSchedulers.applySchedulers())
                .as(this.<BaseBean<String>>bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> response) throws Exception {
                        mView.liveCollectionNumber(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // With no loading indicator, the error path only logs and possibly toasts.
                        // The view is not told that the request failed.
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("请求错误：" + e1.getMessage());
                        }
                    }
                });
    }

    /*机构类型集合*/
    @Override
    public void agencyTypeList(String strRequest) {
        // Follows the liveSubscribe pattern: loading is shown, the JSON body is built, then
        // connectivity is checked, with hideLoading on all three exits.
        mView.showLoading();//显示加载框
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, strRequest);

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();//隐藏加载框
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer().agencyTypeList(body)
                .compose(RxSchedulers.applySchedulers())
                .as(this.<BaseBean<AgencyTypeListBean>>bindToLife())
                .subscribe(new Consumer<BaseBean<AgencyTypeListBean>>() {
                    @Override
                    public void accept(BaseBean<AgencyTypeListBean> response) throws Exception {
                        mView.hideLoading();//隐藏加载框
                        // The data is unwrapped, so the view receives an AgencyTypeListBean
                        // directly.
                        mView.agencyTypeList(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.hideLoading();//隐藏加载框
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("请求错误：" + e1.getMessage());
                        }
                    }
                });
    }

    /*课程关联商品集合*/
    @Override
    public void getGoodsList(String strRequest) {
        // No loading indicator is involved, so this request never shows or hides it, whatever
        // other calls are in flight.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, strRequest);

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer().getGoodsList(body)
                .compose(RxSchedulers.applySchedulers())
                .as(this.<BaseBean<List<LiveGoodsListBean>>>bindToLife())
                .subscribe(new Consumer<BaseBean<List<LiveGoodsListBean>>>() {
                    @Override
                    public void accept(BaseBean<List<LiveGoodsListBean>> response) throws Exception {
                        // The list is forwarded exactly as getData() returns it, so an empty list
                        // reaches the view unchanged and no filtering happens here.
                        mView.getGoodsList(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("请求错误：" + e1.getMessage());
                        }
                    }
                });
    }

    /*课程主讲老师集合*/
    @Override
    public void teacherList(String strRequest) {
        // Same shape as getGoodsList: a JSON body, no loading indicator, and a list result
        // forwarded to the view.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, strRequest);

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer().teacherList(body)
                .compose(RxSchedulers.applySchedulers())
                .as(this.<BaseBean<List<TeacherListBean>>>bindToLife())
                .subscribe(new Consumer<BaseBean<List<TeacherListBean>>>() {
                    @Override
                    public void accept(BaseBean<List<TeacherListBean>> response) throws Exception {
                        mView.teacherList(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // The message is logged before the type checks, so exception types outside
                        // the four handled ones still leave a log entry.
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("请求错误：" + e1.getMessage());
                        }
                    }
                });
    }

    /*直播-播放器-获取Token*/
    @Override
    public void playerToken(String liveId) {

        // Only the connectivity check comes before the request, since there is no body to build
        // and no indicator to show.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Besides liveId, the value stored under the key studentAgencyId is read from
        // SPStaticUtils' default preferences at call time, so the request uses whatever value was
        // saved before this call.
        RetrofitHelper.getInstance().getServer().playerToken(liveId, SPStaticUtils.getString("studentAgencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(this.<BaseBean<PlayerTokenBean>>bindToLife())
                .subscribe(new Consumer<BaseBean<PlayerTokenBean>>() {
                    @Override
                    public void accept(BaseBean<PlayerTokenBean> response) throws Exception {
                        // The token bean goes to the view unwrapped. Nothing is cached in the
                        // presenter, so each call makes a fresh request.
                        mView.playerToken(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("请求错误：" + e1.getMessage());
                        }
                    }
                });
    }

    /*签名*/
    @Override
    public void signApp(String strRequest) {
        // strRequest is wrapped as a JSON body, as in the other methods that take strRequest, and
        // its content is not inspected here.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, strRequest);

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer().signApp(body)
                .compose(RxSchedulers.applySchedulers())
                .as(this.<BaseBean<SignAppBean>>bindToLife())
                .subscribe(new Consumer<BaseBean<SignAppBean>>() {
                    @Override
                    public void accept(BaseBean<SignAppBean> response) throws Exception {
                        // The SignAppBean from getData() is forwarded without any other check of
                        // the wrapper.
                        mView.signApp(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // This is the last copy of the shared error handling. A change to the
                        // messages or the handled exception types has to be repeated in all nine
                        // error consumers, since each is its own anonymous class.
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("请求错误：" + e1.getMessage());
                        }
                    }
                });
    }
}
