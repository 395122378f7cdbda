/*
 * Converts a raw string into a LinkData of GetVideoGameListRsp using toLinkGetVideoGameListRsp
 * with the fixed name tinygame.page.getvideogamelist.
 */
package com.xiaomi.tinygame.netapi

import app.log.TinyGameLog
import com.mi.network.data.LinkData
import com.xiaomi.tinygame.environment.EnvironmentManager
import com.xiaomi.tinygame.net.entities.toLinkGetVideoGameListRsp
import com.xiaomi.tinygame.proto.page.c2s.PageC2S

/**
 * 视频游戏列表
 */
internal object HomeVideoGameListLambda : (String) -> LinkData<PageC2S.GetVideoGameListRsp> {
  override fun invoke(params: String): LinkData<PageC2S.GetVideoGameListRsp> {
    // The raw params go to the debug log under RequestService only when EnvironmentManager reports
    // debug enabled.
    if (EnvironmentManager.isDebugEnabled()) {
      TinyGameLog.debug("RequestService", "video list:$params")
    }
    return params.toLinkGetVideoGameListRsp("tinygame.page.getvideogamelist")
  }
}
