/*
 * Calls clearAll for the user when needKick is set, then fetches user info for this game.
 */
package com.cloud.core

import com.cloud.core.bean.LoadGameParam
import com.cloud.core.request.Repository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WLEngineImpl.loadGame(loadGameParam: LoadGameParam) {
    if (loadGameParam.needKick) {
        Repository.repository.clearAll(base64Uuid)
    }
    val response = Repository.repository.getUserInfo(base64Uuid, gameId)
    // loadGameResult always runs on the main thread.
    withContext(Dispatchers.Main) {
        loadGameResult(response)
    }
}
