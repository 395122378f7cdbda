/*
 * Plain event class wrapping one non-null MenuId, compared by reference rather than value.
 */
package com.zennorio.xianjian.mi.bean.event

import com.zennorio.xianjian.mi.bean.MenuId

class MenuMoreEvent(val menuId: MenuId)
