/*
 * Converts a raw string into a LinkData of GetSimpleGameResp with toLinkOneGameInfoRsp, under the
 * fixed name tinygame.game.get.
 */
package com.xiaomi.tinygame.netapi

import app.log.TinyGameLog
import com.mi.network.data.LinkData
import com.xiaomi.tinygame.environment.EnvironmentManager
import com.xiaomi.tinygame.net.entities.toLinkOneGameInfoRsp
import com.xiaomi.tinygame.proto.game.c2s.GameC2S

/**
 * 获取游戏信息的功能
 */
internal object OneGameInfoLambda : (String) -> LinkData<GameC2S.GetSimpleGameResp> {
  override fun invoke(params: String): LinkData<GameC2S.GetSimpleGameResp> {
    // In debug mode the raw input is logged with the RequestService tag first, and conversion then
    // proceeds regardless.
    if (EnvironmentManager.isDebugEnabled()) {
      TinyGameLog.debug("RequestService", "oneGameInfo:$params")
    }
    return params.toLinkOneGameInfoRsp("tinygame.game.get")
  }
}
