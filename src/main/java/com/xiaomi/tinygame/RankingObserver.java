/*
 * androidx Observer that forwards each value to one of two static handlers for its stored target,
 * picked by kind.
 */
package com.xiaomi.tinygame;

import androidx.lifecycle.Observer;

import com.xiaomi.tinygame.base.mvvm.Stateful;
import com.xiaomi.tinygame.hr.fragment.RankingChildFragment;

public final class RankingObserver implements Observer {
  public RankingObserver(Object object, int nonthis) {
    this.kind = nonthis;
    this.target = object;
  }
  

  
  public final Object target;
  public final int kind;
  @Override
  public final void onChanged(Object value) {
    // Kind 0 passes the value as an Integer to MainActivity.applyBottomGrayscale; any other kind
    // passes it as a Stateful to RankingChildFragment.onRankListRefreshed; a mismatched type
    // throws ClassCastException.
    switch(kind){
      case 0:
        MainActivity.applyBottomGrayscale((MainActivity)target,(Integer)value);
        break;
      default:
        RankingChildFragment.onRankListRefreshed((RankingChildFragment)target,(Stateful)value);
        break; 

    }
  }
}
