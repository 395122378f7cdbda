/*
 * Forwards each bandwidth value, possibly null, to the loading fragment's bandwidth handler.
 */
package com.cloud.mobilecloud.fragment

internal class ObserveBandWidthResult(private val fragment: GameLoadingFragment) : Function1<Double?, Unit> {
    override fun invoke(bandWidth: Double?) {
        fragment.observerBandWidthResult(bandWidth)
    }
}
