/*
 * Stand-in for the KS3 object-storage SDK (com.ksyun.ks3, not served by any registry): see
 * services/Ks3Client for what it does.
 */
package com.ksyun.ks3.services;

/** Connection settings of a client. */
public class Ks3ClientConfiguration {
    private int connectionTimeoutMs = 30_000;
    private int socketTimeoutMs = 60_000;

    public static Ks3ClientConfiguration getDefaultConfiguration() {
        return new Ks3ClientConfiguration();
    }

    public int getConnectionTimeoutMs() {
        return connectionTimeoutMs;
    }

    public int getSocketTimeoutMs() {
        return socketTimeoutMs;
    }
}
