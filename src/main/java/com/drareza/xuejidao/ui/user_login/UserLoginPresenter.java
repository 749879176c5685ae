/*
 * Runs the login screen's network calls. Each public method checks connectivity, sends one request
 * through the shared Retrofit server, and passes the response data to a matching view callback.
 * Every request uses the same chain: get the server from RetrofitHelper's singleton, apply
 * RxSchedulers.applySchedulers(), bind with bindToLife(), then subscribe a success consumer and an
 * error consumer. Methods that open a loading indicator close it on every exit path: the offline
 * early return, the success consumer and the error consumer. No method here calls another; the two
 * agency lookups share only the agencyId value read from static shared preferences.
 */
package com.drareza.xuejidao.ui.user_login;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.common.SliderBean;
import com.drareza.xuejidao.model.school.AgencyAppInfoBean;
import com.drareza.xuejidao.model.school.ConfigBean;
import com.drareza.xuejidao.model.student.LoginBean;
import com.drareza.xuejidao.model.student.SelectAccountByAccountBean;
import com.drareza.xuejidao.model.student.SelectStudentByMobileBean;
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

/**
 * Presenter half of the login contract. It declares no fields of its own and reaches the view only
 * through the inherited mView.
 */
public class UserLoginPresenter extends BasePresenter<UserLoginContract.View> implements UserLoginContract.Presenter {

    /**
     * The view is passed up to BasePresenter; every callback below talks to the view only through
     * the inherited mView.
     */
    public UserLoginPresenter(UserLoginContract.View view) {
        super(view);
    }

    /**
     * Fetches a key string from the server and passes it to the view unchanged. No loading
     * indicator is shown or hidden here.
     */
    @Override
    public void asymmetricPublicKey() {
        // The offline check comes before the request is built. When offline, no subscription is
        // made, neither consumer runs, and the user sees only a short toast.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // The transformer from applySchedulers() is applied before as(bindToLife()), so the
        // binding wraps the already scheduled stream. The call starts when subscribe runs.
        RetrofitHelper.getInstance().getServer()
                .asymmetricPublicKey()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> bean) throws Exception {
                        // getData() is forwarded as-is and the bean's other fields are not
                        // checked, so whatever it returns, including null, reaches the view.
                        mView.asymmetricPublicKey(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Every error is logged first. Only the four exception types tested below
                        // produce a toast, so any other Throwable, such as an
                        // IllegalStateException, is logged and nothing is shown to the user.
                        LogUtils.e("请求出错：" + e.getMessage());
                        // If showing a toast throws, the catch shows a short toast with that
                        // exception's message. This stops the failure from leaving the error
                        // consumer through the toast call.
                        try {
                            // Connection failures, either ConnectException or android's
                            // NetworkErrorException, get the long toast saying the server cannot
                            // be reached.
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("请求错误：" + exception.getMessage());
                        }
                    }
                });
    }

    /**
     * Asks for the agency configuration using the agencyId string saved through SPStaticUtils. If
     * nothing is stored, getString supplies the library's default and the request is still sent
     * with it.
     */
    @Override
    public void agencyIdConfig() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer()
                .agencyIdConfig(SPStaticUtils.getString("agencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<ConfigBean>>() {
                    @Override
                    public void accept(BaseBean<ConfigBean> bean) throws Exception {
                        // The ConfigBean goes straight to the view. Like the key request, this
                        // call never shows a loading indicator, so its error path has nothing to
                        // dismiss.
                        mView.agencyIdConfig(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("请求错误：" + exception.getMessage());
                        }
                    }
                });
    }

    /**
     * Same agencyId lookup as agencyIdConfig, but against the app-info endpoint and with a loading
     * indicator around the request.
     */
    @Override
    public void agencyAppInfo() {
        // Loading is shown before the connectivity check, so the offline branch has to hide it
        // again. Without that hideLoading, the indicator would stay up with no request in flight.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer()
                .agencyAppInfo(SPStaticUtils.getString("agencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<AgencyAppInfoBean>>() {
                    @Override
                    public void accept(BaseBean<AgencyAppInfoBean> bean) throws Exception {
                        // hideLoading runs before the data is delivered, so the view's
                        // agencyAppInfo callback starts with the indicator already dismissed.
                        mView.hideLoading();
                        mView.agencyAppInfo(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // The indicator is dismissed before logging and toasts. This clears it on
                        // every failure, including errors of unrecognized types that show no
                        // toast.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("请求错误：" + exception.getMessage());
                        }
                    }
                });
    }

    /**
     * Loads slider data. The loading, offline and error handling match agencyAppInfo step for
     * step.
     */
    @Override
    public void slider() {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // The endpoint takes no arguments here: no agencyId and no request body are sent.
        RetrofitHelper.getInstance().getServer()
                .slider()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<SliderBean>>() {
                    @Override
                    public void accept(BaseBean<SliderBean> bean) throws Exception {
                        mView.hideLoading();
                        mView.slider(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("请求错误：" + exception.getMessage());
                        }
                    }
                });
    }

    /**
     * Looks up students by mobile number. requestJson is built by the caller; this method sends it
     * without parsing or validating it.
     */
    @Override
    public void selectStudentByMobile(String requestJson) {
        // The labelled loading variant is used, so the indicator shows a mobile-number login
        // message while the request runs.
        mView.showLoading("手机号登录中");
        // The body is built before the connectivity check, so it is created even when offline and
        // then dropped on the early return. OkHttp encodes the string with the media type's
        // charset, here UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer()
                .selectStudentByMobile(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<List<SelectStudentByMobileBean>>>() {
                    @Override
                    public void accept(BaseBean<List<SelectStudentByMobileBean>> bean) throws Exception {
                        mView.hideLoading();
                        // The student list reaches the view unchanged. An empty list, or a null
                        // one, goes through the same callback, so the view must handle the
                        // zero-match case.
                        mView.selectStudentByMobile(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("请求错误：" + exception.getMessage());
                        }
                    }
                });
    }

    /**
     * Account-name version of selectStudentByMobile. Body handling and flow are identical, but the
     * response is a single SelectAccountByAccountBean rather than a list.
     */
    @Override
    public void selectAccountByAccount(String requestJson) {
        // Uses the account-login label, which differs from the mobile-number label used by the
        // mobile and SMS methods.
        mView.showLoading("账号登录中");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer()
                .selectAccountByAccount(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<SelectAccountByAccountBean>>() {
                    @Override
                    public void accept(BaseBean<SelectAccountByAccountBean> bean) throws Exception {
                        mView.hideLoading();
                        mView.selectAccountByAccount(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("请求错误：" + exception.getMessage());
                        }
                    }
                });
    }

    /**
     * Password login by account. accountPassLogin, mobilePassLogin and smsLogin all end in the
     * same view login callback with a LoginBean, and that callback gets no sign of which path
     * produced it.
     */
    @Override
    public void accountPassLogin(String requestJson) {
        mView.showLoading("账号登录中");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer()
                .accountPassLogin(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<LoginBean>>() {
                    @Override
                    public void accept(BaseBean<LoginBean> bean) throws Exception {
                        mView.hideLoading();
                        // Only the LoginBean from getData() is passed; the wrapper bean is
                        // discarded here.
                        mView.login(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("请求错误：" + exception.getMessage());
                        }
                    }
                });
    }

    /**
     * Password login by mobile number. It matches accountPassLogin except for the endpoint and the
     * loading label.
     */
    @Override
    public void mobilePassLogin(String requestJson) {
        mView.showLoading("手机号登录中");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer()
                .mobilePassLogin(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<LoginBean>>() {
                    @Override
                    public void accept(BaseBean<LoginBean> bean) throws Exception {
                        mView.hideLoading();
                        mView.login(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("请求错误：" + exception.getMessage());
                        }
                    }
                });
    }

    /**
     * Login through the smsLogin endpoint. It shares the mobile-number loading label and the login
     * callback with mobilePassLogin; only the endpoint differs.
     */
    @Override
    public void smsLogin(String requestJson) {
        mView.showLoading("手机号登录中");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer()
                .smsLogin(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<LoginBean>>() {
                    @Override
                    public void accept(BaseBean<LoginBean> bean) throws Exception {
                        mView.hideLoading();
                        mView.login(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("请求错误：" + exception.getMessage());
                        }
                    }
                });
    }

    /**
     * Asks the server to send an SMS. Unlike the other calls, it subscribes to a BaseEmptyBean
     * rather than a BaseBean and passes the whole bean to the view.
     */
    @Override
    public void sendSms(String requestJson) {
        // The unlabelled loading variant is used here, unlike the login methods.
        mView.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson);

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer()
                .sendSms(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean bean) throws Exception {
                        mView.hideLoading();
                        // The bean itself is handed over, not its data, so the view reads whatever
                        // fields BaseEmptyBean carries.
                        mView.sendSms(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.hideLoading();
                        // sendSmsError runs on every request error, before the exception type is
                        // checked, so the view learns of the failure even when no toast follows.
                        // The offline early return does not call it; in that case the view gets
                        // only hideLoading and the toast.
                        mView.sendSmsError();
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("请求错误：" + exception.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches a string value from the server with no arguments and no loading indicator. The flow
     * matches asymmetricPublicKey.
     */
    @Override
    public void nameAuthenticationBalance() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer()
                .nameAuthenticationBalance()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> bean) throws Exception {
                        // The string from getData() is forwarded unchanged; nothing here checks
                        // the bean's other fields.
                        mView.nameAuthenticationBalance(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("请求错误：" + exception.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches a token string with a loading indicator around it. The offline return, the success
     * consumer and the error consumer each hide the indicator.
     */
    @Override
    public void faceAuthenticationVerifyToken() {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper.getInstance().getServer()
                .faceAuthenticationVerifyToken()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> bean) throws Exception {
                        mView.hideLoading();
                        // The indicator is dismissed first, then the token is handed to the view
                        // as returned by getData().
                        mView.faceAuthenticationVerifyToken(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Hidden before logging so the indicator clears even when the error type
                        // matches neither toast branch.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("请求错误：" + exception.getMessage());
                        }
                    }
                });
    }
}
