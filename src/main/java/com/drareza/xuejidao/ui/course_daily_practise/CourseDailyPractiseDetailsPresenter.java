/*
 * Carries out the details-screen requests through the Retrofit service and hands each response's
 * data to the view. Every method follows the same steps. It shows loading, then returns early with
 * a toast if the device is offline. Otherwise it subscribes through the shared RxSchedulers
 * transformer and bindToLife. In both the success and the error consumer, loading is hidden before
 * anything else. Failures are always logged, but only connection and timeout errors show the user
 * a message.
 */
package com.drareza.xuejidao.ui.course_daily_practise;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.GoodsCourseListBean;
import com.drareza.xuejidao.model.course.barrier.StudentStudyDayBean;
import com.drareza.xuejidao.model.course.barrier.StudentStudyDayExerciseBean;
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

public class CourseDailyPractiseDetailsPresenter extends BasePresenter<CourseDailyPractiseDetailsContract.View> implements CourseDailyPractiseDetailsContract.Presenter {

    /**
     * mView and bindToLife, used by every request below, are inherited from BasePresenter along
     * with the view passed here.
     */
    public CourseDailyPractiseDetailsPresenter(CourseDailyPractiseDetailsContract.View view) {
        super(view);
    }

    /**
     * Reads the saved settings. The SettingBean is unwrapped from BaseBean and handed to
     * View.setting(SettingBean) with no status check here.
     */
    @Override
    public void setting() {
        // Loading is shown before the connectivity check, so the offline branch must hide it again
        // or the indicator would stay up.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }
        // compose applies the shared scheduler transformer. as(bindToLife()) ties the subscription
        // to the presenter's lifecycle binding before subscribe attaches the two consumers.
        RetrofitHelper.getInstance().getServer().setting().compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseBean<SettingBean>>() {
            @Override
            public void accept(BaseBean<SettingBean> baseBean) {
                mView.hideLoading();
                mView.setting(baseBean.getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Hiding loading first clears the indicator whatever the error type.
                // ConnectException or NetworkErrorException, and TimeoutException or
                // SocketTimeoutException, each get their own long toast. Any other throwable is
                // only logged.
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

    /**
     * Saves settings. The JSON string is sent unchanged as an application/json UTF-8 body, and the
     * reply BaseEmptyBean goes to View.setting(BaseEmptyBean).
     */
    @Override
    public void setting(String settingJsonStr) {
        mView.showLoading();
        // The body is built before the connectivity check, so it is created even when the method
        // then returns early.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), settingJsonStr);
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }
        RetrofitHelper.getInstance().getServer().setting(requestBody).compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseEmptyBean>() {
            @Override
            public void accept(BaseEmptyBean baseEmptyBean) {
                mView.hideLoading();
                mView.setting(baseEmptyBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Same error handling as the read overload: log, then a long toast only for
                // connection or timeout errors.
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

    /**
     * Requests the courses of an order and passes the list, unwrapped from BaseBean, to
     * View.goodsCourseList.
     */
    @Override
    public void goodsCourseList(String orderId) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }
        // The second argument is fixed, so this presenter only ever asks for the STUDY_DAY kind.
        RetrofitHelper.getInstance().getServer().goodsCourseList(orderId, "STUDY_DAY").compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseBean<List<GoodsCourseListBean>>>() {
            @Override
            public void accept(BaseBean<List<GoodsCourseListBean>> baseBean) {
                mView.hideLoading();
                mView.goodsCourseList(baseBean.getData());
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

    /**
     * Loads a course's study days for the view's studentStudyDay callback. Loading, the offline
     * check and error handling are the same as in the other requests.
     */
    @Override
    public void studentStudyDay(String courseId) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }
        RetrofitHelper.getInstance().getServer().studentStudyDay(courseId).compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseBean<StudentStudyDayBean>>() {
            @Override
            public void accept(BaseBean<StudentStudyDayBean> baseBean) {
                mView.hideLoading();
                mView.studentStudyDay(baseBean.getData());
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

    /**
     * Loads one day's exercises for a course. Both courseId and dayDate are forwarded unchanged as
     * strings, so the caller must supply dayDate in the form the service expects.
     */
    @Override
    public void studentStudyDayExercise(String courseId, String dayDate) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            mView.hideLoading();
            return;
        }
        RetrofitHelper.getInstance().getServer().studentStudyDayExercise(courseId, dayDate).compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseBean<StudentStudyDayExerciseBean>>() {
            @Override
            public void accept(BaseBean<StudentStudyDayExerciseBean> baseBean) {
                mView.hideLoading();
                mView.studentStudyDayExercise(baseBean.getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A refused connection and a timeout produce different long toasts. Anything else
                // leaves only the log entry.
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
