/*
 * Builds a long download link for an exit-popup resource, asks the repository to shorten it, and
 * publishes the result through LiveData. getExitPopInfo loads the resource into
 * downLoadResourceLiveData, and a caller then passes that resource to createShortUrl. When the
 * shortening response has no shortUrl, the long URL takes its place, so observers still get a
 * link.
 */
package com.cloud.viewmodel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.UnPeekLiveData
import androidx.lifecycle.viewModelScope
import com.cloud.business.net.manager.AppGlobal
import com.cloud.common.net.entity.ApiResponse
import com.cloud.common.net.utils.toRequestBody
import com.zennorio.xianjian.mi.bean.DownLoadResource
import com.zennorio.xianjian.mi.bean.ShortUrlBean
import com.welbenia.common.Constants
import com.welbenia.common.manager.DrariroAccount
import kotlinx.coroutines.launch
import me.Logger2
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class MainExitViewModel : BaseViewModel() {
    var shortUrlLiveData: UnPeekLiveData<ApiResponse<ShortUrlBean>> = UnPeekLiveData()

    // 获取app linking 链接
    @Throws(UnsupportedEncodingException::class)
    private fun getAppLinkingUrl(res: DownLoadResource, repos: String): String {
        val params = mutableMapOf<String, String?>()
        params["id"] = res.packageName
        params["launch_ref"] = "applink_qr_code"
        params["android_channel"] = AppGlobal.INSTANCE.guideChannelId
        // The fallback URL is a full query string nested inside one parameter, so it is encoded
        // here; the other values are appended as they are.
        params["fallback_url"] = URLEncoder.encode(getFallBackUrl(repos, res), "UTF-8")

        val builder = StringBuilder()
        builder.append("https://app.market.xiaomi.com/hd/apm-h5-cdn/cdn-applinking.html?")
        // mutableMapOf keeps insertion order, so the query reads
        // id=…&launch_ref=applink_qr_code&android_channel=…&fallback_url=…& before the trim below.
        for (param in params.entries) {
            builder.append(param.key).append("=").append(param.value).append("&")
        }
        var url = builder.toString()
        // Strips the '&' left after the last pair; the map always has four entries, so it is
        // always there.
        if (url[url.length - 1] == '&') {
            url = builder.substring(0, url.length - 1)
        }

        return url
    }

    @Throws(UnsupportedEncodingException::class)
    private fun getFallBackUrl(repos: String, res: DownLoadResource): String {
        val params = mutableMapOf<String, String?>()
        params["gameid"] = res.gameId
        params["game_name"] = res.gameName
        params["originPkg_cid"] = AppGlobal.INSTANCE.guideChannelId
        params["pkg_name"] = res.packageName
        params["extid"] = res.extid
        params["fuid"] = DrariroAccount.getInstance().uuid.toString()
        params["global_id"] = AppGlobal.INSTANCE.globalId
        params["sessionId"] = AppGlobal.INSTANCE.sessionId
        params["nodeid"] = AppGlobal.INSTANCE.bestNodeId
        params["repos"] = repos
        // A null icon or download URL becomes an empty string before encoding.
        params["icon"] = URLEncoder.encode(res.icon ?: "", "UTF-8")
        params["url"] = URLEncoder.encode(res.directDownloadUrl ?: "", "UTF-8")

        return Constants.downLoadUrl(params)
    }

    @Throws(UnsupportedEncodingException::class)
    fun createShortUrl(repos: String, it: DownLoadResource?) {
        // qrCodeType 1 wraps the fallback URL in the app-linking page, and any other value uses
        // the fallback URL directly. A null resource gives a null longUrl, but the request is
        // still sent with an empty gameId.
        val longUrl = if (it == null) {
            null
        } else if (it.qrCodeType == 1) {
            getAppLinkingUrl(it, repos)
        } else {
            getFallBackUrl(repos, it)
        }
        Logger2.d("longUrl =$longUrl")
        viewModelScope.launch {
            val jsonObject = JSONObject()
            jsonObject.put("gameId", it?.gameId)
            jsonObject.put("url", longUrl)
            val bodyString = jsonObject.toString().toRequestBody()
            val response = mRepository.getShortUrl(it?.gameId ?: "", bodyString)
            // Covers both a null and an empty shortUrl by substituting the long URL.
            if (TextUtils.isEmpty(response.data?.shortUrl)) {
                response.data = ShortUrlBean(longUrl)
            }
            shortUrlLiveData.postValue(response)
        }
    }

    var downLoadResourceLiveData: MutableLiveData<DownLoadResource> = MutableLiveData()

    fun getExitPopInfo(): LiveData<DownLoadResource> {
        viewModelScope.launch {
            val res = mRepository.getExitPopInfo()
            // Only successful responses with non-null data are posted; failures leave the current
            // value unchanged.
            if (res.isSucceed) {
                res.data?.apply {
                    downLoadResourceLiveData.postValue(this)
                }
            }
        }
        // The LiveData is returned at once and filled later, and each call starts a new request.
        return downLoadResourceLiveData
    }
}
