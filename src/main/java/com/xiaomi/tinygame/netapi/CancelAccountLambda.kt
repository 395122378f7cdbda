/*
 * Reads a response string as JSON and reports whether its code field equals 9998.
 */
package com.xiaomi.tinygame.netapi

import android.text.TextUtils
import org.json.JSONObject

/**
 * 取消账号
 */
internal object CancelAccountLambda : (String) -> Boolean {
  override fun invoke(params: String): Boolean {
    if (TextUtils.isEmpty(params)) {
      return false
    }
    return try {
      val json = JSONObject(params)
      // For example, {"code":9998} gives true, while a missing or different code, empty input, or
      // unparsable text gives false.
      if (json.has("code") && json.getInt("code") == 9998) {
        return true
      }
      return false
    } catch (ex: Exception) {
      false
    }
  }
}
