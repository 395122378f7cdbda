/*
 * Holds one controller's device id, name, physical or virtual type, enabled flag and timestamp;
 * comparison uses only the timestamp, so sorting lists the oldest first.
 */
package com.zennorio.xianjian.mi.bean

import android.os.SystemClock

class GameController(
    val deviceId: Int,
    val deviceName: String?,
    val type: Int,
    val enable: Boolean,
    val ts: Long// timestamp
) : Comparable<GameController> {
    companion object {
        const val TYPE_PHYSICAL = 1
        const val TYPE_VIRTUAL = 2
        fun createRobot(): GameController {
            // Device id -1, empty name, disabled, stamped with milliseconds since boot from
            // elapsedRealtime.
            return GameController(-1, "", TYPE_PHYSICAL, false, SystemClock.elapsedRealtime())
        }
    }

    override fun compareTo(other: GameController): Int {
        return ts.compareTo(other.ts)
    }

    override fun toString(): String {
        return "GameController(deviceId=$deviceId, deviceName=$deviceName, type=$type, enable=$enable, ts=$ts)"
    }
}
