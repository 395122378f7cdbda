package com.welbenia.common.shortcut

/**
 * Told by the host whether a shortcut that createShortCut asked for was added.
 */
interface CreateGameCenterShortCutResult {
    fun onCreateGameCenterShortCutResult(success: Boolean)
}
