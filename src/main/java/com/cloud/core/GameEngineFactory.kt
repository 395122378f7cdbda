/*
 * Defines how an IGameEngine is built from an Application.
 */
package com.cloud.core

import android.app.Application
import com.cloud.core.interfaces.IGameEngine

interface GameEngineFactory {
    fun create(application: Application): IGameEngine
}
