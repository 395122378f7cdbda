package com.xiaomi.tinygame.netapi

import com.mi.network.data.DataType
import com.xiaomi.tinygame.net.entities.BaseUserInfo

/**
 * @desc : 判断账号是否注销
 */
class JudgeHasLogoutData : DataType<BaseUserInfo> {
}
