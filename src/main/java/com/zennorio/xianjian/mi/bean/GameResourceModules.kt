/*
 * Picks which ModuleInfo to show for page modules delivered as lists. The card purchase and
 * loading page getters filter by the caller's screen orientation, while the feedback and TV
 * connection getters take the first entry. Every getter returns null when its list is null.
 */
package com.zennorio.xianjian.mi.bean

import android.content.res.Configuration

data class GameResourceModules(
    val yunMemberCardPurchase_0_0: List<ModuleInfo>?,
    val loadingPage: List<ModuleInfo>?,
    val expFeedback_0_0: List<ModuleInfo>?,
    val controlConnectionTV: List<ModuleInfo>?,
) {
    /**
     * On portrait, entries whose screenOrientation is 0 or portrait qualify. Any other argument
     * takes the landscape branch, where entries with 0 or landscape qualify. The loop keeps
     * overwriting, so the last match wins: for entries [0, portrait] on a portrait screen, the
     * second entry is returned.
     */
    fun getBuyCardModuleInfo(screenOrientation: Int): ModuleInfo? {
        yunMemberCardPurchase_0_0?.let {
            var buyCardModuleInfo: ModuleInfo? = null
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                it.forEachIndexed { _, moduleInfo ->
                    if (moduleInfo.screenOrientation == 0 || moduleInfo.screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                        buyCardModuleInfo = moduleInfo
                    }
                }
            } else {
                // Covers landscape and every other non-portrait value, including undefined
                // orientation.
                it.forEachIndexed { _, moduleInfo ->
                    if (moduleInfo.screenOrientation == 0 || moduleInfo.screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        buyCardModuleInfo = moduleInfo
                    }
                }
            }
            // Null when the list is empty or no entry matches.
            return buyCardModuleInfo
        }
        return null
    }

    /**
     * Ignores orientation and gives the first entry, or null for an empty list.
     */
    fun getControlConnectionTVModuleInfo(): ModuleInfo? {
        controlConnectionTV?.let {
            return if (it.isNotEmpty()) {
                it[0]
            } else {
                null
            }
        }
        return null
    }

    /**
     * Same first-entry rule as getControlConnectionTVModuleInfo, applied to expFeedback_0_0.
     */
    fun getExpFeedbackModuleInfo(): ModuleInfo? {
        expFeedback_0_0?.let {
            return if (it.isNotEmpty()) {
                it[0]
            } else {
                null
            }
        }
        return null
    }

    /**
     * Same orientation filter and last-match rule as getBuyCardModuleInfo, applied to loadingPage.
     */
    fun getLoadingPageModuleInfo(screenOrientation: Int): ModuleInfo? {
        loadingPage?.let {
            var loadingPageModuleInfo: ModuleInfo? = null
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                it.forEachIndexed { _, moduleInfo ->
                    if (moduleInfo.screenOrientation == 0 || moduleInfo.screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                        loadingPageModuleInfo = moduleInfo
                    }
                }
            } else {
                it.forEachIndexed { _, moduleInfo ->
                    if (moduleInfo.screenOrientation == 0 || moduleInfo.screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        loadingPageModuleInfo = moduleInfo
                    }
                }
            }
            return loadingPageModuleInfo
        }
        return null
    }
}
