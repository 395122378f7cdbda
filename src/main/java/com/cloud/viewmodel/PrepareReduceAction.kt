/*
 * Defines the prepare screen's reduce actions, with one parameterless Action object.
 */
package com.cloud.viewmodel

sealed class PrepareReduceAction : MviReduceAction {
    object Action : PrepareReduceAction()
}
