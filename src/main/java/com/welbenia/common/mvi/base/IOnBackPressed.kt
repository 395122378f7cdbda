package com.welbenia.common.mvi.base

/**
 * Back-press hook for fragments. The base fragments return false, so the event is not consumed.
 */
interface IOnBackPressed {
    /**
     * Handles the back press
     *
     * @return Whether to consume the event
     */
    fun onBackPressed(): Boolean
}
