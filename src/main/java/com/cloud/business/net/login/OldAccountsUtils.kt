/*
 * Keeps previously logged-in accounts as one Gson JSON string under a single key in the default
 * MMKV instance. Each method reads the whole list, changes it in memory and, when needed, writes
 * the whole list back. Nothing is cached between calls, so storage is the only copy.
 */
package com.cloud.business.net.login

import com.blankj.utilcode.util.GsonUtils
import com.zennorio.xianjian.mi.bean.OldAccountBean
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

class OldAccountsUtils {
    companion object {
        private const val OLD_ACCOUNTS = "old_accounts"

        /**
         * 保存老账号列表
         */
        @JvmStatic
        fun saveOldAccounts(data: List<OldAccountBean>) {
            val json = GsonUtils.toJson(data)
            MMKV.defaultMMKV().putString(OLD_ACCOUNTS, json)
        }

        /**
         * 获取所有老账号列表
         */
        @JvmStatic
        fun getOldAccounts(): MutableList<OldAccountBean> {
            val json = MMKV.defaultMMKV().getString(OLD_ACCOUNTS, null)
            // Missing or empty JSON gives an empty list. A stored "null" parses to null and also
            // falls back to an empty list.
            return if (json.isNullOrEmpty()) {
                mutableListOf()
            } else {
                val result = GsonUtils.getGson().fromJson<List<OldAccountBean>>(json, object : TypeToken<List<OldAccountBean>>() {}.type)
                result?.toMutableList() ?: mutableListOf()
            }

        }

        /**
         * 添加一个老账号到列表
         */
        @JvmStatic
        fun addOldAccount(data: OldAccountBean) {
            val currentList = getOldAccounts()
            // Only the first entry with the same uid is removed, and the loop stops right after
            // the removal. For example, stored [A(uid 1), B(uid 2)] plus a new B gives [B, A].
            if (currentList.isNotEmpty()) {
                for (bean in currentList) {
                    //去除重复的uid
                    if (bean.uid == data.uid) {
                        currentList.remove(bean)
                        break
                    }
                }
            }
            currentList.add(0, data)
            saveOldAccounts(currentList)
        }

        @JvmStatic
        fun removeOldAccount(uid: Long) {
            val currentList = getOldAccounts()
            if (currentList.isNotEmpty()) {
                // Saves only when a matching uid is found. An unknown uid leaves storage
                // untouched.
                for (bean in currentList) {
                    if (bean.uid == uid) {
                        currentList.remove(bean)
                        saveOldAccounts(currentList)
                        break
                    }
                }
            }
        }

        /**
         * 判断是否有老账号
         */
        @JvmStatic
        fun hasOldAccounts(): Boolean {
            return getOldAccounts().isNotEmpty()
        }
    }
}
