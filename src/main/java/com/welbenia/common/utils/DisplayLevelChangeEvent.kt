package com.welbenia.common.utils

/** The picture level to apply; changeMMKV false applies it without keeping it as the choice. */
class DisplayLevelChangeEvent(val displayLevel: Int, val changeMMKV: Boolean = true)
