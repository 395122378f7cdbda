package com.cloud.core.bean

/**
 * 记录用户兴趣的标签
 */
data class Interest(
    val interestsType: Int = 0, //类型
    val interestsTimes: Int = 0, //次数
)
