/*
 * Pairs a drawable icon id, title and MenuId; equality is by reference.
 */
package com.zennorio.xianjian.mi.bean

import androidx.annotation.DrawableRes

class MenuInfo(@DrawableRes val icon: Int, val title: String, val menuId: MenuId)
