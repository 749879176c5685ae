/*
 * Sends the coupon screens' three requests (a paged coupon list, claiming a coupon and a coupon's
 * details) to the server and passes each result back to the bound view. Each method first shows
 * the view's loading state. If the device reports no connection, it hides that state, shows a
 * short toast and stops. Otherwise it subscribes to the Retrofit call through the shared scheduler
 * and lifetime transforms. On success it hides the loading state and calls the matching view
 * method; on error it hides the loading state, logs the message, and shows a long toast only for
 * connection or timeout failures.
 */
package com.drareza.xuejidao.ui.coupons_details;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.school.CouponDetailsBean;
import com.drareza.xuejidao.model.school.CouponPageListBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CouponsDetailsPresenter extends BasePresenter<CouponsDetailsContract.View> implements CouponsDetailsContract.Presenter {

    /**
     * The view goes to BasePresenter, which supplies the inherited mView that every callback below
     * writes to.
     */
    public CouponsDetailsPresenter(CouponsDetailsContract.View view) {
        super(view);
    }

    @Override
    public void couponPageList(String json) {
        // Loading is shown before the connectivity check, so the early return below has to hide it
        // again or the indicator would stay up.
        mView.showLoading();

        // Wraps the caller's JSON text as a UTF-8 application/json body; it is built even when the
        // offline check then returns.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // The offline path returns before any Retrofit call, so neither subscriber runs and this
        // toast is the only feedback.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The response arrives in a BaseBean wrapper, and only its data part reaches the view.
        RetrofitHelper.getInstance().getServer().couponPageList(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<CouponPageListBean>>() {
                    @Override
                    public void accept(BaseBean<CouponPageListBean> data) {
                        mView.hideLoading();
                        mView.couponPageList(data.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Hidden before any branching, so the indicator closes whatever kind of
                        // error arrived.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Only connection failures (ConnectException, NetworkErrorException) and
                        // timeouts (TimeoutException, SocketTimeoutException) get a long toast;
                        // every other error is only logged, and the user sees nothing beyond the
                        // loading state closing.
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException
                                    || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            // Reached only if the toast calls themselves throw; that failure's
                            // message is shown in a short toast instead.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void receiveCoupon(String json) {
        // Follows the same steps as couponPageList, but the response is a BaseEmptyBean with no
        // data payload, so the whole bean is handed to the view.
        mView.showLoading();

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().receiveCoupon(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean data) {
                        mView.hideLoading();
                        // The view receives the bean itself rather than an unwrapped data part.
                        mView.receiveCoupon(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException
                                    || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });

    }

    @Override
    public void couponDetail(String json) {
        // Unlike the two methods above, this one hands the JSON string to the server interface as
        // is, without a RequestBody, so how it is sent depends on that interface's declaration.
        mView.showLoading();

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().couponDetail(json)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<CouponDetailsBean>>() {
                    @Override
                    public void accept(BaseBean<CouponDetailsBean> data) {
                        mView.hideLoading();
                        // Unwraps BaseBean the same way couponPageList does, passing only the
                        // detail data on.
                        mView.couponDetail(data.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException
                                    || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }
}
