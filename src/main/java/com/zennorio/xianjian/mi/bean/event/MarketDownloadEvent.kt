/*
 * Plain event class carrying a game id that callers may pass as null.
 */
package com.zennorio.xianjian.mi.bean.event

class MarketDownloadEvent(val gameId: String?)
