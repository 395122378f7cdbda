package com.zennorio.xianjian.mi.bean.event

/** Tells the game page that the account is being changed from its side drawer. */
class ChangeAccount
