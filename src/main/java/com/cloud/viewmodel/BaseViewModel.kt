/*
 * Base for the business view models, giving each subclass the shared BusinessRepository.repository
 * as mRepository for its network calls.
 */
package com.cloud.viewmodel

import androidx.lifecycle.ViewModel
import com.cloud.business.net.BusinessRepository

/**
 * Business Base ViewModel
 */
abstract class BaseViewModel : ViewModel() {

    val mRepository = BusinessRepository.repository

    public override fun onCleared() {
        super.onCleared()
    }

}
