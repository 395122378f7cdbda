/*
 * Plain event class wrapping a RadialMenuBean that callers may pass as null.
 */
package com.zennorio.xianjian.mi.bean.event

import com.zennorio.xianjian.mi.bean.RadialMenuBean

class RadialMenuClickEvent(val radialMenuBean: RadialMenuBean?)
