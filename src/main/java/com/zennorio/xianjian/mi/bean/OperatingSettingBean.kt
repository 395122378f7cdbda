/*
 * Describes one operating-setting entry: a type code with text, control mode, steps, guide flag
 * and key map.
 */
package com.zennorio.xianjian.mi.bean

data class OperatingSettingBean(
    //Type标识，见TYPE_STEP、TYPE_MODE、TYPE_SWITCH、TYPE_MORE
    var type:Int,
    //文字内容
    var content:String? = "",
    //操作方式
    var controlMode: Int = 1,
    //步数
    var stepValue: Int = 0,
    //是否开启向导
    var keyGuide: Boolean = false,
    //分类设置信息
    var keyMapBean: KeyMapBean? = null
){
    /**
     * Values for type; the field itself accepts any Int.
     */
    companion object{
        const val TYPE_STEP = 0

        const val TYPE_MODE = 1

        const val TYPE_SWITCH = 2

        const val TYPE_MORE = 3
    }
}
