/*
 * Builds the IApi service at gc_base_url; gcService runs it once on first access.
 */
package com.cloud.business.net

internal object GcServerClientServiceProvider : () -> IApi {
    override fun invoke(): IApi {
        return GCServerClient.getService(IApi::class.java, GCServerClient.gc_base_url)
    }
}
