/*
 * Display presets, each holding a low and high bound. Both bounds are var, so a change reaches
 * every user of that constant.
 */
package com.cloud.core.bean

enum class GameDisplay (var low:Int, var high:Int){
    AUTO_HD(1000,10000),
    QUICK_HD(1000,2000),
    NORMAL_HD(3000,4000),
    HIGH_HD(5000,6000),
    SUPER_HD(8000,10000),
}
