/*
 * Uploads local files to an Aliyun OSS bucket using temporary STS credentials kept as JSON in
 * SPStaticUtils under "credentialsBean". The client and bucket name are cached in static fields.
 * upload fetches and stores credentials first when none are saved, builds the client through
 * initOSS when it is missing, and then starts an asynchronous put. Progress, success and failure
 * from the SDK are reposted to the UI thread before they reach the OnUploadedSuccessfully
 * listener.
 */
package com.drareza.xuejidao.util;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.drareza.xuejidao.model.base.BaseBean;
import com.drareza.xuejidao.model.common.CredentialsBean;
import com.drareza.xuejidao.net.RetrofitHelper;
import com.drareza.xuejidao.net.RxSchedulers;

import java.io.File;

/**
 * 阿里云 OSS 上传。凭证来自 credentials 接口（MainActivity 存入 SP "credentialsBean"），
 * 访问地址为 SP "ossHead"（http://{bucket}.{endpoint}/），上传结果回到主线程。
 */
public class OSSUtils {

    /**
     * Shared client. It is null until initOSS succeeds, and it is reset to null when new
     * credentials are stored, so the next upload rebuilds it.
     */
    private static OSS mOSS;
    private static String mBucket;

    /**
     * 用本地保存的凭证初始化客户端
     */
    public static void initOSS() {
        CredentialsBean bean = GsonUtils.fromJson(SPStaticUtils.getString("credentialsBean"), CredentialsBean.class);
        // Returns without touching mOSS, so a client that is still null makes upload report
        // failure.
        if (bean == null || StringUtils.isEmpty(bean.getBucket())) {
            return;
        }
        mBucket = bean.getBucket();
        String endpoint = SPStaticUtils.getString("ossHead").replace(mBucket + ".", "");
        if (endpoint.endsWith("/")) {
            endpoint = endpoint.substring(0, endpoint.length() - 1);
        }
        // 凭证自带访问域名（自建或代理的存储服务）时以它为准，文件按路径访问：{endpoint}/{bucket}/
        if (!StringUtils.isEmpty(bean.getEndpoint())) {
            endpoint = bean.getEndpoint();
            SPStaticUtils.put("ossHead", endpoint + "/" + mBucket + "/");
        }
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        // Connect and socket timeouts are 15 s each, with up to two retries on error.
        conf.setMaxErrorRetry(2);
        mOSS = new OSSClient(Utils.getApp(), endpoint,
                new OSSStsTokenCredentialProvider(bean.getAccessKeyId(), bean.getAccessKeySecret(), bean.getSecurityToken()), conf);
    }

    /**
     * 上传文件
     *
     * @param objectKey 存储路径（如 {agencyId}/student/avatar/xxx.jpg）
     * @param file      本地文件
     * @param listener  结果回调（主线程）
     */
    public static void upload(final String objectKey, final File file, final OnUploadedSuccessfully listener) {
        // 还没进过首页（如登录后直接实名认证）时没有凭证：先取凭证，存法同 MainActivity.credentials
        if (StringUtils.isEmpty(SPStaticUtils.getString("credentialsBean"))) {
            // Stores the fetched credentials and a virtual-host address in the form initOSS
            // expects, clears mOSS so it is rebuilt from them, then calls upload again. The saved
            // credentials string is no longer empty, so the retry goes on to the upload path.
            RetrofitHelper.getInstance().getServer().credentials().compose(RxSchedulers.applySchedulers())
                    .subscribe((BaseBean<CredentialsBean> baseBean) -> {
                        CredentialsBean bean = baseBean.getData();
                        SPStaticUtils.put("credentialsBean", GsonUtils.toJson(bean));
                        SPStaticUtils.put("ossHead", "http://" + bean.getBucket() + ".oss-" + bean.getRegion() + ".aliyuncs.com/");
                        mOSS = null;
                        upload(objectKey, file, listener);
                    }, throwable -> {
                        LogUtils.e("获取上传凭证失败：" + throwable.getMessage());
                        // A failed fetch reaches the listener as a failed request for the same key
                        // and file; no toast is shown on this path.
                        listener.uploadedFailure(new PutObjectRequest(mBucket, objectKey, file.getPath()));
                    });
            return;
        }
        // initOSS runs only when no client exists; an existing client keeps the credentials it was
        // built with.
        if (mOSS == null) {
            initOSS();
        }
        final PutObjectRequest request = new PutObjectRequest(mBucket, objectKey, file.getPath());
        // Checked again because initOSS may have returned early.
        if (mOSS == null) {
            LogUtils.e("OSS未初始化，上传失败：" + objectKey);
            listener.uploadedFailure(request);
            return;
        }
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(final PutObjectRequest putRequest, final long currentSize, final long totalSize) {
                // Progress, success and failure are each posted to the UI thread, so listeners can
                // update views directly.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.progressCallback(putRequest, currentSize, totalSize);
                    }
                });
            }
        });
        mOSS.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest putRequest, PutObjectResult result) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.uploadedSuccessfully(putRequest);
                    }
                });
            }

            @Override
            public void onFailure(final PutObjectRequest putRequest, ClientException clientException, ServiceException serviceException) {
                // Logs the client error message when there is one, otherwise the service
                // exception, then shows a toast before notifying the listener.
                LogUtils.e("OSS上传失败：" + (clientException != null ? clientException.getMessage() : serviceException));
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseUtils.showToast("图片上传失败，请稍后重试");
                        listener.uploadedFailure(putRequest);
                    }
                });
            }
        });
    }

    /**
     * 上传回调
     */
    public interface OnUploadedSuccessfully {

        /**
         * The SDK-driven calls arrive on the UI thread; the early failure paths in upload call
         * uploadedFailure directly.
         */
        void uploadedSuccessfully(PutObjectRequest request);

        void progressCallback(PutObjectRequest request, long currentSize, long totalSize);

        void uploadedFailure(PutObjectRequest request);
    }
}
