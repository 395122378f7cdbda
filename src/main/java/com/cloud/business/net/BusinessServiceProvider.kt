/*
 * Returns CloudServerClient's lazily built service, so every caller shares that one instance.
 */
package com.cloud.business.net

/**
 * 业务的service，此处的Api定义一般都是请求业务接口的
 */
internal object BusinessServiceProvider : () -> IApi {
    override fun invoke(): IApi {
        return CloudServerClient.service
    }
}
