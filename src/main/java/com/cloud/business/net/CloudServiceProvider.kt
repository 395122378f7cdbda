/*
 * Builds the IApi service at CloudServerClient.base_url; the lazy service runs this once.
 */
package com.cloud.business.net

internal object CloudServiceProvider : () -> IApi {
    override fun invoke(): IApi {
        return CloudServerClient.getService(IApi::class.java, CloudServerClient.base_url)
    }
}
