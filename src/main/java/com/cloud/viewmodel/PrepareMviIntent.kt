/*
 * Defines the prepare screen's MVI intents; Action carries one string parameter.
 */
package com.cloud.viewmodel

sealed class PrepareMviIntent : MviIntent {
    data class Action(val param: String) : PrepareMviIntent()
}
