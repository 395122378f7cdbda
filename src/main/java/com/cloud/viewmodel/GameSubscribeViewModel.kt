/*
 * Builds signed subscription requests for the current game and posts the server replies to two
 * LiveData fields. Each public call gathers account and game values into a string map and passes
 * it to generateSign, which sorts it through createLinkString and hashes it with the app secret
 * and the base URL host. The resulting sign is added before a JSON body is sent on the IO
 * dispatcher. subscribeStatus also stores the first returned status in GameInfoManager before
 * posting.
 */
package com.cloud.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ExternalLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.business.net.util.toRequestBody
import com.zennorio.xianjian.mi.bean.GameSubscribeStatusReq
import com.zennorio.xianjian.mi.bean.SubscribeMakeResponse
import com.zennorio.xianjian.mi.bean.SubscribeStatusResponse
import com.welbenia.common.manager.DrariroAccount
import com.welbenia.common.utils.DeviceIdHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import java.util.Collections
import java.util.Locale

class GameSubscribeViewModel : BaseViewModel() {

    companion object {
        const val cret = "YOUR_APP_SECRET"
        const val appKey = "YOUR_APP_KEY"
    }

    /**
     * Both fields are filled with postValue from the IO coroutine, and observers receive only
     * non-null responses.
     */
    var subscribeMakeLiveData: ExternalLiveData<SubscribeMakeResponse> = ExternalLiveData()
    var subscribeStatusLiveData: ExternalLiveData<SubscribeStatusResponse> = ExternalLiveData()

    /**
     * Joins entries as key=value pairs sorted by key, with & between them and none after the last,
     * so {b=2, a=1} gives a=1&b=2 and an empty map gives an empty string.
     */
    private fun createLinkString(params: Map<String, String>): String {
        var content = ""
        val keys = ArrayList(params.keys)
        Collections.sort(keys)
        for (i in 0 until keys.size) {
            val key = keys[i]
            val value = params[key]
            content = if (i == keys.size - 1) {
                "$content$key=$value"
            } else {
                "$content$key=$value&"
            }
        }
        return content;
    }

    private fun generateSign(methodName: String, interfaceName: String, params: HashMap<String, String>): String {
        try {
            val stringBuilder = StringBuilder()
            stringBuilder.append(methodName).append("\n")
            stringBuilder.append(mRepository.getGcBaseUrl().replace("https://", "")).append("\n")
            stringBuilder.append("/$interfaceName").append("\n")
            stringBuilder.append(createLinkString(params))
            stringBuilder.append("&appSecret=$cret")

            return DeviceIdHelper.md5Hex(stringBuilder.toString()).lowercase(Locale.ROOT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    // 一键免订
    fun subscribeMake() {
        val params = HashMap<String, String>()
        var mid = DrariroAccount.getInstance().mid
        // An empty account id is sent as 0 in both requests.
        if (TextUtils.isEmpty(mid)) {
            mid = "0"
        }
        params["mid"] = mid
        val fuid = DrariroAccount.getInstance().uuid.toString()
        params["fuid"] = fuid
        val gid = GameInfoManager.instance.getGameId()
        params["gameId"] = gid
        var packageName = GameInfoManager.instance.packageName ?: ""
        params["packageName"] = packageName
        params["imei"] = ""
        params["oaid"] = ""
        params["channelId"] = ""
        params["from"] = "0"
        params["referrer"] = ""
        params["subscribeMediaSource"] = "gameCloud"
        params["appKey"] = appKey

        // Signing happens before sign is put into the map, so the signature covers every other
        // field while the JSON body carries the sign as well.
        val sign = generateSign("POST", "subscribeapi/make", params)
        params["sign"] = sign
        val body = GsonUtils.toJson(params).toString().toRequestBody()

        viewModelScope.launch(Dispatchers.IO) {
            supervisorScope {
                val response = mRepository.subscribeMake(body)
                // A null reply is dropped, so observers are not notified.
                if (response != null) {
                    subscribeMakeLiveData.postValue(response)
                }
            }
        }
    }

    // 订阅状态查询
    fun subscribeStatus() {
        var mid = DrariroAccount.getInstance().mid
        if (TextUtils.isEmpty(mid)) {
            mid = "0"
        }
        val fuid = DrariroAccount.getInstance().uuid.toString()

        val gids = ArrayList<Long>()
        val gid = GameInfoManager.instance.getGameId()
        // Without a game id no request is made and nothing is posted.
        if (TextUtils.isEmpty(gid)) {
            return
        }
        try {
            gids.add(gid.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val packageNames = ArrayList<String>()
        val packageName = GameInfoManager.instance.packageName
        if (packageName != null) {
            packageNames.add(packageName)
        }

        val params = HashMap<String, String>()
        params["mid"] = mid
        params["fuid"] = fuid
        // For signing, both lists are rendered as JSON array text, so a game id of 42 gives
        // gameIds=[42], while the request body sends them as real lists inside
        // GameSubscribeStatusReq.
        params["gameIds"] = GsonUtils.toJson(gids)
        params["packageNames"] = GsonUtils.toJson(packageNames)
        params["appKey"] = appKey
        val sign = generateSign("POST", "subscribeapi/status", params)
        params["sign"] = sign

        val gson = GsonUtils.toJson(
            GameSubscribeStatusReq(
                mid, fuid, gids, packageNames, appKey, sign
            )
        )
        // 此接口使用JSON Request,
        // sign加密时使用Form Data
        val body = RequestBody.create(
            "application/json;charset=utf-8".toMediaType(),
            gson.toString()
        )
        viewModelScope.launch(Dispatchers.IO) {
            supervisorScope {
                val response = mRepository.subscribeStatus(body)
                if (response != null) {
                    // Only a zero errCode with non-empty data updates the stored subscription, and
                    // only from its first element.
                    if (response.errCode == 0) {
                        response.data?.let { data ->
                            if (data.isNotEmpty()) {
                                GameInfoManager.instance.setGameSubscribe(data[0])
                            }
                        }
                    }
                    // The response is posted whatever its errCode, so observers must check errCode
                    // themselves.
                    subscribeStatusLiveData.postValue(response)
                }
            }
        }
    }

}
