/*
 * Stand-in for the KS3 object-storage SDK (com.ksyun.ks3, not served by any registry): see
 * services/Ks3Client for what it does.
 */
package com.ksyun.ks3.model;

public enum HttpMethod {
    GET, PUT, POST, DELETE, HEAD
}
