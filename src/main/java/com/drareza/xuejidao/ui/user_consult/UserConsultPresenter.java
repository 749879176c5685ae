/*
 * Requests the service-staff list for one id and hands the result to the view, wrapping each
 * attempt in the view's loading indicator. servicerList shows loading and stops early with a toast
 * when the device is offline. Otherwise it sends the request through the shared Retrofit server
 * with schedulers applied. On success it hides loading and passes the response's data on; on error
 * it hides loading, logs, and shows a long toast only for connection or timeout failures.
 */
package com.drareza.xuejidao.ui.user_consult;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.school.ServicerListBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserConsultPresenter extends BasePresenter<UserConsultContract.View> implements UserConsultContract.Presenter {


    public UserConsultPresenter(UserConsultContract.View view) {
        super(view);
    }

    @Override
    public void servicerList(String sId) {
        mView.showLoading();
        // The id string becomes the whole request body, sent as-is under a JSON media type rather
        // than wrapped in an object.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), sId);

        if (!NetworkUtils.isConnected()) {
            // Loading was already shown above, so this early return must hide it or the indicator
            // would stay up.
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer().servicerList(body)
                .compose(RxSchedulers.<BaseBean<ServicerListBean>>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<ServicerListBean>>() {
                    @Override
                    public void accept(BaseBean<ServicerListBean> baseBean) {
                        mView.hideLoading();
                        mView.servicerList(baseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();

                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // Errors that are neither connection nor timeout types fall through
                            // both branches and are only logged.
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
