package com.zennorio.xianjian.mi.bean

/** Entries of the more-menu on the game loading screen. */
enum class MenuId {
    CHANGE_ACCOUNT,
    BACKGROUND_QUEUE,
    CHANGE_NODE,
    ADVERTISE_MESSAGE
}
