/*
 * Loads the shelf list through the shared repository in the view model's coroutine scope and
 * publishes it to observers through shelvesListLiveData.
 */
package com.cloud.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zennorio.xianjian.mi.bean.ShelvesBean
import kotlinx.coroutines.launch

class PayViewModel : BaseViewModel() {

    var shelvesListLiveData = MutableLiveData<List<ShelvesBean>>()

    /**
     * 获取货架列表
     */
    fun getShelvesList() {
        viewModelScope.launch {
            val shelvesListResponse = mRepository.getShelvesList()
            // Failed responses and null data post nothing, so observers keep their previous list
            // and get no error signal.
            if (shelvesListResponse.isSuccess) {
                val shelvesList = shelvesListResponse.data
                if (shelvesList != null) {
                    shelvesListLiveData.postValue(shelvesList!!)
                }
            }
        }
    }

}
