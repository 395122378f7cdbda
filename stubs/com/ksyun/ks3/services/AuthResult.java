/*
 * Stand-in for the KS3 object-storage SDK (com.ksyun.ks3, not served by any registry): see
 * services/Ks3Client for what it does.
 */
package com.ksyun.ks3.services;

/** The Date and Authorization headers that sign one request. */
public class AuthResult {
    public final String date;
    public final String authorization;

    public AuthResult(String date, String authorization) {
        this.date = date;
        this.authorization = authorization;
    }
}
