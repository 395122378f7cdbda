/*
 * Immutable module entry whose fields all have defaults, so it can be built without arguments.
 */
package com.zennorio.xianjian.mi.bean

data class ModuleInfo (
    val resourceName: String = "",
    // 需要旋转方向
    val screenOrientation: Int = 0,
    // 资源图片地址
    val picUrl: String = "",
    // 跳转app的连接
    val redirectUrl: String = "",
    // 文本内容
    val content: String = ""
)
