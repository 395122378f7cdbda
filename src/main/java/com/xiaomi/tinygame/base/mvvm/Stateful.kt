/*
 * Pairs a State with optional data and error text. The factories build ERROR with a message and
 * optional data, or SUCCESS with no message; isConsumed starts false.
 */
package com.xiaomi.tinygame.base.mvvm

/**
 * 状态和数据模型
 */
data class Stateful<out T>(
    val state: State, val data: T?, val errorMsg: String?, var isConsumed: Boolean = false
) {

    companion object {

        /**
         * 错误状态
         */
        fun <T> error(errorMsg: String?, data: T? = null): Stateful<T> {
            return Stateful(
                state = State.ERROR, data = data, errorMsg = errorMsg
            )
        }

        /**
         * 成功状态
         */
        fun <T> success(data: T?): Stateful<T> {
            // The third positional argument sets errorMsg to null.
            return Stateful(
                state = State.SUCCESS, data = data, null
            )
        }
    }

}
