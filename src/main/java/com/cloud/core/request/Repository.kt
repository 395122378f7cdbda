/*
 * Wraps the cloud-gaming server calls as suspend functions; each one runs its service call through
 * executeHttp from BaseRepository and returns the resulting ApiResponse. One shared instance is
 * created lazily, and it obtains the service from CloudServerClient on first use. Only the node
 * queue query does more than pass the call through. It sorts the nodes by ping, sends their ids to
 * the server, writes the returned queue lengths and wait times into the items, then sorts again by
 * wait time, using ping to break ties.
 */
package com.cloud.core.request

import android.util.ArrayMap

import com.cloud.common.net.base.BaseRepository
import com.cloud.common.net.entity.ApiResponse
import com.cloud.common.net.utils.toRequestBody
import com.cloud.core.Environment
import com.cloud.core.bean.GameBilling
import com.cloud.core.bean.GameEndBean
import com.cloud.core.bean.GameStartBean
import com.cloud.core.bean.NodeQueueLength
import com.cloud.core.bean.NodeResultItem
import com.cloud.core.bean.QueueResourceBean
import com.cloud.core.bean.UserInfoBean

import java.util.Collections

import kotlin.LazyThreadSafetyMode

import me.Logger2

import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONObject

class Repository : BaseRepository() {

    companion object {
        /**
         * SYNCHRONIZED ensures only one Repository is built, even if several threads touch it
         * first at the same time.
         */
        val repository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Repository()
        }
    }

    /**
     * The service is fetched on the first call that needs it, not when the repository is
     * constructed.
     */
    private val mService by lazy {
        CloudServerClient.getService()
    }

    /**
     * 获取节点排队等待时间
     */
    suspend fun getQueueState(gameId: String, nodes: List<NodeResultItem>): List<NodeResultItem> {
        // The list is copied so the sorts leave the caller's list order alone. The elements are
        // still shared, so the field writes below change the caller's items.
        val nodeList = nodes.toMutableList()

        // Sorts by ascending pingResult, which sets the order of ids in the request; for example,
        // pings 80 and 30 put the 30 node first. Null entries compare as equal.
        Collections.sort(nodeList, object : Comparator<NodeResultItem?> {
            override fun compare(o1: NodeResultItem?, o2: NodeResultItem?): Int {
                if (o1 == null || o2 == null) {
                    return 0
                }
                return (o1.pingResult - o2.pingResult)
            }
        })

        val param = JSONObject()
        val nodes = JSONArray()

        for (nodeResultItem in nodeList) {
            // Builds a body of the form {"nodes":[id1,id2,...]}.
            nodes.put(nodeResultItem.nodeId)
        }
        param.put("nodes", nodes)
        val body = param.toString().toRequestBody()

        Logger2.d(param.toString())

        val result = executeHttp { mService.getStatQueue(gameId, body) }

        val waitQueueList = result.data
        // If the response has no data, every item keeps its existing queue fields and only the
        // final sort changes the result.
        if (!waitQueueList.isNullOrEmpty()) {
            // Indexes the server entries by node id; if an id appears twice, the later entry wins.
            val map = ArrayMap<String, NodeQueueLength>()
            waitQueueList.forEach {
                map[it.node] = it
            }

            nodeList.forEach {
                // Nodes the server did not report keep their current queueNumber,
                // nodeDisplayStatus and needWaitSeconds.
                if (map.containsKey(it.nodeId)) {
                    val waitNode = map[it.nodeId]
                    it.queueNumber = waitNode?.waitingNum?.toInt() ?: 0
                    it.nodeDisplayStatus = waitNode?.nodeDisplayStatus ?: (1)

                    // A VIP waits only the member queue time, while others wait both queues. For
                    // example, ordinary 120 and member 30 give 30 for a VIP and 150 for anyone
                    // else.
                    if (Environment.INSTANCE.isVip) {
                        it.needWaitSeconds = waitNode?.memberNeedWaitSeconds ?: 0
                    } else {
                        it.needWaitSeconds = (waitNode?.ordinaryNeedWaitSeconds ?: 0) + (waitNode?.memberNeedWaitSeconds ?: 0)
                    }
                }
            }
        }
        Collections.sort(nodeList, object : Comparator<NodeResultItem?> {
            override fun compare(o1: NodeResultItem?, o2: NodeResultItem?): Int {
                if (o1 == null || o2 == null) {
                    return 0
                }
                // Equal waits fall back to ping. Waits of 150 and 150 with pings 40 and 25 put the
                // 25 node first, while waits of 30 and 150 put the 30 node first whatever the
                // ping.
                return if ((o1.needWaitSeconds - o2.needWaitSeconds) == 0L) {
                    (o1.pingResult - o2.pingResult)
                } else {
                    (o1.needWaitSeconds - o2.needWaitSeconds).toInt()
                }


            }
        })

        // Returns the copied list in its final wait-then-ping order.
        return nodeList
    }

    /**
     * 排队更加资源信息
     */
    suspend fun getQueueResource(gameId: String, json: RequestBody): ApiResponse<QueueResourceBean> =
        executeHttp { mService.gameGetResource(gameId, json) }

    /**
     * 排队成功回调
     */
    suspend fun gameQueueSuccessBack(gameId: String, connectionId: String): ApiResponse<String> =
        executeHttp { mService.gameQueueSuccessBack(gameId, connectionId) }

    /**
     * 退出排队
     */
    suspend fun gameQueueExit(gameId: String, connectionId: String): ApiResponse<String> =
        executeHttp { mService.gameQueueExit(gameId, connectionId) }


    /**
     * 开始游戏计费
     */
    suspend fun startGame(userId: String, gameId: String, json: RequestBody): ApiResponse<GameStartBean> =
        executeHttp { mService.startGame(userId, gameId, json) }

    /**
     * 游戏计费
     */
    suspend fun billing(userId: String, gameId: String, json: RequestBody): ApiResponse<GameBilling> =
        executeHttp { mService.gameBilling(userId, gameId, json) }

    /**
     * 结束游戏计费
     */
    suspend fun endGame(userId: String, gameId: String, json: RequestBody): ApiResponse<GameEndBean> =
        executeHttp { mService.gameEnd(userId, gameId, json) }


    /***
     * 获取用户信息
     */
    suspend fun getUserInfo(base64Uuid: String, gameId: String): ApiResponse<UserInfoBean> =
        executeHttp { mService.getUserInfoV2(base64Uuid, gameId) }


    /**
     * 清除用户游戏信息
     */
    suspend fun clear(base64Uuid: String): ApiResponse<String> =
        executeHttp { mService.clear(base64Uuid) }

    /**
     * 清除用户所有游戏信息
     */
    suspend fun clearAll(base64Uuid: String): ApiResponse<String> =
        executeHttp { mService.clearAll(base64Uuid) }


}
