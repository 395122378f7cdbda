/*
 * Forwards the shelves list, which may be null, to the fragment's updateDiscounts method without
 * modification.
 */
package com.cloud.mobilecloud.fragment

import com.zennorio.xianjian.mi.bean.ShelvesBean

internal class UpdateDiscounts(private val fragment: GameLoadingFragment) : Function1<List<ShelvesBean>?, Unit> {
    override fun invoke(p0: List<ShelvesBean>?) {
        fragment.updateDiscounts(p0)
    }
}
