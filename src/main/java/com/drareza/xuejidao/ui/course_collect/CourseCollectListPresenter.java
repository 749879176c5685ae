/*
 * Presenter that sends the collection-screen requests (goods list, order number, collection home,
 * course and exercise collections, collecting, deleting, cancelling and a batch JSON query) and
 * hands each result to the matching method on the view. Every public method follows the same
 * steps: show the loading indicator, check connectivity and stop with a toast when offline, then
 * build the server call through RetrofitHelper, compose it with RxSchedulers.applySchedulers(),
 * bind it with bindToLife() and subscribe. On success the indicator is hidden and the unwrapped
 * data goes to the view. On failure the error is logged and only connection and timeout errors get
 * a long toast. studentOrderNo is the one method that never touches the loading indicator.
 */
package com.drareza.xuejidao.ui.course_collect;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.base.BaseEmptyBean;
import com.drareza.xuejidao.model.course.GoodsBean;
import com.drareza.xuejidao.model.course.collect.StudentCollectBean;
import com.drareza.xuejidao.model.course.collect.StudentCollectHomeBean;
import com.drareza.xuejidao.model.course.collect.StudentCourseCollectBean;
import com.drareza.xuejidao.model.course.collect.StudentExerciseCollectBean;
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
 * All methods share mView, the view passed to the constructor and held by BasePresenter, and no
 * other state. If two requests overlap, the first one to finish calls hideLoading while the other
 * is still pending, because each call shows and hides the same indicator.
 */
public class CourseCollectListPresenter extends BasePresenter<CourseCollectListContract.View> implements CourseCollectListContract.Presenter {

    /**
     * The view goes straight to BasePresenter, which supplies mView and bindToLife() to every
     * request below.
     */
    public CourseCollectListPresenter(CourseCollectListContract.View view) {
        super(view);
    }

    @Override
    public void goods() {
        // Loading is shown before the connectivity check, so every way out of this method must
        // hide it: the offline return, the success consumer and the error consumer.
        mView.showLoading();

        // 检查网络连接状态
        if (!NetworkUtils.isConnected()) {
            // Without this hide, the indicator shown above would stay visible after the early
            // return, because no request is made to hide it later.
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // The server call gives back a reactive stream. It is transformed by the shared scheduler
        // transformer, converted through bindToLife(), and then subscribed with one consumer for
        // the response and one for any error.
        RetrofitHelper
                .getInstance()
                .getServer()
                .goods()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<List<GoodsBean>>>() {
                    @Override
                    public void accept(BaseBean<List<GoodsBean>> listBaseBean) {
                        // Hiding comes before handing over the data, so the indicator is already
                        // gone even if the view's goods callback throws. Whatever getData()
                        // returns, including null, is passed on unchecked.
                        mView.hideLoading();
                        mView.goods(listBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // This is the failure path's counterpart to the hide on success, so the
                        // indicator is cleared no matter how the request ends.
                        mView.hideLoading();
                        // Every error is logged, including those that get no toast. A Throwable
                        // with no message is logged with "null" appended, following Java string
                        // concatenation.
                        LogUtils.e("请求出错：" + e.getMessage());

                        // The try covers only the toast calls. An exception raised while showing a
                        // toast becomes a short toast carrying that exception's own message.
                        try {
                            // For a SocketTimeoutException, the first test fails because it is not
                            // a ConnectException, so the second branch shows the timeout toast. An
                            // UnknownHostException matches neither test, so it is only logged.
                            if (e instanceof ConnectException
                                    || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");

                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                // Concurrent and socket timeouts reach this branch. Other
                                // timeout types fall through without a toast.
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");

                            }
                        } catch (Exception e1) {
                            // This toast reports the failure of the toast call itself, not the
                            // network error e.
                            BaseUtils.showToast("请求错误：" + e1.getMessage());
                        }
                    }
                });

    }

    /**
     * 学生获取订单号
     */
    @Override
    public void studentOrderNo(String courseId, String buyTime) {
        // 检查网络连接状态
        if (!NetworkUtils.isConnected()) {
            // This method has no showLoading or hideLoading calls anywhere, so going offline only
            // produces the short toast. The caller must not expect the indicator to change.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // The course id and buy time are forwarded exactly as given. Any validation or formatting
        // of buyTime is left to the server.
        RetrofitHelper
                .getInstance()
                .getServer()
                .studentOrderNo(courseId,buyTime)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> listBaseBean) {
                        // The data string from the response, or null if getData() returns null, is
                        // delivered to the view as the order number.
                        mView.studentOrderNo(listBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // There is no hideLoading on this error path because this method never
                        // showed the indicator. The error classification below is the same as in
                        // goods().
                        LogUtils.e("请求出错：" + e.getMessage());

                        try {
                            if (e instanceof ConnectException
                                    || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");

                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");

                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("请求错误：" + e1.getMessage());
                        }
                    }
                });

    }



    /**
     * 学生收藏首页
     */
    @Override
    public void studentCollectHome(String studentId) {
        // As in goods(), the indicator is raised before the connectivity check, so the offline
        // branch below has to clear it itself.
        mView.showLoading();

        // 检查网络连接状态
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // studentId is passed through unmodified. A null or empty id reaches the server call as
        // is, because nothing here checks it.
        RetrofitHelper
                .getInstance()
                .getServer()
                .studentCollectHome(studentId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<StudentCollectHomeBean>>() {
                    @Override
                    public void accept(BaseBean<StudentCollectHomeBean> studentCollectHomeBeanBaseBean) {
                        mView.hideLoading();
                        // The unwrapped home payload goes to the view. The BaseBean wrapper, and
                        // any status it carries, is dropped at this point.
                        mView.studentCollectHome(studentCollectHomeBeanBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mView.hideLoading();
                        // Errors are handled the same way as in the other requests: hide, log,
                        // then a long toast only for connection or timeout failures.
                        LogUtils.e("请求出错：" + e.getMessage());

                        try {
                            if (e instanceof ConnectException
                                    || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");

                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");

                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("请求错误：" + e1.getMessage());
                        }
                    }
                });

    }

    /**
     * 学生课程收藏
     */
    @Override
    public void studentCourseCollect(String collectId) {
        // The single collectId argument is the only input. Loading handling matches
        // studentCollectHome.
        mView.showLoading();

        // 检查网络连接状态
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper
                .getInstance()
                .getServer()
                .studentCourseCollect(collectId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<StudentCourseCollectBean>>() {
                    @Override
                    public void accept(BaseBean<StudentCourseCollectBean> studentCourseCollectBeanBaseBean) {
                        mView.hideLoading();
                        // Only getData() is forwarded, so the view sees the course-collection
                        // payload without the wrapper.
                        mView.studentCourseCollect(studentCourseCollectBeanBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mView.hideLoading();
                        // Any error other than a connection or timeout error leaves the user with
                        // just the hidden indicator and this log line.
                        LogUtils.e("请求出错：" + e.getMessage());

                        try {
                            if (e instanceof ConnectException
                                    || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");

                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");

                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("请求错误：" + e1.getMessage());
                        }
                    }
                });

    }


    /**
     * 学生删除收藏
     */
    @Override
    public void studentCollectDelete(String courseId,String studentId) {
        // Deletion takes the course id before the student id, the same order used when calling the
        // server below.
        mView.showLoading();

        // 检查网络连接状态
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper
                .getInstance()
                .getServer()
                .studentCollectDelete(courseId,studentId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseBean) {
                        mView.hideLoading();
                        // Unlike the query methods, the whole BaseEmptyBean is passed to the view
                        // rather than unwrapped. Whatever status the response carries must be
                        // inspected by the view.
                        mView.studentCollectDelete(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mView.hideLoading();
                        // The same logging and classification as the other error consumers.
                        // Nothing here retries the delete.
                        LogUtils.e("请求出错：" + e.getMessage());

                        try {
                            if (e instanceof ConnectException
                                    || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");

                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");

                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("请求错误：" + e1.getMessage());
                        }
                    }
                });

    }


    /**
     * 学生收藏
     */
    @Override
    public void studentCollect(String collectId,String type) {
        // collectId and type are both forwarded untouched. This method applies no rule about
        // allowed type values.
        mView.showLoading();

        // 检查网络连接状态
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper
                .getInstance()
                .getServer()
                .studentCollect(collectId,type)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<List<StudentCollectBean>>>() {
                    @Override
                    public void accept(BaseBean<List<StudentCollectBean>> listBaseBean) {
                        mView.hideLoading();
                        // The list from getData() is handed over as is, so an empty list and a
                        // null list both reach the view unchanged.
                        mView.studentCollect(listBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());

                        try {
                            if (e instanceof ConnectException
                                    || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");

                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");

                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("请求错误：" + e1.getMessage());
                        }
                    }
                });

    }


    /**
     * 学生取消收藏
     */
    @Override
    public void cancelStudentCollect(String courseId,String studentId,String collectType) {
        // Cancelling needs three identifiers, passed in the order course, student, collect type.
        mView.showLoading();

        // 检查网络连接状态
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper
                .getInstance()
                .getServer()
                .cancelStudentCollect(courseId,studentId,collectType)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseEmptyBean) {
                        mView.hideLoading();
                        // As with deletion, the raw empty-bean response is delivered so the view
                        // can judge whether the cancel succeeded.
                        mView.cancelStudentCollect(baseEmptyBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());

                        try {
                            if (e instanceof ConnectException
                                    || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");

                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");

                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("请求错误：" + e1.getMessage());
                        }
                    }
                });

    }

    /**
     * 学生收藏题目
     */
    @Override
    public void studentExerciseCollect(String courseId,String studentId) {
        // Same flow as studentCollectHome, but it asks for exercise collections by course and
        // student.
        mView.showLoading();

        // 检查网络连接状态
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper
                .getInstance()
                .getServer()
                .studentExerciseCollect(courseId,studentId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<List<StudentExerciseCollectBean>>>() {
                    @Override
                    public void accept(BaseBean<List<StudentExerciseCollectBean>> listBaseBean) {
                        mView.hideLoading();
                        // The exercise list is forwarded without being filtered or sorted.
                        mView.studentExerciseCollect(listBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());

                        try {
                            if (e instanceof ConnectException
                                    || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");

                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");

                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("请求错误：" + e1.getMessage());
                        }
                    }
                });

    }

    /**
     * 学生取消收藏题目
     */
    @Override
    public void cancelStudentExerciseCollect(String courseId,String studentId,String subjectId) {
        // Adds subjectId to the course and student ids, so a single exercise can be targeted for
        // cancellation.
        mView.showLoading();

        // 检查网络连接状态
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        RetrofitHelper
                .getInstance()
                .getServer()
                .cancelStudentExerciseCollect(courseId,studentId,subjectId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseEmptyBean>() {
                    @Override
                    public void accept(BaseEmptyBean baseEmptyBean) {
                        mView.hideLoading();
                        // The raw BaseEmptyBean goes to the view, the same way as the other cancel
                        // and delete responses.
                        mView.cancelStudentExerciseCollect(baseEmptyBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mView.hideLoading();
                        // The log and toast rules are the same as elsewhere. Errors that match
                        // neither type show no toast.
                        LogUtils.e("请求出错：" + e.getMessage());

                        try {
                            if (e instanceof ConnectException
                                    || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");

                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");

                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("请求错误：" + e1.getMessage());
                        }
                    }
                });

    }




    /**
     * 批量查询学生收藏
     */
    @Override
    public void batchQueryStudentCollect(String json) {
        // The JSON request body is built right after the indicator is shown and before the
        // connectivity check. The json string is not parsed or validated here. It is sent with a
        // JSON media type, and its text is encoded using the UTF-8 charset named in that type.
        mView.showLoading();
        // 构建JSON请求体
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                json
        );

        // 检查网络连接状态
        if (!NetworkUtils.isConnected()) {
            // On this early return the body built above is simply dropped, and only the indicator
            // and the toast are affected.
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        // Unlike the other calls, this one sends the prepared RequestBody instead of separate
        // string parameters.
        RetrofitHelper
                .getInstance()
                .getServer()
                .batchQueryStudentCollect(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<List<StudentCollectBean>>>() {
                    @Override
                    public void accept(BaseBean<List<StudentCollectBean>> listBaseBean) {
                        mView.hideLoading();
                        // The list of collection entries from the batch response is forwarded
                        // unchanged, the same way studentCollect forwards its list.
                        mView.batchQueryStudentCollect(listBaseBean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mView.hideLoading();
                        // Failures are handled exactly as in the other requests, so a malformed
                        // JSON body rejected by the server only shows a toast if it ends in a
                        // connection or timeout error.
                        LogUtils.e("请求出错：" + e.getMessage());

                        try {
                            if (e instanceof ConnectException
                                    || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");

                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");

                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("请求错误：" + e1.getMessage());
                        }
                    }
                });

    }


}
