package com.zennorio.xianjian.mi.bean.event

/** Asks the game page to report the game's exit. */
class TrackExitEvent
