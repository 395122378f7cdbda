/*
 * Plain event class wrapping one non-null DurationMessage, compared by reference rather than
 * value.
 */
package com.zennorio.xianjian.mi.bean.event

import com.cloud.core.bean.DurationMessage

class TimeRewardEvent(val durationMessage: DurationMessage)
