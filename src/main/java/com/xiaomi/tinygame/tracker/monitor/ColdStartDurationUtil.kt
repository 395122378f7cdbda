/*
 * Measures cold start once: addColdStartTime records the start, then the first addColdEndTime
 * after it reports the elapsed milliseconds through Tracker.trackAppStart. The flag then blocks
 * any further reports.
 */
package com.xiaomi.tinygame.tracker.monitor

import com.xiaomi.tinygame.tracker.Tracker

class ColdStartDurationUtil {

    companion object {
        private const val TAG = "ColdStartDurationUtil"
        private val sInstance by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            ColdStartDurationUtil()
        }
        fun getInstance(): ColdStartDurationUtil {
            return sInstance
        }
    }
    private var coldStartTime = 0L
    private var coldStart = true

    fun addColdStartTime(){
        // Calling this again before the end moves the start point.
        coldStartTime = System.currentTimeMillis()
    }

    fun addColdEndTime(){
        if(!coldStart){
            return
        }
        if(coldStartTime == 0L){
            return
        }
        coldStart = false
        Tracker.trackAppStart(mapOf("coldStartDuration" to System.currentTimeMillis() - coldStartTime))
    }
}
