package com.welbenia.common.shortcut

/**
 * Desktop shortcuts of cloud games, as the host app offers them; handed in through
 * GameCenterShortCutManager.setGameCenterShortCut.
 */
interface GameCenterShortCut {
    fun autoShortCutStatus(): Boolean

    /** params: JSON with gameId, gamePackage, scene, fromApp and launchChannelId. */
    fun createShortCut(params: String)

    fun isSupportShortCut(): Boolean

    fun isExistShortCut(gameId: String): Boolean

    /** Opens the host's setting that lets shortcuts be added without asking each time. */
    fun openAutoShortCutSetting()

    /** The host reports through this whether the shortcut it was asked for was added. */
    fun setCreateGameCenterShortCutResult(result: CreateGameCenterShortCutResult?)
}
