/*
 * Returns the activity's own ViewModelStore, so ViewModels kept there share the activity's
 * lifetime.
 */
package com.cloud.mobilecloud.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class GameContainerViewModelStoreProducer8(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
