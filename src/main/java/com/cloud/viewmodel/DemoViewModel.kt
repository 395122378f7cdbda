/*
 * MVI view model starting from PrepareState.initial, where state changes come only from reduce,
 * which turns PrepareReduceAction.Action into a copy of the state with pageState IDLE, while
 * executeIntent dispatches on PrepareMviIntent.
 */
package com.cloud.viewmodel

class DemoViewModel : MviViewModel<PrepareState, PrepareMviIntent, PrepareReduceAction>(initial = PrepareState.initial) {

    override fun reduce(state: PrepareState, reduceAction: PrepareReduceAction): PrepareState {
        return when (reduceAction) {
            PrepareReduceAction.Action -> state.copy(pageState = PageState.IDLE)
        }
    }

    override suspend fun executeIntent(mviIntent: PrepareMviIntent) {
        when (mviIntent) {
            is PrepareMviIntent.Action -> {
            }
        }
    }
}
