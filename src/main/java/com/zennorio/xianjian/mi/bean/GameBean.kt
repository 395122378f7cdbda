/*
 * Adds a reified Gson extension that parses JSON into T, printing the stack trace and returning
 * null on any Exception.
 */
package com.zennorio.xianjian.mi.bean

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson

inline fun <reified T> Gson.fromJson(json: String): T? = try { GsonUtils.fromJson(json, T::class.java) } catch (e: Exception) { e.printStackTrace(); null }
