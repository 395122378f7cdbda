/*
 * Records an original path with the rule pattern it matched, both non-null strings.
 */
package com.zennorio.xianjian.mi.bean

data class MatchRequestInfo(
    /**
     * 原始路径
     */
    val originPath: String,

    /**
     * 匹配到的规则
     */
    val pattern: String
)
