/*
 * Times a per-tag sequence from click through resume, network and render start to render end, then
 * reports the derived durations. Each add call stamps the current wall-clock time onto the record
 * stored under its tag in one shared map. Only addClickTime creates or resets a record, so the
 * other calls do nothing for a tag without a live record. addEndRender stamps the end, hands the
 * record to report and leaves a null entry, so later stamps are ignored until the next click.
 */
package com.xiaomi.tinygame.tracker.monitor

import android.text.TextUtils
import com.xiaomi.tinygame.tracker.Tracker

class CSTRenderMonitor {

    companion object {
        /**
         * SYNCHRONIZED lazy mode builds the single shared instance once, even if several threads
         * reach it first.
         */
        private val sInstance by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            CSTRenderMonitor()
        }
        fun getInstance(): CSTRenderMonitor{
            return sInstance
        }
        private const val TAG = "CSTRenderMonitor"
    }

    /**
     * A null value marks a finished measurement under that key.
     */
    private val hashMap: HashMap<String,CSTRenderDuration?> = HashMap()

    private fun report(tag: String?, cstRenderDuration: CSTRenderDuration?){
        if(cstRenderDuration == null){
            return
        }
        // At least one reference point is needed to measure from.
        if(cstRenderDuration.clickTime == 0L && cstRenderDuration.launchTime == 0L){
            return
        }
        // Without a render start time the render durations have no real start either.
        if(cstRenderDuration.startRender == 0L){
            return
        }
        if(TextUtils.isEmpty(tag)){
            return
        }
        // Example: clickTime 0 and launchTime 1000 both end up as 1000, so the click-based and
        // jump-based durations match.
        if(cstRenderDuration.clickTime == 0L){
            cstRenderDuration.clickTime = cstRenderDuration.launchTime
        }
        if(cstRenderDuration.launchTime == 0L){
            cstRenderDuration.launchTime = cstRenderDuration.clickTime
        }
        val map = HashMap<String, Any>()
        map["monitor_tag"] = tag!!
        // Example: click 1000, startRender 1300 and endRender 1800 give 300 here, 800 for
        // click_net_render and 500 for net_render.
        map["monitor_click_first_render"] = cstRenderDuration.startRender - cstRenderDuration.clickTime
        map["monitor_click_net_render"] = cstRenderDuration.endRender - cstRenderDuration.clickTime
        map["monitor_jump_first_render"] = cstRenderDuration.startRender - cstRenderDuration.launchTime
        map["monitor_jump_net_render"] = cstRenderDuration.endRender - cstRenderDuration.launchTime
        map["monitor_net_render"] = cstRenderDuration.endRender - cstRenderDuration.startRender
        // Measured from netTime when set, otherwise from resumeTime; left out when neither is set.
        val netStart = if(cstRenderDuration.netTime > 0) cstRenderDuration.netTime else cstRenderDuration.resumeTime
        if(netStart > 0){
            map["monitor_net"] = cstRenderDuration.startRender - netStart
        }
        Tracker.trackCoreSense(map)
    }

    fun addClickTime(tag: String?){
        if(tag == null){
            return
        }

        if(hashMap.containsKey(tag)){
            val duration = hashMap[tag]
            // A finished render leaves a null entry; start a new record in that case
            if(duration != null){
                duration.clickTime = System.currentTimeMillis()
                // Clears the earlier stamps so a repeated click starts a fresh measurement, and
                // endRender is overwritten at the end anyway.
                duration.resumeTime = 0L
                duration.netTime = 0L
                duration.startRender = 0L
                return
            }
        }
        val cstRenderDuration = CSTRenderDuration()
        cstRenderDuration.clickTime = System.currentTimeMillis()
        hashMap[tag] = cstRenderDuration
    }

    fun addResumeTime(tag: String?){
        if(tag == null){
            return
        }
        if(hashMap[tag] == null){
            return
        }
        hashMap[tag]?.resumeTime = System.currentTimeMillis()
    }

    fun addNetTime(tag: String?){
        if(tag == null){
            return
        }
        if(hashMap[tag] == null){
            return
        }
        hashMap[tag]?.netTime = System.currentTimeMillis()
    }

    fun addStartRender(tag: String?){
        // Unlike the sibling methods, this also ignores an empty tag.
        if(TextUtils.isEmpty(tag)){
            return
        }
        if(hashMap[tag] == null){
            return
        }
        hashMap[tag]?.startRender = System.currentTimeMillis()
    }

    fun addEndRender(tag: String?){
        if(tag == null){
            return
        }
        if(hashMap[tag] == null){
            return
        }
        hashMap[tag]?.endRender = System.currentTimeMillis()
        report(tag, hashMap[tag])
        // The key is kept with a null value rather than removed.
        hashMap[tag] = null
    }

}
