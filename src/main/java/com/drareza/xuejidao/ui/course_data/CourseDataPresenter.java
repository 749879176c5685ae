/*
 * Posts a JSON file record to the server and hands the returned string to the view.
 * commitFileRecord shows the loading indicator, wraps the caller's text as a JSON body and stops
 * early with a toast when NetworkUtils reports no connection. Otherwise it subscribes to the
 * server call. Both outcomes hide the loading indicator first; success passes response.getData()
 * to the view's commitFileRecord, and failure logs the message and may show a long toast.
 */
package com.drareza.xuejidao.ui.course_data;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CourseDataPresenter extends BasePresenter<CourseDataContract.View> implements CourseDataContract.Presenter {

    public CourseDataPresenter(CourseDataContract.View view) {
        super(view);
    }

    @Override
    public void commitFileRecord(String bodyContent) {
        mView.showLoading();
        // The body is built before the connectivity check, so when offline it is created and then
        // dropped.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyContent);
        if (!NetworkUtils.isConnected()) {
            // showLoading has already run, so the indicator must be hidden here or it would stay
            // on screen after the early return.
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().commitFileRecord(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> response) {
                        mView.hideLoading();
                        // Only the data field of the wrapper reaches the view; the wrapper's other
                        // contents are not read here.
                        mView.commitFileRecord(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // Connect and network errors share one message and the two timeout
                            // types share another. Any other failure is only logged, with no
                            // toast. The catch only covers errors raised while showing the toast.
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
