/*
 * Runs the course favourites screen's requests: each method turns one view request into one
 * network call and routes the outcome back to the view. Each request method checks connectivity,
 * builds its call through RetrofitHelper's server object, applies the RxSchedulers transformer and
 * the bindToLife() converter, then subscribes with one success Consumer and one error Consumer.
 * Methods that take JSON first wrap the string in an OkHttp request body. List, settings and
 * statistics results are unwrapped from BaseBean, while empty and cancel replies reach the view
 * whole. Every method except exerciseStatistics shows the loading indicator first and hides it on
 * success, on error and when offline.
 */
package com.drareza.xuejidao.ui.course_collect;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.collect.StudentCollectExerciseBean;
import com.drareza.xuejidao.model.course.collect.StudentExerciseCollectCancelBean;
import com.drareza.xuejidao.model.course.collect.SubmitExerciseCollectBean;
import com.drareza.xuejidao.model.course.material.ExerciseStatisticsBean;
import com.drareza.xuejidao.model.course.material.SettingBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Holds no fields of its own; every result goes to the view through the inherited mView.
 */
public class CourseCollectPresenter extends BasePresenter<CourseCollectContract.View> implements CourseCollectContract.Presenter {

    /**
     * Passes the view up to BasePresenter; the callbacks below reach it through the inherited
     * mView.
     */
    public CourseCollectPresenter(CourseCollectContract.View view) {
        super(view);
    }

    /**
     * Fetches the settings with no arguments; on success the unwrapped SettingBean goes to the
     * one-argument view.setting, the counterpart of the JSON overload below.
     */
    @Override
    public void setting() {
        // Shown before the connectivity test, so the offline branch has to hide it again.
        mView.showLoading();

        // Connectivity is checked once, before the call; a connection lost after this point
        // arrives in the error Consumer instead.
        if (NetworkUtils.isConnected()) {

            // The chain runs in a fixed order: server call, scheduler transformer, bindToLife()
            // conversion, then subscribe; the same shape repeats in every method below.
            RetrofitHelper
                    .getInstance()
                    .getServer()
                    .setting()
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<SettingBean>>() {
                        @Override
                        public void accept(BaseBean<SettingBean> response) {
                            // Hidden before the result is handed on; no status field of BaseBean
                            // is inspected here, so whatever getData() returns reaches the view as
                            // is.
                            mView.hideLoading();
                            mView.setting(response.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                            // Hidden first on failure as well, so the indicator clears whatever
                            // kind of error arrived.
                            mView.hideLoading();

                            // Every error is logged, but only the two groups tested below lead to
                            // a message for the user; any other throwable ends with just this log
                            // line.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // Connection failures are tested before timeouts, and the two groups
                            // do not overlap: a SocketTimeoutException, for example, is not a
                            // ConnectException, so it skips the first branch and gets the timeout
                            // toast.
                            try {
                                // 捕获 连接异常（ConnectException），和 没有网络（NetworkErrorException）
                                if (throwable instanceof java.net.ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof java.util.concurrent.TimeoutException || throwable instanceof java.net.SocketTimeoutException) {
                                    // Both the java.util.concurrent timeout and the socket timeout
                                    // share this long toast.
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception ex) {
                                // If showing a toast throws, a short toast carrying that
                                // exception's message appears in place of the long one.
                                BaseUtils.showToast("请求错误：" + ex.getMessage());
                            }

                        }
                    });
        } else {
            // Offline, no request is made and only the loading indicator is hidden.
            mView.hideLoading();
            // With no request there is no error callback, so this short toast is the user's only
            // feedback.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }

    }

    /**
     * Saves settings: the JSON string is sent as the request body, and the BaseEmptyBean reply
     * goes to the view's setting overload that takes it.
     */
    @Override
    public void setting(String json) {
        mView.showLoading();

        // The media type carries a UTF-8 charset, so OkHttp encodes the string as UTF-8 bytes; the
        // same two lines recur in every method that takes JSON.
        MediaType Json = MediaType.parse("application/json; charset=utf-8");
        // The body is built before the connectivity check, so it is created even when the offline
        // branch then goes unused.
        RequestBody body = RequestBody.create(Json, json);

        if (NetworkUtils.isConnected()) {

            RetrofitHelper
                    .getInstance()
                    .getServer()
                    .setting(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseEmptyBean>() {
                        @Override
                        public void accept(BaseEmptyBean response) {
                            mView.hideLoading();
                            // The whole response is handed over, not an unwrapped field.
                            mView.setting(response);


                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                            mView.hideLoading();

                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                // 捕获 连接异常（ConnectException），和 没有网络（NetworkErrorException）
                                if (throwable instanceof java.net.ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof java.util.concurrent.TimeoutException || throwable instanceof java.net.SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception ex) {
                                BaseUtils.showToast("请求错误：" + ex.getMessage());
                            }
                        }
                    });
        } else {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * 获取练习收藏列表
     *
     * @param studentId 学生id
     * @param courseId  课程id
     */
    @Override
    public void studentCollectExercise(String studentId, String courseId) {
        // Loads the favourite exercises for one student and course; the two ids go to the server
        // call as given, with no checks here.
        mView.showLoading();

        if (NetworkUtils.isConnected()) {

            RetrofitHelper
                    .getInstance()
                    .getServer()
                    .studentCollectExercise(studentId, courseId)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<List<StudentCollectExerciseBean>>>() {
                        @Override
                        public void accept(BaseBean<List<StudentCollectExerciseBean>> response) {
                            mView.hideLoading();
                            // The list inside BaseBean is passed on untouched, whether it is empty
                            // or not.
                            mView.studentCollectExercise(response.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                            mView.hideLoading();

                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                // 捕获 连接异常（ConnectException），和 没有网络（NetworkErrorException）
                                if (throwable instanceof java.net.ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof java.util.concurrent.TimeoutException || throwable instanceof java.net.SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception ex) {
                                BaseUtils.showToast("请求错误：" + ex.getMessage());
                            }

                        }
                    });
        } else {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }

    }

    /**
     * 资料收藏获取列表
     *
     * @param studentId 学生id
     * @param courseId  课程id
     */
    @Override
    public void studentCollectSource(String studentId, String courseId) {
        // Follows the same steps as studentCollectExercise but calls the source endpoint; both
        // parse into the same StudentCollectExerciseBean list type.
        mView.showLoading();

        if (NetworkUtils.isConnected()) {

            RetrofitHelper
                    .getInstance()
                    .getServer()
                    .studentCollectSource(studentId, courseId)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<List<StudentCollectExerciseBean>>>() {
                        @Override
                        public void accept(BaseBean<List<StudentCollectExerciseBean>> response) {
                            mView.hideLoading();
                            // Delivered to studentCollectSource, not studentCollectExercise, even
                            // though the payload type is the same.
                            mView.studentCollectSource(response.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                            mView.hideLoading();

                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                // 捕获 连接异常（ConnectException），和 没有网络（NetworkErrorException）
                                if (throwable instanceof java.net.ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof java.util.concurrent.TimeoutException || throwable instanceof java.net.SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception ex) {
                                BaseUtils.showToast("请求错误：" + ex.getMessage());
                            }

                        }
                    });
        } else {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }

    }

    /**
     * 练习收藏获取统计接口
     */
    @Override
    public void exerciseStatistics(String studentId, String courseId, String chapterId) {

        // Unlike the other requests, this one never calls showLoading or hideLoading, so it leaves
        // the indicator of any request already running as it is.
        if (NetworkUtils.isConnected()) {

            RetrofitHelper
                    .getInstance()
                    .getServer()
                    .exerciseStatistics(studentId, courseId, chapterId)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<ExerciseStatisticsBean>>() {
                        @Override
                        public void accept(BaseBean<ExerciseStatisticsBean> response) {
                            // The statistics object is unwrapped from BaseBean and passed straight
                            // on; there is no loading state to clear.
                            mView.exerciseStatistics(response.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(final Throwable throwable) {

                            // Error handling matches the other methods, minus the hideLoading
                            // call.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                // 捕获 连接异常（ConnectException），和 没有网络（NetworkErrorException）
                                if (throwable instanceof java.net.ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof java.util.concurrent.TimeoutException || throwable instanceof java.net.SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception ex) {
                                BaseUtils.showToast("请求错误：" + ex.getMessage());
                            }

                        }
                    });
        } else {
            // Offline, only the toast appears; no loading indicator was shown, so none is hidden.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }

    }

    /**
     * 收藏习题提交
     */
    @Override
    public void submitExerciseCollect(String json) {
        // Submits the favourite-exercise JSON and, on success, passes the unwrapped
        // SubmitExerciseCollectBean to the view.
        mView.showLoading();

        MediaType Json = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(Json, json);

        if (NetworkUtils.isConnected()) {

            RetrofitHelper
                    .getInstance()
                    .getServer()
                    .submitExerciseCollect(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<SubmitExerciseCollectBean>>() {
                        @Override
                        public void accept(BaseBean<SubmitExerciseCollectBean> baseBean) {
                            mView.hideLoading();

                            mView.submitExerciseCollect(baseBean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                            mView.hideLoading();

                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                // 捕获 连接异常（ConnectException），和 没有网络（NetworkErrorException）
                                if (throwable instanceof java.net.ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof java.util.concurrent.TimeoutException || throwable instanceof java.net.SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception ex) {
                                BaseUtils.showToast("请求错误：" + ex.getMessage());
                            }
                        }
                    });
        } else {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }

    }

    /**
     * Shares its name with the three-id overload but differs in both request and callback: this
     * JSON version reports through collectMarkAdd, the id version through collectMarkDelete.
     */
    @Override
    public void collectMark(final String json) {
        mView.showLoading();

        MediaType Json = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(Json, json);

        if (NetworkUtils.isConnected()) {

            RetrofitHelper
                    .getInstance()
                    .getServer()
                    .collectMark(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseEmptyBean>() {
                        @Override
                        public void accept(BaseEmptyBean baseBean) {
                            mView.hideLoading();

                            // Routed to collectMarkAdd; confusing it with collectMarkDelete below
                            // would send the view the wrong event.
                            mView.collectMarkAdd(baseBean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                            mView.hideLoading();

                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                // 捕获 连接异常（ConnectException），和 没有网络（NetworkErrorException）
                                if (throwable instanceof java.net.ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof java.util.concurrent.TimeoutException || throwable instanceof java.net.SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception ex) {
                                BaseUtils.showToast("请求错误：" + ex.getMessage());
                            }
                        }
                    });
        } else {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Sends the student, course and chapter ids as separate call arguments instead of a JSON body;
     * Java picks this overload whenever three Strings are passed.
     */
    @Override
    public void collectMark(String studentId, String courseId, String chapterId) {
        // With no body to build, the connectivity check follows the loading call directly.
        mView.showLoading();

        if (NetworkUtils.isConnected()) {

            RetrofitHelper
                    .getInstance()
                    .getServer()
                    .collectMark(studentId, courseId, chapterId)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseEmptyBean>() {
                        @Override
                        public void accept(BaseEmptyBean baseBean) {
                            mView.hideLoading();

                            // Reports through collectMarkDelete, the counterpart of collectMarkAdd
                            // in the JSON overload.
                            mView.collectMarkDelete(baseBean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                            mView.hideLoading();

                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                // 捕获 连接异常（ConnectException），和 没有网络（NetworkErrorException）
                                if (throwable instanceof java.net.ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof java.util.concurrent.TimeoutException || throwable instanceof java.net.SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception ex) {
                                BaseUtils.showToast("请求错误：" + ex.getMessage());
                            }
                        }
                    });
        } else {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }


    /**
     * Posts the given JSON through studentExerciseCollect and hands the BaseEmptyBean reply to the
     * view's method of the same name.
     */
    @Override
    public void studentExerciseCollect(String json) {
        // Shown before the body is built; each path below, whether success, error or offline,
        // hides it once.
        mView.showLoading();

        MediaType Json = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(Json, json);

        if (NetworkUtils.isConnected()) {

            RetrofitHelper
                    .getInstance()
                    .getServer()
                    .studentExerciseCollect(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseEmptyBean>() {
                        @Override
                        public void accept(BaseEmptyBean baseBean) {
                            mView.hideLoading();

                            mView.studentExerciseCollect(baseBean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                            mView.hideLoading();

                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                // 捕获 连接异常（ConnectException），和 没有网络（NetworkErrorException）
                                if (throwable instanceof java.net.ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof java.util.concurrent.TimeoutException || throwable instanceof java.net.SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception ex) {
                                BaseUtils.showToast("请求错误：" + ex.getMessage());
                            }
                        }
                    });
        } else {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * Posts the JSON to cancel a favourite; the reply is parsed as
     * StudentExerciseCollectCancelBean directly, not wrapped in BaseBean or BaseEmptyBean.
     */
    @Override
    public void cancelStudentExerciseCollect(String json) {
        mView.showLoading();

        MediaType Json = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(Json, json);

        if (NetworkUtils.isConnected()) {

            RetrofitHelper
                    .getInstance()
                    .getServer()
                    .cancelStudentExerciseCollect(body)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<StudentExerciseCollectCancelBean>() {
                        @Override
                        public void accept(StudentExerciseCollectCancelBean baseBean) {
                            mView.hideLoading();

                            // The cancel bean is handed on without inspection, so any success or
                            // failure flag inside it is for the view to read.
                            mView.cancelStudentExerciseCollect(baseBean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {

                            mView.hideLoading();

                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                // 捕获 连接异常（ConnectException），和 没有网络（NetworkErrorException）
                                if (throwable instanceof java.net.ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                } else if (throwable instanceof java.util.concurrent.TimeoutException || throwable instanceof java.net.SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                }
                            } catch (Exception ex) {
                                BaseUtils.showToast("请求错误：" + ex.getMessage());
                            }
                        }
                    });
        } else {
            mView.hideLoading();
            // As in the other methods, the offline path mirrors the error path's hideLoading so
            // the indicator never stays up without a request in flight.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

}
