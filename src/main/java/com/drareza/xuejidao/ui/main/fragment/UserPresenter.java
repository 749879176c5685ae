package com.drareza.xuejidao.ui.main.fragment;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.drareza.xuejidao.base.BasePresenter;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.student.StudentDetailsBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;
import com.drareza.xuejidao.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * Loads the header data of the user tab: the student's details and the two unread counts.
 */
public class UserPresenter extends BasePresenter<UserContract.View> implements UserContract.Presenter {

    public UserPresenter(UserContract.View view) {
        super(view);
    }

    @Override
    public void studentDetail() {
        //检查网络连接状态
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().studentDetail(SPStaticUtils.getString("studentId"))
                .compose(RxSchedulers.<BaseBean<StudentDetailsBean>>applySchedulers())
                .as(this.<BaseBean<StudentDetailsBean>>bindToLife())
                .subscribe(new Consumer<BaseBean<StudentDetailsBean>>() {
                    @Override
                    public void accept(BaseBean<StudentDetailsBean> bean) {
                        mView.studentDetail(bean.getData());
                    }
                }, onError());
    }

    @Override
    public void recordMessageUnReadCount() {
        // The counts are refreshed silently: offline, the badge keeps its last value.
        if (!NetworkUtils.isConnected()) {
            return;
        }
        RetrofitHelper.getInstance().getServer().recordMessageUnReadCount()
                .compose(RxSchedulers.<BaseBean<String>>applySchedulers())
                .as(this.<BaseBean<String>>bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> bean) {
                        mView.recordMessageUnReadCount(bean.getData());
                    }
                }, onError());
    }

    @Override
    public void getUnread() {
        if (!NetworkUtils.isConnected()) {
            return;
        }
        RetrofitHelper.getInstance().getServer().getUnread()
                .compose(RxSchedulers.<BaseBean<String>>applySchedulers())
                .as(this.<BaseBean<String>>bindToLife())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> bean) {
                        mView.getUnread(bean.getData());
                    }
                }, onError());
    }

    /**
     * Only connection and timeout failures show a toast; any other error is only logged.
     */
    private Consumer<Throwable> onError() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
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
        };
    }
}
