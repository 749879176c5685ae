/*
 * Sends the goods screen's four requests to the server and routes each answer to the View. Each
 * method wraps its JSON string in an application/json RequestBody, stops with a short toast when
 * NetworkUtils reports no connection, and otherwise calls the matching RetrofitHelper endpoint,
 * applies the RxSchedulers transformer and the bindToLife conversion, and subscribes with a
 * success consumer and an error consumer. The success consumer passes BaseBean.getData() to the
 * View callback of the same name, and the error consumer logs and may show a long toast. Only
 * goodsPageList also drives the View's loading indicator.
 */
package com.drareza.xuejidao.ui.main.fragment;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.school.AgencyTypeListBean;
import com.drareza.xuejidao.model.school.GoodsPageListBean;
import com.drareza.xuejidao.model.source_live.LiveAllCategoryBean;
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

public class GoodsPresenter extends BasePresenter<GoodsContract.View> implements GoodsContract.Presenter {

    /**
     * Hands the view to BasePresenter; the callbacks below reach it through the inherited mView
     * field.
     */
    public GoodsPresenter(GoodsContract.View view) {
        super(view);
    }

    @Override
    public void goodsCategory(String json) {
        // The body is built before the connectivity check, so it is created even when the method
        // then returns early while offline.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        //在断网情况下的处理
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // compose runs before as(bindToLife()) because as converts the Observable into whatever
        // type the converter yields, after which compose is no longer available on it. The
        // Retrofit call is only made when subscribe runs.
        RetrofitHelper.getInstance().getServer().goodsCategory(body)
                .compose(RxSchedulers.applySchedulers()).as(bindToLife())
                .subscribe(new Consumer<BaseBean<List<LiveAllCategoryBean>>>() {
                    @Override
                    public void accept(BaseBean<List<LiveAllCategoryBean>> listBaseBean) throws Exception {
                        // getData() is forwarded as is; no status or code field of BaseBean is
                        // read here, so whatever data the wrapper holds, possibly null, reaches
                        // the View.
                        mView.goodsCategory(listBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Only two failure families produce a toast: ConnectException or
                        // NetworkErrorException, and TimeoutException or SocketTimeoutException.
                        // Any other throwable, for example an HttpException from a non-2xx
                        // response, is only logged.
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                //网络连接异常，无法连接到服务器
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                //请求超时
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            // Reached only if showing the long toast itself throws; the short
                            // toast then reports that exception's message instead.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void agencyTypeList(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        //在断网情况下的处理
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Same pipeline and error handling as goodsCategory; the result goes to the View's
        // agencyTypeList callback.
        RetrofitHelper.getInstance().getServer().agencyTypeList(body)
                .compose(RxSchedulers.applySchedulers()).as(bindToLife())
                .subscribe(new Consumer<BaseBean<AgencyTypeListBean>>() {
                    @Override
                    public void accept(BaseBean<AgencyTypeListBean> AgencyTypeListBeanBaseBean) throws Exception {
                        mView.agencyTypeList(AgencyTypeListBeanBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                //网络连接异常，无法连接到服务器
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                //请求超时
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void agencyGoodsTypeList(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        //在断网情况下的处理
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Calls the agencyGoodsTypeList endpoint; the response type matches agencyTypeList's, but
        // the data lands in the View's agencyGoodsTypeList callback instead.
        RetrofitHelper.getInstance().getServer().agencyGoodsTypeList(body)
                .compose(RxSchedulers.applySchedulers()).as(bindToLife())
                .subscribe(new Consumer<BaseBean<AgencyTypeListBean>>() {
                    @Override
                    public void accept(BaseBean<AgencyTypeListBean> AgencyTypeListBeanBaseBean) throws Exception {
                        mView.agencyGoodsTypeList(AgencyTypeListBeanBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                //网络连接异常，无法连接到服务器
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                //请求超时
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void goodsPageList(String json) {
        // The indicator is shown first, so every exit below must hide it: the offline branch, the
        // success consumer and the error consumer each call hideLoading.
        mView.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        //在断网情况下的处理
        if (!NetworkUtils.isConnected()) {
            // Without this call the indicator shown above would stay up, because returning here
            // means neither consumer ever runs.
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().goodsPageList(body)
                .compose(RxSchedulers.applySchedulers()).as(bindToLife())
                .subscribe(new Consumer<BaseBean<GoodsPageListBean>>() {
                    @Override
                    public void accept(BaseBean<GoodsPageListBean> goodsPageListBeanBaseBean) throws Exception {
                        // Hidden before the data is delivered, so the list callback runs with the
                        // indicator already gone.
                        mView.hideLoading();
                        mView.goodsPageList(goodsPageListBeanBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Hidden first, so a failure clears the indicator whether or not a toast
                        // follows.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                //网络连接异常，无法连接到服务器
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                //请求超时
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }
}
