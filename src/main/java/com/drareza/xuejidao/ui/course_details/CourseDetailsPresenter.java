/*
 * Runs the four server requests behind the course-details screen and routes each result to the
 * matching View callback. Every method follows the same order: show loading; stop with a toast if
 * NetworkUtils reports no connection; otherwise subscribe to the server call. Both outcomes hide
 * the loading indicator first. Success forwards response.getData(). Failure logs the message and
 * shows a long toast only for connect and timeout errors. courseDetail sends its string to the
 * server unchanged, while the other three wrap it in a JSON RequestBody.
 */
package com.drareza.xuejidao.ui.course_details;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.course.detail.CourseDetailBean;
import com.drareza.xuejidao.model.course.detail.CourseMaterialListBean;
import com.drareza.xuejidao.model.course.detail.InfoListByTeacherBean;
import com.drareza.xuejidao.model.school.TeacherPageListBean;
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

public class CourseDetailsPresenter extends BasePresenter<CourseDetailsContract.View> implements CourseDetailsContract.Presenter{
    public CourseDetailsPresenter(CourseDetailsContract.View view) {
        super(view);
    }

    /**
     * Unlike the other three methods, this one builds no RequestBody; bodyContent goes straight to
     * the server method as a string.
     */
    @Override
    public void courseDetail(String bodyContent) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            // The indicator was just shown, so it is hidden before returning; the toast is the
            // only feedback for the offline case.
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().courseDetail(bodyContent)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<CourseDetailBean>>() {
                    @Override
                    public void accept(BaseBean<CourseDetailBean> response) {
                        mView.hideLoading();
                        // The activity reads cover type, images, name and code from this bean and
                        // builds its pager around it.
                        mView.courseDetail(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The indicator is hidden before the error is sorted, so failures that get
                        // no toast still clear it.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Only ConnectException, NetworkErrorException and the timeouts map to
                        // user messages. Other errors are only logged. The catch covers exceptions
                        // thrown while showing those toasts.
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
    }

    @Override
    public void courseMaterialList(String bodyContent) {
        mView.showLoading();
        // The body is built before the connectivity check, so when offline it is created and then
        // discarded.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyContent);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().courseMaterialList(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<List<CourseMaterialListBean>>>() {
                    @Override
                    public void accept(BaseBean<List<CourseMaterialListBean>> response) {
                        mView.hideLoading();
                        // The list is handed over as received; an empty list is forwarded like any
                        // other.
                        mView.courseMaterialList(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // The same mapping as in courseDetail applies: connect and network
                            // errors get one message, timeouts another, and anything else is only
                            // logged.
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

    @Override
    public void teacherPageList(String bodyContent) {
        mView.showLoading();
        // The argument must be JSON text, because it is sent with the JSON media type and UTF-8
        // charset.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyContent);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().teacherPageList(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<TeacherPageListBean>>() {
                    @Override
                    public void accept(BaseBean<TeacherPageListBean> response) {
                        mView.hideLoading();
                        // The view receives a single TeacherPageListBean here, not a list, unlike
                        // the material and notice requests.
                        mView.teacherPageList(response.getData());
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
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void infoListByTeacher(String bodyContent) {
        mView.showLoading();
        // As in the other JSON requests, the body is created before the connectivity check.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyContent);
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().infoListByTeacher(body)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<List<InfoListByTeacherBean>>>() {
                    @Override
                    public void accept(BaseBean<List<InfoListByTeacherBean>> response) {
                        mView.hideLoading();
                        // This forwards the list from the data field of the wrapper to the view's
                        // infoListByTeacher.
                        mView.infoListByTeacher(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The indicator is cleared first on this path too, so it always ends
                        // hidden whether or not a toast follows.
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
    }
}
