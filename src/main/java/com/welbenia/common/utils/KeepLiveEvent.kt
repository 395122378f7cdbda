package com.welbenia.common.utils

/** Posted on the bus to tell the running game that the user is still there. */
class KeepLiveEvent
