/*
 * Passes every load-game result it receives straight to the fragment's observerLoadGameResult
 * handler without filtering.
 */
package com.cloud.mobilecloud.fragment

import com.cloud.core.bean.LoadGameResult

internal class ObserveLoadGameResult(private val fragment: GameLoadingFragment) : Function1<LoadGameResult, Unit> {
    override fun invoke(result: LoadGameResult) {
        fragment.observerLoadGameResult(result)
    }
}
