package com.welbenia.common.shortcut

/** Told whether the shortcut that GameCenterShortCut.createShortCut asked for was added. */
interface CreateGameCenterShortCutResult {
    fun onCreateGameCenterShortCutResult(success: Boolean)
}
