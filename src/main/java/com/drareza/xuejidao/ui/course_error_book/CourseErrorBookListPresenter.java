/*
 * Wraps six server calls made through RetrofitHelper's shared server: reading and writing
 * settings, loading the goods list, loading the wrong-question summary and a filtered
 * wrong-question list, and submitting collected wrong questions. Each call follows the same order.
 * It shows loading on the view first, and if NetworkUtils reports no connection it shows a toast,
 * hides loading and stops. Otherwise it sends the request through RxSchedulers.applySchedulers()
 * and bindToLife() before subscribing. On success it hides loading and hands the result to the
 * matching view method. On error it hides loading, logs the message and may show a toast chosen by
 * the exception type.
 */
package com.drareza.xuejidao.ui.course_error_book;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.GoodsBean;
import com.drareza.xuejidao.model.course.collect.StudentWrongCollectHomeBean;
import com.drareza.xuejidao.model.course.collect.StudentWrongCollectListBean;
import com.drareza.xuejidao.model.course.material.SettingBean;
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

public class CourseErrorBookListPresenter extends BasePresenter<CourseErrorBookListContract.View> implements CourseErrorBookListContract.Presenter {

    public CourseErrorBookListPresenter(CourseErrorBookListContract.View view) {
        super(view);
    }

    /**
     * Fetches the current settings and passes the data object from the response to the view. When
     * the device is offline it hides loading and returns right after the toast, before any request
     * is made, so no view callback runs.
     */
    @Override
    public void setting() {
        mView.showLoading();

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }

        RetrofitHelper.getInstance().getServer()
                .setting()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<SettingBean>>() {
                    @Override
                    public void accept(BaseBean<SettingBean> bean) throws Exception {
                        // Loading is hidden before the view is handed the data, so the indicator
                        // is already gone even if the view callback throws.
                        mView.hideLoading();
                        // Only the data part of the wrapper is forwarded, as getData() returns it,
                        // with no check here; the view receives whatever that value is.
                        mView.setting(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every failure clears the loading state first, so a failed request never
                        // leaves the view stuck in loading.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // Only two groups of exceptions get a long toast: connection failures
                            // (ConnectException, NetworkErrorException) and timeouts
                            // (TimeoutException, SocketTimeoutException). Any other error, such as
                            // a parsing failure, is only logged and shows nothing to the user.
                            if(throwable instanceof ConnectException || throwable instanceof NetworkErrorException){
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            }else if(throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException){
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            // If showing the long toast itself throws, a short toast with that
                            // exception's message is shown instead, so the error consumer does not
                            // rethrow.
                            BaseUtils.showToast("请求错误："+e.getMessage());
                        }
                    }
                });
    }

    /**
     * Writes settings. The caller's string is sent as the request body with a JSON content type,
     * so it must already be serialised JSON. The whole BaseEmptyBean reply is passed to the view's
     * overloaded setting(...), and the view has to read any status from it.
     */
    @Override
    public void setting(String setting) {
        mView.showLoading();

        // The body is built before the connectivity check, so it is also created when offline; in
        // that case it is simply dropped when the method returns early.
        okhttp3.RequestBody formBody = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), setting);//创建请求体

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }

        RetrofitHelper.getInstance().getServer()
                .setting(formBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean bean) throws Exception {
                        mView.hideLoading();
                        mView.setting(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if(throwable instanceof ConnectException || throwable instanceof NetworkErrorException){
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            }else if(throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException){
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误："+e.getMessage());
                        }
                    }
                });
    }

    /**
     * Loads the goods list and passes the list from the response data to the view's goods(...)
     * callback, with the same loading, offline and error handling as the other calls.
     */
    @Override
    public void goods() {
        mView.showLoading();

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }

        RetrofitHelper.getInstance().getServer()
                .goods()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<List<GoodsBean>>>() {
                    @Override
                    public void accept(BaseBean<List<GoodsBean>> bean) throws Exception {
                        mView.hideLoading();
                        // The list is forwarded as returned. An empty list and a missing one are
                        // not told apart here and are left to the view.
                        mView.goods(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if(throwable instanceof ConnectException || throwable instanceof NetworkErrorException){
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            }else if(throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException){
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误："+e.getMessage());
                        }
                    }
                });
    }

    /**
     * Asks for the wrong-question summary filtered by wrongTimeType, which is passed on unchanged.
     */
    @Override
    public void studentWrongCollectHome(String wrongTimeType) {
        mView.showLoading();

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }

        RetrofitHelper.getInstance().getServer()
                .studentWrongCollectHome(wrongTimeType)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<StudentWrongCollectHomeBean>>() {
                    @Override
                    public void accept(BaseBean<StudentWrongCollectHomeBean> bean) throws Exception {
                        mView.hideLoading();
                        // Only the summary data object reaches the view; any other fields of the
                        // wrapper are dropped at this point.
                        mView.studentWrongCollectHome(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if(throwable instanceof ConnectException || throwable instanceof NetworkErrorException){
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            }else if(throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException){
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误："+e.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches the wrong-question list. wrongTimeType and subjectId go to the server method in that
     * order, and neither is checked here for null or empty values.
     */
    @Override
    public void wrongCollectList(String wrongTimeType, String subjectId) {
        mView.showLoading();

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }

        RetrofitHelper.getInstance().getServer()
                .wrongCollectList(wrongTimeType, subjectId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<StudentWrongCollectListBean>>() {
                    @Override
                    public void accept(BaseBean<StudentWrongCollectListBean> bean) throws Exception {
                        mView.hideLoading();
                        // The list data is handed straight to the view's wrongCollectList(...)
                        // callback.
                        mView.wrongCollectList(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if(throwable instanceof ConnectException || throwable instanceof NetworkErrorException){
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            }else if(throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException){
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误："+e.getMessage());
                        }
                    }
                });
    }

    /**
     * Submits collected wrong questions. Unlike setting(String), the JSON string is passed
     * directly to the server method rather than wrapped in a RequestBody here, so how it is
     * encoded is decided by that method's declaration.
     */
    @Override
    public void wrongCollect(String submitWrongCollectBeanJson) {
        mView.showLoading();

        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }

        RetrofitHelper.getInstance().getServer()
                .wrongCollect(submitWrongCollectBeanJson)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean bean) throws Exception {
                        mView.hideLoading();
                        // The whole empty-result wrapper is forwarded so the view can act on the
                        // submission's outcome.
                        mView.wrongCollect(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if(throwable instanceof ConnectException || throwable instanceof NetworkErrorException){
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            }else if(throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException){
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误："+e.getMessage());
                        }
                    }
                });
    }
}
