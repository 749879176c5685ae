/*
 * Keeps one OkHttpClient, with the header interceptor and timeouts, for the whole app, and builds
 * the ApiService proxy from it on demand. getInstance creates the single instance with
 * double-checked locking on a volatile field. getServer rereads the stored baseUrl on every call
 * and rebuilds the Retrofit proxy only when that URL differs from the last one used, so switching
 * servers needs no restart while the client is reused.
 */
package com.drareza.xuejidao.net;

import com.blankj.utilcode.util.SPStaticUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例。接口地址取本地存储的 baseUrl，地址变化后重新创建 ApiService。
 */
public class RetrofitHelper {

    /**
     * volatile makes a fully built instance visible to other threads, so the unlocked first check
     * in getInstance never sees a half-made object.
     */
    private static volatile RetrofitHelper instance;

    private final OkHttpClient mOkHttpClient;
    private ApiService mApiService;
    private String mBaseUrl;

    private RetrofitHelper() {
        // Built once in the constructor, so every ApiService rebuilt later shares its connection
        // pool and the request headers added by the interceptor.
        mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HeadRequestInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static RetrofitHelper getInstance() {
        if (instance == null) {
            synchronized (RetrofitHelper.class) {
                if (instance == null) {
                    instance = new RetrofitHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so that two threads seeing a changed URL do not both rebuild, and so
     * mApiService and mBaseUrl always change together.
     */
    public synchronized ApiService getServer() {
        String baseUrl = SPStaticUtils.getString("baseUrl");
        // For example, stored URL A and then B: the first call builds for A, later calls reuse
        // that proxy, and the first call after B is stored builds a new one. The stored value must
        // satisfy Retrofit's baseUrl rules, including the trailing slash.
        if (mApiService == null || !baseUrl.equals(mBaseUrl)) {
            mBaseUrl = baseUrl;
            mApiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mOkHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return mApiService;
    }
}
