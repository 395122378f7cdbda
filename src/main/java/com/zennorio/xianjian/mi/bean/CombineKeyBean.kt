/*
 * Pairs a non-null combine key with its required non-null description.
 */
package com.zennorio.xianjian.mi.bean

data class CombineKeyBean(val combineKey: String, val combineKeyDesc: String)
