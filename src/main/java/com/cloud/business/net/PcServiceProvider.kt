/*
 * Returns PcServerClient.pcService on every invoke, adding no logic of its own.
 */
package com.cloud.business.net

/**
 * 接入的pc平台
 */
internal object PcServiceProvider : () -> IApi {
    override fun invoke(): IApi {
        return PcServerClient.pcService
    }
}
