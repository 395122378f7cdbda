/*
 * Returns SsoLoginServerClient.ssoLoginService on every invoke, with no logic of its own.
 */
package com.cloud.business.net

internal object SsoLoginServiceProvider : () -> IApi {
    override fun invoke(): IApi {
        return SsoLoginServerClient.ssoLoginService
    }
}
