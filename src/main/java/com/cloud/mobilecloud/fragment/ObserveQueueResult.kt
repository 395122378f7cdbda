/*
 * Callback that forwards each queue result unchanged to GameLoadingFragment.observerQueueResult,
 * holding no state of its own.
 */
package com.cloud.mobilecloud.fragment

import com.cloud.core.bean.QueueResult

internal class ObserveQueueResult(private val fragment: GameLoadingFragment) : Function1<QueueResult, Unit> {
    override fun invoke(result: QueueResult) {
        fragment.observerQueueResult(result)
    }
}
