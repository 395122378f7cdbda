/*
 * Supplies CreationExtras for view-model creation: the given producer's result when a producer is
 * set, otherwise the activity's default extras.
 */
package com.cloud.mobilecloud.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasEighteen(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
