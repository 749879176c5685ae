/*
 * Loads teacher details, agency types and goods pages for the view held in the base presenter's
 * mView. Each method follows the same path: it shows loading, returns early with a toast when
 * there is no network, sends the request through the shared Retrofit service on the schedulers
 * from RxSchedulers, then on success hides loading and passes the response's data to the view
 * callback of the same name. On error it hides loading, logs the message, and shows a long toast
 * only for connection or timeout errors.
 */
package com.drareza.xuejidao.ui.teacher_details;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.school.AgencyTypeListBean;
import com.drareza.xuejidao.model.school.GoodsPageListBean;
import com.drareza.xuejidao.model.school.TeacherInfoBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TeacherDetailsPresenter extends BasePresenter<TeacherDetailsContract.View>
        implements TeacherDetailsContract.Presenter {

    public TeacherDetailsPresenter(TeacherDetailsContract.View view) {
        super(view);
    }

    @Override
    public void teacherInfo(String id) {
        // Loading is shown before the network check, so the early return below must hide it again.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {//网络不可用
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The agency id is read from static shared preferences under "studentAgencyId", and the
        // given teacher id is sent with it.
        RetrofitHelper.getInstance().getServer().teacherInfo(SPStaticUtils.getString("studentAgencyId"), id)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<TeacherInfoBean>>() {
                    @Override
                    public void accept(BaseBean<TeacherInfoBean> bean) {
                        mView.hideLoading();
                        // Only the data part of the response wrapper reaches the view; nothing
                        // else in the wrapper is read here.
                        mView.teacherInfo(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Loading is hidden before anything else in the error path, so the
                        // indicator goes away whatever kind of error arrives.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // Connection failures and timeouts each get their own long toast; any
                            // other error is only logged, and no toast is shown.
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
    public void agencyTypeList(String json) {
        mView.showLoading();
        // The caller's JSON string is sent as is, as the request body with a UTF-8 JSON content
        // type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // When the device is offline this returns before any request is made, and the body built
        // above is not used.
        if (!NetworkUtils.isConnected()) {//网络不可用
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().agencyTypeList(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<AgencyTypeListBean>>() {
                    @Override
                    public void accept(BaseBean<AgencyTypeListBean> bean) {
                        mView.hideLoading();
                        // The view gets the data part of the response, in the same way as for
                        // teacher info.
                        mView.agencyTypeList(bean.getData());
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

    @Override
    public void goodsPageList(String json) {
        mView.showLoading();
        // The goods page request also takes its whole body from the caller's JSON string.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if (!NetworkUtils.isConnected()) {//网络不可用
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().goodsPageList(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<GoodsPageListBean>>() {
                    @Override
                    public void accept(BaseBean<GoodsPageListBean> bean) {
                        mView.hideLoading();
                        // The page data goes to the view's goodsPageList callback, which receives
                        // the same GoodsPageListBean type whose records the adapter binds row by
                        // row.
                        mView.goodsPageList(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // The same error handling as the other two requests: a long toast only
                            // for connection or timeout errors, and logging alone for anything
                            // else.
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
