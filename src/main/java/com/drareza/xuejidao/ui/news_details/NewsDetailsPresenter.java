/*
 * Loads one news article for NewsDetailsContract.View. newsDetail shows the loading indicator,
 * stops early with a toast when offline, and otherwise requests the article through
 * RetrofitHelper. The success path hides the indicator and hands the response's data to the view.
 * The error path hides it, logs the message, and shows a long toast only for connection or timeout
 * failures.
 */
package com.drareza.xuejidao.ui.news_details;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.school.NewsDetailsBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * 新闻详情
 */
public class NewsDetailsPresenter extends BasePresenter<NewsDetailsContract.View> implements NewsDetailsContract.Presenter {
    public NewsDetailsPresenter(NewsDetailsContract.View mView) {
        super(mView);
    }

    @Override
    public void newsDetail(String id) {
        mView.showLoading();

        // This check runs before any request, so with no connection no network call is made and
        // the view's newsDetail is never reached.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance()
                .getServer()
                .newsDetail(id)
                .compose(RxSchedulers.<BaseBean<NewsDetailsBean>>applySchedulers())
                .as(this.<BaseBean<NewsDetailsBean>>bindToLife())
                .subscribe(new Consumer<BaseBean<NewsDetailsBean>>() {
                    @Override
                    public void accept(BaseBean<NewsDetailsBean> baseBean) {
                        mView.hideLoading();
                        // Only getData() from the BaseBean wrapper is handed to the view.
                        mView.newsDetail(baseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();

                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // ConnectException and NetworkErrorException share the "cannot reach
                            // the server" message, and both timeout types share the timeout
                            // message. Any other Throwable is only logged above and shows no
                            // toast.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            // This catch covers only a failure while showing the toasts above, and
                            // it reports that failure's message as a short toast.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }
}
