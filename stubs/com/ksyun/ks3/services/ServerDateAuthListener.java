/*
 * Stand-in for the KS3 object-storage SDK (com.ksyun.ks3, not served by any registry): see
 * services/Ks3Client for what it does.
 */
package com.ksyun.ks3.services;

/** Signs each request with a date and authorization that the app's server issues. */
public abstract class ServerDateAuthListener {
    public abstract AuthResult onCalculateAuthWithServerDate(String httpMethod, String contentMd5,
            String contentType, String serverDate, String bucket, String objectKey);
}
