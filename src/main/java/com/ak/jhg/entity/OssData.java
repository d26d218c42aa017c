package com.ak.jhg.entity;

/**
 * Temporary (STS) credentials for uploading to the object store, from aliyun/getOSSstsToken. A
 * file goes to endpoint + "/" + bucketName + "/" + objectKey.
 */
public class OssData {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expiration;
    private String bucketName;
    private String endpoint;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getEndpoint() {
        return endpoint;
    }
}
