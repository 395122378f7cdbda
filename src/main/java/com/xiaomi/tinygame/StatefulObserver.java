/*
 * androidx Observer that sends each value to one of two static handlers for its stored target,
 * chosen by kind.
 */
package com.xiaomi.tinygame;

import androidx.lifecycle.Observer;

import com.xiaomi.tinygame.base.mvvm.Stateful;
import com.xiaomi.tinygame.hr.fragment.RankingChildFragment;

import kotlin.jvm.functions.Function1;

public final class StatefulObserver implements Observer {
  public StatefulObserver(Object object, int nonthis) {
    this.kind = nonthis;
    this.target = object;
  }
  

  
  public final Object target;
  public final int kind;
  @Override
  public final void onChanged(Object value) {
    // Kind 0 casts the value to Stateful for MainActivity.tryAutoLoginOnState; any other kind
    // casts the target to Function1 and passes the value uncast to
    // RankingChildFragment.dispatchToObserver.
    switch(kind){
      case 0:
        MainActivity.tryAutoLoginOnState((MainActivity)target,(Stateful)value);
        break;
      default:
        RankingChildFragment.dispatchToObserver((Function1)target,value);
        break; 

    }
  }
}
