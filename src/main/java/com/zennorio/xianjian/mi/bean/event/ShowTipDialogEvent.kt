/*
 * Plain event class wrapping one non-null FeedResBean, compared by reference rather than value.
 */
package com.zennorio.xianjian.mi.bean.event

import com.zennorio.xianjian.mi.bean.FeedResBean

class ShowTipDialogEvent(val feedResBean: FeedResBean)
