/*
 * Fetches account data from mRepository in viewModelScope coroutines and hands the results to the
 * UI through LiveData. Each request reads base64Uuid from DrariroAccount, and some also add the
 * game id from GameInfoManager. Consumption records come back on a new LiveData for each call.
 * Member status and user info go to the shared fields below, which receive null when a response
 * fails.
 */
package com.cloud.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.UnPeekLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.business.net.manager.UserInfoManager
import com.cloud.common.net.entity.ApiResponse
import com.cloud.core.bean.UserInfoBean
import com.zennorio.xianjian.mi.bean.DurationRecordBean
import com.welbenia.common.manager.DrariroAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.Logger2

class UserCenterViewModel: BaseViewModel()  {
    val userInfoLiveData: UnPeekLiveData<UserInfoBean> = UnPeekLiveData()
    val memberStatusLiveData: UnPeekLiveData<UserInfoBean> = UnPeekLiveData()

    /**
     * Returns at once with an empty LiveData that the coroutine fills later. Each call makes a new
     * one, so an observer sees only the page it asked for. resourceId is passed on unchanged.
     */
    fun getConsumeRecordV2(page: Int,resourceId:String = "500,1000"): MutableLiveData<ApiResponse<DurationRecordBean>> {
        val data = MutableLiveData<ApiResponse<DurationRecordBean>>()
        viewModelScope.launch {
            val base64Uuid = DrariroAccount.getInstance().base64Uuid
            val response = mRepository.getConsumeRecordV2(base64Uuid, page,resourceId)
            Logger2.log(response.toString())
            data.postValue(response)
        }
        return data
    }

    /**
     * This method and getMemberStatusByFUid both post to memberStatusLiveData, so observers hold
     * whichever response arrives last.
     */
    fun getMemberStatus(){
        viewModelScope.launch {
            val base64Uuid = DrariroAccount.getInstance().base64Uuid
            val gameId = GameInfoManager.instance.getGameId()
            val response = mRepository.getMemberStatus(base64Uuid, gameId)
            if (response.isSuccess){
                memberStatusLiveData.postValue(response.data)
            }else{
                memberStatusLiveData.postValue(null)
            }
        }
    }

    /**
     * Sends the same request as getMemberStatus but without the game id.
     */
    fun getMemberStatusByFUid(){
        viewModelScope.launch {
            val base64Uuid = DrariroAccount.getInstance().base64Uuid
            val response = mRepository.getMemberStatus(base64Uuid)
            if (response.isSuccess){
                memberStatusLiveData.postValue(response.data)
            }else{
                memberStatusLiveData.postValue(null)
            }
        }
    }

    fun getUserInfo(){
        viewModelScope.launch {
            val base64Uuid = com.welbenia.common.manager.DrariroAccount.getInstance().base64Uuid
            val gameId = GameInfoManager.instance.getGameId()
            val response = mRepository.getMemberStatus(base64Uuid,gameId)
            if (response.isSuccess){
                // The cached user info is updated on the main thread before it is published
                withContext(Dispatchers.Main) {
                    UserInfoManager.instance.userInfoBean = response.data
                }
                userInfoLiveData.postValue(response.data)
            }else{
                userInfoLiveData.postValue(null)
                // On failure, observers get null and the response message is shown as a short
                // toast.
                ToastUtils.showShort(response.message)
            }
        }
    }
}
