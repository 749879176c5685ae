/*
 * Loads the current student's details and sends edits to them, passing each server reply to the
 * UserInfoContract.View. Both requests follow the same pattern. They show the loading state and
 * stop early with a toast when the device has no connection. Otherwise they run the call through
 * RxSchedulers.applySchedulers() and bindToLife() before subscribing. On success and on failure
 * the loading state is hidden first, so it is cleared on every path, and failures are logged
 * before connection or timeout exceptions become toasts.
 */
package com.drareza.xuejidao.ui.user_info;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.student.StudentDetailsBean;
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
 * Keeps no state of its own; mView is inherited from BasePresenter and set through the
 * constructor.
 */
public class UserInfoPresenter extends BasePresenter<UserInfoContract.View> implements UserInfoContract.Presenter {

    public UserInfoPresenter(UserInfoContract.View view) {
        super(view);
    }

    @Override
    public void studentDetail() {
        // Loading is shown before the connectivity check, so the offline branch must hide it again
        // before returning.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The student id is read from the shared preferences key "studentId" at call time, so it
        // has to be stored before this screen asks for details.
        RetrofitHelper.getInstance().getServer().studentDetail(SPStaticUtils.getString("studentId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<StudentDetailsBean>>() {
                    @Override
                    public void accept(BaseBean<StudentDetailsBean> bean) throws Exception {
                        mView.hideLoading();
                        // Only the data part of the BaseBean envelope is handed to the view, which
                        // must cope with whatever getData() holds.
                        mView.studentDetail(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.hideLoading();
                        // Every error is logged, but only the four exception types below produce a
                        // toast; any other error ends here with just the loading state hidden.
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            // ConnectException and NetworkErrorException share the
                            // cannot-reach-server message, while TimeoutException and
                            // SocketTimeoutException share the timeout message.
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception exception) {
                            // If showing the long toast itself throws, a short toast with that
                            // exception's message is shown instead.
                            BaseUtils.showToast("请求错误：" + exception.getMessage());
                        }
                    }
                });
    }

    @Override
    public void updateStudentInfo(String json) {
        mView.showLoading();
        // The body is built before the connectivity check, so it is created even when the request
        // is then skipped; the json string is sent unchanged with a UTF-8 JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        if(!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().updateStudentInfo(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean bean) throws Exception {
                        mView.hideLoading();
                        // The whole BaseEmptyBean is passed on, leaving the view to read any
                        // status it carries.
                        mView.updateStudentInfo(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.hideLoading();
                        // Same handling as in studentDetail: log first, then a toast only for
                        // connection or timeout exceptions.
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
