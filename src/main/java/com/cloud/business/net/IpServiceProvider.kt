/*
 * Returns IPServerClient.ipService on every invoke, adding no logic of its own.
 */
package com.cloud.business.net

/**
 * IP地址用的
 */
internal object IpServiceProvider : () -> IApi {
    override fun invoke(): IApi {
        return IPServerClient.ipService
    }
}
