/*
 * Stand-in for the KS3 object-storage SDK (com.ksyun.ks3, not served by any registry): see
 * services/Ks3Client for what it does.
 */
package com.ksyun.ks3.services.request;

import com.ksyun.ks3.model.HttpMethod;
import com.ksyun.ks3.model.acl.CannedAccessControlList;

import java.io.File;

/** Uploads one file as the object key of a bucket. */
public class PutObjectRequest {
    private final String bucket;
    private final String key;
    private final File file;
    private CannedAccessControlList cannedAcl;
    private HttpMethod httpMethod = HttpMethod.PUT;
    private String contentType;

    public PutObjectRequest(String bucket, String key, File file) {
        this.bucket = bucket;
        this.key = key;
        this.file = file;
    }

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return key;
    }

    public File getFile() {
        return file;
    }

    public CannedAccessControlList getCannedAcl() {
        return cannedAcl;
    }

    public void setCannedAcl(CannedAccessControlList cannedAcl) {
        this.cannedAcl = cannedAcl;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
