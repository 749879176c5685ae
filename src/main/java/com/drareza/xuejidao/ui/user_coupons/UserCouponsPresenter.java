/*
 * Sends three coupon requests (a page of the user's coupons, claiming a coupon, and one coupon's
 * details) and hands each result to the view. Each method follows the same path: show the loading
 * indicator, stop early if the device reports no connection, otherwise call the Retrofit server,
 * then hide the indicator in both the success and the error consumer before passing data on or
 * showing a message. The first two wrap the caller's string as a JSON request body, while the
 * detail call passes the coupon id straight to the server method.
 */
package com.drareza.xuejidao.ui.user_coupons;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.school.CouponDetailsBean;
import com.drareza.xuejidao.model.student.MyCouponsPageBean;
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
 * Keeps no state of its own; the view it drives is the mView inherited from BasePresenter, set
 * through the constructor.
 */
public class UserCouponsPresenter extends BasePresenter<UserCouponsContract.View> implements UserCouponsContract.Presenter {

    public UserCouponsPresenter(UserCouponsContract.View view) {
        super(view);
    }


    /**
     * 我的优惠券
     */
    @Override
    public void myCouponPage(String data) {
        // Shown first so that each exit below, including the offline return, reaches a matching
        // hideLoading call.
        mView.showLoading();
        // The caller's string is sent unchanged as the body, so building the JSON is the caller's
        // job.
        RequestBody requestBodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        // With no connection a toast is shown, the loading is hidden, and the method returns before
        // any request is made.
        boolean hasInternet = NetworkUtils.isConnected();
        if (!hasInternet) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }
        // The chain has only a success and an error consumer, and as(bindToLife()) ties the
        // subscription to the lifecycle that BasePresenter supplies.
        RetrofitHelper.getInstance().getServer().myCouponPage(requestBodyJson)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<MyCouponsPageBean>>() {
                    @Override
                    public void accept(BaseBean<MyCouponsPageBean> listBaseBean) {
                        mView.hideLoading();
                        // Only the payload from getData() reaches the view, not the wrapper around
                        // it.
                        mView.myCouponPage(listBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        // Every failure is logged first, whatever its type, so failures that get
                        // no toast below still leave a log line.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // Only connection and timeout failures produce a toast. Both timeout
                            // types are checked because SocketTimeoutException is an IOException
                            // and does not extend java.util.concurrent.TimeoutException.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            // Catches a failure while showing the long toast and reports it as a
                            // short toast carrying that exception's message.
                            BaseUtils.showToast("请求错误："+e.getMessage());
                        }

                    }
                });


    }

    /**
     * 领取优惠券
     */
    @Override
    public void receiveCoupon(String data) {
        mView.showLoading();
        RequestBody requestBodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        // Unlike myCouponPage, the body is built before the loading check order matters: loading
        // is already shown, so the offline branch must hide it again.
        boolean hasInternet = NetworkUtils.isConnected();
        if (!hasInternet) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }
        RetrofitHelper.getInstance().getServer().receiveCoupon(requestBodyJson)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseEmptyBean) {
                        mView.hideLoading();
                        // Here the whole response object is forwarded rather than a getData()
                        // payload, so the view receives the wrapper itself.
                        mView.receiveCoupon(baseEmptyBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Same error handling as myCouponPage: log, then a toast only for
                        // connection or timeout failures.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误："+e.getMessage());
                        }

                    }
                });



    }

    /**
     * 优惠券详情
     */
    @Override
    public void couponDetail(String couponId) {
        mView.showLoading();
        // There is no request body for this call, so the connectivity check comes right after
        // showing the loading indicator.
        boolean hasInternet = NetworkUtils.isConnected();
        if (!hasInternet) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }
        RetrofitHelper.getInstance().getServer().couponDetail(couponId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<CouponDetailsBean>>() {
                    @Override
                    public void accept(BaseBean<CouponDetailsBean> baseBean) {
                        mView.hideLoading();
                        // The view gets the CouponDetailsBean payload taken from the wrapper.
                        mView.couponDetail(baseBean.getData());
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
                            BaseUtils.showToast("请求错误："+e.getMessage());
                        }

                    }
                });


    }

}
