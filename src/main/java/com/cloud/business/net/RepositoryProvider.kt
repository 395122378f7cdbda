/*
 * Unlike the service providers, constructs a new BusinessRepository on every invoke.
 */
package com.cloud.business.net

/**
 * Repository 提供者
 */
internal object RepositoryProvider : () -> BusinessRepository {
    override fun invoke(): BusinessRepository {
        return BusinessRepository()
    }
}
