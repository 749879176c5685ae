/*
 * Fetches a product's supervise rule from the server and passes it to the directory view, with
 * loading and error feedback. goodsSuperviseRule shows the loading indicator, checks connectivity
 * and then subscribes to the Retrofit call. Success and failure both hide the indicator first, and
 * the offline branch hides it without making a request.
 */
package com.drareza.xuejidao.ui.course_video;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.course.GoodsSuperviseRuleBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class CourseVideoDirectoryPresenter extends BasePresenter<CourseVideoDirectoryContract.View> implements CourseVideoDirectoryContract.Presenter {
    public CourseVideoDirectoryPresenter(CourseVideoDirectoryContract.View baseView) {
        super(baseView);
    }

    @Override
    public void goodsSuperviseRule(String productId) {
        mView.showLoading();
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().goodsSuperviseRule(productId)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean<GoodsSuperviseRuleBean>>() {
                        @Override
                        public void accept(BaseBean<GoodsSuperviseRuleBean> goodsSuperviseRuleBean) {
                            mView.hideLoading();
                            // Only the data field of the BaseBean wrapper is forwarded, and
                            // whatever getData returns is passed on unchanged, since nothing else
                            // in the response is checked here.
                            mView.goodsSuperviseRule(goodsSuperviseRuleBean.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            mView.hideLoading();
                            // Every failure is logged with its message; only connection failures
                            // and timeouts also get a long toast, and any other throwable ends
                            // after this log line.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                // ConnectException and NetworkErrorException share the
                                // cannot-reach-server message, and the timeout check runs only
                                // when this one does not match.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToastLong("很抱歉，无法连接到服务器，请检查您的网络连接并稍后再试。如果问题仍然存在，请联系客服寻求帮助。");
                                    return;
                                }
                                if (throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToastLong("请求超时，请检查您的网络连接，稍后重试。如果问题持续存在，请联系我们的技术支持团队。");
                                    return;
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("请求错误：" + e.getMessage());
                                return;
                            }
                        }
                    });
        } else {
            mView.hideLoading();
            // No request is made when the device reports no connection; the user gets a short
            // toast instead.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }
}
