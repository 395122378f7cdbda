/*
 * Holds one shared LoginSuccess listener: each set replaces the previous one, null clears it, and
 * the getter returns the current value.
 */
package com.xiaomi.tinygame.router.utils

class LoginSuccessManager private constructor() {

    private var listener: LoginSuccess? = null

    val loginSuccessListener: LoginSuccess?
        get() = listener

    fun setLoginSuccessListener(loginSuccessListener: LoginSuccess?) {
        listener = loginSuccessListener
    }

    /**
     * 在类加载时占用内存小，加载速度快。
     * 在多线程环境中完全安全，保证对象的唯一性。
     */
    companion object {
        /**
         * Built on the first getInstance call.
         */
        private val sInstance: LoginSuccessManager by lazy {
            LoginSuccessManager()
        }

        @JvmStatic
        fun getInstance(): LoginSuccessManager = sInstance
    }
}
