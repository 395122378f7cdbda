/*
 * Sets up the app's Glide module, which the @GlideModule annotation exposes to Glide's annotation
 * processor. It swaps the default memory cache for an LruResourceCache sized by
 * MemorySizeCalculator.
 */
package com.xiaomi.tinygame.base.utils.imageload

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule
import com.xiaomi.tinygame.base.utils.DeviceInfo2

@GlideModule
class TinyGameGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        val calculator = MemorySizeCalculator.Builder(context)
            .setMemoryCacheScreens(getMemoryCacheScreens())
            .build()
        builder.setMemoryCache(LruResourceCache(calculator.memoryCacheSize.toLong()))
    }

    /**
     * The cache is measured in screens of ARGB_8888 pixels: platform type 2 gets two screens and
     * any other type gets one. The calculator still caps the total at its own memory limit.
     */
    private fun getMemoryCacheScreens(): Float {
        return if (DeviceInfo2.getPlatformType() == 2) {
            2f
        } else {
            1f
        }
    }
}
