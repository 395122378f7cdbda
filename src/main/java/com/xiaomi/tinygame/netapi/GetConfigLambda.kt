/*
 * Turns a raw string into a LinkData of GetSysConfigResp by passing it to toLinkGetSysConfigResp
 * with the fixed name tinygame.sys.config.
 */
package com.xiaomi.tinygame.netapi

import com.mi.network.data.LinkData
import com.xiaomi.tinygame.net.entities.toLinkGetSysConfigResp
import com.xiaomi.tinygame.proto.config.c2s.ConfigC2S

/**
 * 获取配置信息
 */
internal object GetConfigLambda : (String) -> LinkData<ConfigC2S.GetSysConfigResp> {
  override fun invoke(params: String): LinkData<ConfigC2S.GetSysConfigResp> {
    return params.toLinkGetSysConfigResp("tinygame.sys.config")
  }
}
