/*
 * Keeps a done flag in the default MMKV store. It reads false until updateYiMiEventReport stores
 * true, and also while the store is unavailable.
 */
package com.xiaomi.tinygame.base.mmkv

public object YiMiEventReportMMKV {
    private const val YIMI_EVENT_REPORT = "yimi_event_report"

    fun getYiMiEventReport(): Boolean {
        return MMKVManager.instance.getMMKV()?.getBoolean(YIMI_EVENT_REPORT, false) ?: false
    }

    fun updateYiMiEventReport(done: Boolean) {
        MMKVManager.instance.getMMKV()?.putBoolean(YIMI_EVENT_REPORT, done)
    }
}
