package com.cloud.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Shared size for flow buffers in this file, counted in pending values.
 */
private const val FLOW_BUFFER_CAPACITY = 64


/** An intent the view sends to an [MviViewModel]. */
interface MviIntent

/** The state an [MviViewModel] holds and the view renders. */
interface MviState

/** A change that [MviViewModel.reduce] applies to the state. */
interface MviReduceAction

/** Loading state of a page. */
enum class PageState {
    IDLE,
    LOADING,
    SUCCESS,
    ERROR
}

/**
 * View model of the MVI screens: intents sent through [sendIntent] are handled one after another
 * by [executeIntent], which may [sendReduceAction]; each action is folded into [state] by [reduce].
 */
abstract class MviViewModel<S : MviState, I : MviIntent, R : MviReduceAction>(initial: S) : ViewModel() {

    private val _state = MutableStateFlow(initial)
    val state: StateFlow<S> = _state

    private val intents = Channel<I>(FLOW_BUFFER_CAPACITY)

    init {
        viewModelScope.launch {
            for (intent in intents) {
                executeIntent(intent)
            }
        }
    }

    fun sendIntent(intent: I) {
        intents.trySend(intent)
    }

    protected fun sendReduceAction(action: R) {
        _state.value = reduce(_state.value, action)
    }

    protected abstract fun reduce(state: S, reduceAction: R): S

    protected abstract suspend fun executeIntent(mviIntent: I)
}
