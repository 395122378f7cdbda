/*
 * Supplies the activity's default ViewModelProvider.Factory, reading the property each time invoke
 * runs, not once at construction.
 */
package com.cloud.mobilecloud.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class GameContainerFactoryProducer7(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
