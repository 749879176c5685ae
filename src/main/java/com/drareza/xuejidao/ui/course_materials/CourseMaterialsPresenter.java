/*
 * Loads the course information list for one course and module and hands it to the view, with a
 * loading indicator shown for the whole request. A connectivity check comes first. If it passes,
 * the request goes through the shared Retrofit server, the schedulers from RxSchedulers and
 * bindToLife(). Success hides loading and delivers the response data. Failure hides loading, logs
 * the message and picks a toast by exception type.
 */
package com.drareza.xuejidao.ui.course_materials;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.course.material.CourseInfromationsBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class CourseMaterialsPresenter extends BasePresenter<CourseMaterialsContract.View> implements CourseMaterialsContract.Presenter {
    public CourseMaterialsPresenter(CourseMaterialsContract.View mView) {
        super(mView);
    }

    @Override
    public void courseInfromations(String courseId,String moduleId) {
        // Loading is shown before the connectivity check, so every exit path below must call
        // hideLoading().
        mView.showLoading();

        // Offline, a toast is shown, loading is hidden and no request is made, so the view gets
        // neither list nor error callback.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer()
                .courseInfromations(courseId,moduleId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean<List<CourseInfromationsBean>>>() {
                    @Override
                    public void accept(BaseBean<List<CourseInfromationsBean>> courseInfromationsBeans) {
                        mView.hideLoading();
                        // The view gets getData() as returned; the BaseBean wrapper itself is not
                        // passed on.
                        mView.courseInfromations(courseInfromationsBeans.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // Only connection and timeout failures reach the user as a toast. Any
                            // other Throwable, such as a parse error, is only logged, and no error
                            // callback on the view is called.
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
