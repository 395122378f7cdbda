/*
 * Holds a game's key-mapping display flag and its control modes, whose mappings each carry an
 * iconDisplay flag where 1 means shown. The helpers scan those modes to decide icon visibility,
 * pick the gamepad mode to use from a choice saved in MMKV, and report whether two or more gamepad
 * modes have shown icons.
 */
package com.zennorio.xianjian.mi.bean

import android.text.TextUtils
import com.welbenia.common.mmkv.PMMKV

data class TvKeyMapInfo(
    var keyMappingDisplay: Int = DISPLAY_CLOSE,
    val gameControlMode: List<KeyMapBean>? = null
) {
    companion object {
        const val DISPLAY_CLOSE = 0
        const val DISPLAY_OPEN = 1
        const val KEY_PROJECT_ID = "key_project_id"
    }

    /**
     * Returns at the first mapping in any mode with iconDisplay 1; null lists count as none.
     */
    fun keyIconDisplay(): Boolean {
        gameControlMode?.forEach {
            it.keyMappingsList?.forEach { mapBean ->
                if (mapBean.iconDisplay == 1) {
                    return true
                }
            }
        }
        return false
    }

    fun defaultKeyIcon(): Boolean {
        return keyMappingDisplay == DISPLAY_OPEN
    }

    private fun modeValid(gameControlMode: KeyMapBean): Boolean {
        return gameControlMode.keyMappingsList?.any {
            it.iconDisplay == 1
        } ?: false
    }

    fun getSelectKeyProject(gameId: String): KeyMapBean? {
        // Saved controlModeId for this game, -1 when nothing is stored, null when no MMKV instance
        // is returned.
        val projectID = PMMKV.getInstance().getMMKV()?.decodeInt("$KEY_PROJECT_ID$gameId", -1)
        gameControlMode?.forEach {
            val controlModeId = it.controlModeId
            // Example: with saved id 3 and gamepad modes with ids 2 and 3, this returns the mode
            // with id 3.
            if (TextUtils.equals(
                    it.controlModeType,
                    "gamepad"
                ) && projectID != null && controlModeId == projectID
            ) {
                return it
            }
        }
        if ((gameControlMode?.size ?: 0) > 0) {
            // Fallback: the first gamepad mode, whatever its id.
            gameControlMode?.forEach {
                if (TextUtils.equals(it.controlModeType, "gamepad")) {
                    return it
                }
            }
        }
        return null
    }

    fun showKeyProject(): Boolean {
        var gamepadCount = 0
        gameControlMode?.forEach {
            if (TextUtils.equals(
                    it.controlModeType,
                    "gamepad"
                ) && modeValid(it)
            ) {
                gamepadCount++
            }
            // Checked after counting, so the scan ends at the second qualifying gamepad mode.
            if (gamepadCount >= 2) {
                return true
            }
        }
        return false
    }

    override fun toString(): String {
        return "TvKeyMapInfo(keyMappingDisplay=$keyMappingDisplay, gameControlMode=$gameControlMode)"
    }
}
