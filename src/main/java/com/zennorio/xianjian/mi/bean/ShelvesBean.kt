/*
 * Shelf SKU with two optional labels and a choice of which to display.
 */
package com.zennorio.xianjian.mi.bean

import android.text.TextUtils

data class ShelvesBean(
    val skuId: Int? = 0,
    val opTag: String? = "",
    val couponName: String? = "",
) {
    /**
     * A non-empty couponName wins; otherwise opTag, with null mapped to "".
     */
    val tag: String
        get() = if (!TextUtils.isEmpty(couponName)) {
            couponName ?: ""
        } else opTag ?: ""


    /**
     * True exactly when tag would be non-empty.
     */
    fun showTag(): Boolean = !TextUtils.isEmpty(opTag) || !TextUtils.isEmpty(couponName)

}
