/*
 * Holds the temporary storage credentials and the target bucket, region and endpoint needed to
 * upload files. All fields are read-only here, so new credentials mean a new object rather than
 * edits to this one.
 */
package com.drareza.xuejidao.model.common;

/** OSS 上传凭证（STS 临时凭证 + bucket/region），MainActivity 存入 SP "credentialsBean" */
public class CredentialsBean {

    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String bucket;
    private String region;
    private String endpoint;// 可选：存储服务访问域名

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getBucket() {
        return bucket;
    }

    public String getRegion() {
        return region;
    }

    public String getEndpoint() {
        return endpoint;
    }
}
