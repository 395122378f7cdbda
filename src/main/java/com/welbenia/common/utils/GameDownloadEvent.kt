package com.welbenia.common.utils

/** The download progress (percent) of a game package, as the market reports it. */
class GameDownloadEvent(val downloadProgress: Int, val packageName: String?)
