package com.zennorio.xianjian.mi.bean

/**
 * Every field is nullable and defaults to null, so a missing uuid or code stays distinguishable
 * from zero.
 */
data class SSOLoginBean(
    var code: Int? = null,//返回码 0: 正常 -1: 通用错误 -2: 未登录
    var uuid: Long? = null,
    var st: String? = null,//当前已登录用户 st
    var pt: String? = null,//当前已登录用户 pt
    var nickname: String? = null,
    var headimgurl: String? = null,
    var sex: Int? = null
)

/**
 * code	Int	返回码  0: 正常  -1: 通用错误 -2: 未登录
 * uuid	long	用户ID
 * st	String	当前已登录用户st
 * pt	String	当前已登录用户pt
 * nickname	String	昵称（自定义）
 * headimgurl	String	头像（自定义）
 * sex	Int	性别 0为未知, 1为男性, 2为女性（自定义）
 */
