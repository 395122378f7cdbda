package com.zennorio.xianjian.mi.bean.event

/** Tells the game pages that the game is being left. */
class GameExitEvent
