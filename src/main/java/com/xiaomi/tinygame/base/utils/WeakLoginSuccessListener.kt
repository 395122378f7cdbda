/*
 * One-shot login callback that starts a game once login succeeds and then unregisters itself.
 */
package com.xiaomi.tinygame.base.utils

import android.content.Context
import android.util.Log
import com.xiaomi.tinygame.proto.game.Game
import com.xiaomi.tinygame.router.utils.LoginSuccess
import com.xiaomi.tinygame.router.utils.LoginSuccessManager
import com.xiaomi.tinygame.tracker.PageInfo
import java.lang.ref.WeakReference

/**
 * The weak reference keeps a waiting login from holding the caller alive; if the object was
 * collected, no game is started.
 */
internal class WeakLoginSuccessListener(
    any: Any,
    private val pageInfo: PageInfo?,
    private val itemPos: String,
    private val simpleGame: Game.SimpleGame?,
    private val isStartFastGame: Boolean
) :
    LoginSuccess {
    private var anyRef: WeakReference<Any>? = WeakReference(any)
    override fun loginSuccess() {
        try {
            // The fast path needs the held object to be a Context; the normal path needs a
            // non-null pageInfo but passes the object on as-is.
            if (isStartFastGame) {
                anyRef?.get()?.let { context ->
                    if (context is Context) {
                        startQuickGameFast(context, pageInfo, itemPos, simpleGame)
                    }
                }
            } else {
                pageInfo?.run {
                    anyRef?.get()?.let { context ->
                        startQuickGame(context, pageInfo, itemPos, simpleGame)
                    }
                }
            }
        } catch (e: Throwable) {
            Log.e("WeakLoginSuccessListener", "Failed to launch game after login", e)
        }
        // This runs whether or not the launch threw, so the listener fires at most once.
        LoginSuccessManager.getInstance().setLoginSuccessListener(null)
        anyRef = null
    }
}
