/*
 * Keeps one node per Wi-Fi address and vendorSourceId in MMKV. cacheNode reads the stored node
 * only when updateCacheSSID recorded that pair within the last 48 hours. It then asks the
 * repository for the node's queue state and returns the node only when its queue number is 0.
 * curSSID is shared state, set on each lookup from the Wi-Fi IP address, so updateCacheNode and
 * updateCacheSSID write nothing until a lookup has run while Wi-Fi was enabled.
 */
package com.cloud.core

import android.text.TextUtils
import com.cloud.core.bean.NodeResultItem
import com.cloud.core.request.Repository
import com.blankj.utilcode.util.NetworkUtils
import com.cloud.core.utils.mmkv.CoreMMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.Logger2 as Logger

class CacheNodeManager {

    companion object {
        /**
         * There is a single shared instance, so the curSSID set by one caller's lookup is used by
         * another caller's update calls.
         */
        val instance: CacheNodeManager by lazy( mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CacheNodeManager()
        }

        private const val CACHE_SSID = "cacheSsid"
        private const val CACHE_NODE = "cacheNode"
    }

    /**
     * Stays empty until getCacheNodeBySSID runs on Wi-Fi; while it is empty, getCacheNode and both
     * update methods return early.
     */
    private var curSSID: String? = ""

    private fun getCacheNode(vendorSourceId: String): NodeResultItem? {
        var cacheNode: NodeResultItem? = null
        if (TextUtils.isEmpty(curSSID)) {
            return null
        }
        CoreMMKV.instance.getMMKV()?.let {
            // With curSSID "A" and vendorSourceId "v1" the key is "cacheNode-A-v1", the same key
            // that updateCacheNode writes.
            val cacheNodeKey = StringBuilder().append(CACHE_NODE).append("-")
                .append(curSSID).append("-").append(vendorSourceId).toString()
            cacheNode = it.decodeParcelable(cacheNodeKey, NodeResultItem::class.java, null)
        }
        return cacheNode
    }

    private fun getCacheNodeBySSID(vendorSourceId: String): NodeResultItem? {
        var entity: NodeResultItem? = null
        // When Wi-Fi is off, curSSID is cleared, so no cached node is read and later updates are
        // skipped.
        if (NetworkUtils.getWifiEnabled()) {
            curSSID = NetworkUtils.getIpAddressByWifi()
            Logger.tag(CloudConstants.TAG)
            Logger.debug("getCacheNode curSSID = $curSSID,vendorSourceId=$vendorSourceId")
            val isCached = isCachedSSID(vendorSourceId)
            if (isCached) {
                entity = getCacheNode(vendorSourceId)
            }
        } else {
            curSSID = ""
        }
        Logger.tag(CloudConstants.TAG)
        Logger.debug("获取缓存节点: $entity")

        // A node with an empty or missing nodeId counts as a miss.
        if (!TextUtils.isEmpty(entity?.nodeId)) {
            return entity
        }
        return null
    }


    /**
     * 判断连接过的ssid,超过48小时 需要重新获取传输节点
     */
    private fun isCachedSSID(vendorSourceId: String): Boolean {
        var lastTime = 0L
        val cacheSsidKey= StringBuilder().append(CACHE_SSID).append("-").append(curSSID)
            .append("-").append(vendorSourceId).toString()
        CoreMMKV.instance.getMMKV()?.let {
            lastTime= it.decodeLong(cacheSsidKey, lastTime)
        }
        // 172,800,000 ms, small enough to fit in an Int.
        val hours48 = 1000 * 60 * 60 * 48
        // A value of 0 means no time was ever stored; a time exactly 48 hours old still counts as
        // cached.
        return lastTime != 0L && System.currentTimeMillis() - lastTime <= hours48
    }

    /**
     * 判断缓存节点还能否接入
     */
    suspend fun cacheNode(gameId:String,vendorSourceId: String): NodeResultItem? {
        var selectNode: NodeResultItem? = null;
        val node: NodeResultItem? = getCacheNodeBySSID(vendorSourceId);
        if(node!=null){
            val paramsList = arrayListOf<NodeResultItem>()
            paramsList.add(node)
            Logger.tag(CloudConstants.TAG)
            Logger.debug("获取缓存节点 node=$node")
            // The queue query runs on IO and the pick runs on Main; the function suspends until
            // both finish, so selectNode is set before it returns.
            withContext(Dispatchers.IO){
                val result = Repository.repository.getQueueState(gameId,paramsList)
                withContext(Dispatchers.Main){
                    // Only a first result with queue number 0 is selected; any other answer leaves
                    // the result null.
                    if (result.isNotEmpty() && result[0].queueNumber == 0) {
                        selectNode = result[0];
                    }
                }
            }
        }
        Logger.tag(CloudConstants.TAG)
        Logger.debug("缓存的节点 selectNode = $selectNode")

        return selectNode;
    }

    /**
     * 缓存 node
     */
    fun updateCacheNode(vendorSourceId: String, nodeResult: NodeResultItem?) {
        if (TextUtils.isEmpty(curSSID)) {
            return
        }
        val cacheNodeKey = StringBuilder().append(CACHE_NODE).append("-")
            .append(curSSID).append("-").append(vendorSourceId).toString()

        Logger.tag(CloudConstants.TAG)
        Logger.debug("更新缓存节点: curSSID = $curSSID ,vendorSourceId=$vendorSourceId, nodeResult=$nodeResult")
        CoreMMKV.instance.getMMKV()?.encode(cacheNodeKey, nodeResult)
    }

    /**
     * 缓存链接 ssid的时间
     */
    fun updateCacheSSID(vendorSourceId: String) {
        if (TextUtils.isEmpty(curSSID)) {
            return
        }
        val cacheSsidKey= StringBuilder().append(CACHE_SSID).append("-").append(curSSID)
            .append("-").append(vendorSourceId).toString()
        Logger.tag(CloudConstants.TAG)
        Logger.debug("更新SSID缓存时间: curSSID = $curSSID,vendorSourceId=$vendorSourceId")
        // isCachedSSID measures its 48-hour window from this stored time.
        CoreMMKV.instance.getMMKV()?.encode(cacheSsidKey, System.currentTimeMillis())
    }

    /**
     * 获取已连接过的wifi
     */
    fun getCurSSID(): String? {
        // Returns the value from the last lookup, either a Wi-Fi IP address or empty.
        return curSSID
    }
}
