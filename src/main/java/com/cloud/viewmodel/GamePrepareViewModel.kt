/*
 * Prepares what a game download screen needs: it fetches the game's download resource, builds a
 * long download link from shared app state and shortens it, maps an appId to a gameId, and records
 * the client IP. Results go out through two LiveData fields or, for the IP, into AppGlobal.
 * Network calls go through the inherited mRepository inside viewModelScope. getShortUrl reads the
 * download resource from AppGlobal, not from downLoadResourceLiveData, so that global value must
 * already be set for a link to be built.
 */
package com.cloud.viewmodel

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.text.TextUtils
import androidx.lifecycle.ExternalLiveData
import androidx.lifecycle.UnPeekLiveData
import androidx.lifecycle.viewModelScope
import com.cloud.business.net.manager.AppGlobal
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.business.net.util.toRequestBody
import com.cloud.common.net.entity.ApiResponse
import com.cloud.common.net.entity.ApiSuccessResponse
import com.zennorio.xianjian.mi.bean.DownLoadResource
import com.zennorio.xianjian.mi.bean.ExchangeGameId
import com.zennorio.xianjian.mi.bean.IpAddressBean
import com.zennorio.xianjian.mi.bean.ShortUrlBean
import com.welbenia.common.Constants
import com.welbenia.common.manager.DrariroAccount
import com.welbenia.common.mvvm.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.Logger2
import org.json.JSONObject
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.net.URLEncoder
import java.util.Enumeration

class GamePrepareViewModel : BaseViewModel() {

    /**
     * Receives the raw repository response from getDownLoadResource, posted whether or not it
     * succeeded.
     */
    var downLoadResourceLiveData: ExternalLiveData<ApiResponse<DownLoadResource>> =
        ExternalLiveData()

    /**
     * Receives the short-link response. When the server returns no shortUrl, its data holds the
     * long URL instead.
     */
    var shortUrlLiveData: UnPeekLiveData<ApiResponse<ShortUrlBean>> = UnPeekLiveData()

    /**
     * Builds the app-linking page link used when qrCodeType is 1 by appending the four params in
     * insertion order as key=value&. Only fallback_url is encoded here. The fallback already
     * encodes icon and url, so those end up encoded twice: a space becomes + and then %2B.
     */
    private fun getAppLinkingUrl(downLoadResource: DownLoadResource, repos: String): String {
        val builder = StringBuilder()
        val params: LinkedHashMap<String, String?> = LinkedHashMap()
        params["id"] = downLoadResource.packageName
        params["launch_ref"] = "applink_qr_code"
        params["android_channel"] = AppGlobal.INSTANCE.guideChannelId
        params["fallback_url"] =
            URLEncoder.encode(getFallBackUrl(repos, downLoadResource.directDownloadUrl), "UTF-8")
        builder.append("https://app.market.xiaomi.com/hd/apm-h5-cdn/cdn-applinking.html?")
        params.entries.forEach { entry ->
            builder.append(entry.key)
            builder.append("=")
            builder.append(entry.value)
            builder.append("&")
        }
        var result = builder.toString()
        // The map is never empty, so the string always ends in '&', and this check removes it.
        if (result[result.length - 1] == '&') {
            result = builder.substring(0, result.length - 1)
        }
        return result
    }

    /**
     * Gathers game, channel, account and session identifiers from the global managers into an
     * ordered map and hands it to Constants.downLoadUrl to form the link. A missing extid is
     * passed on as null. Only icon and url are URL-encoded, and a null icon or url becomes an
     * empty string first.
     */
    private fun getFallBackUrl(repos: String, url: String?): String {
        val params: LinkedHashMap<String, String?> = java.util.LinkedHashMap()
        params["gameid"] = GameInfoManager.instance.getGameId()
        params["game_name"] = GameInfoManager.instance.hansName
        params["originPkg_cid"] = AppGlobal.INSTANCE.guideChannelId
        params["pkg_name"] = GameInfoManager.instance.packageName
        val downLoadResource = AppGlobal.INSTANCE.downLoadResource
        params["extid"] = downLoadResource?.extid
        params["fuid"] = DrariroAccount.getInstance().uuid.toString()
        params["global_id"] = AppGlobal.INSTANCE.globalId
        params["sessionId"] = AppGlobal.INSTANCE.sessionId
        params["nodeid"] = AppGlobal.INSTANCE.bestNodeId
        params["repos"] = repos
        val gameInfo = GameInfoManager.instance.getGameInfo()
        val iconUrl = gameInfo?.staticIconUrl ?: ""
        params["icon"] = URLEncoder.encode(iconUrl, "UTF-8")
        params["url"] = URLEncoder.encode(url ?: "", "UTF-8")
        return Constants.downLoadUrl(params)
    }

    /**
     * 从appId获取gameId
     */
    suspend fun exchangeGameIdReq(appId: String): ApiResponse<ExchangeGameId> {
        // A gameId already known locally is returned as a success without a network call. Only an
        // unknown appId reaches the repository.
        val gameId = GameInfoManager.instance.getGameIdByAppId(appId)
        return if (gameId != null) {
            ApiSuccessResponse(
                ExchangeGameId(
                    appId,
                    gameId
                )
            )
        } else {
            mRepository.exchangeGameIdReq(appId)
        }
    }

    /**
     * 获取二维码短链
     */
    fun getShortUrl(repos: String) {
        // 获取游戏下载链接
        var url: String? = null
        // url stays null when no download resource is cached. Otherwise, qrCodeType 1 selects the
        // app-linking page and any other value selects the plain fallback link.
        val downLoadResource = AppGlobal.INSTANCE.downLoadResource
        if (downLoadResource != null) {
            url = if (downLoadResource.qrCodeType == 1) {
                getAppLinkingUrl(downLoadResource, repos)
            } else {
                getFallBackUrl(repos, downLoadResource.directDownloadUrl)
            }
        }
        Logger2.d("longUrl =$url")
        viewModelScope.launch {
            val gameId = GameInfoManager.instance.getGameId()
            val body = JSONObject()
            body.put("gameId", gameId)
            // With org.json, putting a null url removes the key, so the body then carries only
            // gameId.
            body.put("url", url)
            val bodyString = body.toString()
            val resp = mRepository.getShortUrl(gameId, bodyString.toRequestBody())
            val shortBean = resp.data as ShortUrlBean?
            if (TextUtils.isEmpty(shortBean?.shortUrl)) {
                val urlBean = ShortUrlBean(url)
                resp.data = urlBean
            }
            shortUrlLiveData.postValue(resp)
        }
    }

    suspend fun clearAllResource() {
    }

    fun getDownLoadResource() {
        viewModelScope.launch {
            val gameId = GameInfoManager.instance.getGameId()
            val downLoadResource = mRepository.getDownLoadResource(gameId)
            downLoadResourceLiveData.postValue(downLoadResource)
        }
    }

    /**
     * 尝试获取公网ip
     * 若失败则使用本机网络接口的ip
     */
    fun reqPublicIp() {
        // Runs on IO because resolveAddr may enumerate network interfaces. The result is written
        // to AppGlobal back on Main.
        viewModelScope.launch(Dispatchers.IO) {
            val ipData: ApiResponse<*> = mRepository.getNewIp()
            Logger2.d("ipData = $ipData")
            val addr = resolveAddr(ipData)
            withContext(Dispatchers.Main) {
                AppGlobal.INSTANCE.clientIp = addr
                Logger2.b("client ip:$addr")
            }
        }
    }

    /**
     * Uses the server-reported addr when the response succeeded and addr is non-empty. Otherwise
     * it derives a local address from the active network type. It returns null when there is no
     * connection or when the type is not mobile, Wi-Fi or Ethernet.
     */
    private fun resolveAddr(response: ApiResponse<*>?): String? {
        if (response?.isSuccess == true) {
            val data = response.data as IpAddressBean?
            if (!TextUtils.isEmpty(data?.addr)) {
                return data?.addr
            }
        }
        val connMgr = BaseApplication.INSTANCE
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connMgr.activeNetworkInfo
        return if (networkInfo != null && networkInfo.isConnected) {
            if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // Returns the first non-loopback IPv4 address across all interfaces, not only
                    // the mobile one. If none is found or enumeration throws, the result is null.
                    val en: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
                    while (en.hasMoreElements()) {
                        val intf = en.nextElement()
                        val enumIpAddr: Enumeration<InetAddress> = intf.getInetAddresses()
                        while (enumIpAddr.hasMoreElements()) {
                            val inetAddress = enumIpAddr.nextElement()
                            if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                                return inetAddress.getHostAddress()
                            }
                        }
                    }
                } catch (e: SocketException) {
                    e.printStackTrace()
                }
                null
            } else if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                val wifiManager =
                    BaseApplication.INSTANCE.getSystemService(Context.WIFI_SERVICE) as WifiManager
                // The int stores the first octet in its lowest byte, so 0x0100A8C0 becomes
                // 192.168.0.1.
                val ip = wifiManager.connectionInfo.ipAddress
                (ip and 0xFF).toString() + "." +
                        (ip shr 8 and 0xFF) + "." +
                        (ip shr 16 and 0xFF) + "." +
                        (ip shr 24 and 0xFF)
            } else if (networkInfo.type == ConnectivityManager.TYPE_ETHERNET) {
                var ip = "0.0.0.0"
                try {
                    val en: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
                    while (en.hasMoreElements()) {
                        val intf =
                            en.nextElement()
                        val enumIpAddr: Enumeration<InetAddress> = intf.getInetAddresses()
                        while (enumIpAddr.hasMoreElements()) {
                            val inetAddress: InetAddress = enumIpAddr.nextElement()
                            if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                                return inetAddress.getHostAddress()
                            }
                        }
                    }
                } catch (e: SocketException) {
                    ip = "0.0.0.0"
                }
                ip
            } else {
                null
            }
        } else {
            null
        }
    }
}
