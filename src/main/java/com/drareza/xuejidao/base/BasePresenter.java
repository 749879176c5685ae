package com.drareza.xuejidao.base;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Presenter 基类：持有页面 mView，请求通过 bindToLife() 绑定到页面的生命周期，页面销毁时自动取消。
 */
public class BasePresenter<V extends BaseContract.IView> implements BaseContract.IPresenter<V> {

    protected V mView;

    public BasePresenter(V view) {
        this.mView = view;
    }

    /**
     * 绑定生命周期（页面 Activity/Fragment 都是 LifecycleOwner）
     */
    protected <T> AutoDisposeConverter<T> bindToLife() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView));
    }
}
