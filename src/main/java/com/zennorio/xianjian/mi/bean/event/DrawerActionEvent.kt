package com.zennorio.xianjian.mi.bean.event

/** Opens (action 1) or closes (action 2) the side drawer of the running game page. */
class DrawerActionEvent(val action: Int)
