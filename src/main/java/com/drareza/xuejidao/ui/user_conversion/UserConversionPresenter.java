/*
 * Runs the three invite-code requests for the conversion screen: checking a code, redeeming it and
 * loading goods details. Each method shows loading and stops with a toast when the device is
 * offline. Otherwise it calls the shared Retrofit server with schedulers applied and bindToLife()
 * from the base presenter. On success it hides loading and passes the result to the view method of
 * the same name. Errors hide loading, are logged, and produce a long toast only for connection or
 * timeout failures.
 */
package com.drareza.xuejidao.ui.user_conversion;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.school.GoodsInfoBean;
import com.drareza.xuejidao.model.student.CheckInviteBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class UserConversionPresenter extends BasePresenter<UserConversionContract.View> implements UserConversionContract.Presenter {


    public UserConversionPresenter(UserConversionContract.View view) {
        super(view);
    }

    @Override
    public void checkInvite(String code) {

        mView.showLoading();

        // The offline check comes after showLoading, so this branch hides the indicator itself
        // before returning.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // The code is passed as-is; the activity trims it before calling.
        RetrofitHelper.getInstance().getServer().checkInvite(code)
                .compose(RxSchedulers.<BaseBean<CheckInviteBean>>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<CheckInviteBean>>() {
                    @Override
                    public void accept(BaseBean<CheckInviteBean> baseBean) {
                        mView.hideLoading();
                        // Only the response's data field reaches the view, which stores it and
                        // starts goodsInfo from it.
                        mView.checkInvite(baseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();

                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Exceptions thrown while showing the message are caught and shown as a
                        // short toast with their own message.
                        try {
                            // ConnectException and NetworkErrorException share the connection
                            // message, and TimeoutException and SocketTimeoutException share the
                            // timeout message. Other errors get no toast.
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
    public void exchange(String code) {

        mView.showLoading();

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Redeem returns an empty body type, so the whole response object is forwarded rather than
        // a data field.
        RetrofitHelper.getInstance().getServer().exchange(code)
                .compose(RxSchedulers.<BaseEmptyBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseBean) {
                        mView.hideLoading();
                        // The view's exchange only shows a success toast; the goods panel and
                        // button step are left as they were.
                        mView.exchange(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();

                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // Same mapping as checkInvite: a redeem failure of any other type
                            // shows nothing beyond the log.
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
    public void goodsInfo(String courseId) {
        mView.showLoading();

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Called from the view after a successful code check, with the goods id from that check's
        // data.
        RetrofitHelper.getInstance().getServer().goodsInfo(courseId)
                .compose(RxSchedulers.<BaseBean<GoodsInfoBean>>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<GoodsInfoBean>>() {
                    @Override
                    public void accept(BaseBean<GoodsInfoBean> baseBean) {
                        mView.hideLoading();
                        // The view renders name, provinces, prices and covers from this data.
                        mView.goodsInfo(baseBean.getData());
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
