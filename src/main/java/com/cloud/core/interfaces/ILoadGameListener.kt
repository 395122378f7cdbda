/*
 * Receives loadGame progress split into speed test, queue, user and load stages. Each stage is
 * tagged with an enum status plus an optional code, message and payload, and only reStartGame has
 * no defaulted parameters.
 */
package com.cloud.core.interfaces

import com.cloud.core.bean.CustomData
import com.cloud.core.bean.GameStartBean
import com.cloud.core.bean.NodeResultItem
import com.cloud.core.bean.QueueResourceBean
import com.cloud.core.bean.UserInfoBean

interface ILoadGameListener {

    @Deprecated("蔚领sdk5.2.0版本后不再进行带宽测速")
    fun onBandWidthStatus(bandwidth: Double = 0.0)

    fun onSpeedTestStatus(statusCode: SpeedStatus, errorCode: Int = 0,message : String? = null, nodeList : List<NodeResultItem>? = null,selectNode: NodeResultItem? = null)

    fun onQueueStatus(status: QueueStatus, code: Int = 0,message : String? = null, queueResBean: QueueResourceBean? = null)

    fun onUserStatus(statusCode: UserStatus, errorCode: Int = 0,message : String? = null, userInfo: UserInfoBean? = null)

    /**
     * Here code defaults to null rather than 0 as in the other callbacks, so a missing code reads
     * as null.
     */
    fun onLoadGameStatus(status: LoadGameStatus,gameStartBean: GameStartBean? = null,customData: CustomData? = null, code: Int? = null,msg: String? = null)

    fun reStartGame(type:Int)
}
