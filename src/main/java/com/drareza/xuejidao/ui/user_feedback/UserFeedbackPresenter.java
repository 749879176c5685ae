/*
 * Sends the feedback JSON to the server through Retrofit and reports the outcome back to the view.
 * A loading indicator is shown at the start and hidden on every exit path: no network, success or
 * error. On success the view's addFeedback is called. On failure the error is logged, and a toast
 * is shown only for connection errors and timeouts.
 */
package com.drareza.xuejidao.ui.user_feedback;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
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
 * 功能：用户反馈页面的接口实现
 */
public class UserFeedbackPresenter extends BasePresenter<UserFeedbackContract.View> implements
        UserFeedbackContract.Presenter {

    /**
     * The view passed here becomes mView, which the callbacks below use to show results.
     */
    public UserFeedbackPresenter(UserFeedbackContract.View view) {
        super(view);
    }

    @Override
    public void addFeedback(String jsonString) {
        // Every path below must call hideLoading, because showLoading is called unconditionally at
        // the start.
        mView.showLoading();

        // Wraps the JSON string as a UTF-8 JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        //无网络
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        //有网络
        RetrofitHelper.getInstance().getServer()
                .addFeedback(body)
                .compose(RxSchedulers.<BaseEmptyBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean result) {
                        mView.hideLoading();
                        // The view reacts to success by showing the finish dialog.
                        mView.addFeedback(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        // Logs the error message for every failure type, including those that get
                        // no toast below.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // Only connection errors and timeouts get a specific toast; any other
                            // error is only logged.
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
                                // 网络连接问题
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");

                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                // 请求超时
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");

                            }
                        } catch (Exception e) {
                            // Shows a fallback toast if building or showing the error message
                            // throws.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });

    }
}
