/*
 * Passes each LaunchResult it receives on to the fragment's observerUserInfoFail handler,
 * unchanged.
 */
package com.cloud.mobilecloud.fragment

import com.cloud.viewmodel.LaunchResult

internal class ObserveUserInfoFail(private val fragment: GameLoadingFragment) : Function1<LaunchResult, Unit> {
    override fun invoke(result: LaunchResult) {
        fragment.observerUserInfoFail(result)
    }
}
