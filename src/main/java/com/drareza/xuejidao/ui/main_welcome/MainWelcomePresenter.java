/*
 * Runs the welcome screen's three startup requests: the domain list for the saved agency id with
 * "H5", the public key, and the startup picture. Each checks connectivity first and forwards the
 * response's data field to the view. Errors are logged, and connection or timeout failures get a
 * long toast; beyond that, each request behaves differently. domains always reports back, through
 * domains or domainsError, so the view can move on. The key request reports only on success. The
 * picture request reports an error only for failures other than connection and timeout.
 */
package com.drareza.xuejidao.ui.main_welcome;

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
import java.util.List;
import java.util.concurrent.TimeoutException;

public class MainWelcomePresenter extends BasePresenter<MainWelcomeContract.View>
        implements MainWelcomeContract.Presenter {


    public MainWelcomePresenter(MainWelcomeContract.View mView) {
        super(mView);
    }


    @Override
    public void domains() {
        if (NetworkUtils.isConnected()) {
            // The agency id is read from shared preferences on each call, and "H5" is passed as
            // the second argument as it stands.
            RetrofitHelper.getInstance().getServer().domains(SPStaticUtils.getString("agencyId"), "H5")
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<List<String>>>() {
                        @Override
                        public void accept(BaseBean<List<String>> data) throws Exception {
                            // The list is passed unchanged; the view uses only its first element.
                            mView.domains(data.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Called before the error is classified, so the screen navigates away
                            // on every failure type, not only connection and timeout errors.
                            mView.domainsError();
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
            // Offline, a toast is shown and the view leaves the welcome screen as on a request error.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.domainsError();
        }
    }

    @Override
    public void asymmetricPublicKey() {
        if (NetworkUtils.isConnected()) {
            // Takes no agency id, unlike the other two requests.
            RetrofitHelper.getInstance().getServer().asymmetricPublicKey()
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(BaseBean<String> data) throws Exception {
                            // The view stores this string in shared preferences; navigation does
                            // not wait for it.
                            mView.asymmetricPublicKey(data.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // No view callback on failure, so any key stored earlier stays in
                            // place.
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
            // Offline, only a toast is shown; unlike domains, the view gets no callback.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    @Override
    public void startupPicture() {
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().startupPicture(SPStaticUtils.getString("agencyId"))
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<String>>() {
                        @Override
                        public void accept(BaseBean<String> data) throws Exception {
                            // On success the view loads the URL and schedules navigation itself.
                            mView.startupPicture(data.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                // Connection and timeout failures show a toast but do not call
                                // startupPictureError, so no delayed navigation is scheduled from
                                // here in those cases; every other throwable type triggers it.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                } else {
                                    mView.startupPictureError();
                                }
                            } catch (Exception e) {
                                // Reached only if a toast call or the view callback throws.
                                BaseUtils.showToast("请求错误：" + e.getMessage());
                            }
                        }
                    });
        } else {
            // Offline, the view is not called, so this method produces no picture and no
            // navigation.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }
}
