/*
 * Sends the fragment's JSON bodies to the server for the teacher page list and the category tree,
 * and passes each reply's data back to the view. Both methods check connectivity first and return
 * after a toast when offline, so the view gets no data callback in that case. Requests run through
 * the shared schedulers and are bound to the presenter's lifecycle. Errors are logged, and only
 * connection and timeout failures raise a long toast; only teacherPageList shows and hides the
 * loading indicator.
 */
package com.drareza.xuejidao.ui.main.fragment;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.school.TeacherPageListBean;
import com.drareza.xuejidao.model.source_live.LiveAllCategoryBean;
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

public class TeacherPresenter extends BasePresenter<TeacherContract.View> implements TeacherContract.Presenter {

    public TeacherPresenter(TeacherContract.View view) {
        super(view);
    }

    // ================= TeacherContract.Presenter =================

    @Override
    public void teacherPageList(String json) {
        // Loading is shown before the connectivity check, so the offline branch has to hide it
        // again.
        mView.showLoading();
        // The JSON string is sent as-is with a UTF-8 JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        //检查网络连接状态
        if (!NetworkUtils.isConnected()) {
            //如果为无网络连接使用以下方式处理...
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().teacherPageList(body)
                .compose(RxSchedulers.<BaseBean<TeacherPageListBean>>applySchedulers())
                .as(this.<BaseBean<TeacherPageListBean>>bindToLife())
                .subscribe(new Consumer<BaseBean<TeacherPageListBean>>() {
                    @Override
                    public void accept(BaseBean<TeacherPageListBean> bean) {
                        mView.hideLoading();
                        // Only the data part of the wrapper reaches the fragment.
                        mView.teacherPageList(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Hides loading on failure; the refresh and load-more animations are not
                        // ended here, so the fragment's 1500 ms finish calls end them.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            // Error types other than connection and timeout failures are only
                            // logged.
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e2) {
                            BaseUtils.showToast("请求错误：" + e2.getMessage());
                        }
                    }
                });
    }

    @Override
    public void teacherCategory(String json) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        //检查网络连接状态
        if (!NetworkUtils.isConnected()) {
            //如果为无网络连接使用以下方式处理...
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().teacherCategory(body)
                .compose(RxSchedulers.<BaseBean<List<LiveAllCategoryBean>>>applySchedulers())
                .as(this.<BaseBean<List<LiveAllCategoryBean>>>bindToLife())
                .subscribe(new Consumer<BaseBean<List<LiveAllCategoryBean>>>() {
                    @Override
                    public void accept(BaseBean<List<LiveAllCategoryBean>> bean) {
                        // The fragment builds the first popup column from this list.
                        mView.teacherCategory(bean.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // No loading indicator is used for this request; on failure
                        // mLiveAllCategoryBean stays unset, so the filter button stays inactive.
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                            } else if (e instanceof TimeoutException || e instanceof SocketTimeoutException) {
                                BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                            }
                        } catch (Exception e2) {
                            BaseUtils.showToast("请求错误：" + e2.getMessage());
                        }
                    }
                });
    }

}
