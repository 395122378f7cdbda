package com.zennorio.xianjian.mi.bean

/**
 * Every field is nullable, so readers must handle any value, including cloud_info, being absent.
 */
data class LocalInfoBean(
    val user_ip:String?,  //用户IP
    val user_agent:String?, //浏览器类型
    val xm_deviceId:String?, //游戏海内部渠道表示
    val oaid:String?, //移动智能终端补充设备标识体系
    val deviceid:String?, //设备唯一标识
    val manu:String?, //厂商
    val model:String?, //型号
    val cloud_info:CloudInfoBean? //云游戏接口参数
)
