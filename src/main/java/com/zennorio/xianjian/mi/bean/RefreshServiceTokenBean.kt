/*
 * Holds a pass token paired with a service token as one immutable value.
 */
package com.zennorio.xianjian.mi.bean

data class RefreshServiceTokenBean(val passToken: String, val serviceToken: String)
