/*
 * Forwards each received user info bean unchanged to the fragment's observerUserInfo handler.
 */
package com.cloud.mobilecloud.fragment

import com.cloud.core.bean.UserInfoBean

internal class ObserveUserInfo(private val fragment: GameLoadingFragment) : Function1<UserInfoBean, Unit> {
    override fun invoke(userInfo: UserInfoBean) {
        fragment.observerUserInfo(userInfo)
    }
}
