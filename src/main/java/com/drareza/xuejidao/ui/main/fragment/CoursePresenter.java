/*
 * Turns each course-screen request from the view into one call on the Retrofit server interface
 * and passes the unwrapped result back to the view method of the same name. Most methods follow
 * one path: optionally show a loading indicator, check connectivity, build the call, route it
 * through RxSchedulers.applySchedulers() and the bindToLife() converter, then subscribe with a
 * success consumer and an error consumer. Twelve methods show loading and hide it again on the
 * offline, success and error paths; the other seven never touch the indicator. The only shared
 * state is the inherited mView and the agency id stored in SPStaticUtils, which agencyRule and
 * playerToken read.
 */
package com.drareza.xuejidao.ui.main.fragment;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.GoodsRealNameBean;
import com.drareza.xuejidao.model.course.LastStudyContentBean;
import com.drareza.xuejidao.model.course.StudentGoodsBean;
import com.drareza.xuejidao.model.course.StudentLastStudyBatchProgressBean;
import com.drareza.xuejidao.model.school.AgencyRuleBean;
import com.drareza.xuejidao.model.school.AgencyTypeListBean;
import com.drareza.xuejidao.model.school.GoodsPageListBean;
import com.drareza.xuejidao.model.source_live.LiveDetailBean;
import com.drareza.xuejidao.model.source_live.PlayerTokenBean;
import com.drareza.xuejidao.model.source_live.SignAppBean;
import com.drareza.xuejidao.model.student.AgreementSignDetailsBean;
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
 * @Describe 课程信息
 */
public class CoursePresenter extends BasePresenter<CourseContract.View> implements CourseContract.Presenter {
    /**
     * Passes the view to BasePresenter; every method below reaches the screen only through the
     * inherited mView, so this view receives all callbacks.
     */
    public CoursePresenter(CourseContract.View view) {
        super(view);
    }

    /**
     * Posts the caller's JSON order query and delivers the StudentGoodsBean payload to
     * mView.studentOrder.
     */
    @Override
    public void studentOrder(String json) {
        // showLoading runs before the connectivity guard, so the indicator flashes up even when
        // offline and the guard has to hide it again.
        mView.showLoading();
        // The body is built from the caller's string before connectivity is known, so it is
        // created even when no request follows; the JSON is sent as given, with no validation
        // here.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        // When offline, the toast is shown, the loading indicator is hidden and the method returns,
        // so no request is made and no data callback reaches the view.
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
            mView.hideLoading();
            return;
        }
        // The call flows from RetrofitHelper's server interface through compose with the shared
        // schedulers, then through the converter returned by bindToLife() from the base class, and
        // only then subscribes; all methods in this presenter use that same order.
        RetrofitHelper.getInstance().getServer()
                .studentOrder(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<StudentGoodsBean>>() {
                    // Success consumer: hideLoading runs first, so the indicator is already
                    // cleared even if the view callback that follows throws.
                    @Override
                    public void accept(BaseBean<StudentGoodsBean> studentGoodsBean) {
                        mView.hideLoading();
                        // Only getData() of the BaseBean wrapper is forwarded and nothing else on
                        // the wrapper is read here, so the view must cope with whatever getData()
                        // yields.
                        mView.studentOrder(studentGoodsBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    // Error consumer: hides loading, logs the message, then chooses a toast by
                    // exception type; any throwable other than the four types checked below is
                    // only logged and shows the user nothing.
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // Connection failures, either java.net.ConnectException or
                            // android.accounts.NetworkErrorException, get the long
                            // can't-reach-server toast; a socket refused during the call, for
                            // example, lands here.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                // Timeouts, either java.util.concurrent.TimeoutException or
                                // java.net.SocketTimeoutException, get the long timeout toast
                                // instead; because the two branches are exclusive, one failure
                                // produces at most one toast from this block.
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        }catch (Exception e){
                            // If one of the toast calls above throws an Exception, it is caught
                            // here and a short toast with that exception's message is shown
                            // instead of letting it leave the consumer.
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends no arguments and no body; the LastStudyContentBean payload goes to
     * mView.lastStudyContent.
     */
    @Override
    public void lastStudyContent() {
        mView.showLoading();
        // Same offline guard as studentOrder, but nothing has been built before it, so returning
        // discards no request body.
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
            mView.hideLoading();
            return;
        }
        // The server method takes no parameters, so the request depends on nothing the caller
        // supplies.
        RetrofitHelper.getInstance().getServer()
                .lastStudyContent()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<LastStudyContentBean>>() {
                    @Override
                    public void accept(BaseBean<LastStudyContentBean> lastStudyContentBeanBaseBean) {
                        // The indicator is cleared before the payload is delivered, matching the
                        // order used in every loading method here.
                        mView.hideLoading();
                        mView.lastStudyContent(lastStudyContentBeanBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // As in studentOrder, hideLoading is the first step on failure, so the
                        // indicator is cleared before any toast appears.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts the caller's JSON and receives a list of StudentLastStudyBatchProgressBean; the list
     * inside the wrapper is handed over whole, with no filtering or sorting here.
     */
    @Override
    public void studentLastStudyBatchProgress(String json) {
        mView.showLoading();
        // Built before the connectivity check, as in studentOrder, so an offline call creates the
        // body and then drops it.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
            mView.hideLoading();
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .studentLastStudyBatchProgress(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<List<StudentLastStudyBatchProgressBean>>>() {
                    @Override
                    public void accept(BaseBean<List<StudentLastStudyBatchProgressBean>> studentLastStudyBatchProgressBeanList) {
                        mView.hideLoading();
                        // The view receives the List object itself, so an empty list from the
                        // server reaches studentLastStudyBatchProgress unchanged and the view
                        // decides how to show it.
                        mView.studentLastStudyBatchProgress(studentLastStudyBatchProgressBeanList.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failure clears loading but makes no view callback, so on error the view
                        // keeps whatever list it showed before.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts JSON and, unlike the data-returning calls, forwards the whole BaseEmptyBean to
     * mView.courseTop rather than a getData() value.
     */
    @Override
    public void courseTop(String json) {
        mView.showLoading();
        // Same body construction as the other JSON calls, built before the connectivity check.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
            mView.hideLoading();
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .courseTop(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseEmptyBean) {
                        mView.hideLoading();
                        // The view gets the entire response object, so any status it needs has to
                        // be read from the BaseEmptyBean by the view.
                        mView.courseTop(baseEmptyBean);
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
                        }catch (Exception e){
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * The two ids go to the server method as separate arguments rather than a JSON body, so no
     * RequestBody is built; the response is forwarded whole, like courseTop.
     */
    @Override
    public void courseTopCancel(String studentId, String goodsId) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
            mView.hideLoading();
            return;
        }
        // Argument order is studentId then goodsId, matching the server method's parameters;
        // swapping them here would send each value in the other's place.
        RetrofitHelper.getInstance().getServer()
                .courseTopCancel(studentId,goodsId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseEmptyBean) {
                        mView.hideLoading();
                        // Delivers the whole BaseEmptyBean, as courseTop does.
                        mView.courseTopCancel(baseEmptyBean);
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
                        }catch (Exception e){
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs without a loading indicator: the offline branch only toasts and returns, and neither
     * the success path nor the error path touches the indicator.
     */
    @Override
    public void goodsRealName(String id) {
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .goodsRealName(id)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<GoodsRealNameBean>>() {
                    @Override
                    public void accept(BaseBean<GoodsRealNameBean> goodsRealNameBean) {
                        // Unwraps GoodsRealNameBean and delivers it; on failure the view gets no
                        // callback, only the toasts below.
                        mView.goodsRealName(goodsRealNameBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Unlike the loading methods, no hideLoading call precedes logging, since
                        // this method never showed the indicator.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts JSON with loading shown and returns a Boolean payload, passed to mView.goodsSupervise
     * as the wrapper's getData() value.
     */
    @Override
    public void goodsSupervise(String json) {
        mView.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
            mView.hideLoading();
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .goodsSupervise(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<Boolean>>() {
                    @Override
                    public void accept(BaseBean<Boolean> booleanBaseBean) {
                        mView.hideLoading();
                        // The payload is a boxed Boolean; unboxing it in the view would throw a
                        // NullPointerException if getData() held no value.
                        mView.goodsSupervise(booleanBaseBean.getData());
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
                        }catch (Exception e){
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * A no-argument request without loading whose String payload goes to
     * mView.faceRecognitionBalance; as in goodsRealName, an offline or failed call leaves the view
     * without a callback.
     */
    @Override
    public void faceRecognitionBalance() {
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .faceRecognitionBalance()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> stringBaseBean) {
                        // The String is forwarded exactly as received, with no parsing or
                        // formatting here.
                        mView.faceRecognitionBalance(stringBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * The agency id is not a parameter; it is read from SPStaticUtils under the key
     * "studentAgencyId", so it must have been stored before this call for the request to carry the
     * intended agency.
     */
    @Override
    public void agencyRule() {
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .agencyRule(SPStaticUtils.getString("studentAgencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<AgencyRuleBean>>() {
                    @Override
                    public void accept(BaseBean<AgencyRuleBean> agencyRuleBeanBaseBean) {
                        // Delivers the AgencyRuleBean payload without showing or hiding loading.
                        mView.agencyRule(agencyRuleBeanBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts JSON with loading shown; its offline branch uses the short network-request-failed
     * toast through showToast rather than the long message most other methods use, while its error
     * consumer still uses the long messages.
     */
    @Override
    public void agencyTypeList(String json) {
        mView.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .agencyTypeList(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<AgencyTypeListBean>>() {
                    @Override
                    public void accept(BaseBean<AgencyTypeListBean> agencyTypeListBean) {
                        mView.hideLoading();
                        // The AgencyTypeListBean payload is forwarded unchanged to
                        // mView.agencyTypeList.
                        mView.agencyTypeList(agencyTypeListBean.getData());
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
                        }catch (Exception e){
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts the caller's page query JSON and forwards the GoodsPageListBean; any paging values
     * travel inside that JSON, so this method does no page arithmetic.
     */
    @Override
    public void goodsPageList(String json) {
        mView.showLoading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
            mView.hideLoading();
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .goodsPageList(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<GoodsPageListBean>>() {
                    @Override
                    public void accept(BaseBean<GoodsPageListBean> goodsPageListBeanBaseBean) {
                        mView.hideLoading();
                        // Each response is delivered as a whole payload; merging it with earlier
                        // pages is left to the view.
                        mView.goodsPageList(goodsPageListBeanBaseBean.getData());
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
                        }catch (Exception e){
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends no body, but shows and hides loading like the JSON calls; the String payload goes to
     * mView.officialCode.
     */
    @Override
    public void officialCode() {
        mView.showLoading();
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
            mView.hideLoading();
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .officialCode()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> stringBaseBean) {
                        mView.hideLoading();
                        // The String reaches the view unchanged.
                        mView.officialCode(stringBaseBean.getData());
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
                        }catch (Exception e){
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Fetches details for one live id without a loading indicator and forwards the LiveDetailBean;
     * the id is passed through unchanged.
     */
    @Override
    public void liveDetail(String id) {
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .liveDetail(id)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<LiveDetailBean>>() {
                    @Override
                    public void accept(BaseBean<LiveDetailBean> liveDetailBeanBaseBean) {
                        // Only the success path calls the view, so a failed lookup produces no
                        // liveDetail callback.
                        mView.liveDetail(liveDetailBeanBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Combines the caller's liveId with the "studentAgencyId" value from SPStaticUtils, read fresh
     * on each call as in agencyRule.
     */
    @Override
    public void playerToken(String liveId) {
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .playerToken(liveId,SPStaticUtils.getString("studentAgencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<PlayerTokenBean>>() {
                    @Override
                    public void accept(BaseBean<PlayerTokenBean> playerTokenBeanBaseBean) {
                        // The PlayerTokenBean payload is forwarded without loading changes, since
                        // none was shown.
                        mView.playerToken(playerTokenBeanBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Builds the JSON body but shows no loading; the SignAppBean result goes to mView.signApp.
     */
    @Override
    public void signApp(String json) {
        // As in studentOrder, the body exists before the connectivity check, so an offline call
        // builds it and then discards it.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .signApp(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<SignAppBean>>() {
                    @Override
                    public void accept(BaseBean<SignAppBean> signAppBeanBaseBean) {
                        // Only the success path reaches mView.signApp; failures end in the log and
                        // toasts below.
                        mView.signApp(signAppBeanBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Looks up agreement signing details for one order number with loading shown, and uses the
     * short offline toast, as agencyTypeList does.
     */
    @Override
    public void agreementSignByOrderNo(String orderNo) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .agreementSignByOrderNo(orderNo)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<AgreementSignDetailsBean>>() {
                    @Override
                    public void accept(BaseBean<AgreementSignDetailsBean> agreementSignDetailsBeanBaseBean) {
                        mView.hideLoading();
                        // The AgreementSignDetailsBean payload is forwarded after loading is
                        // cleared.
                        mView.agreementSignByOrderNo(agreementSignDetailsBeanBaseBean.getData());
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
                        }catch (Exception e){
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs without loading and uses the short offline toast; the String payload is forwarded to
     * mView.nameAuthenticationBalance.
     */
    @Override
    public void nameAuthenticationBalance() {
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .nameAuthenticationBalance()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> stringBaseBean) {
                        // As in faceRecognitionBalance, the String is delivered as received.
                        mView.nameAuthenticationBalance(stringBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Requests a String token with loading shown and the short offline toast; the token is
     * forwarded unchanged.
     */
    @Override
    public void faceAuthenticationVerifyToken() {
        mView.showLoading();
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .faceAuthenticationVerifyToken()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> stringBaseBean) {
                        mView.hideLoading();
                        // The token goes to the view only after hideLoading, as in the other
                        // loading methods.
                        mView.faceAuthenticationVerifyToken(stringBaseBean.getData());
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
                        }catch (Exception e){
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends liveId, playUrl and time as three separate arguments in that order and receives a
     * String token; time arrives here as a String, so any formatting of it is done by the caller.
     */
    @Override
    public void studyVerifyToken(String liveId, String playUrl, String time) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .studyVerifyToken(liveId,playUrl,time)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> stringBaseBean) {
                        mView.hideLoading();
                        // The returned String is handed to mView.studyVerifyToken unchanged once
                        // loading is cleared.
                        mView.studyVerifyToken(stringBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failure clears loading and makes no view callback, so the view does not
                        // receive a token for this attempt.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }
}
