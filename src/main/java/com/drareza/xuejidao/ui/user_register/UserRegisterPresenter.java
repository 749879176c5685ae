/*
 * Drives the network calls of the user registration screen. Each of the three contract methods
 * shows the view's loading state, checks connectivity, then sends one request through the shared
 * Retrofit server and hands the result back to the view. The code and register calls post the
 * caller's JSON string as UTF-8 JSON. Every stream passes through the shared scheduler transformer
 * and bindToLife() before subscribing. Every failure path hides loading, logs the error message
 * and shows a toast only for connection or timeout errors.
 */
package com.drareza.xuejidao.ui.user_register;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.common.SliderBean;
import com.drareza.xuejidao.model.student.RegisterBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserRegisterPresenter extends BasePresenter<UserRegisterContract.View>  implements UserRegisterContract.Presenter {
    public UserRegisterPresenter(UserRegisterContract.View view) {
        super(view);
    }


    /**
     * Loads slider data. On success the view gets the data field of the response envelope, which
     * is passed on as it is, with no null check.
     */
    @Override
    public void slider() {
        mView.showLoading();
        // Connectivity is checked only after showLoading. When offline, a short toast is shown and
        // no request is made.
        if(NetworkUtils.isConnected()){
            RetrofitHelper.getInstance()
                    .getServer()
                    .slider( )
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<SliderBean>>() {
                                   @Override
                                   public void accept(BaseBean<SliderBean> registerBaseBean) {
                                       mView.hideLoading();
                                       mView.slider(registerBaseBean.getData());
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) {
                                       mView.hideLoading();
                                       LogUtils.e("请求出错：" + throwable.getMessage());
                                       // The toast calls are wrapped so that an exception thrown
                                       // while showing a message falls back to a short toast
                                       // carrying that exception's message. Any other Throwable
                                       // type reaches neither branch and is only logged.
                                       try {
                                           // ConnectException and NetworkErrorException share the
                                           // cannot-reach-server message. The timeout branch
                                           // covers both java.util.concurrent.TimeoutException and
                                           // SocketTimeoutException.
                                           if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                               BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                           } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                               BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                           }
                                       } catch ( Exception e) {
                                           BaseUtils.showToast("请求错误：" + e.getMessage());
                                       }
                                   }
                               }
                    );
        }else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Requests a student code. bodyJson is forwarded unchanged as the request body. The view gets
     * the whole BaseEmptyBean rather than an unwrapped data field.
     */
    @Override
    public void sendStudentCode(String bodyJson) {
        mView.showLoading();
        // The body is built before the connectivity check, so it is created even when no request
        // follows. Because the media type names a charset, OkHttp encodes the string as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyJson);
        if(NetworkUtils.isConnected()){
            RetrofitHelper.getInstance()
                    .getServer()
                    .sendStudentCode(requestBody)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseEmptyBean>() {
                                   @Override
                                   public void accept(BaseEmptyBean registerBaseBean) {
                                       mView.hideLoading();
                                       mView.sendStudentCode(registerBaseBean);
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) {
                                       mView.hideLoading();
                                       // Only this method's failure path notifies the view
                                       // separately. It does so right after loading is hidden and
                                       // before any toast is shown.
                                       mView.sendStudentCodeError();
                                       LogUtils.e("请求出错：" + throwable.getMessage());
                                       try {
                                           if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                               BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                           } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                               BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                           }
                                       } catch ( Exception e) {
                                           BaseUtils.showToast("请求错误：" + e.getMessage());
                                       }
                                   }
                               }
                    );
        }else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Posts the registration JSON and passes the RegisterBean from the envelope's data field to
     * the view. A failure is reported only through the shared log-and-toast logic, with no
     * separate view callback.
     */
    @Override
    public void agencyStudentRegister(String bodyJson) {
        mView.showLoading();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyJson);
        if(NetworkUtils.isConnected()){
            RetrofitHelper.getInstance()
                    .getServer()
                    .agencyStudentRegister(requestBody)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<RegisterBean>>() {
                                   @Override
                                   public void accept(BaseBean<RegisterBean> registerBaseBean) {
                                       mView.hideLoading();
                                       mView.agencyStudentRegister(registerBaseBean.getData());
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
                                       } catch ( Exception e) {
                                           BaseUtils.showToast("请求错误：" + e.getMessage());
                                       }
                                   }
                               }
                    );
        }else {
            // The offline branch matches the other two methods: a short toast and no request.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }

    }
}
