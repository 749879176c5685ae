/*
 * Fetches the user agreement or privacy policy for the agency id saved in shared preferences and
 * hands the HTML body to the view. Each request shows the loading indicator first and hides it on
 * every outcome: success, failure or no connection. Both methods handle errors the same way: the
 * error is logged, connection and timeout failures get a long toast, and any other failure is only
 * logged. When a request fails, the view's text is left unchanged.
 */
package com.drareza.xuejidao.ui.main_agreement_privacy;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class MainAgreementPrivacyPresenter extends BasePresenter<MainAgreementPrivacyContract.View>
        implements MainAgreementPrivacyContract.Presenter {

    public MainAgreementPrivacyPresenter(MainAgreementPrivacyContract.View mView) {
        super(mView);
    }

    @Override
    public void userAgreement() {
        // Shown before the connectivity check, so the offline branch must hide it as well.
        mView.showLoading();
        if (NetworkUtils.isConnected()) {
            // The agency id is read from shared preferences on every call, so a value saved later
            // is used by the next request.
            RetrofitHelper.getInstance().getServer().userAgreement(SPStaticUtils.getString("agencyId"))
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(BaseBean<String> data) throws Exception {
                            mView.hideLoading();
                            // Passes the response's data field unchanged; the view renders it as
                            // HTML.
                            mView.userAgreement(data.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Hidden before the error is classified, so the indicator clears even
                            // for error types that get no toast.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                // ConnectException and NetworkErrorException share the connection
                                // message, and TimeoutException and SocketTimeoutException share
                                // the timeout message; any other throwable type matches neither
                                // branch and leaves only the log line.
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
        } else {
            // Offline, no request is made; the indicator is hidden and a short toast is shown.
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    @Override
    public void privacyPolicy() {
        // Same flow as userAgreement; only the server endpoint and the view callback that receives
        // the text differ.
        mView.showLoading();
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().privacyPolicy(SPStaticUtils.getString("agencyId"))
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(BaseBean<String> data) throws Exception {
                            mView.hideLoading();
                            mView.privacyPolicy(data.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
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
        } else {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }
}
