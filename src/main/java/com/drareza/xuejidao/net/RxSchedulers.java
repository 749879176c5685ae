/*
 * Supplies one transformer for compose that runs subscription work on the io scheduler and
 * delivers results on the Android main thread, so network responses can touch views directly in
 * their observers.
 */
package com.drareza.xuejidao.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 网络请求线程切换：请求在 io 线程，结果回到主线程。
 */
public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn applies wherever it sits in the chain, while observeOn moves only
                // the steps after it. Operators added after compose therefore run on the main
                // thread.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
