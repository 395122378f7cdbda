package com.zennorio.xianjian.mi.bean.event

/** Asks the game page to close its side drawer and offer to exit the game. */
class DrawerLayoutExitGameEvent
