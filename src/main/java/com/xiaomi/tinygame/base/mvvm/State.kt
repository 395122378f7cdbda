/*
 * Two result states, SUCCESS or ERROR, stored in every Stateful.
 */
package com.xiaomi.tinygame.base.mvvm

enum class State {
    SUCCESS,
    ERROR
}
