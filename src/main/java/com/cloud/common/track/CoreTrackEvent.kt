package com.cloud.common.track

/**
 * 核心事件，本次操作的事件 用于账号退出、切换账号、退出app等操作的事件上报
 */
class CoreTrackEvent(val eventName: String = "EVENT_LOGIN", val linkName: String = "scheme_check", val tip: String = "712.0.0.0.22952")
