/*
 * Hands a ViewModel lookup its CreationExtras: the caller's producer when one was given, otherwise
 * the activity's defaults.
 */
package com.cloud.mobilecloud.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class GameContainerExtrasProducer6(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * The fallback applies only when the lambda itself is null, because invoke never returns null.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: activity.defaultViewModelCreationExtras
}
