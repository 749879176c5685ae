package com.drareza.xuejidao.base;

/**
 * 所有页面契约的基础：View 负责加载框，Presenter 持有 View。
 */
public interface BaseContract {

    interface IView {
        /**
         * 显示加载框（默认文字）
         */
        void showLoading();

        /**
         * 显示加载框
         *
         * @param text 加载提示文字
         */
        void showLoading(String text);

        /**
         * 关闭加载框
         */
        void hideLoading();
    }

    interface IPresenter<V extends IView> {
    }
}
