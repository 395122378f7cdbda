package com.welbenia.common.utils

/** Posted on the bus to keep the running game alive without the idle check. */
class KeepAlwaysLiveEvent
