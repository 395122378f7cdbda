/*
 * Immutable prepare-screen MVI state holding a page state; initial starts IDLE.
 */
package com.cloud.viewmodel

data class PrepareState(
    val pageState: PageState
) : MviState {
    companion object {
        val initial = PrepareState(PageState.IDLE)
    }
}
