/*
 * An androidx lifecycle observer that hands each changed value, together with the stored function,
 * to a static dispatcher chosen by the construction index.
 */
package com.xiaomi.tinygame.hr.activity;

import androidx.lifecycle.Observer;

import com.xiaomi.tinygame.hr.fragment.MineFragment;

import kotlin.jvm.functions.Function1;

public final class Function1Observer implements Observer {
    // Selects which handler the observed value is forwarded to.
    public final int index;
    public final Function1 callback;

    public Function1Observer(Function1 callback, int index) {
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object value) {
        // Index 0 goes to SearchNavSecondActivity's callback invoker. Every other index goes to
        // MineFragment's recent-games dispatcher, and the value is passed on uncast in both cases.
        switch (index) {
            case 0:
                SearchNavSecondActivity.invokeCallback(callback, value);
                return;
            default:
                MineFragment.dispatchRecentGames(callback, value);
        }
    }
}
