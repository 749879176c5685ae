/*
 * Loads the data behind the download-details screen through four requests that share one pattern.
 * Each checks connectivity and, when offline, shows a toast and returns without calling the view.
 * Otherwise it calls the matching endpoint, applies RxSchedulers, subscribes through bindToLife(),
 * and hands BaseBean.getData() unchanged to the View method of the same name. Errors are logged,
 * connection and timeout failures also get a long toast, and the view gets no callback on any
 * failure. Only studentGoodsCourseEffectivePackage drives the loading indicator, and it hides it
 * on each of its three exits.
 */
package com.drareza.xuejidao.ui.batch_download;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.course.GoodsCourseListBean;
import com.drareza.xuejidao.model.course.PackageBatchBean;
import com.drareza.xuejidao.model.course.StudentCoursePackageBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class DownloadDetailsPresenter extends BasePresenter<DownloadDetailsContract.View> implements DownloadDetailsContract.Presenter {

    /**
     * The view passed here is what the methods below reach as mView, which is inherited from
     * BasePresenter.
     */
    public DownloadDetailsPresenter(DownloadDetailsContract.View rootView) {
        super(rootView);
    }

    /**
     * 学生订单号
     */
    @Override
    public void studentOrderNo(String studentId, String id) {
        // Going offline is caught before any request is built, so the view is not called and a
        // screen waiting for studentOrderNo gets no answer.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer()
                .studentOrderNo(studentId,id)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> data) {
                        // getData() is passed on unchecked. Nothing else in the BaseBean is read
                        // here, so the view must handle whatever the data field holds, including
                        // an empty value.
                        mView.studentOrderNo(data.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Only connection failures and timeouts (java.util.concurrent.TimeoutException
                        // or java.net.SocketTimeoutException) get a toast, and every other error is
                        // only logged. The catch is reached only if building or showing a
                        // toast throws.
                        try {
                            // NetworkErrorException is Android's accounts exception. It shares the
                            // connection message with ConnectException.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                return;
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                return;
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * 课程列表
     */
    @Override
    public void goodsCourseList(String id) {
        // The parameter holds the student id, as the contract states. The endpoint's second
        // argument is always an empty string from this screen.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer()
                .goodsCourseList(id,"")
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<List<GoodsCourseListBean>>>() {
                    @Override
                    public void accept(BaseBean<List<GoodsCourseListBean>> data) {
                        // The list is delivered as returned, with no filtering of empty or null
                        // values.
                        mView.goodsCourseList(data.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Error handling matches studentOrderNo: the error is logged, and a long
                        // toast is shown only for connection or timeout failures.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                return;
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                return;
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * 学生购买课程信息
     * @param studentId 学生id
     * @param goodsId  商品id
     */
    @Override
    public void studentGoodsCourseEffectivePackage(String studentId, String goodsId) {
        // Loading is shown before the connectivity check, so the offline branch has to hide it
        // again before returning.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer()
                .studentGoodsCourseEffectivePackage(studentId,goodsId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<List<StudentCoursePackageBean>>>() {
                    @Override
                    public void accept(BaseBean<List<StudentCoursePackageBean>> data) {
                        // The indicator is hidden before the data is handed over, so the view's
                        // handler runs with it already gone.
                        mView.hideLoading();
                        mView.studentGoodsCourseEffectivePackage(data.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The indicator is hidden first on every error, including those that get
                        // no toast, so a failed request leaves no indicator showing.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                return;
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                return;
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取课程列表章节数据
     * @param packageId 课程id
     */
    @Override
    public void packageBatch(String packageId) {
        // Unlike studentGoodsCourseEffectivePackage, there is no loading indicator here, so the
        // offline toast is the only feedback.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer()
                .packageBatch(packageId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<List<PackageBatchBean>>>() {
                    @Override
                    public void accept(BaseBean<List<PackageBatchBean>> data) {
                        // Chapter data for the given package id goes straight to the view's
                        // packageBatch.
                        mView.packageBatch(data.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The errors are classified as in the other handlers. Any other error type
                        // is only logged.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                return;
                            } else if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                return;
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("请求错误：" + e.getMessage());
                        }
                    }
                });
    }
}
