/*
 * Receives the outcome of IGameEngine.initSDK as a status code and optional message.
 */
package com.cloud.core.interfaces

interface IGameInitListener {
    fun onGameInitialized(statusCode:Int,message:String?)
}
