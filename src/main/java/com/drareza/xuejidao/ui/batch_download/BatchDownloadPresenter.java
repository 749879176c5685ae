/*
 * Sends a JSON string to the batchMediaToken endpoint and passes the returned token list to the
 * view, wrapping the call in the view's loading indicator. Every exit path hides the loader again:
 * the offline check, the success callback and the error callback.
 */
package com.drareza.xuejidao.ui.batch_download;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.course.download.BatchMediaTokenBean;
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

public class BatchDownloadPresenter extends BasePresenter<BatchDownloadContract.View> implements BatchDownloadContract.Presenter {
    public BatchDownloadPresenter(BatchDownloadContract.View view) {
        super(view);
    }

    @Override
    public void batchMediaToken(String json) {
        mView.showLoading();
        // The caller's string goes out unchanged as the JSON request body; nothing here checks its
        // contents.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // When offline, nothing is sent: the loader is dismissed, a toast explains why, and the
        // view's batchMediaToken is not called.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer().batchMediaToken(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<List<BatchMediaTokenBean>>>() {
                    @Override
                    public void accept(BaseBean<List<BatchMediaTokenBean>> baseBean) {
                        mView.hideLoading();
                        // Passes getData() straight to the view; the wrapper's other fields are
                        // not inspected here.
                        mView.batchMediaToken(baseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        // Every error is logged, but only connection and timeout errors get a long
                        // toast; any other error ends silently once the loader is hidden.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // If showing the toast throws, a short toast with that exception's message
                        // is shown instead.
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
