/*
 * Process-wide singleton that holds one PhoneLoginController, so every caller of the phone login
 * flow shares the same controller instance.
 */
package com.xiaomi.tinygame.login.utils

import com.xiaomi.passport.uicontroller.PhoneLoginController
import kotlin.LazyThreadSafetyMode

/**
 * passport 手机登录UI控制单例类
 *
 */

class PhoneLoginControllerManager {

    /**
     * (kotlin的单例模式，volatile+同步锁+双重校验，使用lazy实现)
     */
    private constructor() {}

    companion object {
        val instance: PhoneLoginControllerManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PhoneLoginControllerManager()
        }
    }

    /**
     * Created on first access and reused afterwards.
     */
    val mPhoneLoginController by lazy {
        PhoneLoginController()
    }

}
