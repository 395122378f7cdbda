package com.welbenia.common.utils

/** The download status code of a game package, as the market reports it. */
class GameDownloadStatusEvent(val status: Int, val packageName: String?)
