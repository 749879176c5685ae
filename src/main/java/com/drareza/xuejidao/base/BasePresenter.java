/*
 * Holds the page a presenter reports to and builds the AutoDispose converter that ties the
 * presenter's requests to that page's lifecycle.
 */
package com.drareza.xuejidao.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.ScopeProvider;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Presenter 基类：持有页面 mView，请求通过 bindToLife() 绑定到页面的生命周期，页面销毁时自动取消；
 * 页面销毁时发出的请求（如 onDestroy 里的结束学习记录）照常发出。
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
        // The cast needs mView to be a LifecycleOwner, which activities and fragments are.
        Lifecycle lifecycle = ((LifecycleOwner) mView).getLifecycle();
        // An already destroyed lifecycle gets an unbound scope, because binding to a lifecycle
        // that has ended would end the request at once; otherwise the request is disposed at the
        // matching end event.
        return AutoDispose.autoDisposable(lifecycle.getCurrentState() == Lifecycle.State.DESTROYED
                ? ScopeProvider.UNBOUND : AndroidLifecycleScopeProvider.from(lifecycle));
    }
}
