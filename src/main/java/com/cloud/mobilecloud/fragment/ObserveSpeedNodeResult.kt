/*
 * Hands each node speed result to GameLoadingFragment.observerSpeedNodeResult; the fragment
 * reference is its only state.
 */
package com.cloud.mobilecloud.fragment

import com.cloud.core.bean.NodeSpeedResult

internal class ObserveSpeedNodeResult(private val fragment: GameLoadingFragment) : Function1<NodeSpeedResult, Unit> {
    override fun invoke(result: NodeSpeedResult) {
        fragment.observerSpeedNodeResult(result)
    }
}
