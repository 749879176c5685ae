/*
 * Base for fragment pages: onCreateView inflates the layout, then onViewCreated builds the
 * presenter, binds views and runs initView, in that order. Loading calls go to the host activity
 * when it implements BaseContract.IView and are dropped otherwise, so a fragment shares one
 * loading dialog with its page.
 */
package com.drareza.xuejidao.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Fragment 基类：onCreateView 加载 setFragmentLayoutId() 布局，onViewCreated 依次创建 Presenter、
 * 绑定控件、初始化页面；加载框交给所在的页面显示。
 */
public abstract class BaseFragment<P extends BaseContract.IPresenter> extends Fragment implements BaseContract.IView {

    protected P mPresenter;

    protected FragmentActivity mActivity;

    protected Context mContext;

    protected View mRootView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stored at attach time, so unlike mActivity it is available before onCreateView.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mActivity = requireActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(setFragmentLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is built before binding so that bindingLayoutViewId and initView can use
        // it.
        mPresenter = initPresenter();
        bindingLayoutViewId(view);
        initView(view, savedInstanceState);
    }

    /**
     * 创建 Presenter
     */
    protected abstract P initPresenter();

    /**
     * Fragment 布局
     */
    protected abstract int setFragmentLayoutId();

    /**
     * 绑定控件
     */
    protected abstract void bindingLayoutViewId(View view);

    /**
     * 初始化页面与数据
     */
    protected abstract void initView(View view, Bundle savedInstanceState);

    @Override
    public void showLoading() {
        // getActivity is null after detach, and the instanceof check then fails, so late calls do
        // nothing.
        if (getActivity() instanceof BaseContract.IView) {
            ((BaseContract.IView) getActivity()).showLoading();
        }
    }

    @Override
    public void showLoading(String text) {
        if (getActivity() instanceof BaseContract.IView) {
            ((BaseContract.IView) getActivity()).showLoading(text);
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() instanceof BaseContract.IView) {
            ((BaseContract.IView) getActivity()).hideLoading();
        }
    }
}
