/*
 * Sends the news list and news column requests for NewsContract.View. Each method wraps the given
 * JSON string as an application/json body and checks connectivity. It then calls the server
 * through RetrofitHelper, composed with RxSchedulers.applySchedulers() and bound through
 * bindToLife. Results return through the view method of the same name. Failures are logged, and
 * connection or timeout errors are also shown as a long toast.
 */
package com.drareza.xuejidao.ui.main.fragment;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.school.NewsColumnBean;
import com.drareza.xuejidao.model.school.NewsPageListBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NewsPresenter extends BasePresenter<NewsContract.View> implements NewsContract.Presenter {

    public NewsPresenter(NewsContract.View view) {
        super(view);
    }

    @Override
    public void newsPageList(String json) {
        // The loading indicator is shown before the connectivity check, so the offline branch has
        // to hide it itself.
        mView.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // When offline no request is made and the view never gets newsPageList, so the fragment's
        // spinners stop only through their own 1500 ms timeouts.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer()
                .newsPageList(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<NewsPageListBean>>() {
                    @Override
                    public void accept(BaseBean<NewsPageListBean> baseBean) {
                        mView.hideLoading();
                        // getData() is passed on unchanged, and the fragment reads its records.
                        mView.newsPageList(baseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Errors of any other type are only logged, with no toast.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            // 检查异常类型来提供更详细的错误信息
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception ex) {
                            BaseUtils.showToast("请求错误：" + ex.getMessage());
                        }
                    }
                });
    }

    @Override
    public void newsCategory(String json) {
        // Unlike newsPageList, this request shows no loading indicator.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // When offline the view never receives newsCategory, so mNewsColumnBean stays null and the
        // filter popup cannot open.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer()
                .newsCategory(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<NewsColumnBean>>() {
                    @Override
                    public void accept(BaseBean<NewsColumnBean> baseBean) {
                        // The fragment adds the layer-1 columns to its first popup level.
                        mView.newsCategory(baseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // As in newsPageList, only connection and timeout errors get a toast; any
                        // other error is only logged.
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            // 检查异常类型来提供更详细的错误信息
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception ex) {
                            BaseUtils.showToast("请求错误：" + ex.getMessage());
                        }
                    }
                });
    }
}
