/*
 * Returns the shared gcService, which triggers its lazy creation on first use.
 */
package com.cloud.business.net

internal object GcServiceProvider : () -> IApi {
    override fun invoke(): IApi {
        return GCServerClient.gcService
    }
}
