package com.welbenia.common.widget.localedit

/** What the local input field and keyboard handler send on to the cloud game's input method. */
interface IAction {
    fun setCloudImeHeightRatio(ratio: Float)

    fun closeCloudIme()

    fun sendActionId2CloudIme(actionId: Int)

    fun onKeyBoardEvent(keyCode: Int, action: Int)

    fun sendMSGToGame(msg: String)
}
