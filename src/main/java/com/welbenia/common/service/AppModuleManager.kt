package com.welbenia.common.service

import android.content.Context

/** Reads the channel the app package was built for. */
interface ChannelReaderModule {
    fun getChannel(context: Context): String?
}

/**
 * Modules that the app which loads the cloud plugin hands in; a module nobody registered is null.
 */
class AppModuleManager private constructor() {

    private var channelReaderModule: ChannelReaderModule? = null

    fun getChannelReaderModule(): ChannelReaderModule? = channelReaderModule

    fun setChannelReaderModule(module: ChannelReaderModule?) {
        channelReaderModule = module
    }

    var appSelfUpdateModule: AppSelfUpdateModule? = null

    companion object {
        @JvmField
        val INSTANCE = AppModuleManager()
    }
}
