/*
 * Forwards the possibly null ShelvesBean list, null included, to the fragment's updateDiscounts.
 */
package com.cloud.mobilecloud.fragment

import com.zennorio.xianjian.mi.bean.ShelvesBean

private class GameFloatWindowInitDataDiscounts(private val fragment: GameFloatWindowFragment) : (List<ShelvesBean>?) -> Unit {

    override fun invoke(list: List<ShelvesBean>?) {
        fragment.updateDiscounts(list)
    }
}
