/*
 * Forwards debug, error, info and verbose messages to Logger2, setting the shared tag before each
 * call so every message carries it.
 */
package com.welbenia.common.log

import me.Logger2

object Logger {
    private const val TAG = "CLOUD_GAME"

    fun logD(message: String) {
        Logger2.setTag(TAG)
        Logger2.debug(message)
    }

    fun logE(message: String) {
        Logger2.setTag(TAG)
        Logger2.error(message)
    }

    fun logI(message: String) {
        Logger2.setTag(TAG)
        Logger2.info(message)
    }

    fun logV(message: String) {
        Logger2.setTag(TAG)
        // Verbose output is sent to each tree in Logger2.trees directly.
        for (tree in Logger2.trees) {
            tree.verbose(message)
        }
    }


}
